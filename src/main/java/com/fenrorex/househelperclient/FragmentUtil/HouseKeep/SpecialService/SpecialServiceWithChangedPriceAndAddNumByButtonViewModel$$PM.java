/*
 * Adapts SpecialServiceWithChangedPriceAndAddNumByButtonViewModel to RoboBinding by turning names
 * used in the layout into live binding objects. propertyNames, dataSetPropertyNames and
 * eventMethods announce what the view may bind. The binder then asks tryToCreateProperty,
 * tryToCreateDataSetProperty or tryToCreateFunction for each name, and every object they build
 * reads from or calls into the one presentationModel field. Nothing is cached here: each getValue
 * goes back to the view model, so a change reaches the view only when the view model fires that
 * property name through its change support. A name that matches nothing yields null.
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

public class SpecialServiceWithChangedPriceAndAddNumByButtonViewModel$$PM extends
        AbstractPresentationModelObject {

    /**
     * Target of every getter and Function built below. It is set once in the constructor and never
     * replaced, so all bindings made from one instance share one view model and its state.
     */
    final SpecialServiceWithChangedPriceAndAddNumByButtonViewModel presentationModel;

    public SpecialServiceWithChangedPriceAndAddNumByButtonViewModel$$PM(
            SpecialServiceWithChangedPriceAndAddNumByButtonViewModel presentationModel) {
        // The superclass receives the same object, so both levels refer to one view model.
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Twenty-one names, and each has a matching branch in tryToCreateProperty. A new bindable
        // getter needs both a name here and a branch there; otherwise the lookup falls through to
        // null. The set holds no types, which come from the descriptor built in each branch.
        return Sets.newHashSet("enableAddButton", "enableMinusButton", "enabledButtonCommitOrder",
                "orderAmount", "serviceAddress", "serviceNote", "serviceTele", "serviceTimeClock",
                "serviceTimeDate", "serviceTimeWeek", "servicenumByButton", "servicenumTitleByButton",
                "textServiceName", "title", "visibleAddNumByButton", "visibleHasAddress",
                "visibleHasTime", "visibleServiceTitle", "visibleShowServiceDetail", "visibleUnHasAddress",
                "visibleUnHasTime");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // This is the only list-valued property. It is built separately in
        // tryToCreateDataSetProperty because it needs an item factory as well as a getter.
        return Sets.newHashSet("serviceItemList");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Eleven handlers. Only itemClickServiceItemSelect is declared with a parameter type,
        // ItemClickEvent, so the view model's int overload of that method cannot be reached from
        // the layout. A descriptor here must equal the one tested in tryToCreateFunction, in both
        // name and parameter types.
        return Sets.newHashSet(createMethodDescriptor("onLayoutClickServiceTime"), createMethodDescriptor("refreshPriceList"), createMethodDescriptor("onLayoutClickServiceAddress"), createMethodDescriptor("onButtonClickCommitOrder"), createMethodDescriptor("refreshList"), createMethodDescriptor("onLayoutClickServiceNote"), createMethodDescriptor("onBtnClickAdd"), createMethodDescriptor("onBtnClickMinus"), createMethodDescriptor("itemClickServiceItemSelect", org.robobinding.widget.adapterview.ItemClickEvent.class), createMethodDescriptor("onBtnClickShowServiceDetail"), createMethodDescriptor("onClickBack"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Left empty, so no property refreshes as a side effect of another. The view model instead
        // fires every affected name itself, for example four names after each add or minus click.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Compares the name against one branch after another. Each name appears once, so branch
        // order does not matter, and a name that matches no branch reaches the null at the end.
        if (propertyName.equals("visibleAddNumByButton")) {
            // The type is Integer because the view model returns View visibility constants as
            // boxed Integers. The two flags match the getSet below, which supplies only getValue,
            // so values flow from model to view and never back.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The view model returns View.VISIBLE here unconditionally, so this value
                    // never changes.
                    return presentationModel.getVisibleAddNumByButton();
                }
            };
            // Wraps the descriptor and getter with this object as owner. Each call builds a new
            // property object, and nothing is cached in this class.
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTele")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The contact name and phone of the chosen address, or an empty string when no
                    // address is set.
                    return presentationModel.getServiceTele();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleUnHasTime")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // VISIBLE while no service time is chosen; it is always the opposite of
                    // visibleHasTime.
                    return presentationModel.getVisibleUnHasTime();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTimeClock")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The hour and minute of the chosen time, empty until one is picked.
                    return presentationModel.getServiceTimeClock();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("title")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Comes straight from the delegate. The view model never fires "title", so the
                    // view reads it only when it binds.
                    return presentationModel.getTitle();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleShowServiceDetail")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // VISIBLE only when the delegate supplies a non-empty detail URL. Otherwise it
                    // is INVISIBLE, which keeps the button's space in the layout.
                    return presentationModel.getVisibleShowServiceDetail();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTimeWeek")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The weekday text for the chosen time from UtilDate, empty until a time is
                    // picked.
                    return presentationModel.getServiceTimeWeek();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("servicenumTitleByButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The delegate's label for the quantity row, or a built-in default when the
                    // delegate returns null.
                    return presentationModel.getServicenumTitleByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceTimeDate")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The month and day of the chosen time, empty until a time is picked.
                    return presentationModel.getServiceTimeDate();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("servicenumByButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The quantity counter as text, for example "3" after two add clicks from the
                    // start value of 1.
                    return presentationModel.getServicenumByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceNote")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The note saved through the note fragment. The view model fires this name
                    // after each save.
                    return presentationModel.getServiceNote();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("enableMinusButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    // False at a count of 1 or below, so the minus button is disabled at the
                    // minimum.
                    return presentationModel.getEnableMinusButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("enableAddButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    // Always true, since the view model sets no upper bound on the count.
                    return presentationModel.getEnableAddButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("orderAmount")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Reading this also writes info.orderAmount in the view model, so the shown
                    // total and the stored one match. It returns "0.00" before any item is
                    // selected.
                    return presentationModel.getOrderAmount();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("textServiceName")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Uses the delegate's title, the same text that "title" shows.
                    return presentationModel.getTextServiceName();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("enabledButtonCommitOrder")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    // True while the count is above zero.
                    return presentationModel.getEnabledButtonCommitOrder();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleUnHasAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // VISIBLE when no address is set. Together with visibleHasAddress, exactly one
                    // of the two is VISIBLE.
                    return presentationModel.getVisibleUnHasAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleHasTime")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // VISIBLE once a service time is chosen, paired with visibleUnHasTime.
                    return presentationModel.getVisibleHasTime();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleServiceTitle")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The view model returns View.VISIBLE here unconditionally.
                    return presentationModel.getVisibleServiceTitle();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("visibleHasAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // VISIBLE once an address is set, the opposite of visibleUnHasAddress.
                    return presentationModel.getVisibleHasAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("serviceAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The street address joined directly to the house code, with no separator.
                    return presentationModel.getServiceAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Null tells the caller that no property of that name exists here.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // Only serviceItemList is handled; every other name returns null below.
        if (propertyName.equals("serviceItemList")) {
            // List is used as a raw type, so element types are not checked here. The view model
            // supplies ObjectSpecialServicePriceItem elements.
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet = new org.robobinding.property.AbstractGetSet<List>(propertyDescriptor) {
                @Override
                public List getValue() {
                    // This read has a side effect. The first call that finds a non-empty list
                    // selects its first item and fires orderAmount, so the initial selection
                    // depends on this list being bound.
                    return presentationModel.getServiceItemList();
                }
            };
            org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory itemPresentationModelFactory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemViewType) {
                    // itemViewType is ignored. Every row, whatever its view type, gets a new
                    // SpecialServiceHignItemViewModel wrapped in its item presentation model.
                    return new SpecialServiceHignItemViewModel$$IPM(new SpecialServiceHignItemViewModel());
                }
            };
            // Pairs the item factory with the list getter. Firing serviceItemList, as refreshList
            // and refreshPriceList both do, makes the binding read the list again through the
            // getter above.
            return new DataSetProperty(this, propertyDescriptor, new ListDataSet(itemPresentationModelFactory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Each branch builds a descriptor and compares it by equality with the requested one, so
        // both name and parameter types must match. The checks run in order until one matches.
        if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Parameters are ignored for handlers that take none. Every Function returns
                    // null because the handlers are void.
                    presentationModel.onLayoutClickServiceTime();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("refreshPriceList"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Fires serviceItemList in the view model, with the same effect as
                    // refreshList.
                    presentationModel.refreshPriceList();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.onLayoutClickServiceAddress();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Commits only when an item is selected. Otherwise the view model returns
                    // without calling the delegate.
                    presentationModel.onButtonClickCommitOrder();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("refreshList"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.refreshList();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.onLayoutClickServiceNote();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickAdd"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Raises the count and fires the four dependent names, but only after an item
                    // is selected.
                    presentationModel.onBtnClickAdd();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickMinus"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Lowers the count with the same guard and refreshes as add. The
                    // enableMinusButton property disables the button at a count of 1.
                    presentationModel.onBtnClickMinus();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("itemClickServiceItemSelect", org.robobinding.widget.adapterview.ItemClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // parameters[0] is cast to ItemClickEvent. The view model takes its position
                    // and selects that price item.
                    presentationModel.itemClickServiceItemSelect((org.robobinding.widget.adapterview.ItemClickEvent) parameters[0]);
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickShowServiceDetail"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Opens the detail dialog only when the delegate's title is non-null.
                    presentationModel.onBtnClickShowServiceDetail();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Forwards to the delegate's back handling.
                    presentationModel.onClickBack();
                    return null;
                }
            };
        }
        // Null when the descriptor matches none of the eleven handlers.
        return null;
    }
}
