/*
 * Exposes SecondLevelOrderCommit2ViewModel to RoboBinding layouts under string names: twelve
 * read-only display properties, one list property whose rows are backed by
 * SecondLevel2ServiceItemViewModel, and five click handlers. The framework reads the three name
 * sets, then asks the matching tryToCreate method for each name a layout binds. Every getter and
 * handler forwards straight to the wrapped view model, so all state lives there. No dependencies
 * are declared, so a bound view refreshes only when the view model fires a change event for
 * exactly one of the names listed here.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2.SecondLevel2ServiceItem.SecondLevel2ServiceItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2.SecondLevel2ServiceItem.SecondLevel2ServiceItemViewModel$$IPM;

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

public class SecondLevelOrderCommit2ViewModel$$PM extends AbstractPresentationModelObject {
/**
 * Typed reference that every anonymous getter and function below calls into.
 */
final SecondLevelOrderCommit2ViewModel presentationModel;

public SecondLevelOrderCommit2ViewModel$$PM(SecondLevelOrderCommit2ViewModel presentationModel) {
 super(presentationModel);
 this.presentationModel = presentationModel;
}

@Override
public Set<String> propertyNames() {
 // Each name here needs a matching branch in tryToCreateProperty, and its spelling must equal the
 // string the view model passes to firePropertyChange, or the bound view will not refresh after a
 // change.
 return Sets.newHashSet(new String[]{"orderAmount", "serviceAddress", "serviceNote", "serviceTele", "serviceTimeClock", "serviceTimeDate", "serviceTimeWeek", "title", "visibleHasAddress", "visibleHasTime", "visibleUnHasAddress", "visibleUnHasTime"});
}

@Override
public Set<String> dataSetPropertyNames() {
 // The only list-valued binding; its rows are built in tryToCreateDataSetProperty.
 return Sets.newHashSet(new String[]{"secondLevel2ServiceItemList"});
}

@Override
public Set<MethodDescriptor> eventMethods() {
 // Descriptors are built from the name alone, matching the no-argument void methods the view model
 // declares; renaming a method there means changing both this set and the branch in
 // tryToCreateFunction.
 return Sets.newHashSet(new MethodDescriptor[]{createMethodDescriptor("onLayoutClickServiceAddress"), createMethodDescriptor("onButtonClickCommitOrder"), createMethodDescriptor("onLayoutClickServiceTime"), createMethodDescriptor("onLayoutClickServiceNote"), createMethodDescriptor("onClickBack")});
}

@Override
public Map<String, Set<String>> propertyDependencies() {
 // Left empty, so no property is refreshed as a side effect of another; the view model must fire
 // each affected name itself, as its address and time callbacks do.
 Map<String, Set<String>> dependencies = Maps.newHashMap();
 return dependencies;
}

@Override
public SimpleProperty tryToCreateProperty(String name) {
 if( name.equals("visibleUnHasTime") ) {
  // The Integer type carries View.VISIBLE or View.INVISIBLE; the flags mark the property readable
  // but not writable, which is why only getValue is overridden.
  PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
  AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
   @Override
   public Integer getValue() {
    return presentationModel.getVisibleUnHasTime();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("visibleHasTime") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
  AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
   @Override
   public Integer getValue() {
    return presentationModel.getVisibleHasTime();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("title") ) {
  // String properties are read-only as well, so a text view bound to one cannot push edits back
  // into the view model.
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getTitle();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("visibleUnHasAddress") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
  AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
   @Override
   public Integer getValue() {
    return presentationModel.getVisibleUnHasAddress();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("serviceTele") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getServiceTele();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("serviceTimeClock") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getServiceTimeClock();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("serviceAddress") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getServiceAddress();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("orderAmount") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getOrderAmount();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("serviceTimeDate") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getServiceTimeDate();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("serviceTimeWeek") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getServiceTimeWeek();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("visibleHasAddress") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
  AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
   @Override
   public Integer getValue() {
    return presentationModel.getVisibleHasAddress();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 if( name.equals("serviceNote") ) {
  PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
  final AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
   @Override
   public String getValue() {
    return presentationModel.getServiceNote();
   }
  };
  return new SimpleProperty(this, descriptor, getSet);
 }
 return null;
}

@Override
public DataSetProperty tryToCreateDataSetProperty(String name) {
 if( name.equals("secondLevel2ServiceItemList") ) {
  // Declared with the raw List type, so the element type is not checked at this point.
  PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class, name);
  final AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
   @Override
   public List getValue() {
    // Each read goes through the view model, which builds a fresh list from the shared service map
    // and also asks its delegate to resize the list view.
    return presentationModel.getSecondLevel2ServiceItemList();
   }
  };
  RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
   @Override
   public RefreshableItemPresentationModel create(int itemViewType) {
    return new SecondLevel2ServiceItemViewModel$$IPM(new SecondLevel2ServiceItemViewModel());
   }
  };
  return new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
 }
 return null;
}

@Override
public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
 // Each branch builds a fresh descriptor and compares by value; arguments from the click event are
 // ignored, and null is returned because every handler is void.
 if( methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress")) ) {
  return new Function() {
    @Override
    public Object call(Object... args) {
     presentationModel.onLayoutClickServiceAddress();
     return null;
    }
   };
 }
 if( methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder")) ) {
  return new Function() {
    @Override
    public Object call(Object... args) {
     presentationModel.onButtonClickCommitOrder();
     return null;
    }
   };
 }
 if( methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime")) ) {
  return new Function() {
    @Override
    public Object call(Object... args) {
     presentationModel.onLayoutClickServiceTime();
     return null;
    }
   };
 }
 if( methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote")) ) {
  return new Function() {
    @Override
    public Object call(Object... args) {
     presentationModel.onLayoutClickServiceNote();
     return null;
    }
   };
 }
 if( methodDescriptor.equals(createMethodDescriptor("onClickBack")) ) {
  return new Function() {
    @Override
    public Object call(Object... args) {
     presentationModel.onClickBack();
     return null;
    }
   };
 }
 // A descriptor matching none of the five handlers yields null.
 return null;
}
}
