/*
 * Adapts SpecialOfferViewModel to RoboBinding: it declares the names the binding layer may ask
 * for, then builds the matching property, data-set property or function when asked. The three
 * countdown strings and the offer list are read-only values that call straight into the wrapped
 * model's getters on every read. The three event names dispatch to the model's methods of the same
 * names. A name that is listed in a set but matched by no branch gets null back, so the name sets
 * and the tryToCreate branches have to agree.
 */
package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferItem.SpecialOfferItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferItem.SpecialOfferItemViewModel$$IPM;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.ListDataSet;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.widget.adapterview.ItemClickEvent;

public class SpecialOfferViewModel$$PM
  extends AbstractPresentationModelObject
{
  /**
   * The wrapped model; every getter and function below delegates to it, so no value is held here
   * between reads.
   */
  final SpecialOfferViewModel presentationModel;

  public SpecialOfferViewModel$$PM(SpecialOfferViewModel presentationModel)
  {
    super(presentationModel);
    this.presentationModel = presentationModel;
  }

  public Set<String> propertyNames()
  {
    // These names must match the branches in tryToCreateProperty; their order in the set carries
    // no meaning.
    return Sets.newHashSet(new String[] { "countDownHour", "countDownMinute", "countDownSecond" });
  }

  public Set<String> dataSetPropertyNames()
  {
    return Sets.newHashSet(new String[] { "specialOfferList" });
  }

  public Set<MethodDescriptor> eventMethods()
  {
    // itemClickSpecialOffer is declared with an ItemClickEvent parameter, so only the one-argument
    // overload is bindable; the int overload on the model is not exposed here.
    return Sets.newHashSet(new MethodDescriptor[] { createMethodDescriptor("itemClickSpecialOffer", ItemClickEvent.class), createMethodDescriptor("refreshCountDown"), createMethodDescriptor("refreshSpecialOfferList") });
  }

  public Map<String, Set<String>> propertyDependencies()
  {
    // Empty: no property is declared to change when another does, so each countdown field has to
    // be fired on its own, as refreshCountDown does.
    Map<String, Set<String>> dependencies = Maps.newHashMap();

    return dependencies;
  }

  public SimpleProperty tryToCreateProperty(String propertyName)
  {
    if (propertyName.equals("countDownMinute")) {
      // Only getValue is overridden, so the binding can read this value but has no setter to write
      // it back.
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet(propertyDescriptor)
      {
        public String getValue() { return SpecialOfferViewModel$$PM.this.presentationModel.getCountDownMinute(); }
      };
      return new SimpleProperty(this, propertyDescriptor, getSet);
    } else {
      if (propertyName.equals("countDownSecond")) {
        PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
        AbstractGetSet getSet = new AbstractGetSet(propertyDescriptor)
        {
          public String getValue() { return SpecialOfferViewModel$$PM.this.presentationModel.getCountDownSecond(); }
        };
        return new SimpleProperty(this, propertyDescriptor, getSet);
      }
      if (propertyName.equals("countDownHour")) {
        PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
        AbstractGetSet getSet = new AbstractGetSet(propertyDescriptor)
        {
          public String getValue() { return SpecialOfferViewModel$$PM.this.presentationModel.getCountDownHour(); }
        };
        return new SimpleProperty(this, propertyDescriptor, getSet);
      }
    }
    // A name that matches none of the three branches returns null rather than throwing.
    return null;
  }

  public DataSetProperty tryToCreateDataSetProperty(String propertyName)
  {
    if (propertyName.equals("specialOfferList")) {
      PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
      AbstractGetSet getSet = new AbstractGetSet(propertyDescriptor)
      {
        public List getValue() { return SpecialOfferViewModel$$PM.this.presentationModel.getSpecialOfferList(); }
      };
      RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory()
      {
        // itemViewType is ignored, so every row gets a new SpecialOfferItemViewModel wrapper
        // whatever its type.
        public RefreshableItemPresentationModel create(int itemViewType) { return new SpecialOfferItemViewModel$$IPM(new SpecialOfferItemViewModel()); }
      };
      return new DataSetProperty(this, propertyDescriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
    }
    return null;
  }

  public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
  {
    if (methodDescriptor.equals(createMethodDescriptor("itemClickSpecialOffer", ItemClickEvent.class)))
      return new Function()
      {
        // params[0] is cast unchecked, so the binding must pass one ItemClickEvent; the void call
        // comes back as a null result.
        public Object call(Object... params) { SpecialOfferViewModel$$PM.this.presentationModel.itemClickSpecialOffer((ItemClickEvent)params[0]); return null; }
      };
    if (methodDescriptor.equals(createMethodDescriptor("refreshCountDown")))
      return new Function()
      {
        public Object call(Object... params) { SpecialOfferViewModel$$PM.this.presentationModel.refreshCountDown(); return null; }
      };
    if (methodDescriptor.equals(createMethodDescriptor("refreshSpecialOfferList")))
      return new Function()
      {
        public Object call(Object... params) { SpecialOfferViewModel$$PM.this.presentationModel.refreshSpecialOfferList(); return null; }
      };
    // A descriptor matching none of the three events returns null.
    return null;
  }
}
