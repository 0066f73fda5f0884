/*
 * Exposes ChoiceLocationCityViewModel to RoboBinding by name. The layout's bindings ask for
 * properties, a data set and event methods by the names listed here. For each name, the matching
 * tryToCreate method returns an object whose getter or call goes straight to the view model, and
 * null for any name not listed. Every property is read-only and none depends on another, so a view
 * is refreshed only when the view model fires a change for that exact name, as
 * refreshServiceCityList does for "choiceCities".
 */
package com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.LocationCityItem.LocationCityItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.LocationCityItem.LocationCityItemViewModel$$IPM;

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

public class ChoiceLocationCityViewModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped view model; every getter and Function below reads from or calls through it.
     */
    final ChoiceLocationCityViewModel presentationModel;

    public ChoiceLocationCityViewModel$$PM(ChoiceLocationCityViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // These names must agree with the string checks in tryToCreateProperty, which returns null
        // for any other name.
        return Sets.newHashSet("checkedChoiceCity", "textCityName", "title");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet("choiceCities");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its parameter types, so itemClickSelectCity is
        // matched only in its ItemClickEvent form, not the int overload.
        return Sets.newHashSet(
                    createMethodDescriptor("refreshServiceCityList"),
                    createMethodDescriptor("itemClickSelectCity", ItemClickEvent.class),
                    createMethodDescriptor("onClickBack"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Left empty, so no property is re-read because another one changed.
        Map<String, Set<String>> dependencies = Maps.newHashMap();

        return dependencies;
   }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty simpleProperty = null;
        if (propertyName.equals("title")) {
            // The two flags mark the property as readable and not writable, so the view can only
            // display this value; no setter is defined.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTitle();
                }
            };

            simpleProperty = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("textCityName")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTextCityName();
                }
            };

            simpleProperty = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("checkedChoiceCity")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.getCheckedChoiceCity();
                }
            };

            simpleProperty = new SimpleProperty(this, propertyDescriptor, getSet);
        }

        return simpleProperty;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty dataSetProperty = null;
        // The list getter returns whatever the view model returns, including null when the
        // fragment was given no list.
        if (propertyName.equals("choiceCities")) {
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet =
            	new AbstractGetSet<List>(propertyDescriptor) {
                    @Override
                    public List getValue() {
                        return presentationModel.getChoiceCities();
                    }
                };
            // Each call builds a fresh LocationCityItemViewModel, which receives its row's data
            // later through updateData. itemViewType is not used, since every row gets the same
            // kind of model.
            RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemViewType) {
                    return new LocationCityItemViewModel$$IPM(new LocationCityItemViewModel());
                }
            };

            // ListDataSet pairs the list getter with the factory, so each list element is shown
            // through its own item model.
            dataSetProperty = new DataSetProperty(this, propertyDescriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        return dataSetProperty;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Chooses by equality against freshly built descriptors, so both name and parameter types
        // must match exactly; any other descriptor yields null.
        return methodDescriptor.equals(createMethodDescriptor("refreshServiceCityList")) ? 
        		new Function() {
                    public Object call(Object... objects) {
                		presentationModel.refreshServiceCityList();
                		return null;
                    }
                }
         : methodDescriptor.equals(createMethodDescriptor("itemClickSelectCity", ItemClickEvent.class)) ? 
        		new Function() {
                    public Object call(Object... objects) {
                		// The click event arrives as the first argument; the cast relies on this
                		// Function having been chosen by the descriptor with ItemClickEvent.
                		presentationModel.itemClickSelectCity((ItemClickEvent) objects[0]);
                		return null;
                    }
                }
        : methodDescriptor.equals(createMethodDescriptor("onClickBack")) ? 
        		new Function() {
                    public Object call(Object... objects) {
                		presentationModel.onClickBack();
                		return null;
                    }
                }
        : null;
    }
    
    
}
