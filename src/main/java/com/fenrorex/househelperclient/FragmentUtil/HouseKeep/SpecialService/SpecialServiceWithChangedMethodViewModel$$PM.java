/*
 * Exposes the view model's getters and handlers to the binding library by name. The binder first
 * reads the name sets: 24 read-only simple properties, one list property and 12 event methods. It
 * then asks tryToCreateProperty, tryToCreateDataSetProperty and tryToCreateFunction to build an
 * accessor for each name, and every accessor just calls the matching method on the one wrapped
 * model. No property is declared to depend on another, so a view refreshes only when the model
 * fires that exact name through its change support, and each refresh re-runs the model getter.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem.SpecialServiceLowItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem.SpecialServiceLowItemViewModel$$IPM;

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

public class SpecialServiceWithChangedMethodViewModel$$PM extends AbstractPresentationModelObject {
    /**
     * Final, so every accessor and function built later reads the same model instance that was
     * passed to the constructor.
     */
    final SpecialServiceWithChangedMethodViewModel presentationModel;

    public SpecialServiceWithChangedMethodViewModel$$PM(SpecialServiceWithChangedMethodViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    /**
     * Each name here needs a branch in tryToCreateProperty with the same spelling, backed by a
     * getter on the model; a name without a branch gets null from that method. A new Guava set is
     * built on every call.
     */
    @Override public Set<String> propertyNames() {
        return Sets.newHashSet(
            "enableAddButton", 
            "enableMinusButton", 
            "enabledButtonCommitOrder", 
            "orderAmount", 
            "serviceAddress", 
            "serviceItemContent", 
            "serviceNote", 
            "serviceTele", 
            "serviceTimeClock", 
            "serviceTimeDate", 
            "serviceTimeWeek", 
            "servicenumByButton", 
            "servicenumTitleByButton", 
            "textServiceName", 
            "title", 
            "titleFixPrice", 
            "visibleAddNumByButton", 
            "visibleAddNumBySquare", 
            "visibleHasAddress", 
            "visibleHasTime", 
            "visibleServiceTitle", 
            "visibleShowServiceDetail", 
            "visibleUnHasAddress", 
            "visibleUnHasTime");
    }

    /**
     * The only list-backed property; tryToCreateDataSetProperty builds it on top of the model's
     * getServiceItemList.
     */
    @Override public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet(
            "serviceItemList");
    }

    /**
     * Descriptors carry parameter types, so itemClickServiceItemSelect is registered in its
     * ItemClickEvent form and the model's overload taking an int position cannot be reached from a
     * layout. The other eleven handlers take no arguments.
     */
    @Override public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(
            createMethodDescriptor("itemClickServiceItemSelect", ItemClickEvent.class),
            createMethodDescriptor("onBtnClickMinus"),
            createMethodDescriptor("onLayoutClickServiceAddress"),
            createMethodDescriptor("onBtnClickShowServiceDetail"),
            createMethodDescriptor("refreshList"),
            createMethodDescriptor("onLayoutClickChoicePacket"),
            createMethodDescriptor("onClickBack"),
            createMethodDescriptor("onLayoutClickServiceTime"),
            createMethodDescriptor("refreshPriceList"),
            createMethodDescriptor("onButtonClickCommitOrder"),
            createMethodDescriptor("onLayoutClickServiceNote"),
            createMethodDescriptor("onBtnClickAdd"));
    }

    /**
     * The map is empty, so the binder never refreshes one property because another changed. The
     * model fires every affected name itself, for example orderAmount, enableMinusButton and
     * servicenumByButton together after each count change.
     */
    @Override public Map<String, Set<String>> propertyDependencies() {
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    /**
     * Turns a property name into a read-only SimpleProperty by testing names one at a time; the
     * branch order has no effect because the names are distinct. An unknown name falls through to
     * null.
     */
    @Override public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("visibleHasTime")) {
            // The flags mark the property readable and not writable, which matches the accessor
            // overriding only getValue, so views can show these values but not send edits back.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The model returns View.VISIBLE when info.serviceTime is set and
                    // View.INVISIBLE otherwise; visibleUnHasTime returns the opposite pair.
                    return presentationModel.getVisibleHasTime();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("visibleHasAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // Same shape as visibleHasTime, but it depends on whether info.serviceAddress
                    // is non-null.
                    return presentationModel.getVisibleHasAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("serviceNote")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Reads info.serviceNote from the shared order info; the model fires this name
                    // after the note fragment saves new text.
                    return presentationModel.getServiceNote();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("enableAddButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    // The model returns true in every case, so this binding keeps the add button
                    // enabled whatever the count is.
                    return presentationModel.getEnableAddButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("servicenumTitleByButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Picks one of three label strings from the selected item's serviceUnit; with
                    // no selection, or with a unit that is neither 小时 nor 平米, the default label is
                    // returned.
                    return presentationModel.getServicenumTitleByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("visibleServiceTitle")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The model always returns View.VISIBLE here.
                    return presentationModel.getVisibleServiceTitle();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("orderAmount")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Each read recomputes price times count and also writes that product into
                    // info.orderAmount, so refreshing this property updates the order info as a
                    // side effect. With no selected item it shows "0.00"; with servicePrice "25"
                    // and a count of 4 it shows "100.00".
                    return presentationModel.getOrderAmount();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("title")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Both title and textServiceName read the delegate's getTitle, so they show
                    // the same text.
                    return presentationModel.getTitle();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("enabledButtonCommitOrder")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    // False while the count is zero or negative. Items in 平米 start at 0, so commit
                    // stays disabled until an area above zero is picked.
                    return presentationModel.getEnabledButtonCommitOrder();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("serviceTele")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Contact name and phone joined by one space, or an empty string while no
                    // address is chosen.
                    return presentationModel.getServiceTele();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("enableMinusButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    // False while the count is at or below 4, the starting count for non-平米 items,
                    // so a freshly selected item cannot be reduced; at 5 it turns true.
                    return presentationModel.getEnableMinusButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("serviceAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The address and houseCode are joined with no separator, or "" is returned
                    // while no address is chosen.
                    return presentationModel.getServiceAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("serviceTimeDate")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Formatted with the pattern MM月dd日 on each read; it is "" until a time is
                    // chosen.
                    return presentationModel.getServiceTimeDate();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("visibleShowServiceDetail")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The model returns View.VISIBLE only when the delegate's detail URL is
                    // non-null and non-empty, and returns 4 otherwise.
                    return presentationModel.getVisibleShowServiceDetail();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("serviceTimeWeek")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Weekday text from UtilDate for the chosen time, or "" before one is chosen.
                    return presentationModel.getServiceTimeWeek();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("visibleAddNumByButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // View.GONE when the selected item's unit is 平米, and visible in every other
                    // case, including before any selection. visibleAddNumBySquare is its exact
                    // complement, so exactly one count input shows.
                    return presentationModel.getVisibleAddNumByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("visibleUnHasTime")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasTime();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("textServiceName")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTextServiceName();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("visibleAddNumBySquare")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleAddNumBySquare();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("titleFixPrice")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // Returns the same text as servicenumTitleByButton; the model fires this name
                    // on the 平米 path, and fires the button label on the other path.
                    return presentationModel.getTitleFixPrice();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("serviceTimeClock")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // 24-hour HH:mm of the chosen time, or "".
                    return presentationModel.getServiceTimeClock();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("servicenumByButton")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The count as a plain decimal string, for example "5"; fired after each add
                    // or minus.
                    return presentationModel.getServicenumByButton();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("visibleUnHasAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasAddress();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else if (propertyName.equals("serviceItemContent")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The count followed by ㎡, so a count of 125 shows "125㎡"; fired after an area
                    // is picked in the square popup.
                    return presentationModel.getServiceItemContent();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, propertyGetSet);
        } else {
            // Null tells the binder that this name is not a simple property of this model.
            return null;
        }
    }

    /**
     * Only serviceItemList is supported; any other name returns null.
     */
    @Override public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        if (propertyName.equals("serviceItemList")) {
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> propertyGetSet = new AbstractGetSet<List>(propertyDescriptor) {
                @Override
                public List getValue() {
                    // Each read calls the model's getServiceItemList. On the first read that
                    // returns items, that getter also selects item 0 and sets the count, so the
                    // first list load changes other properties too.
                    return presentationModel.getServiceItemList();
                }
            };
            // Creates a fresh item model for each row; itemViewType is ignored because every row
            // uses the same item model type.
            RefreshableItemPresentationModelFactory pmFactory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemViewType) {
                    return new SpecialServiceLowItemViewModel$$IPM(new SpecialServiceLowItemViewModel());
                }
            };
            // ListDataSet reads the list through the getter and uses the factory to build each
            // row's item model.
            return new DataSetProperty(this, propertyDescriptor, new ListDataSet(pmFactory, propertyGetSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        } else {
            return null;
        }
    }

    /**
     * Compares the requested descriptor by equality with freshly built ones, so the name and the
     * parameter types must both match. Each returned Function runs the model method and returns
     * null, because every handler is void; an unknown descriptor yields null.
     */
    @Override public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        if (methodDescriptor.equals(createMethodDescriptor("itemClickServiceItemSelect", ItemClickEvent.class))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // args[0] is cast to ItemClickEvent; the model reads its position and selects
                    // that list item.
                    presentationModel.itemClickServiceItemSelect((ItemClickEvent)args[0]);
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickMinus"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // Lowers the count by one. The model relies on enableMinusButton, which is
                    // false at 4 or less, to keep this button from being pressed there.
                    presentationModel.onBtnClickMinus();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // Opens the address list fragment; a chosen address later fires the four
                    // address properties.
                    presentationModel.onLayoutClickServiceAddress();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickShowServiceDetail"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // The model shows the detail dialog only when the delegate title is non-null.
                    presentationModel.onBtnClickShowServiceDetail();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("refreshList"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // refreshList and refreshPriceList both just fire serviceItemList, so either
                    // one makes the list be read again.
                    presentationModel.refreshList();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickChoicePacket"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // Opens three 0–9 digit pickers whose choices make up the area count.
                    presentationModel.onLayoutClickChoicePacket();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    presentationModel.onClickBack();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // Opens a time picker; its selection sets info.serviceTime and fires the five
                    // time properties.
                    presentationModel.onLayoutClickServiceTime();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("refreshPriceList"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    presentationModel.refreshPriceList();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // Does nothing until an item is selected. Otherwise it rebuilds the service
                    // map and the amount, then passes the shared info to the delegate.
                    presentationModel.onButtonClickCommitOrder();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // Opens the note fragment, seeded with the current note.
                    presentationModel.onLayoutClickServiceNote();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickAdd"))) {
            return new Function() {
                @Override public Object call(Object... args) {
                    // Raises the count by one; the model sets no upper bound, and enableAddButton
                    // stays true.
                    presentationModel.onBtnClickAdd();
                    return null;
                }
            };
        } else {
            return null;
        }
    }
}
