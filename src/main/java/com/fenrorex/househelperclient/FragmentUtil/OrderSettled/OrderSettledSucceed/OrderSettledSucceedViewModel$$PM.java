/*
 * Exposes OrderSettledSucceedViewModel to RoboBinding as five read-only text properties and three
 * click handlers, all looked up by name. The binder calls propertyNames and eventMethods to learn
 * what exists, then calls tryToCreateProperty and tryToCreateFunction for each entry. Every
 * property getter and function forwards straight to the wrapped view model, so values are read at
 * the moment the view asks for them. There are no data-set properties and no property
 * dependencies.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledSucceed;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class OrderSettledSucceedViewModel$$PM extends AbstractPresentationModelObject {

  /**
   * The view model that every getter and function forwards to.
   */
  final OrderSettledSucceedViewModel presentationModel;

  public OrderSettledSucceedViewModel$$PM(OrderSettledSucceedViewModel presentationModel) {
    super(presentationModel);
    this.presentationModel = presentationModel;
  }

  public Set<String> propertyNames() {
    return Sets.newHashSet("textLinkManAndTele", "textOrderCode", "textPaidInfo", "textServiceTime", "title");
  }

  public Set<String> dataSetPropertyNames() {
    return Sets.newHashSet();
  }

  /**
   * Each descriptor is built from a name alone, so the handlers match methods that take no
   * arguments. These names must equal the ones tested in tryToCreateFunction, or the binding finds
   * no function.
   */
  public Set<MethodDescriptor> eventMethods() {
    return Sets.newHashSet(createMethodDescriptor("onButtonClickGoBackHomePage"), createMethodDescriptor("onLayoutClickShowDetail"), createMethodDescriptor("onClickBack"));
  }

  /**
   * Left empty, so no property is re-read because another one changed.
   */
  public Map<String, Set<String>> propertyDependencies() {
    Map<String, Set<String>> map = Maps.newHashMap();
    return map;
  }

  /**
   * Names are matched by exact string equality, and any other name returns null. Every descriptor
   * is readable but not writable, and each getter overrides only getValue.
   */
  public SimpleProperty tryToCreateProperty(String propertyName) {    
    if (propertyName.equals("textLinkManAndTele")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return presentationModel.getTextLinkManAndTele();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("textPaidInfo")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return presentationModel.getTextPaidInfo();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("textOrderCode")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return presentationModel.getTextOrderCode();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("title")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return presentationModel.getTitle();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("textServiceTime")) {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {

        public String getValue() {
          return presentationModel.getTextServiceTime();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    return null;
  }

  public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
    return null;
  }

  /**
   * A descriptor matches when it equals one built from the same method name, so the lookup relies
   * on MethodDescriptor equality. Each returned Function ignores the arguments the view passes and
   * returns null, since the handlers return nothing. Any other descriptor gets null.
   */
  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    if (methodDescriptor.equals(createMethodDescriptor("onButtonClickGoBackHomePage"))) {
      return new Function() {
        public Object call(Object ...args) {
          presentationModel.onButtonClickGoBackHomePage();
          return null;
        }
      };

    }
    if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickShowDetail"))) {
      return new Function() {
        public Object call(Object ...args) {
          presentationModel.onLayoutClickShowDetail();
          return null;
        }
      };

    }
    if (methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
      return new Function() {
        public Object call(Object ...args) {
          // Goes through the view model's onClickBack, which both leaves the screen and posts the
          // refresh event.
          presentationModel.onClickBack();
          return null;
        }
      };

    }
    return null;
  }


}
