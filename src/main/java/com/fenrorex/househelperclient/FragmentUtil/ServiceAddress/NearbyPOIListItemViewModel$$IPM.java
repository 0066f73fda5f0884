/*
 * Adapts a NearbyPOIListItemViewModel to RoboBinding so that a nearby-place list row can bind, by
 * property name, its two texts and the color of the name. The binding side reads propertyNames and
 * then calls tryToCreateProperty with each name. Every property it creates reads through to one
 * getter on the wrapped model. The row declares no list properties, no event methods and no
 * dependencies, so the data-set and function factories always return null.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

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

public class NearbyPOIListItemViewModel$$IPM extends AbstractItemPresentationModelObject {
    /**
     * The row model read by every getter; the constructor sets it once and also hands it to the
     * superclass.
     */
    final NearbyPOIListItemViewModel itemPresentationModel;


    public NearbyPOIListItemViewModel$$IPM(NearbyPOIListItemViewModel itemPresentationModel) {
        super(itemPresentationModel);
        
        this.itemPresentationModel = itemPresentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Must match the names tested in tryToCreateProperty; a name outside this set gets no
        // property.
        return Sets.newHashSet("poiAddressText",
            "poiNameText",
            "poiNameTextColor");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Empty, because the row binds no click handlers and tryToCreateFunction has nothing to
        // build.
        return Sets.newHashSet();
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();

        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property = null;

        // Exact string match; any other name leaves property null, and null is what is returned.
        if (propertyName.equals("poiNameText")) {
            // The flags mark the property readable and not writable; only getValue is supplied.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, 
                true, false);
            AbstractGetSet<?> getter = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getPoiNameText();
                }
            };
            property = new SimpleProperty(this, descriptor, getter);
        } else 
        if (propertyName.equals("poiNameTextColor")) {
            // Integer because the value is a packed color int from android.graphics.Color, not
            // text.
            PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, 
                true, false);
            AbstractGetSet<?> getter = new AbstractGetSet<Integer>(descriptor) {
                @Override
                public Integer getValue() {
                    return itemPresentationModel.getPoiNameTextColor();
                }
            };
            property = new SimpleProperty(this, descriptor, getter);
        } else 
        if (propertyName.equals("poiAddressText")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, 
                true, false);
            AbstractGetSet<?> getter = new AbstractGetSet<String>(descriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getPoiAddressText();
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

        return function;
    }

}
