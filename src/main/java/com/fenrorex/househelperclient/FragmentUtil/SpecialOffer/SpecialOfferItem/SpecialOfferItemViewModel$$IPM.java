/*
 * Exposes a SpecialOfferItemViewModel to the RoboBinding list-item binding as named properties and
 * one event. propertyNames lists eleven names, and tryToCreateProperty has one matching branch for
 * each. Each branch builds a descriptor with the getter's type and an AbstractGetSet whose
 * getValue calls the wrapped model on every read, so shown values are worked out again each time.
 * buttonClickPanicBuy is the only event; it is declared in eventMethods and resolved in
 * tryToCreateFunction. No data-set properties and no dependencies between properties are declared.
 */
package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferItem;

import android.graphics.drawable.Drawable;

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

public class SpecialOfferItemViewModel$$IPM extends AbstractItemPresentationModelObject {
    /**
     * The wrapped model whose getters and click handler are called; it is passed to the superclass
     * too.
     */
    final SpecialOfferItemViewModel itemPresentationModel;
    
    public SpecialOfferItemViewModel$$IPM(SpecialOfferItemViewModel itemPresentationModel) {
        super(itemPresentationModel);
        this.itemPresentationModel = itemPresentationModel;
    }
    
    @Override
    public Set<String> propertyNames() {
        // Each name here must match a branch in tryToCreateProperty, or the binding gets null for
        // it.
        return Sets.newHashSet("buttonPanicBuyEnable", "buttonPanicBuyText", "progressPanicBuyProgress", "progressPanicBuyText", "specialOfferItemDescription", "specialOfferItemImage", "specialOfferItemName", "specialOfferItemPrice", "specialOfferItemSpread", "specialOfferItemUnit", "todogone");
    }
    
    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty, so tryToCreateDataSetProperty is never expected to return a property.
        return Sets.newHashSet();
    }
    
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // The descriptor built here must equal the one checked in tryToCreateFunction, since
        // equals decides the match.
        return Sets.newHashSet(
            createMethodDescriptor("buttonClickPanicBuy")
        );
    }
    
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // An empty map declares that no property depends on another.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        
        return dependencies;
    }
    
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Stays null and is returned when no branch matches the requested name.
        SimpleProperty simpleProperty = null;
        
        if(propertyName.equals("buttonPanicBuyText")) {
            // String descriptor because getButtonPanicBuyText returns String. Only getValue is
            // overridden, so the property is read from the model.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getButtonPanicBuyText();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("specialOfferItemImage")) {
            // Drawable type, matching getSpecialOfferItemImage, which returns the image held in
            // the row data.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Drawable.class, propertyName, true, false);
            
            AbstractGetSet<?> getSet = new AbstractGetSet<Drawable>(propertyDescriptor) {
                @Override
                public Drawable getValue() {
                    return itemPresentationModel.getSpecialOfferItemImage();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("progressPanicBuyProgress")) {
            // Integer type while the model returns Integer, so the value passes through without
            // conversion.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getProgressPanicBuyProgress();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("todogone")) {
            // Integer type while getTodogone returns int, so the value is boxed, for example
            // View.GONE or View.VISIBLE.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getTodogone();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("progressPanicBuyText")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getProgressPanicBuyText();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("specialOfferItemPrice")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getSpecialOfferItemPrice();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("specialOfferItemDescription")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getSpecialOfferItemDescription();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("specialOfferItemName")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getSpecialOfferItemName();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("specialOfferItemUnit")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getSpecialOfferItemUnit();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("buttonPanicBuyEnable")) {
           // Boolean type, matching getButtonPanicBuyEnable, so a view's enabled state can bind to
           // it.
           PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return itemPresentationModel.getButtonPanicBuyEnable();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        if(propertyName.equals("specialOfferItemSpread")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
           // String type for the formatted spread text, which is empty for the item name that
           // hides it.
           AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getSpecialOfferItemSpread();
                }
            };
            
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        return simpleProperty;
    }
    
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // Always null, matching the empty set from dataSetPropertyNames.
        DataSetProperty dataSetProperty = null;
        
        return dataSetProperty;
    }
    
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Any other descriptor falls through to null, so only buttonClickPanicBuy is callable.
        if(methodDescriptor.equals(createMethodDescriptor("buttonClickPanicBuy"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    itemPresentationModel.buttonClickPanicBuy();
                    return null;
                }
            };
        }
        
        return null;
    }
}
