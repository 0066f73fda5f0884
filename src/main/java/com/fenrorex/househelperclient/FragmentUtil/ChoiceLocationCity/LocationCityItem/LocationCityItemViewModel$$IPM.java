/*
 * Exposes one LocationCityItemViewModel to RoboBinding as a list row. It offers only two read-only
 * simple properties, the city name and a checked flag. Each is built on request, with a getter
 * that reads the wrapped item model at the time the view asks. The row has no nested data sets and
 * no event methods, so a click on a row is handled by the list's binding in
 * ChoiceLocationCityViewModel, not here.
 */
package com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.LocationCityItem;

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

public class LocationCityItemViewModel$$IPM extends AbstractItemPresentationModelObject {
    /**
     * The wrapped row model. Its updateData has to run before the name getter below reads it,
     * since the name comes from the stored item.
     */
    final LocationCityItemViewModel itemPresentationModel;

    public LocationCityItemViewModel$$IPM(LocationCityItemViewModel itemPresentationModel) {
        super(itemPresentationModel);
        this.itemPresentationModel = itemPresentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("checkedChoiceCity", "textCityName");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet();
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();

        return dependencies;
   }

    /**
     * Returns null for any name other than the two declared in propertyNames.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty simpleProperty = null;
        if (propertyName.equals("textCityName")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return itemPresentationModel.getTextCityName();
                }
            };

            simpleProperty = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("checkedChoiceCity")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return itemPresentationModel.getCheckedChoiceCity();
                }
            };

            simpleProperty = new SimpleProperty(this, propertyDescriptor, getSet);
        }

        return simpleProperty;
    }

    /**
     * Always null, because the row declares no data set names.
     */
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty dataSetProperty = null;
        return dataSetProperty;
    }

    /**
     * Always null, because the row declares no event methods.
     */
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        return null;
    }
    
    
}
