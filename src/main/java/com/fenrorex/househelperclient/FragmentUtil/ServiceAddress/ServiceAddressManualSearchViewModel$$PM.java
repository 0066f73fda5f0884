/*
 * Generated RoboBinding adapter that exposes the view model to layout bindings by string name: one
 * read-only property poiDescription, one list property nearbyPOIList and five event methods. Each
 * tryToCreate method compares the requested name or method descriptor with the known ones and
 * returns a wrapper that calls straight into the view model, or null when nothing matches. Because
 * propertyDependencies returns an empty map, bound views refresh only when the view model fires
 * change events itself.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import com.baidu.mapapi.model.LatLng;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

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

// Generated code. Do not modify!
public class ServiceAddressManualSearchViewModel$$PM extends AbstractPresentationModelObject {
  /**
   * The wrapped view model, into which every getter and function below forwards.
   */
  final com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressManualSearchViewModel presentationModel;
  public ServiceAddressManualSearchViewModel$$PM(com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressManualSearchViewModel presentationModel) {
    super(presentationModel);
    this.presentationModel = (com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressManualSearchViewModel) presentationModel;
  }
  
  @Override
  public Set<String> propertyNames() {
    Set<String> names = Sets.newHashSet();
    // These names must equal the strings the tryToCreate methods test for, or the binder finds no
    // property for a layout attribute.
    names.add("poiDescription");
    return names;
  }
  
  @Override
  public Set<String> dataSetPropertyNames() {
    Set<String> names = Sets.newHashSet();
    names.add("nearbyPOIList");
    return names;
  }
  
  @Override
  public Set<MethodDescriptor> eventMethods() {
    Set<MethodDescriptor> methods = Sets.newHashSet();
    // Each descriptor pairs a method name with its parameter types; tryToCreateFunction builds the
    // same descriptor again and compares them with equals.
    methods.add(createMethodDescriptor("onNearbyPOIListClick", ItemClickEvent.class));
    methods.add(createMethodDescriptor("goToMyLocation"));
    methods.add(createMethodDescriptor("onGoBackClick"));
    methods.add(createMethodDescriptor("reverseGeoCodeSearch", LatLng.class));
    methods.add(createMethodDescriptor("setNearbySearch"));
    return methods;
  }
  
  @Override
  public Map<String, Set<String>> propertyDependencies() {
    Map<String, Set<String>> dependencies = Maps.newHashMap();
    return dependencies;
  }
  
  @Override
  public SimpleProperty tryToCreateProperty(final String propertyName) {
    if (propertyName.equals("poiDescription")) {
      // Only getValue is overridden, so this property is read from getPoiDescription and never
      // written back from the view.
      PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<String> gs = new AbstractGetSet<String>(pd) {
        @Override
        public String getValue() {
          return presentationModel.getPoiDescription();
        }
      };
      return new SimpleProperty(this, pd, gs);
    }
    return null;
  }
  
  @Override
  public DataSetProperty tryToCreateDataSetProperty(final String propertyName) {
    if (propertyName.equals("nearbyPOIList")) {
      PropertyDescriptor pd = createDataSetPropertyDescriptor(List.class, propertyName);
      AbstractGetSet<List> gs = new AbstractGetSet<List>(pd) {
        @Override
        public List getValue() {
          // This returns the view model's own list object, so refilling that list and firing a
          // change event is what updates the bound adapter.
          return presentationModel.getNearbyPOIList();
        }
      };
      RefreshableItemPresentationModelFactory itemPMFactory = new RefreshableItemPresentationModelFactory() {
        @Override
        public RefreshableItemPresentationModel create(int itemViewType) {
          // Each row gets a fresh NearbyPOIListItemViewModel inside its generated item model,
          // whatever the item view type.
          return new NearbyPOIListItemViewModel$$IPM(new NearbyPOIListItemViewModel());
        }
      };
      return new DataSetProperty(this, pd, new ListDataSet(itemPMFactory, gs), org.robobinding.annotation.PreInitializingViews.DEFAULT);
    }
    return null;
  }
  
  @Override
  public Function tryToCreateFunction(final MethodDescriptor methodDescriptor) {
    if (methodDescriptor.equals(createMethodDescriptor("onNearbyPOIListClick", ItemClickEvent.class))) {
      return new Function() {
        @Override
        public Object call(Object[] args) {
          // The first argument is cast to ItemClickEvent, whose position the view model uses as a
          // list index.
          presentationModel.onNearbyPOIListClick(((ItemClickEvent) args[0]));
          return null;
        }        
      };
    }
    if (methodDescriptor.equals(createMethodDescriptor("goToMyLocation"))) {
      return new Function() {
        @Override
        public Object call(Object[] args) {
          presentationModel.goToMyLocation();
          return null;
        }        
      };
    }
    if (methodDescriptor.equals(createMethodDescriptor("onGoBackClick"))) {
      return new Function() {
        @Override
        public Object call(Object[] args) {
          presentationModel.onGoBackClick();
          return null;
        }        
      };
    }
    if (methodDescriptor.equals(createMethodDescriptor("reverseGeoCodeSearch", LatLng.class))) {
      return new Function() {
        @Override
        public Object call(Object[] args) {
          presentationModel.reverseGeoCodeSearch(((LatLng) args[0]));
          return null;
        }        
      };
    }
    if (methodDescriptor.equals(createMethodDescriptor("setNearbySearch"))) {
      return new Function() {
        @Override
        public Object call(Object[] args) {
          presentationModel.setNearbySearch();
          return null;
        }        
      };
    }
    // An unknown descriptor yields null, meaning no function exists for that binding.
    return null;
  }
}
