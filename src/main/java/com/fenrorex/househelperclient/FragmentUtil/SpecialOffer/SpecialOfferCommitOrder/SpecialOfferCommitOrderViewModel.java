/*
 * Drives the special-offer order confirmation screen: it holds the chosen offer item and a service
 * count, and exposes getters for the view to display. Address, note and time arrive through
 * sub-fragment or popup callbacks, and count changes arrive through the add and minus buttons.
 * Each of these writes into the shared order-info singleton and fires the property names whose
 * getters read that value. The constructor must run first, because it resets the shared info and
 * seeds the starting count and default address. The stored amount is refreshed only when
 * getOrderAmount runs.
 */
package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferCommitOrder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Entity.EntitySepcialOfferList;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.R;
import com.fenrorex.househelperclient.Util.ServiceTimeData.SpecialOfferServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.text.SimpleDateFormat;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SpecialOfferCommitOrderViewModel implements HasPresentationModelChangeSupport {
    private PresentationModelChangeSupport changeSupport = null;

    private SpecialOfferCommitOrderViewModelDelegate delegate = null;
    /**
     * Shared instance that this object does not own: the constructor resets it, every handler
     * writes into it, and commitOrder passes this same instance to the delegate.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    private EntitySepcialOfferList.ObjectSpecialOfferItem mSelectedItem=null;

    //特价服务的最低服务数量
    private int MIN_SPECIALITEMOFFER_SERVICETIME=0;
    /**
     * Count shown between the buttons; it starts at the minimum, or at 0 when there is none, and
     * is copied into info.mapService on every change.
     */
    private int mServiceNumTemp=0;


    /**
     * item must be non-null, and slaeUnitMin must be numeric when present, or parseInt throws. For
     * example, slaeUnitMin "2" makes both the minimum and the count 2, and mapService becomes
     * {serviceId: 2}. A value of null or "0" leaves both at 0. The delegate must already supply a
     * context here, because the default address is loaded from it.
     */
    public SpecialOfferCommitOrderViewModel(EntitySepcialOfferList.ObjectSpecialOfferItem item,SpecialOfferCommitOrderViewModelDelegate delegate) {
        changeSupport = new PresentationModelChangeSupport(this);
        this.delegate = delegate;
        info.resetData();

        //初始化获得此项index时的服务数量
        mSelectedItem=item;
        if(item.slaeUnitMin!=null){
            int nMin=Integer.parseInt(item.slaeUnitMin);
            if(nMin>0){
                //最低服务时间
                MIN_SPECIALITEMOFFER_SERVICETIME=Integer.parseInt(item.slaeUnitMin);
                mServiceNumTemp=MIN_SPECIALITEMOFFER_SERVICETIME;
            }

        }

        // The default address may be null; in that case the address getters return empty text and
        // the "no address" layout shows.
        info.serviceAddress = ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();
        info.mapService.put(item.serviceId, mServiceNumTemp);
        info.specialOfferID = item.slaeId;

    }

    public void onClickBack() {
        delegate.onClickBack();
    }

    public String getTitle() {
        return delegate.getTitle();
    }

    /**
     * Reads the name from the delegate's item, not from mSelectedItem.
     */
    public String getTitleFixPrice() {
        return delegate.getItem().slaeName;
    }

    public Integer getVisibleShowDetail() {
        return View.INVISIBLE;
    }

    public void onBtnClickShowDetail() {

    }

    /**
     * The price is parsed as a float and truncated, not rounded, so "59.9" is shown as "59".
     */
    public String getPriceFixPrice() {
        return String.valueOf((int) Float.parseFloat(delegate.getItem().slaePrice));
    }

    /**
     * The named item takes its unit text from a separate string resource; any other item shows the
     * pay unit, a slash, then its own unit.
     */
    public String getPriceUnitFixPrice() {
        if(delegate.getItem().slaeName.equals("预购充值")){
            //预购充值使用单独的单位文字
            return delegate.getContext().getString(2131034263);
        }else {
            return (delegate.getContext().getString(R.string.payUnit) + "/" + delegate.getItem().slaeUnit);
        }

    }

    public void onLayoutClickServiceAddress() {
        ServiceAddressListFragment fragment = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
        fragment.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                info.serviceAddress = serviceAddressItem;
                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });
        delegate.addSubFragment(fragment);
    }

    public String getServiceAddress() {
        // Address and house code are joined with no separator; both getters return empty text
        // while no address is set.
        return info.serviceAddress == null ? "" : (info.serviceAddress.address + info.serviceAddress.houseCode);
    }

    public String getServiceTele() {
        return info.serviceAddress == null ? "" : (info.serviceAddress.contactName + " " + info.serviceAddress.contactPhone);
    }

    public Integer getVisibleUnHasAddress() {
        return info.serviceAddress == null ? View.VISIBLE : View.INVISIBLE;
    }

    public Integer getVisibleHasAddress() {
        return info.serviceAddress == null ? View.INVISIBLE : View.VISIBLE;
    }

    public String getServiceNote() {
        return info.serviceNote;
    }

    public void onLayoutClickServiceNote() {
        ServiceNoteFragment fragment = ServiceNoteFragment.sharedInstance(info.serviceNote, new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String serviceNote) {
                info.serviceNote = serviceNote;
                changeSupport.firePropertyChange("serviceNote");
            }
        });

        delegate.addSubFragment(fragment);
    }

    public void onLayoutClickServiceTime() {
        // Fresh option data is built on each open; the popup starts at the first entry of each
        // column, and the selected indexes are turned back into a date by the same object.
        final SpecialOfferServiceTimeData serviceTimeData = new SpecialOfferServiceTimeData();
        OptionsPopupWindow.showOptionsPopupView(
                delegate.getContext(), delegate.getMainView(),
                "请选择预约时间：",
                serviceTimeData.arrayList1, serviceTimeData.arrayList2, serviceTimeData.arrayList3,
                0, 0, 0,
                "", "", "",
                false,
                new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        info.serviceTime = serviceTimeData.getDateFromSelections(option1, option2, option3);
                        changeSupport.firePropertyChange("serviceTimeDate");
                        changeSupport.firePropertyChange("serviceTimeClock");
                        changeSupport.firePropertyChange("serviceTimeWeek");
                        changeSupport.firePropertyChange("visibleUnHasTime");
                        changeSupport.firePropertyChange("visibleHasTime");
                    }
                }
        );
    }

    /**
     * A new formatter is built on each call with the default locale.
     */
    public String getServiceTimeDate() {
        return info.serviceTime == null ? "" : (
                new SimpleDateFormat("MM月dd日").format(info.serviceTime));
    }

    public String getServiceTimeClock() {
        return info.serviceTime == null ? "" : (
                new SimpleDateFormat("HH:mm").format(info.serviceTime));
    }

    public String getServiceTimeWeek() {
        return info.serviceTime == null ? "" : (
                UtilDate.getWeekString(info.serviceTime));
    }

    public Integer getVisibleUnHasTime() {
        return info.serviceTime == null ? View.VISIBLE : View.INVISIBLE;
    }

    public Integer getVisibleHasTime() {
        return info.serviceTime == null ? View.INVISIBLE : View.VISIBLE;
    }

    public Integer getVisibleAddNumByButton() {
        return View.VISIBLE;
    }


    public String getServicenumTitleByButton() {
        return  "选择服务数量";
    }


    public Boolean getEnableAddButton() {
        return true;
    }

    public String getServicenumByButton() {
        return String.valueOf(mServiceNumTemp);
    }


    public Boolean getEnableMinusButton() {
        // With a minimum of 2, a count of 3 enables the button and a count of 2 disables it.
        return MIN_SPECIALITEMOFFER_SERVICETIME < mServiceNumTemp;
    }

    public void onBtnClickAdd() {

        if(mSelectedItem!=null ) {
            mServiceNumTemp++;
            //集合中只保留当前这一项
            info.mapService.clear();
            // Clearing the map first keeps exactly one entry, keyed by this item's service id.
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }


    public void onBtnClickMinus() {

        if(mSelectedItem!=null ){
            mServiceNumTemp--;
            //集合中只保留当前这一项
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }

    }

    /**
     * Example: price 50, spread 10, max 3, count 5 gives (5-3)*(50+10) + 3*50 = 270, returned as
     * "270.00". With no max, or a count at or below the max, the result is count times price.
     */
    public String getOrderAmount() {
        Float fAmount=0f;
        String strret="0.00";
        if(mSelectedItem!=null ){//按当前数量计算金额
            //判断：1.有限制的，有最大数;2.没超过限制的，正常按个数算;3.超过限制，先按原单价算max,再按单价加差价算超出部分
            if(mSelectedItem.slaeUnitMax!=null){//有配置Max
                int nMax=Integer.parseInt(mSelectedItem.slaeUnitMax);
                // A maximum below the minimum turns off surcharge pricing, and every unit is
                // charged the plain price.
                if(nMax>=MIN_SPECIALITEMOFFER_SERVICETIME && mServiceNumTemp>nMax){
                    //超出部分加价计费
                    fAmount=(mServiceNumTemp-nMax)*( Float.parseFloat(mSelectedItem.slaePrice)+Float.parseFloat(mSelectedItem.slaeSpread) )
                           + nMax*Float.parseFloat(mSelectedItem.slaePrice);
                }else{//正常
                    fAmount=mServiceNumTemp* Float.parseFloat(mSelectedItem.slaePrice);
                }
            }else{//常规，按个数
                fAmount=mServiceNumTemp* Float.parseFloat(mSelectedItem.slaePrice);
            }
            // This stored value is what commitOrder submits, so it depends on this getter having
            // run after the last count change.
            info.orderAmount=fAmount; //保存提交
            // Formatted with the default locale; a locale that uses a comma as its decimal
            // separator would change the text.
            strret=String.format("%.2f",fAmount);
        }
        return  strret;

    }

    public String getTextOrderCommitDescription() {

        String strRet="";
        if(mSelectedItem!=null) {
            // Only the "小时工" item quotes a count in the notice text: its maximum, or its minimum
            // when no maximum is set.
            if (mSelectedItem.slaeName.equals("小时工")) {
                strRet = "特价服务不能使用红包，超过"
                        + (mSelectedItem.slaeUnitMax != null ? mSelectedItem.slaeUnitMax : mSelectedItem.slaeUnitMin)
                        + "小时按原价计费，不适用于开荒保洁！";
            } else {
                strRet = "特价服务不能使用红包，超过限定数量，按原价计费！";
            }
        }
        return strRet;
    }

    public void onButtonClickCommitOrder() {
        delegate.commitOrder(info);
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * Hooks the host supplies: the offer item, the root view the time popup anchors to, a context,
     * back navigation, showing sub-fragments, and submitting the order.
     */
    public interface SpecialOfferCommitOrderViewModelDelegate {
        EntitySepcialOfferList.ObjectSpecialOfferItem getItem();
        View getMainView();
        Context getContext();

        void onClickBack();

        String getTitle();

        void addSubFragment(Fragment fragment);

        void showServiceAddress();

        void showServiceTime();

        void showServiceNote(String content);

        void commitOrder(ObjectCommitOrderInfo info);
    }
}
