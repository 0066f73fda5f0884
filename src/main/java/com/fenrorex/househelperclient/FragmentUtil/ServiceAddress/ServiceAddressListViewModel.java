/*
 * Holds the state of the service-address list screen and answers its bindings: a list of rows,
 * each wrapping an address with edit and checked flags, plus screen-wide edit and check-all flags.
 * Data comes in asynchronously. requestData and requestBatchDeleteServiceAddress send requests
 * through ModelTemplate, and the two EventBus onEvent handlers rebuild the rows from
 * ModelServiceAddress or trigger a reload. Click handlers change the flags and then fire a change
 * for each bound property they affect. Navigation is left to the ServiceAddressEventDelegate, and
 * the owner must unregister this object from EventBus.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.content.Context;
import android.view.View;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.Entity;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Event.EventServiceAddress;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.Model.ModelServiceAddressBatchDelete;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class ServiceAddressListViewModel implements HasPresentationModelChangeSupport {

    public ServiceAddressListViewModel(ServiceAddressEventDelegate serviceAddressEventDelegate, Mode mode) {
        this.delegate = serviceAddressEventDelegate;
        this.mode = mode;
        // Each instance stays subscribed until its owner unregisters it, and it receives both
        // onEvent event types.
        EventBus.getDefault().register(this);
    }


    private ServiceAddressEventDelegate delegate;

    /**
     * Manage allows edit mode and opening an address for change; User picks an address and hands
     * it back to the delegate.
     */
    private Mode mode = Mode.Manage;
    private boolean isEdit = false;
    private boolean isCheckAll = false;

    private List<ServiceAddressData> serviceAddressDataList = new ArrayList<ServiceAddressData>();

    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public interface ServiceAddressEventDelegate {
        public void goBack();

        public void addServiceAddress();

        public void editServiceAddress(EntityServiceAddress.ServiceAddressItem serviceAddressItem);

        public void goBackWithServiceAddress(EntityServiceAddress.ServiceAddressItem serviceAddressItem);

        public Context getContext();
    }

    public enum Mode {
        User,
        Manage;
    }

    //GoBack
    public Integer getGoBackVisibility() {
        // In edit mode back and add are hidden while check-all and delete are shown, so the two
        // button sets swap places.
        return isEdit ? View.INVISIBLE : View.VISIBLE;
    }

    public void onGoBackClick() {
        delegate.goBack();
    }

    //CheckAll
    public Integer getCheckAllVisibility() {
        return isEdit ? View.VISIBLE : View.INVISIBLE;
    }

    public String getCheckAllText() {
        return isCheckAll ? "取消全部" : "全选";
    }

    public void onCheckAllClick() {
        // Forces every row to the new state even when only some were checked: with 2 of 3 checked
        // and isCheckAll false, one click checks all 3.
        isCheckAll = !isCheckAll;
        for (ServiceAddressData serviceAddressData : serviceAddressDataList) {
            serviceAddressData.isChecked = isCheckAll;
        }
        changeSupport.firePropertyChange("checkAllText");
        changeSupport.firePropertyChange("serviceAddressList");
        changeSupport.firePropertyChange("delServiceAddressEnabled");
    }

    //Edit
    public String getEditText() {
        return isEdit ? "完成" : "编辑";
    }

    public Integer getEditVisibility() {
        // Only Manage mode shows the edit toggle, so User mode has no way into edit mode.
        return mode == Mode.Manage ? View.VISIBLE : View.INVISIBLE;
    }

    public void onEditClick() {
        // Each row's flag is copied from the screen flag so the item views can show or hide their
        // check boxes.
        isEdit = !isEdit;
        for (ServiceAddressData serviceAddressData : serviceAddressDataList) {
            serviceAddressData.isEdit = isEdit;
        }

        changeSupport.firePropertyChange("editText");
        changeSupport.firePropertyChange("goBackVisibility");
        changeSupport.firePropertyChange("checkAllVisibility");

        changeSupport.firePropertyChange("serviceAddressList");
        changeSupport.firePropertyChange("addServiceAddressVisibility");
        changeSupport.firePropertyChange("delServiceAddressVisibility");
    }

    //ServiceAddressListView
    @ItemPresentationModel(value = ServiceAddressItemViewModel.class, factoryMethod = "createServiceAddressItemViewModel")
    public List<ServiceAddressData> getServiceAddressList() {
        return serviceAddressDataList;
    }

    public ServiceAddressItemViewModel createServiceAddressItemViewModel() {
        return new ServiceAddressItemViewModel();
    }

    public void onServiceAddressListClick(ItemClickEvent e) {
        // The position indexes straight into serviceAddressDataList, so the bound rows must keep
        // the same order as this list.
        int index = e.getPosition();
        if (this.mode == Mode.Manage) {
            if (isEdit) {
                ServiceAddressData serviceAddressData = serviceAddressDataList.get(index);
                serviceAddressData.isChecked = !serviceAddressData.isChecked;

                int count = 0;
                for (ServiceAddressData item : serviceAddressDataList) {
                    if (item.isChecked)
                        count++;
                }

                // isCheckAll changes only at the extremes. With 3 rows, checking the third sets it
                // true and unchecking the last sets it false, while counts of 1 or 2 keep the
                // previous value.
                if (count == serviceAddressDataList.size()) {
                    isCheckAll = true;
                    changeSupport.firePropertyChange("checkAllText");
                } else if (count == 0) {
                    isCheckAll = false;
                    changeSupport.firePropertyChange("checkAllText");
                }

                changeSupport.firePropertyChange("delServiceAddressEnabled");
                changeSupport.firePropertyChange("serviceAddressList");
            } else {
                // Outside edit mode, a tap opens the address for editing.
                EntityServiceAddress.ServiceAddressItem serviceAddressItem = serviceAddressDataList.get(index).serviceAddressItem;
                delegate.editServiceAddress(serviceAddressItem);

            }
        } else {
            // In User mode, a tap returns the address to the delegate.
            EntityServiceAddress.ServiceAddressItem serviceAddressItem = serviceAddressDataList.get(index).serviceAddressItem;
            delegate.goBackWithServiceAddress(serviceAddressItem);
        }

    }

    //AddServiceAddress
    public Integer getAddServiceAddressVisibility() {
        return isEdit ? View.INVISIBLE : View.VISIBLE;
    }

    public void onAddServiceAddressClick() {
        delegate.addServiceAddress();
    }

    //DelServiceAddress
    public Integer getDelServiceAddressVisibility() {
        return isEdit ? View.VISIBLE : View.INVISIBLE;
    }

    public Boolean getDelServiceAddressEnabled() {
        // True when at least one row is checked; an empty list gives false.
        Boolean enable = false;
        for (ServiceAddressData serviceAddressData : serviceAddressDataList) {
            if (serviceAddressData.isChecked) {
                enable = true;
            }
        }
        return enable;
    }

    public void onDelServiceAddressClick() {
        // Gathers the ids of the checked rows in list order.
        List<String> idList = new ArrayList<String>();
        for (ServiceAddressData serviceAddressData : serviceAddressDataList) {
            if (serviceAddressData.isChecked) {
                idList.add(serviceAddressData.serviceAddressItem.id);
            }
        }
        requestBatchDeleteServiceAddress(idList);
    }

    public class ServiceAddressData {
        public ServiceAddressData(EntityServiceAddress.ServiceAddressItem serviceAddressItem, boolean isEdit, boolean isChecked) {
            this.serviceAddressItem = serviceAddressItem;
            this.isEdit = isEdit;
            this.isChecked = isChecked;
        }

        public EntityServiceAddress.ServiceAddressItem serviceAddressItem;
        public boolean isEdit = false;
        public boolean isChecked = false;
    }

    //Http
    public void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "GetServiceAddress");
        // The token comes from the login part held in BeanContainer, so this must run after login.
        params.put("token", ((FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin")).getToken());
        ModelTemplate.request(ModelServiceAddress.getInstance(delegate.getContext()), EntityServiceAddress.class, UrlHandler.Address, params);
    }
    public void requestBatchDeleteServiceAddress(List<String> idList){
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "BatchDeleteServiceAddress");
        params.put("token", ((FuncPartLogin) BeanContainer.getInstance().getBean("FuncPartLogin")).getToken());

        // Joins the ids with commas and no leading or trailing comma: ids a, b, c become "a,b,c",
        // and an empty list gives an empty string.
        boolean bFlag = false;
        StringBuffer sb = new StringBuffer();
        for (String id : idList) {
            if (bFlag)
                sb.append(",");
            else
                bFlag = true;
            sb.append(id);
        }
        params.put("Ids", sb.toString());
        ModelTemplate.request(ModelServiceAddressBatchDelete.getInstance(), Entity.class, UrlHandler.Address,params);
    }
    public void onEvent(EventServiceAddress.EventGetServiceAddressList event) {
        // Clears the rows first so they mirror the model exactly; a null list from the model
        // leaves no rows.
        serviceAddressDataList.clear();
        List<EntityServiceAddress.ServiceAddressItem> serviceAddressItemList = ModelServiceAddress.getInstance(delegate.getContext()).getServiceAddressList();
        if (serviceAddressItemList != null) {
            for (EntityServiceAddress.ServiceAddressItem serviceAddressItem : serviceAddressItemList) {
                serviceAddressDataList.add(new ServiceAddressData(serviceAddressItem, false, false));
            }
        }
        // New data always leaves edit and check-all mode, and refreshPresentationModel re-reads
        // every bound property at once instead of firing each name.
        isEdit = false;
        isCheckAll = false;
        changeSupport.refreshPresentationModel();
    }

    public void onEvent(EventServiceAddress.EventBatchDeleteServiceAddress event) {
        // After a batch delete the whole list is reloaded rather than rows being removed here.
        requestData();
    }
}
