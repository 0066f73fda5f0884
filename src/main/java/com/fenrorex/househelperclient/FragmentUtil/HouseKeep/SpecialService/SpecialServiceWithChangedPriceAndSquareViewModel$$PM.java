/*
 * Adapts SpecialServiceWithChangedPriceAndSquareViewModel to RoboBinding. It turns string names
 * into readable properties, one list property and callable functions. The binding layer first asks
 * for the name sets, then calls the tryToCreate methods with a name or descriptor. Each of those
 * builds an object whose getter or call forwards to the wrapped view model at the moment it runs,
 * so values are read live and never cached here. The nineteen property names and ten event
 * descriptors each have a matching branch below. No dependencies are declared, so the view model
 * fires every changed name itself.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem.SpecialServiceHignItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem.SpecialServiceHignItemViewModel$$IPM;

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

/**
 * Extends AbstractPresentationModelObject, which receives the same view model in the constructor.
 * Each tryToCreate method returns null for a name or descriptor that matches none of its branches.
 */
public class SpecialServiceWithChangedPriceAndSquareViewModel$$PM
    extends AbstractPresentationModelObject
{
    /**
     * The wrapped view model that every anonymous getter and function below closes over. It is
     * final, so one wrapper serves one view model for its whole life.
     */
    final SpecialServiceWithChangedPriceAndSquareViewModel presentationModel;

    /**
     * Passes the model both to the superclass and to the field, so the base class and the local
     * closures refer to the same object.
     */
    public SpecialServiceWithChangedPriceAndSquareViewModel$$PM(final SpecialServiceWithChangedPriceAndSquareViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Builds a new set on each call. These nineteen names match the branches of
        // tryToCreateProperty one for one, so a name added here needs a branch there, or it is
        // advertised but resolves to null.
        return Sets.newHashSet(
            "enabledButtonCommitOrder", 
            "orderAmount", 
            "serviceAddress", 
            "serviceItemContent", 
            "serviceNote", 
            "serviceTele", 
            "serviceTimeClock", 
            "serviceTimeDate", 
            "serviceTimeWeek", 
            "textServiceName", 
            "title", 
            "titleFixPrice", 
            "visibleAddNumBySquare", 
            "visibleHasAddress", 
            "visibleHasTime", 
            "visibleServiceTitle", 
            "visibleShowServiceDetail", 
            "visibleUnHasAddress", 
            "visibleUnHasTime");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // Only serviceItemList is list-valued. It is kept apart from propertyNames because
        // tryToCreateDataSetProperty creates it, not tryToCreateProperty.
        return Sets.newHashSet(
            "serviceItemList");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its parameter types. Nine take no arguments and
        // itemClickServiceItemSelect takes one ItemClickEvent. The view model's int overload of
        // itemClickServiceItemSelect is not listed, so views cannot bind to it.
        return Sets.newHashSet(
            createMethodDescriptor("onLayoutClickServiceAddress"), 
            createMethodDescriptor("onBtnClickShowServiceDetail"), 
            createMethodDescriptor("onButtonClickCommitOrder"), 
            createMethodDescriptor("refreshList"), 
            createMethodDescriptor("refreshPriceList"), 
            createMethodDescriptor("onLayoutClickServiceNote"), 
            createMethodDescriptor("onLayoutClickServiceTime"), 
            createMethodDescriptor("onLayoutClickChoicePacket"), 
            createMethodDescriptor("onClickBack"), 
            createMethodDescriptor("itemClickServiceItemSelect", org.robobinding.widget.adapterview.ItemClickEvent.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No property depends on another, so the map stays empty. The view model must therefore
        // fire every affected name by hand, for example four names after an address is picked.
        Map<String, Set<String>> dependencies = Maps.newHashMap();

        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Stays null when the name matches no branch, and that null is what an unknown name gets
        // back.
        SimpleProperty property = null;

        // Every branch follows one pattern: a descriptor with the property's type and name, a
        // getter-only AbstractGetSet that calls the matching view model getter, and a
        // SimpleProperty that ties them to this object. Visibility properties are typed Integer
        // because their getters return View constants.
        if (propertyName.equals("visibleHasAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, 
                "visibleHasAddress", true, false);
            // Only getValue is overridden, so the property is read-only and its value is fetched
            // again on each read rather than stored.
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                public Integer getValue() {
                    return presentationModel.getVisibleHasAddress();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceNote")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "serviceNote", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getServiceNote();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("title")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "title", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getTitle();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleHasTime")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, 
                "visibleHasTime", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                public Integer getValue() {
                    return presentationModel.getVisibleHasTime();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTimeDate")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "serviceTimeDate", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getServiceTimeDate();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTimeWeek")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "serviceTimeWeek", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getServiceTimeWeek();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("enabledButtonCommitOrder")) {
            // The only Boolean property. Its getter recomputes from the selected item and area on
            // each read, so the commit button follows the most recent enabledButtonCommitOrder
            // fire.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, 
                "enabledButtonCommitOrder", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                public Boolean getValue() {
                    return presentationModel.getEnabledButtonCommitOrder();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleUnHasTime")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, 
                "visibleUnHasTime", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasTime();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceItemContent")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "serviceItemContent", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getServiceItemContent();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "serviceAddress", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getServiceAddress();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleServiceTitle")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, 
                "visibleServiceTitle", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                public Integer getValue() {
                    return presentationModel.getVisibleServiceTitle();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("titleFixPrice")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "titleFixPrice", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getTitleFixPrice();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("orderAmount")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "orderAmount", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getOrderAmount();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleShowServiceDetail")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, 
                "visibleShowServiceDetail", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                public Integer getValue() {
                    return presentationModel.getVisibleShowServiceDetail();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleUnHasAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, 
                "visibleUnHasAddress", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasAddress();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleAddNumBySquare")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, 
                "visibleAddNumBySquare", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                public Integer getValue() {
                    return presentationModel.getVisibleAddNumBySquare();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTele")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "serviceTele", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getServiceTele();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTimeClock")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "serviceTimeClock", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getServiceTimeClock();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("textServiceName")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, 
                "textServiceName", true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                public String getValue() {
                    return presentationModel.getTextServiceName();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }

        // Returns the SimpleProperty from the matching branch, or null.
        return property;
    }

    /**
     * Mirrors tryToCreateProperty for list-valued names; serviceItemList is the only one handled.
     */
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty property = null;

        if (propertyName.equals("serviceItemList")) {
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(java.util.List.class, 
                "serviceItemList");
            // Uses a raw List because the view model returns List<ObjectSpecialServicePriceItem>.
            // Reading it calls getServiceItemList, and the first read of a non-empty list also
            // selects item 0 and fires orderAmount and enabledButtonCommitOrder.
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(propertyDescriptor) {
                public List getValue() {
                    return presentationModel.getServiceItemList();
                }
            };
            // The factory ignores itemViewType and, on each call, wraps a fresh
            // SpecialServiceHignItemViewModel in its $$IPM class. Rows therefore share no
            // item-model state.
            RefreshableItemPresentationModelFactory valueModelFactory = new RefreshableItemPresentationModelFactory() {
                public RefreshableItemPresentationModel create(int itemViewType) {
                    return new SpecialServiceHignItemViewModel$$IPM(new SpecialServiceHignItemViewModel());
                }
            };
            
            // ListDataSet reads the list through getSet and pairs its entries with item models
            // from the factory, using the default pre-initializing mode.
            property = new DataSetProperty(this, propertyDescriptor, new ListDataSet(valueModelFactory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }

        return property;
    }

    /**
     * Maps a method descriptor to a Function that calls the view model. Descriptors are compared
     * with equals against freshly created ones, so both the name and the parameter types must
     * match.
     */
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        Function function = null;

        // Every event method returns void, so each Function returns null after making its call.
        if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.onLayoutClickServiceAddress();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickShowServiceDetail"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.onBtnClickShowServiceDetail();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.onButtonClickCommitOrder();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("refreshList"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.refreshList();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("refreshPriceList"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.refreshPriceList();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.onLayoutClickServiceNote();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.onLayoutClickServiceTime();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickChoicePacket"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.onLayoutClickChoicePacket();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
            function = new Function() {
                public Object call(Object... args) {
                    presentationModel.onClickBack();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("itemClickServiceItemSelect", org.robobinding.widget.adapterview.ItemClickEvent.class))) {
            function = new Function() {
                public Object call(Object... args) {
                    // Casts args[0] to ItemClickEvent, so the caller must pass that event as the
                    // first argument. The view model then reads the clicked position from it.
                    presentationModel.itemClickServiceItemSelect((org.robobinding.widget.adapterview.ItemClickEvent) args[0]);
                    return null;
                }
            };
        }

        // Null when no descriptor matched, for example for a method not listed in eventMethods.
        return function;
    }
}
