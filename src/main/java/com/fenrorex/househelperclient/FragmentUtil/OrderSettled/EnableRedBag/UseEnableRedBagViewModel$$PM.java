/*
 * RoboBinding presentation-model adapter for UseEnableRedBagViewModel. It reports which property,
 * data-set and event names exist and hands back getters and callable functions that forward to the
 * wrapped model. The layout can bind one read-only text property, one list property whose rows
 * each get their own item model, and four event methods. Every lookup matches exact strings and
 * returns null for anything unknown, so renaming a view-model method means updating the matching
 * strings in each method below.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag.EnableRedBagItem.EnableRedBagItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag.EnableRedBagItem.EnableRedBagItemViewModel$$IPM;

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

public class UseEnableRedBagViewModel$$PM extends AbstractPresentationModelObject {
    final UseEnableRedBagViewModel presentationModel;

    public UseEnableRedBagViewModel$$PM(final UseEnableRedBagViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // These names must match the branch in tryToCreateProperty and the names the view model
        // passes to firePropertyChange.
        return Sets.newHashSet("textSelectedRedBags");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet("enableRedBagList");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor is a name plus parameter types, and tryToCreateFunction must build equal
        // descriptors for a lookup to match.
        return Sets.newHashSet(
            createMethodDescriptor("buttonClickConfirm"),
            createMethodDescriptor("onBtnClickShowDetail"),
            createMethodDescriptor("itemClickSelectRedBag", ItemClickEvent.class),
            createMethodDescriptor("refreshEnableRedBagList"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Left empty, so no property is re-read because another changed. The view model fires both
        // of its changes itself in refreshEnableRedBagList.
        Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
        return propertyDependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property_ = null;
        
        if (propertyName.equals("textSelectedRedBags")) {
            // The flags mark the property readable but not writable, so the binding only displays
            // the summary text and never sets it.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTextSelectedRedBags();
                }
            };
            property_ = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        
        return property_;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty dataSetProperty_ = null;
        
        if (propertyName.equals("enableRedBagList")) {
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(propertyDescriptor) {
                @Override
                public List getValue() {
                    return presentationModel.getEnableRedBagList();
                }
            };
            // itemViewType is ignored because every row uses the same item model type. Each call
            // builds a fresh EnableRedBagItemViewModel wrapped in its item adapter.
            RefreshableItemPresentationModelFactory refreshableItemPresentationModelFactory = new RefreshableItemPresentationModelFactory() {
    			@Override
    			public RefreshableItemPresentationModel create(int itemViewType) {
    				return new EnableRedBagItemViewModel$$IPM(new EnableRedBagItemViewModel());
    			}
    		};
            // ListDataSet reads the list through the getter above, so rows reflect whatever list
            // the delegate returns at refresh time.
            dataSetProperty_ = new DataSetProperty(this, propertyDescriptor, new ListDataSet(refreshableItemPresentationModelFactory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        
        return dataSetProperty_;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Descriptors are rebuilt on every lookup and compared by equality. Each returned Function
        // calls the void model method and returns null.
        if (methodDescriptor.equals(createMethodDescriptor("buttonClickConfirm"))) {
            return new Function() {
                @Override
                public Object call(Object... params) {
                    presentationModel.buttonClickConfirm();
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("onBtnClickShowDetail"))) {
            return new Function() {
                @Override
                public Object call(Object... params) {
                    presentationModel.onBtnClickShowDetail();
                    return null;
                }
            };
        }
        // The parameter type is part of the descriptor, and the call casts params[0], so the first
        // argument must be an ItemClickEvent.
        if (methodDescriptor.equals(createMethodDescriptor("itemClickSelectRedBag", ItemClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... params) {
                    presentationModel.itemClickSelectRedBag((ItemClickEvent) params[0]);
                    return null;
                }
            };
        }
        if (methodDescriptor.equals(createMethodDescriptor("refreshEnableRedBagList"))) {
            return new Function() {
                @Override
                public Object call(Object... params) {
                    presentationModel.refreshEnableRedBagList();
                    return null;
                }
            };
        }
        
        // Any descriptor not matched above yields null rather than an exception.
        return null;
    }
}
