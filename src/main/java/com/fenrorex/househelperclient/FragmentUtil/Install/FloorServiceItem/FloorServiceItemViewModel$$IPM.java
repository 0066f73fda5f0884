/*
 * Exposes FloorServiceItemViewModel's two read-only values to RoboBinding's item binding under the
 * names checkPriceHourlyWorker and textPriceHourlyWorker. The binder gets the names from
 * propertyNames and then asks tryToCreateProperty for each one. Each property's getter reads the
 * wrapped model when it is called, so the value tracks whatever item updateData last set. No
 * data-set properties, event methods or property dependencies are declared.
 */
package com.fenrorex.househelperclient.FragmentUtil.Install.FloorServiceItem;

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

@SuppressWarnings("all")
public class FloorServiceItemViewModel$$IPM extends AbstractItemPresentationModelObject {

  /**
   * Kept so the anonymous getters below can read the model on every call.
   */
  final FloorServiceItemViewModel itemPresentationModel;
  
  public FloorServiceItemViewModel$$IPM(FloorServiceItemViewModel itemPresentationModel) {
    super(itemPresentationModel);
    this.itemPresentationModel = itemPresentationModel;
  }

  @Override 
  public Set<String> propertyNames() {
    return Sets.newHashSet("checkPriceHourlyWorker", "textPriceHourlyWorker");
  }

  @Override 
  public Set<String> dataSetPropertyNames() {
    return Sets.newHashSet();
  }

  @Override 
  public Set<MethodDescriptor> eventMethods() {
    return Sets.newHashSet();
  }

  /**
   * The map is empty, so no property is marked to refresh when another one changes.
   */
  @Override 
  public Map<String, Set<String>> propertyDependencies() {
    Map<String, Set<String>> dependencies = Maps.newHashMap();
    return dependencies;
  }

  @Override 
  public SimpleProperty tryToCreateProperty(String propertyName) {
    if (propertyName.equals("checkPriceHourlyWorker")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      // Only getValue is overridden, so the binding can read this value but has no setter here to
      // write back through.
      final AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
        @Override
        public Boolean getValue() {
          return itemPresentationModel.getCheckPriceHourlyWorker();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("textPriceHourlyWorker")) {
      final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
        @Override
        public String getValue() {
          return itemPresentationModel.getTextPriceHourlyWorker();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // Any name other than the two listed in propertyNames yields null.
    return null;
  }

  @Override 
  public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
    return null;
  }

  @Override 
  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    return null;
  }
}
