/*
 * Adapts a ShoppingCartItemViewModel to RoboBinding so that one shopping-cart list row can bind to
 * it by name. The binding side asks propertyNames and eventMethods what exists. It then calls
 * tryToCreateProperty or tryToCreateFunction with one of those names. Each property it gets back
 * reads through to a getter on the wrapped model, and each function calls one of the model's
 * no-argument click handlers. The constructor sets the wrapped model once in a final field, so
 * every property and function of one adapter works on the same row model.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ShoppingCartItem;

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

public class ShoppingCartItemViewModel$$IPM extends AbstractItemPresentationModelObject {
    /**
     * The row model that every getter and function delegates to; it is also handed to the
     * superclass.
     */
    final ShoppingCartItemViewModel itemPresentationModel;


    public ShoppingCartItemViewModel$$IPM(ShoppingCartItemViewModel itemPresentationModel) {
        super(itemPresentationModel);
        
        this.itemPresentationModel = itemPresentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // These four names must match the branches in tryToCreateProperty exactly, since a listed
        // name with no branch would get a null property.
        return Sets.newHashSet("textServiceItemAllPrice",
            "textServiceItemName",
            "textServiceItemNum",
            "visibleOperation");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // The row has no list-valued properties, so tryToCreateDataSetProperty always returns
        // null.
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // A descriptor built from a name alone describes a method with no parameters.
        // tryToCreateFunction compares against descriptors built the same way, so this set and
        // those branches must stay in step.
        return Sets.newHashSet(createMethodDescriptor("btnClickServiceItemMinus"),
                createMethodDescriptor("btnClickServiceItemAdd"),
                createMethodDescriptor("onLayoutClickShowOrHideOperation"),
                createMethodDescriptor("btnClickServiceItemDelete"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Left empty, so no property is declared as depending on another.
        Map<String, Set<String>> dependencies = Maps.newHashMap();

        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property = null;

        // Names are matched by exact string equality; an unlisted name skips every branch and null
        // is returned.
        if (propertyName.equals("textServiceItemNum")) {
            // The two flags mark the property readable and not writable, which fits a getter that
            // overrides only getValue.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, 
                true, false);
            AbstractGetSet<?> getter = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getTextServiceItemNum();
                }
            };
            property = new SimpleProperty(this, descriptor, getter);
        } else 
        if (propertyName.equals("visibleOperation")) {
            // Typed Integer because the model returns a View visibility constant for this
            // property.
            PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, 
                true, false);
            AbstractGetSet<?> getter = new AbstractGetSet<Integer>(descriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getVisibleOperation();
                }
            };
            property = new SimpleProperty(this, descriptor, getter);
        } else 
        if (propertyName.equals("textServiceItemAllPrice")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, 
                true, false);
            AbstractGetSet<?> getter = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getTextServiceItemAllPrice();
                }
            };
            property = new SimpleProperty(this, descriptor, getter);
        } else 
        if (propertyName.equals("textServiceItemName")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, 
                true, false);
            AbstractGetSet<?> getter = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getTextServiceItemName();
                }
            };
            property = new SimpleProperty(this, descriptor, getter);
        } 

        return property;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty property = null;

        return property;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        Function function = null;

        // Only a descriptor equal to one built from this name with no parameter types matches;
        // anything else leaves function null.
        if (methodDescriptor.equals(createMethodDescriptor("btnClickServiceItemMinus"))) {
            function = new Function() {
                @Override
                public Object call(Object... args) {
                    // Any arguments from the view event are ignored and null is returned, because
                    // the handler takes none and returns nothing.
                    itemPresentationModel.btnClickServiceItemMinus();
                    return null;
                }
            };
        } else 
        if (methodDescriptor.equals(createMethodDescriptor("btnClickServiceItemAdd"))) {
            function = new Function() {
                @Override
                public Object call(Object... args) {
                    itemPresentationModel.btnClickServiceItemAdd();
                    return null;
                }
            };
        } else 
        if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickShowOrHideOperation"))) {
            function = new Function() {
                @Override
                public Object call(Object... args) {
                    itemPresentationModel.onLayoutClickShowOrHideOperation();
                    return null;
                }
            };
        } else 
        if (methodDescriptor.equals(createMethodDescriptor("btnClickServiceItemDelete"))) {
            function = new Function() {
                @Override
                public Object call(Object... args) {
                    itemPresentationModel.btnClickServiceItemDelete();
                    return null;
                }
            };
        } 

        return function;
    }

}
