/*
 * Exposes the fields of one red-bag list row to RoboBinding by name. The binder gets the five
 * names from propertyNames, then calls tryToCreateProperty with each. Every property it gets back
 * reads its value through the wrapped EnableRedBagItemViewModel at the moment it is read, so
 * updateData on that model must run before the row is bound. There are no data-set properties, no
 * event methods and no dependencies between properties, so no click handler is bound to a row
 * through this class.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag.EnableRedBagItem;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractItemPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class EnableRedBagItemViewModel$$IPM extends AbstractItemPresentationModelObject {

  /**
   * The row model whose getters back every property; the constructor also passes it to the
   * superclass.
   */
  final EnableRedBagItemViewModel itemPresentationModel;

  public EnableRedBagItemViewModel$$IPM(EnableRedBagItemViewModel itemPresentationModel) {
    super(itemPresentationModel);
    this.itemPresentationModel = itemPresentationModel;
  }

  public Set<String> propertyNames() {
    return Sets.newHashSet("selectedEnableRedBagItem", "textColorEnableRedBagTime", "textEnableRebBagDiscount", "textEnableRedBagName", "textEnableRedBagTime");
  }

  public Set<String> dataSetPropertyNames() {
    return Sets.newHashSet();
  }

  public Set<MethodDescriptor> eventMethods() {
    return Sets.newHashSet();
  }

  /**
   * An empty map marks no property as depending on another, so a change to one never causes the
   * others to be re-read through this map.
   */
  public Map<String, Set<String>> propertyDependencies() {
    Map<String, Set<String>> map = Maps.newHashMap();
    return map;
  }

  /**
   * Matches the name by exact, case-sensitive string equality, and any name outside the five
   * returns null. Each descriptor is built as readable but not writable, and each getter overrides
   * only getValue, so the view can show these values but cannot write edits back.
   */
  public SimpleProperty tryToCreateProperty(String propertyName) {    
    if (propertyName.equals("textEnableRebBagDiscount")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return itemPresentationModel.getTextEnableRebBagDiscount();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // The Boolean comes from whether the item's code is a key in the shared map of selected red
    // bags.
    if (propertyName.equals("selectedEnableRedBagItem")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {

        public Boolean getValue() {
          return itemPresentationModel.getSelectedEnableRedBagItem();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("textColorEnableRedBagTime")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {

        public Integer getValue() {
          return itemPresentationModel.getTextColorEnableRedBagTime();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("textEnableRedBagTime")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return itemPresentationModel.getTextEnableRedBagTime();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("textEnableRedBagName")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return itemPresentationModel.getTextEnableRedBagName();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    return null;
  }

  public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
    return null;
  }

  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    return null;
  }


}
