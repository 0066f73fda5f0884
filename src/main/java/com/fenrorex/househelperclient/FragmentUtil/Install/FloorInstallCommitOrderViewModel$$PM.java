/*
 * Adapts FloorInstallCommitOrderViewModel to RoboBinding so layouts can bind to it by name without
 * reflection. The framework first asks for the advertised property, data-set and event names, then
 * calls the tryToCreate methods with one of those names to get the matching property or function
 * object. Each property reads the wrapped model's getter every time it is asked, and each function
 * forwards to the model's handler. Only getValue is overridden in every AbstractGetSet, so values
 * flow from the model to the view and never back. Refreshes are not automatic: the model must fire
 * a name listed here before a bound view re-reads that value.
 */
package com.fenrorex.househelperclient.FragmentUtil.Install;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.Install.FloorServiceItem.FloorServiceItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.Install.FloorServiceItem.FloorServiceItemViewModel$$IPM;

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

public class FloorInstallCommitOrderViewModel$$PM extends AbstractPresentationModelObject {

    /**
     * The wrapped model that every anonymous getter and function below closes over. It is also
     * passed to the superclass in the constructor, so both layers refer to the same instance.
     */
    final FloorInstallCommitOrderViewModel presentationModel;

    public FloorInstallCommitOrderViewModel$$PM(FloorInstallCommitOrderViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // There are nineteen names, and each has exactly one branch in tryToCreateProperty. A name
        // added here without a branch there makes that method return null for it. Each name must
        // also match the string the model passes to firePropertyChange, or bound views will not
        // refresh.
        return Sets.newHashSet("enabledButtonCommitOrder", "orderAmount", "serviceAddress", "serviceItemContent", "serviceNote", "serviceTele", "serviceTimeClock", "serviceTimeDate", "serviceTimeWeek", "textServiceName", "title", "titleFixPrice", "visibleAddNumBySquare", "visibleHasAddress", "visibleHasTime", "visibleServiceTitle", "visibleShowServiceDetail", "visibleUnHasAddress", "visibleUnHasTime");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // Kept apart from propertyNames because a list needs a DataSetProperty with an item
        // factory, which only tryToCreateDataSetProperty builds.
        return Sets.newHashSet("serviceItemList");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // There are ten descriptors, and each matches one branch in tryToCreateFunction.
        // itemClickServiceItemSelect is registered with an ItemClickEvent parameter, so binding
        // resolves to the event overload and not the int overload of the model.
        return Sets.newHashSet(createMethodDescriptor("onLayoutClickChoicePacket"), createMethodDescriptor("onClickBack"), createMethodDescriptor("refreshPriceList"), createMethodDescriptor("itemClickServiceItemSelect", ItemClickEvent.class), createMethodDescriptor("refreshList"), createMethodDescriptor("onLayoutClickServiceAddress"), createMethodDescriptor("onLayoutClickServiceTime"), createMethodDescriptor("onBtnClickShowServiceDetail"), createMethodDescriptor("onLayoutClickServiceNote"), createMethodDescriptor("onButtonClickCommitOrder"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // The map is empty, so no property refreshes because another one changed. The model has to
        // fire each affected name itself. For example, the area picker fires orderAmount,
        // serviceItemContent and enabledButtonCommitOrder together.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Stays null for any name with no branch below, and that null is what the method returns.
        SimpleProperty property = null;
        if(propertyName.equals("visibleHasAddress")) {
            // Each branch follows the same pattern: a descriptor typed as the getter's return
            // type, a getter that calls the model, and a SimpleProperty tying them to this object.
            // Visibility properties are Integer because the model returns Android View constants
            // such as View.VISIBLE and View.INVISIBLE.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // Read on demand, so the value reflects info.serviceAddress at the moment the
                    // view asks. Nothing is cached here.
                    return presentationModel.getVisibleHasAddress();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("serviceNote")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceNote();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("titleFixPrice")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // The model falls back to a fixed label when the delegate returns null, so
                    // this binding gets that label and not null.
                    return presentationModel.getTitleFixPrice();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("serviceTimeClock")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTimeClock();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("visibleServiceTitle")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The model always returns View.GONE, so the bound view stays hidden and takes
                    // no space.
                    return presentationModel.getVisibleServiceTitle();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("title")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTitle();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("serviceAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceAddress();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("enabledButtonCommitOrder")) {
            // Boolean property, fitting an enabled attribute. The model returns true only when the
            // chosen area is above zero.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.getEnabledButtonCommitOrder();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("serviceItemContent")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceItemContent();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("visibleAddNumBySquare")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The model always returns View.VISIBLE for this one.
                    return presentationModel.getVisibleAddNumBySquare();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("serviceTele")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTele();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("visibleUnHasTime")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasTime();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("textServiceName")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getTextServiceName();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("visibleShowServiceDetail")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    // The model checks the delegate's detail URL on every read, so a change in the
                    // delegate shows up the next time this name is fired.
                    return presentationModel.getVisibleShowServiceDetail();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("serviceTimeDate")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTimeDate();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("serviceTimeWeek")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceTimeWeek();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("visibleUnHasAddress")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleUnHasAddress();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("orderAmount")) {
            // Reading this property has a side effect: the model's getOrderAmount also writes
            // info.orderAmount into the shared order info each time it runs.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getOrderAmount();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        else if(propertyName.equals("visibleHasTime")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
                @Override
                public Integer getValue() {
                    return presentationModel.getVisibleHasTime();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Null when no branch matched the name.
        return property;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        DataSetProperty property = null;
        if(propertyName.equals("serviceItemList")) {
            // The descriptor uses the raw List type, so the element type is not checked here.
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(propertyDescriptor) {
                @Override
                public List getValue() {
                    // The first call with a non-empty list also selects item 0 in the model and
                    // fires orderAmount, so the first render sets the default selection.
                    return presentationModel.getServiceItemList();
                }
            };
            // itemViewType is ignored, so every row gets the same item model type. Each call
            // builds a fresh FloorServiceItemViewModel wrapped in its generated adapter.
            RefreshableItemPresentationModelFactory itemPresentationModelFactory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemViewType) {
                    return new FloorServiceItemViewModel$$IPM(new FloorServiceItemViewModel());
                }
            };
            // ListDataSet pairs the getter with the item factory. It re-reads the list whenever
            // serviceItemList is fired, for example from refreshList or refreshPriceList.
            property = new DataSetProperty(this, propertyDescriptor, new ListDataSet(itemPresentationModelFactory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
        }
        return property;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Each test builds a new descriptor and compares by equality, so a match needs both the
        // method name and the parameter types to agree with eventMethods.
        if(methodDescriptor.equals(createMethodDescriptor("onLayoutClickChoicePacket"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.onLayoutClickChoicePacket();
                    // Every handler is void, so every function returns null.
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.onClickBack();
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("refreshPriceList"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.refreshPriceList();
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("itemClickServiceItemSelect", ItemClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // The binding passes the click event as the only argument. The cast selects
                    // the model's ItemClickEvent overload, which reads the position from the
                    // event.
                    presentationModel.itemClickServiceItemSelect((ItemClickEvent)args[0]);
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("refreshList"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.refreshList();
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.onLayoutClickServiceAddress();
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.onLayoutClickServiceTime();
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("onBtnClickShowServiceDetail"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.onBtnClickShowServiceDetail();
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.onLayoutClickServiceNote();
                    return null;
                }
            };
        }
        else if(methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    // The model returns without committing while no item is selected.
                    presentationModel.onButtonClickCommitOrder();
                    return null;
                }
            };
        }
        // Null when no descriptor matched.
        return null;
    }



}
