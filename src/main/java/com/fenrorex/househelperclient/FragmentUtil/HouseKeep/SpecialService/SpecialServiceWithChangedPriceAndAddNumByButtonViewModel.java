/*
 * Drives an order screen where the user picks one priced service from a list, sets a quantity with
 * add and minus buttons, and fills in a note, an address and a time before committing. All choices
 * are written into one ObjectCommitOrderInfo obtained from sharedInstance(), which is handed whole
 * to the delegate on commit. Getters read that object and a few private fields. Each handler
 * changes state and then fires, by hand, every property name that depends on it, because the
 * binding side declares no dependencies. The delegate supplies the context, texts and price list,
 * hosts sub-fragments and receives the finished order.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Entity.ObjectSpecialServicePriceItem;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem.SpecialServiceHignItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.Util.ServiceTimeData.GeneralServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class SpecialServiceWithChangedPriceAndAddNumByButtonViewModel implements HasPresentationModelChangeSupport {
    /**
     * Everything the view model needs from its host. getPriceList is called on every list read and
     * item click, and click positions index into whatever it returns at that moment.
     */
    public interface SpecialServiceWithChangedPriceAndAddNumByButtonViewModelDelegate{
        Context getContext();

        View getMainView();

        void onClickBack();
        void addSubFragment(Fragment IFragment);

        String getTitle();
        String getTitleAddServiceNum();
        String getDetailUrl();

        List<ObjectSpecialServicePriceItem> getPriceList();

        void commitOrder(ObjectCommitOrderInfo commitOrderInfo);
    }

    private SpecialServiceWithChangedPriceAndAddNumByButtonViewModelDelegate delegate;

    /**
     * Taken at field initialisation, before the constructor body runs, so the resetData call below
     * acts on this object.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    //选中某个服务项目
    private ObjectSpecialServicePriceItem mSelectedItem = null;

    //判断第一次刷新
    private boolean mBmarkFirstRefresh = true;

    //服务个数
    private int mServiceNumTemp = 1;

    /**
     * The lowest count at which minus stays enabled. getEnableMinusButton turns false when the
     * count is at or below this value.
     */
    private int MIN_SPECIALITEMOFFER_SERVICENUM = 1;

    public SpecialServiceWithChangedPriceAndAddNumByButtonViewModel(SpecialServiceWithChangedPriceAndAddNumByButtonViewModelDelegate delegate){
        this.delegate = delegate;

        // The reset comes before the default address is assigned, so it cannot clear that address.
        info.resetData();

        // The default may be null. The address getters and the visibility pair treat null as the
        // empty-address state.
        info.serviceAddress = ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();
    }

    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * Same effect as refreshPriceList; both are exposed as separate bindable events.
     */
    public void refreshList(){
        changeSupport.firePropertyChange("serviceItemList");
    }

    public void onClickBack(){
        delegate.onClickBack();
    }

    public String getTitle(){
        return delegate.getTitle();
    }

    @ItemPresentationModel(SpecialServiceHignItemViewModel.class)
    public List<ObjectSpecialServicePriceItem> getServiceItemList(){
        List<ObjectSpecialServicePriceItem> itemList = delegate.getPriceList();
        // Auto-selection happens at most once, on the first read that finds a non-empty list. A
        // null or empty list leaves the flag set, so a later read can still make the selection.
        // The current count, 1 at the start, is mapped to the first item's serviceId.
        if(mBmarkFirstRefresh && itemList != null && itemList.size() > 0){
            mSelectedItem = itemList.get(0);
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId,mServiceNumTemp);

            changeSupport.firePropertyChange("orderAmount");

            mBmarkFirstRefresh = false;
        }
        return itemList;
    }

    public void refreshPriceList(){
        changeSupport.firePropertyChange("serviceItemList");
    }

    public void itemClickServiceItemSelect(ItemClickEvent event){
        // Passes on the position, which indexes the delegate's current price list.
        itemClickServiceItemSelect(event.getPosition());
    }

    public void itemClickServiceItemSelect(int position){
        // The count carries over to the newly chosen item. With a count of 3, picking another item
        // maps its serviceId to 3 after clearing the previous entry, so mapService keeps exactly
        // one entry.
        mSelectedItem = delegate.getPriceList().get(position);
        info.mapService.clear();
        info.mapService.put(mSelectedItem.serviceId,mServiceNumTemp);

        changeSupport.firePropertyChange("orderAmount");
        // Re-fires the list so that its rows are read again.
        refreshPriceList();
    }

    //界面显示
    public String getTextServiceName(){
        return delegate.getTitle();
    }

    public Integer getVisibleServiceTitle(){
        return View.VISIBLE;
    }

    public Integer getVisibleShowServiceDetail(){
        // A null or empty detail URL hides the detail button.
        return delegate.getDetailUrl() != null && !delegate.getDetailUrl().equals("") ? View.VISIBLE : View.INVISIBLE;
    }

    public void onBtnClickShowServiceDetail(){
        if (delegate.getTitle() != null) {
            ServiceDetailDialog.show(delegate.getContext(), delegate.getTitle() + "说明", delegate.getDetailUrl());
        }
    }

    public Integer getVisibleAddNumByButton(){
        return View.VISIBLE;
    }

    public String getServicenumTitleByButton(){
        // Falls back to a built-in label when the delegate gives null.
        return delegate.getTitleAddServiceNum() == null ? "添加服务数量" : delegate.getTitleAddServiceNum();
    }

    public Boolean getEnableAddButton(){
        return true;
    }
    public String getServicenumByButton(){
        return String.valueOf(mServiceNumTemp);
    }
    public Boolean getEnableMinusButton(){
        // Example: with the minimum of 1, a count of 1 gives false and a count of 2 gives true.
        return  MIN_SPECIALITEMOFFER_SERVICENUM >= mServiceNumTemp ? false:true ;
    }

    public void onBtnClickAdd(){
        if (mSelectedItem != null) {
            // Requires a selected item, so clicks before the list loads change nothing. Each click
            // rewrites mapService with one entry for the current item.
            mServiceNumTemp ++;

            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId,mServiceNumTemp);

            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }

    public void onBtnClickMinus(){
        if (mSelectedItem != null) {
            // Same guard and single-entry rewrite as add, with the count lowered instead.
            mServiceNumTemp --;

            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId,mServiceNumTemp);

            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }

    public String getServiceNote(){
        return info.serviceNote;
    }

    public void onLayoutClickServiceNote(){
        // The current note is passed in for editing. The listener writes the saved note back into
        // info and refreshes only serviceNote.
        ServiceNoteFragment fragment = ServiceNoteFragment.sharedInstance(info.serviceNote, new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String note) {
                info.serviceNote = note;
                changeSupport.firePropertyChange("serviceNote");
            }
        });

        delegate.addSubFragment(fragment);
    }

    public void onLayoutClickServiceAddress(){
        // Opens the address list in User mode. On selection, four names are fired because the
        // address, contact line and both visibilities all derive from info.serviceAddress.
        ServiceAddressListFragment fragment = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
        fragment.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem item) {
                info.serviceAddress = item;
                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });

        delegate.addSubFragment(fragment);
    }

    public String getServiceAddress(){
        // Example: address "River Rd " with houseCode "12" gives "River Rd 12".
        return  info.serviceAddress == null ? "" : info.serviceAddress.address + info.serviceAddress.houseCode;
    }

    public String getServiceTele(){
        return info.serviceAddress == null ? "" : info.serviceAddress.contactName + " " +info.serviceAddress.contactPhone;
    }

    public Integer getVisibleUnHasAddress(){
        return  info.serviceAddress == null ? View.VISIBLE : View.INVISIBLE;
    }

    public Integer getVisibleHasAddress(){
        return  info.serviceAddress == null ? View.INVISIBLE : View.VISIBLE;
    }

    public void onLayoutClickServiceTime() {
        final GeneralServiceTimeData serviceTimeData = new GeneralServiceTimeData();

        // serviceTimeData is final so that the listener can turn the three column indexes back
        // into a Date from the same arrays. All three columns start at index 0.
        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(), "请选择预约时间：",
                serviceTimeData.arrayList1, serviceTimeData.arrayList2, serviceTimeData.arrayList3,
                0, 0, 0,
                "", "", "",
                false,new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Five names are fired together, because date, clock, weekday and both
                        // visibilities all derive from serviceTime.
                        info.serviceTime = serviceTimeData.getDateFromSelections(options1,option2,options3);
                        changeSupport.firePropertyChange("serviceTimeDate");
                        changeSupport.firePropertyChange("serviceTimeClock");
                        changeSupport.firePropertyChange("serviceTimeWeek");
                        changeSupport.firePropertyChange("visibleUnHasTime");
                        changeSupport.firePropertyChange("visibleHasTime");
                    }
                });
    }

    public String getServiceTimeDate(){
        final Date date = info.serviceTime;

        // Builds a new formatter on each read. It gives a two-digit month and day with the
        // pattern's literal text, using the default locale and time zone.
        return date == null ? "" : new SimpleDateFormat("MM月dd日").format(date);
    }

    public String getServiceTimeClock(){
        final Date date = info.serviceTime;

        // A 24-hour clock, for example 14:30.
        return date == null ? "" : new SimpleDateFormat("HH:mm").format(date);
    }

    public String getServiceTimeWeek(){
        final Date date = info.serviceTime;

        return date == null ? "" : UtilDate.getWeekString(date);
    }

    public Integer getVisibleUnHasTime(){
        final Date date = info.serviceTime;
        return  date == null ? View.VISIBLE : View.INVISIBLE;
    }

    public Integer getVisibleHasTime(){
        final Date date = info.serviceTime;
        return  date == null ? View.INVISIBLE : View.VISIBLE;
    }

    public String getOrderAmount(){
        String price = "0.00";

        if(mSelectedItem != null) {
            // Example: servicePrice "25.5" with a count of 3 gives 76.5, which is stored in
            // info.orderAmount and shown as "76.50".
            Float totalPrice = Float.parseFloat(mSelectedItem.servicePrice) * mServiceNumTemp;
            info.orderAmount = totalPrice;

            price = String.format("%.2f", totalPrice);
        }

        return  price;
    }

    public Boolean getEnabledButtonCommitOrder(){
        // True for any count of 1 or more; false only if the count reaches 0.
        return mServiceNumTemp > 0;
    }

    public void onButtonClickCommitOrder(){
        // The map and amount are rebuilt here rather than trusted from earlier reads. A selected
        // item is required; before the list loads, mSelectedItem is null and no order is
        // committed.
        if (mSelectedItem == null) {
            return;
        }
        info.mapService.clear();
        info.mapService.put(mSelectedItem.serviceId,mServiceNumTemp);

        Float totalPrice = Float.parseFloat(mSelectedItem.servicePrice) * mServiceNumTemp;
        info.orderAmount = totalPrice;

        // The whole shared info object goes to the delegate, including the note, address and time
        // set through the other handlers.
        delegate.commitOrder(info);
    }
}
