/*
 * Adapts the fixed-price special service view model to RoboBinding. It reports which property
 * names and event methods a view may bind, and on request builds a property or a callable function
 * that forwards to the wrapped model. Each property read calls the model's getter at that moment,
 * so bound views see current values. No dependencies are declared, so the model must fire every
 * change notification itself. The name lists and the factory branches match one to one: each of
 * the 21 property names and 9 event names has a branch, and any other name yields null.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService;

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

/**
 * Every member reads or calls through the single model given to the constructor. Apart from that
 * reference, the instance keeps only what its superclass holds.
 */
public class SpecialServiceWithFixedPriceViewModel$$PM extends AbstractPresentationModelObject 
{

    /**
     * Typed as the concrete model so the anonymous getters and functions below can call its own
     * methods; the superclass receives the same object.
     */
    final SpecialServiceWithFixedPriceViewModel presentationModel;

    public SpecialServiceWithFixedPriceViewModel$$PM(SpecialServiceWithFixedPriceViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
     
    @Override
    public Set<String> propertyNames() {
        // Must stay in step with the branches of tryToCreateProperty. A name listed here without a
        // branch gets null from that method, and a branch whose name is missing here is never
        // advertised. A new set is built on each call.
        return Sets.newHashSet(
                "enableAddButton",
                "enableMinusButton",
                "orderAmount",
                "priceFixPrice",
                "priceUnitFixPrice",
                "serviceAddress",
                "serviceNote",
                "serviceTele",
                "serviceTimeClock",
                "serviceTimeDate",
                "serviceTimeWeek",
                "servicenumByButton",
                "servicenumTitleByButton",
                "title",
                "titleFixPrice",
                "visibleAddNumByButton",
                "visibleHasAddress",
                "visibleHasTime",
                "visibleShowDetail",
                "visibleUnHasAddress",
                "visibleUnHasTime");
    }

    /**
     * The model has no list-valued properties, which is why tryToCreateDataSetProperty returns
     * null for every name.
     */
    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

     
     /**
      * Nine no-argument event names. Each must equal a public method name on the model and the
      * name in a branch of tryToCreateFunction, because both places build descriptors from the
      * name alone.
      */
     @Override
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(
                 createMethodDescriptor("onBtnClickMinus"),
                 createMethodDescriptor("onLayoutClickServiceAddress"),
                 createMethodDescriptor("onButtonClickCommitOrder"),
                 createMethodDescriptor("onLayoutClickServiceNote"),
                 createMethodDescriptor("onClickBack"),
                 createMethodDescriptor("onBtnClickShowDetail"),
                 createMethodDescriptor("onBtnClickAdd"),
                 createMethodDescriptor("onLayoutClickServiceTime"),
                 createMethodDescriptor("refreshSpecialServiceData"));
    }
     
    /**
     * Left empty, so changing one property never refreshes another automatically. The model fires
     * each affected name itself, for example orderAmount, enableMinusButton and servicenumByButton
     * together after the count changes.
     */
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> mappings = Maps.newHashMap();
        return mappings;
    }
     
    /**
     * Compares the name with each supported property in turn and returns a new wrapper on the
     * first match. Every anonymous getter overrides only getValue, so no branch supplies a way to
     * write a value from the view. A name with no branch falls through to null.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("serviceNote")) {
            // The descriptor records the value type the binding expects, and it must agree with
            // the getter's return type, here String.
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            // getValue asks the model on every read instead of caching, so a note saved later from
            // the note screen appears once serviceNote is fired.
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServiceNote();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // Integer values are Android View visibility constants chosen by the model; here the
        // result is INVISIBLE whenever the title or the detail URL is missing.
        if (propertyName.equals("visibleShowDetail")) {
            PropertyDescriptor pd = createPropertyDescriptor(Integer.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(pd) {
         
                @Override
                public Integer getValue() {
                 return presentationModel.getVisibleShowDetail();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // visibleHasAddress and visibleUnHasAddress are opposites computed from the same null
        // check on the address, so exactly one of the two bound views is visible at a time.
        if (propertyName.equals("visibleHasAddress")) {
            PropertyDescriptor pd = createPropertyDescriptor(Integer.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(pd) {
         
                @Override
                public Integer getValue() {
                 return presentationModel.getVisibleHasAddress();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("visibleUnHasAddress")) {
            PropertyDescriptor pd = createPropertyDescriptor(Integer.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(pd) {
         
                @Override
                public Integer getValue() {
                 return presentationModel.getVisibleUnHasAddress();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // The current service count as text, for example "3" after two taps on add from the
        // starting count of 1.
        if (propertyName.equals("servicenumByButton")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServicenumByButton();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // Empty text until a time has been picked, then the month and day of that time.
        if (propertyName.equals("serviceTimeDate")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServiceTimeDate();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("serviceAddress")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServiceAddress();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // The model always returns VISIBLE for this property.
        if (propertyName.equals("visibleAddNumByButton")) {
            PropertyDescriptor pd = createPropertyDescriptor(Integer.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(pd) {
         
                @Override
                public Integer getValue() {
                 return presentationModel.getVisibleAddNumByButton();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("visibleHasTime")) {
            PropertyDescriptor pd = createPropertyDescriptor(Integer.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(pd) {
         
                @Override
                public Integer getValue() {
                 return presentationModel.getVisibleHasTime();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("servicenumTitleByButton")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServicenumTitleByButton();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("serviceTimeWeek")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServiceTimeWeek();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("priceUnitFixPrice")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getPriceUnitFixPrice();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // Drives the minus button's enabled state; false while the count sits at its minimum of 1.
        if (propertyName.equals("enableMinusButton")) {
            PropertyDescriptor pd = createPropertyDescriptor(Boolean.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(pd) {
         
                @Override
                public Boolean getValue() {
                 return presentationModel.getEnableMinusButton();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("serviceTimeClock")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServiceTimeClock();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("visibleUnHasTime")) {
            PropertyDescriptor pd = createPropertyDescriptor(Integer.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(pd) {
         
                @Override
                public Integer getValue() {
                 return presentationModel.getVisibleUnHasTime();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // Null while the delegate has no selected item, otherwise the item's service content.
        if (propertyName.equals("titleFixPrice")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getTitleFixPrice();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // Only the whole-number part of the item's price, with the fraction dropped.
        if (propertyName.equals("priceFixPrice")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getPriceFixPrice();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // Reading this property has a side effect: the model's getter also stores the computed
        // total in the shared order info. Each refresh of the bound view therefore updates the
        // amount that is later committed.
        if (propertyName.equals("orderAmount")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getOrderAmount();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("title")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getTitle();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        if (propertyName.equals("serviceTele")) {
            PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(pd) {
         
                @Override
                public String getValue() {
                 return presentationModel.getServiceTele();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // The model always returns true here, so this binding never disables the add button.
        if (propertyName.equals("enableAddButton")) {
            PropertyDescriptor pd = createPropertyDescriptor(Boolean.class, propertyName,
                         true, false);
        
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(pd) {
         
                @Override
                public Boolean getValue() {
                 return presentationModel.getEnableAddButton();
                }
             
            };
            return new SimpleProperty(this, pd, getSet);
        }
        // Reached only for names that are absent from propertyNames.
        return null;
    }
    
    /**
     * Consistent with the empty dataSetPropertyNames set.
     */
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }
     
    /**
     * Builds a new callable for the matching event name. Each callable ignores the arguments from
     * the view, invokes the model method and returns null, so no result goes back to the binding.
     */
    @Override
    public Function tryToCreateFunction(MethodDescriptor method) {
        // Equality holds because the descriptor is rebuilt from the name in the same way as in
        // eventMethods.
        if (method.equals(createMethodDescriptor("onBtnClickMinus"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onBtnClickMinus();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("onLayoutClickServiceAddress"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onLayoutClickServiceAddress();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("onButtonClickCommitOrder"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onButtonClickCommitOrder();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("onLayoutClickServiceNote"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onLayoutClickServiceNote();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("onClickBack"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onClickBack();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("onBtnClickShowDetail"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onBtnClickShowDetail();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("onBtnClickAdd"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onBtnClickAdd();
                    return null;
                }
            };
        }
        if (method.equals(createMethodDescriptor("onLayoutClickServiceTime"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.onLayoutClickServiceTime();
                    return null;
                }
            };
        }
        // This event reloads the selected item from the delegate and records the current count in
        // the order. The model's add and minus handlers do nothing until it has run once.
        if (method.equals(createMethodDescriptor("refreshSpecialServiceData"))) {
            return 
                    new Function() {
                @Override
                public Object call(Object... arguments) {
                    presentationModel.refreshSpecialServiceData();
                    return null;
                }
            };
        }
        // Any descriptor that equals none of the nine above gets null.
        return null;
    }
     
}
