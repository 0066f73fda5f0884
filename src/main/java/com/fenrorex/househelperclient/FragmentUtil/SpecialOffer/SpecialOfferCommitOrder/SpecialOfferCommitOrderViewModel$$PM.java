/*
 * Adapts the special-offer order view model to RoboBinding so a layout can bind to it by name.
 * propertyNames and eventMethods list what the layout may reference. tryToCreateProperty and
 * tryToCreateFunction turn one of those names into an object that calls the matching model getter
 * or click handler. Every property is read-only and reads the model each time, so nothing is
 * cached here. Refreshing the view depends entirely on the model firing change events for the
 * right names. No list-backed properties and no dependencies between properties are declared.
 */
package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferCommitOrder;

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

public class SpecialOfferCommitOrderViewModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped view model; every property getter and event function below reads from or calls
     * into this one instance, so what the view shows always reflects its current state.
     */
    final SpecialOfferCommitOrderViewModel presentationModel;

    /**
     * The model goes to the base class and is also kept in a typed field, so the anonymous getters
     * and functions below can call its methods without casts.
     */
    public SpecialOfferCommitOrderViewModel$$PM(SpecialOfferCommitOrderViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
        
    }
    
    /**
     * Each name here needs a matching branch in tryToCreateProperty and a getter on the model; a
     * name listed here without a branch would get null back from that method.
     */
    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet( "enableAddButton"
                ,"enableMinusButton"
                ,"orderAmount"
                ,"priceFixPrice"
                ,"priceUnitFixPrice"
                ,"serviceAddress"
                ,"serviceNote"
                ,"serviceTele"
                ,"serviceTimeClock"
                ,"serviceTimeDate"
                ,"serviceTimeWeek"
                ,"servicenumByButton"
                ,"servicenumTitleByButton"
                ,"textOrderCommitDescription"
                ,"title"
                ,"titleFixPrice"
                ,"visibleAddNumByButton"
                ,"visibleHasAddress"
                ,"visibleHasTime"
                ,"visibleShowDetail"
                ,"visibleUnHasAddress"
                ,"visibleUnHasTime");
    }
    
    /**
     * No list-backed properties are exposed, which is why tryToCreateDataSetProperty returns null
     * for every name.
     */
    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }
    /**
     * Click handlers the layout may bind; each descriptor is built from a name alone, meaning a
     * handler with no parameters, and tryToCreateFunction compares against descriptors built the
     * same way.
     */
    @Override
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(
                 createMethodDescriptor("onBtnClickShowDetail")
                ,createMethodDescriptor("onButtonClickCommitOrder")
                ,createMethodDescriptor("onLayoutClickServiceTime")
                ,createMethodDescriptor("onLayoutClickServiceNote")
                ,createMethodDescriptor("onBtnClickMinus")
                ,createMethodDescriptor("onLayoutClickServiceAddress")
                ,createMethodDescriptor("onClickBack")
                ,createMethodDescriptor("onBtnClickAdd"));
    }

    /**
     * The map stays empty, so no property is refreshed because another one changed; the model must
     * fire every affected name itself, as onBtnClickAdd does for four names at once.
     */
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        
        
        return dependencies;
    }
    
    /**
     * Finds the name through a chain of string comparisons and wraps the matching model getter in
     * a SimpleProperty. The getter runs on every read, so a fired change followed by a re-read
     * picks up the new state. Branch order does not matter, because each name appears once.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("visibleShowDetail")){
            // The two flags mark the property readable and not writable, so the view can only
            // display it; visibility properties are typed Integer because they carry View
            // visibility constants.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleShowDetail();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Reading this property also recomputes the order amount and stores it in the shared order
        // info, because the model's getter writes info.orderAmount as a side effect.
        if (propertyName.equals("orderAmount")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getOrderAmount();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // The current service count as text; it changes only when the add or minus handler fires
        // this name.
        if (propertyName.equals("servicenumByButton")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServicenumByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("visibleUnHasAddress")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("title")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTitle();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Enable flags are Boolean; this one becomes false once the count is back down to the
        // item's minimum, which is how the minus button is kept from lowering the count further.
        if (propertyName.equals("enableMinusButton")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.getEnableMinusButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("servicenumTitleByButton")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServicenumTitleByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // This property and visibleUnHasAddress are complements; both are re-read after an address
        // is picked, because the model fires both names together.
        if (propertyName.equals("visibleHasAddress")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleHasAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("serviceTele")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTele();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("visibleAddNumByButton")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleAddNumByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // The model returns true for this in every case, so re-reading it after add or minus
        // leaves the button state unchanged.
        if (propertyName.equals("enableAddButton")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.getEnableAddButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("serviceAddress")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("serviceTimeClock")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTimeClock();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("serviceTimeDate")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTimeDate();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // The notice text is empty until the model holds a selected item, and one item name gets
        // its own wording.
        if (propertyName.equals("textOrderCommitDescription")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTextOrderCommitDescription();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("titleFixPrice")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTitleFixPrice();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("serviceTimeWeek")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTimeWeek();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // This property and visibleHasTime flip together once a time is picked in the popup,
        // because both read whether the shared service time is still null.
        if (propertyName.equals("visibleUnHasTime")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasTime();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("visibleHasTime")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleHasTime();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("serviceNote")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceNote();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("priceUnitFixPrice")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getPriceUnitFixPrice();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        if (propertyName.equals("priceFixPrice")){
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getPriceFixPrice();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        // Reached for any name not matched above; the binding gets null instead of an exception.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        
        
        return null;
    }

    /**
     * Compares the requested descriptor for equality against a descriptor built for each handler
     * name and wraps the match in a Function. Each handler takes no parameters, so any arguments
     * the binding passes are ignored, and every call returns null.
     */
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        if (methodDescriptor.equals(createMethodDescriptor("onBtnClickShowDetail"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onBtnClickShowDetail();
                    return null;
                }
            };
        }
        // Commit hands the shared order info to the delegate, including the amount that the
        // orderAmount getter last stored there.
        if (methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onButtonClickCommitOrder();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onLayoutClickServiceTime();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onLayoutClickServiceNote();
                    return null;
                }
            };
        }
        // The minus handler decrements without checking the minimum itself; the lower bound comes
        // from the bound enableMinusButton property disabling the button.
        if (methodDescriptor.equals(createMethodDescriptor("onBtnClickMinus"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onBtnClickMinus();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onLayoutClickServiceAddress();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("onClickBack"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onClickBack();
                    return null;
                }
            };
        }
        // Add increments the count with no upper limit of its own; counts above the item's maximum
        // are priced at the higher rate in the model's amount getter.
        if (methodDescriptor.equals(createMethodDescriptor("onBtnClickAdd"))){
            return new Function() {
                @Override
                public Object call(Object... arg) {
                    presentationModel.onBtnClickAdd();
                    return null;
                }
            };
        }
        
        // Any descriptor not equal to one built above falls through to null, including a known
        // name requested with a parameter list.
        return null;
    }

}
