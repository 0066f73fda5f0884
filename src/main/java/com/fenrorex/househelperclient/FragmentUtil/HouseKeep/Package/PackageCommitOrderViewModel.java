/*
 * Presentation model for the page where the user configures and commits a package order. Fixed
 * content comes from a host delegate: the titles, the detail URL and the list of package items.
 * Order state is kept in the shared ObjectCommitOrderInfo instance, and the chosen package is kept
 * in mSelectedItem. Click handlers open option popups or sub-fragments. Their callbacks write the
 * user's choice into that state, then fire property changes so the bound views read the getters
 * again. Committing copies the selection and price into the shared info and passes it back to the
 * delegate.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.Package;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.Entity.EntityPackageList.ObjectPackageItem;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.Util.ServiceTimeData.GeneralServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class PackageCommitOrderViewModel implements HasPresentationModelChangeSupport {
    /**
     * A process-wide instance rather than a per-page object, so the constructor's resetData also
     * clears whatever any other holder of it had stored.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    /**
     * Stays null until getServiceItemContent picks a default or the package popup sets it. While
     * it is null the amount reads "0.00" and commit does nothing.
     */
    private ObjectPackageItem mSelectedItem = null;

    /**
     * The host screen provides the context, the anchor view for popups, the titles, the detail URL
     * and the package list. It also receives the back, sub-fragment and commit actions.
     */
    public interface PackageViewModelDelegate{
        Context getContext();
        View getMainView();
        void commitOrder(ObjectCommitOrderInfo info);
        void addSubFragment(Fragment fragment);
        String getTitle();
        String getTitleAddServiceNum();
        String getDetailUrl();
        void onClickBack();
        List<ObjectPackageItem>getServiceList();
    }

    private PackageViewModelDelegate delegate;
    public PackageCommitOrderViewModel(PackageViewModelDelegate delegate){
        this.delegate = delegate;

        // The reset comes first so the note and time from an earlier order are cleared before the
        // default address is filled in. If there is no default address, info.serviceAddress stays
        // null and the "no address" row is shown.
        info.resetData();
        info.serviceAddress = ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();
    }

    /**
     * Only serviceItemContent is fired here, because its getter fires orderAmount itself.
     */
    public void refreshPackageListData(){
        changeSupport.firePropertyChange("serviceItemContent");
    }

    public void onClickBack(){
        delegate.onClickBack();
    }
    /***************** Service Title ********************/
    public String getTitle(){
        return delegate.getTitle();
    }


    /************************* 服务内容及价格信息 ****************************************/

    //服务名称
    public String getTextServiceName(){
        return delegate.getTitle();
    }

    public Integer getVisibleServiceTitle(){
        return  View.VISIBLE;
    }

    //如果有服务详情则显示，没有则不显示
    public Integer getVisibleShowServiceDetail(){
        // A null or empty URL hides the detail button with INVISIBLE, which keeps its layout
        // space.
        if(delegate.getDetailUrl() == null || delegate.getDetailUrl().equals("")){
            return View.INVISIBLE;
        }
        return View.VISIBLE;
    }

    public void onBtnClickShowServiceDetail(){
        if(delegate.getTitle() != null){
            // The dialog title is the delegate title with a fixed suffix appended.
            ServiceDetailDialog.show(delegate.getContext(), delegate.getTitle() + "说明", delegate.getDetailUrl());
        }
    }

    public Integer getVisibleAddNumBySquare(){
        return View.VISIBLE;
    }

    //点击服务套餐选择后的回调
    public void onLayoutClickChoicePacket(){
        // Labels are collected in list order, so the popup's option1 index points at the same
        // position in getServiceList() when the callback reads it back.
        ArrayList<String>arrayList = new ArrayList<>();
        for(ObjectPackageItem item: delegate.getServiceList()){
            arrayList.add(item.serviceContent);
        }

        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(),
                "选择服务面积：", arrayList, 0, "", false, new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        mSelectedItem = delegate.getServiceList().get(option1);
                        // Firing serviceItemContent reruns its getter, which fires orderAmount, so
                        // the price follows the new choice.
                        changeSupport.firePropertyChange("serviceItemContent");
                    }
                });
    }

    /***************** 添加服务数量或者选择服务套餐 *****************/

    //标题显示为服务数量
    public String getTitleFixPrice(){
        // Falls back to a fixed label when the delegate has no text for this title.
        if(delegate.getTitleAddServiceNum() == null) return "添加服务数量";
        return delegate.getTitleAddServiceNum();
    }

    //服务类型显示
    public String getServiceItemContent(){
        // With a null or empty list, null is returned and mSelectedItem stays null, so the amount
        // keeps showing "0.00".
        if(delegate.getServiceList() == null || delegate.getServiceList().size() <= 0)return null;
        if(mSelectedItem == null) {
            // The first read picks item 0 as the default selection, so a price appears before the
            // user opens the popup. orderAmount is fired so its view refreshes as well.
            mSelectedItem = delegate.getServiceList().get(0);
            changeSupport.firePropertyChange("orderAmount");
            return delegate.getServiceList().get(0).serviceContent;
        }
        changeSupport.firePropertyChange("orderAmount");
        return mSelectedItem.serviceContent;
    }

    /************************ 服务备注及订单时间说明 ****************************/

    //订单备注信息
    public String getServiceNote(){
        return info.serviceNote;
    }


    public void onLayoutClickServiceNote(){
        // The current note is passed in as the starting text. The save callback stores the edited
        // note and fires serviceNote so the row updates.
        ServiceNoteFragment serviceNoteFragment = ServiceNoteFragment.sharedInstance(info.serviceNote,
                new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String note) {
                info.serviceNote = note;
                changeSupport.firePropertyChange("serviceNote");
            }
        });

        delegate.addSubFragment(serviceNoteFragment);
    }

    public void onLayoutClickServiceAddress(){
        // The address list opens in User mode, and the picked item replaces the address in the
        // shared info.
        ServiceAddressListFragment serviceAddressListFragment = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);

        serviceAddressListFragment.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                info.serviceAddress = serviceAddressItem;

                // All four properties derived from serviceAddress are fired together, so the text
                // and the two visibility rows stay consistent.
                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });

        delegate.addSubFragment(serviceAddressListFragment);
    }

    //服务地址
    public String getServiceAddress(){
        // The street address and house code are joined with no separator, and a missing address
        // gives "".
        return info.serviceAddress == null ? "" : info.serviceAddress.address + info.serviceAddress.houseCode;
    }

    //服务地址联系人
    public String getServiceTele(){
        return info.serviceAddress == null ? "": info.serviceAddress.contactName + " " + info.serviceAddress.contactPhone;
    }

    //没有可用的服务地址时显示
    public Integer getVisibleUnHasAddress(){
        // This and getVisibleHasAddress always return opposite values, so exactly one of the two
        // rows is visible.
        return info.serviceAddress == null ? View.VISIBLE: View.INVISIBLE;
    }

    //有可用的服务地址时，显示地址，地址联系人
    public Integer getVisibleHasAddress(){
        return info.serviceAddress == null ? View.INVISIBLE: View.VISIBLE;
    }

    public void onLayoutClickServiceTime(){
        // A new time source is built for each popup, and the chosen indices are turned back into a
        // Date through that same instance. This keeps them matched to the three columns that were
        // shown.
        final GeneralServiceTimeData serviceTimeData = new GeneralServiceTimeData();
        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(),
                "请选择预约时间：", serviceTimeData.arrayList1, serviceTimeData.arrayList2, serviceTimeData.arrayList3, 0, 0, 0, "", "", "", false,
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
                });
    }

    //显示月，日
    public String getServiceTimeDate(){
        Date date = info.serviceTime;
        if(date == null) return "";

        // For example, 7 March at 14:05 formats here as "03月07日" and as "14:05" in
        // getServiceTimeClock.
        DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
        return dateFormat.format(date);
    }

    //显示小时，分钟
    public String getServiceTimeClock(){
        Date date = info.serviceTime;
        if(date == null) return "";

        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    //显示星期
    public String getServiceTimeWeek(){
        Date date = info.serviceTime;
        if(date == null) return "";

        // The weekday text comes from UtilDate for the same stored Date.
        return UtilDate.getWeekString(date);
    }

    //没有时间选择时显示
    public Integer getVisibleUnHasTime(){
        // Paired with getVisibleHasTime in the same way as the address rows: one is VISIBLE while
        // the other is INVISIBLE.
        return info.serviceTime == null? View.VISIBLE : View.INVISIBLE;
    }
    //选择时间后，显示时间信息
    public Integer getVisibleHasTime(){
        return info.serviceTime == null? View.INVISIBLE : View.VISIBLE;
    }

    /***************  计算订单价格 ****************/

    public String getOrderAmount(){
        if(mSelectedItem == null) return "0.00";
        // servicePrice is a String parsed as a float, and multiplying by 1.0f leaves it unchanged.
        // The getter also writes the amount into the shared info. For example, "128.5" gives
        // 128.5, which is shown as "128.50".
        info.orderAmount = Float.parseFloat(mSelectedItem.servicePrice) * 1.0f;

        return String.format("%.2f", info.orderAmount);
    }

    /*************** 下单操作 ****************/

    public void onButtonClickCommitOrder(){
        if(mSelectedItem == null) return;
        // Clearing first means the order always holds just the selected package, with a quantity
        // of 1.
        info.mapService.clear();
        info.mapService.put(mSelectedItem.serviceId, 1);
        // The amount is computed again here so the committed info is correct even if
        // getOrderAmount was never read.
        info.orderAmount = Float.parseFloat(mSelectedItem.servicePrice) *1.0f;

        delegate.commitOrder(info);
    }

    /**
     * Every firePropertyChange call in this class goes through this object. The binding layer gets
     * it from the getter below so it can listen for changes.
     */
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }
}
