/*
 * Backs the screen for ordering a fixed-price special service. The delegate supplies the item,
 * title, detail link, context and host view. Order data such as address, note, time, the service
 * count map and the total lives in the shared ObjectCommitOrderInfo instance, which the
 * constructor resets and seeds with the default address. Getters compute display text and
 * visibility from that state on each read. Click handlers open a sub-fragment or a picker, store
 * the user's choice in the shared info, and fire the affected property names so bound views
 * re-read them. refreshSpecialServiceData must run before add or minus change anything, and
 * onButtonClickCommitOrder hands the whole info to the delegate.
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
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.ServiceTimeData.GeneralServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SpecialServiceWithFixedPriceViewModel implements HasPresentationModelChangeSupport {

    //region fields
    public interface SpecialServiceWithFixedPriceViewModelDelegate
    {
        void onClickBack();
        void addSubFragment(Fragment fragment);
        void commitOrder(ObjectCommitOrderInfo info);
        ObjectSpecialServicePriceItem getItem();
        String getAddNumDescription();
        String getTitle();
        String getDetailUrl();
        Context getContext();
        View getMainView();
    }
    private SpecialServiceWithFixedPriceViewModelDelegate delegate;
    /**
     * This object is shared, not owned by the view model. Edits here are visible to any other code
     * holding the same instance, and the constructor's reset clears whatever data it held before.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    /**
     * Stays null until refreshSpecialServiceData copies it from the delegate; add, minus and the
     * order total all check it first.
     */
    private ObjectSpecialServicePriceItem mSelectedItem = null;
    private  int MIN_SPECIALITEMOFFER_SERVICENUM = 1;
    /**
     * Field initializers run in declaration order, so the count starts at the minimum, 1.
     */
    private int mServiceNumTemp = MIN_SPECIALITEMOFFER_SERVICENUM;



    //endregion

    //region constructor
    public SpecialServiceWithFixedPriceViewModel(SpecialServiceWithFixedPriceViewModelDelegate delegate)
    {
        this.delegate = delegate;
        this.info.resetData();
        // The address is assigned after the reset, so a new order starts with the default address
        // whatever the reset leaves behind.
        this.info.serviceAddress = ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();
    }
    //endregion

    //region public method

    public void onClickBack() { delegate.onClickBack(); }
    public String getTitle() { return delegate.getTitle(); }

    public String getTitleFixPrice() {
        return delegate.getItem()!=null ? delegate.getItem().serviceContent : null;
    }
    public Integer getVisibleShowDetail() {
        // Uses the same condition as the guard in onBtnClickShowDetail, so the button is hidden
        // exactly when tapping it would do nothing. INVISIBLE still keeps the button's layout
        // space.
        if (delegate.getTitle()==null || delegate.getDetailUrl()==null) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }
    public void onBtnClickShowDetail() {
        if (delegate.getTitle()==null || delegate.getDetailUrl()==null) {
            return;
        }
        ServiceDetailDialog.show(delegate.getContext(), delegate.getTitle()+"说明", delegate.getDetailUrl());
    }
    public String getPriceFixPrice() {
        // Truncates instead of rounding, so a price of "35.8" shows as "35". servicePrice must
        // parse as a float, or Float.parseFloat throws NumberFormatException.
        return delegate.getItem()!=null ? String.valueOf((int) Float.parseFloat(delegate.getItem().servicePrice)) : null;
    }
    public String getPriceUnitFixPrice() {
        return delegate.getItem()!=null ? delegate.getContext().getString(R.string.payUnit) + "/" + delegate.getItem().serviceUnit : null;
    }

    public void refreshSpecialServiceData() {
        mSelectedItem = delegate.getItem();
        // Adds the current count without clearing the map first, unlike the add and minus
        // handlers. The delegate must have an item here, because a null item throws on serviceId.
        info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
        // The count-related names are not fired, because this method leaves the count unchanged.
        changeSupport.firePropertyChange("titleFixPrice");
        changeSupport.firePropertyChange("priceUnitFixPrice");
        changeSupport.firePropertyChange("priceFixPrice");
        changeSupport.firePropertyChange("orderAmount");
    }

    //region serviceAddress
    public void onLayoutClickServiceAddress() {
        ServiceAddressListFragment item = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
        item.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem selectedItem) {
                // Runs later, when the user picks an address in the sub-fragment. The four names
                // fired below are exactly the getters that read info.serviceAddress.
                info.serviceAddress = selectedItem;
                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });
        delegate.addSubFragment(item);
    }
    public String getServiceAddress() {
        // Address and house code are joined with no separator. The result is empty text when no
        // address is set.
        return info.serviceAddress==null ? "" :info.serviceAddress.address + info.serviceAddress.houseCode;
    }
    public String getServiceTele() {
        return info.serviceAddress==null ? "" : info.serviceAddress.contactPhone;
    }
    public Integer getVisibleUnHasAddress() {
        if (info.serviceAddress==null) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }
    public Integer getVisibleHasAddress() {
        if (info.serviceAddress==null) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }
    //endregion

    //region serviceNote
    public String getServiceNote() {
        return info.serviceNote;
    }


    public void onLayoutClickServiceNote() {
        // The current note is passed in, so the editor opens showing it.
        ServiceNoteFragment item = ServiceNoteFragment.sharedInstance(info.serviceNote, new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String text) {
                info.serviceNote = text;
                changeSupport.firePropertyChange("serviceNote");
            }
        });
        delegate.addSubFragment(item);

    }
    //endregion

    //region serviceTime
    public void onLayoutClickServiceTime() {

        // Declared final so the listener uses the same instance whose option lists were shown,
        // which lets it turn the three chosen indices back into a date.
        final GeneralServiceTimeData serviceTimeData = new GeneralServiceTimeData();

        // All three picker wheels start at index 0.
        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(),
                "请选择预约时间：",
                serviceTimeData.arrayList1, serviceTimeData.arrayList2, serviceTimeData.arrayList3,
                0, 0, 0,
                "", "", "", false,
                new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3) {
                        info.serviceTime = serviceTimeData.getDateFromSelections(options1, option2, option3);
                        changeSupport.firePropertyChange("serviceTimeDate");
                        changeSupport.firePropertyChange("serviceTimeClock");
                        changeSupport.firePropertyChange("serviceTimeWeek");
                        changeSupport.firePropertyChange("visibleUnHasTime");
                        changeSupport.firePropertyChange("visibleHasTime");
                    }
                });
    }
    public String getServiceTimeDate() {
        Date date = info.serviceTime;
        if (date==null) {
            return "";
        }
        // A new formatter on each call, using month and day only, for example 03月05日 for the fifth
        // of March.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(date);
    }
    public String getServiceTimeClock() {
        Date date = info.serviceTime;
        if (date==null) {
            return "";
        }
        // A 24-hour clock, for example 14:30.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);

    }
    public String getServiceTimeWeek() {
        Date date = info.serviceTime;
        if (date==null) {
            return "";
        }

        return UtilDate.getWeekString(date);
    }
    public Integer getVisibleUnHasTime() {
        Date date = info.serviceTime;
        if (date==null) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }
    public Integer getVisibleHasTime() {
        Date date = info.serviceTime;
        if (date==null) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }
    //endregion


    //region servicenum
    public Integer getVisibleAddNumByButton() {
        return  View.VISIBLE;
    }
    public String getServicenumTitleByButton(){
        // Falls back to a fixed prompt when the delegate gives no description.
        return delegate.getAddNumDescription()!=null ? delegate.getAddNumDescription() : "选择服务数量";
    }
    public Boolean getEnableAddButton(){
        return true;
    }
    public String getServicenumByButton(){
        return String.valueOf(mServiceNumTemp);
    }
    public Boolean getEnableMinusButton(){
        // With a minimum of 1, a count of 2 gives true and a count of 1 gives false. The bound
        // minus button is what keeps the count from going below 1, because onBtnClickMinus has no
        // such check.
        return MIN_SPECIALITEMOFFER_SERVICENUM < mServiceNumTemp;
    }
    public void onBtnClickAdd(){
        if (mSelectedItem != null) {
            mServiceNumTemp++;
            // Clearing first leaves only this service's entry in the map.
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }
    public void onBtnClickMinus(){
        if (mSelectedItem != null) {
            mServiceNumTemp--;
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }
    //endregion
    //region orderAmount
    public String getOrderAmount() {
        String amountstr;
        Float amount = 0.0f;
        if (mSelectedItem != null) {
            // The total is count times unit price. For example, 3 × "25.5" = 76.5, shown as
            // "76.50". It is also saved to info.orderAmount, so the committed total is whatever
            // the most recent read computed.
            amount =  mServiceNumTemp * Float.parseFloat(mSelectedItem.servicePrice);
            info.orderAmount = amount;
            amountstr = String.format("%.2f", amount);
        } else {
            // With no item yet, the display shows zero and info.orderAmount is left untouched.
            amountstr = "0.00";
        }
        return amountstr;
    }
    //endregion
    //endregion

    //region button click
    public void onButtonClickCommitOrder() {
        // Passes the shared info itself, holding whatever the getters and handlers last stored in
        // it.
        delegate.commitOrder(info);

    }
    //endregion

    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    /**
     * Field initializers run before the constructor body, so changeSupport exists before any
     * listener can fire through it.
     */
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }
}
