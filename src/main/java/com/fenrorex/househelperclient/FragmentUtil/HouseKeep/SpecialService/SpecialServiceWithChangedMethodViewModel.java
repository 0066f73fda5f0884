/*
 * Drives a single-service booking screen. It keeps one selected price item, a count for that item,
 * and the shared order info (address, time, note, service map and amount), and tells bound views
 * what to show. The list getter picks item 0 on its first read that returns items; after that,
 * item clicks, the add and minus buttons and the digit picker change the count, each firing the
 * names whose getters read it. Address, note and time are chosen in sub-fragments or popups whose
 * callbacks write info and fire the matching names, and submission rebuilds the map and amount
 * before handing info to the delegate.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Base.PickerView.SquarePopupWindow;
import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.Entity.ObjectSpecialServicePriceItem;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem.SpecialServiceLowItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.Util.ServiceTimeData.GeneralServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class SpecialServiceWithChangedMethodViewModel  implements HasPresentationModelChangeSupport {
     //region delegate
    public interface SpecialServiceWithChangedMethodViewModelDelegate {
         /**
          * The host side: the view model reads title, detail URL, context, root view and the price
          * list from here, and sends back navigation, sub-fragments and the finished order.
          */
         public String getTitle();
         public String getDetailUrl();
         public  String getTitleAddServiceNum();
         public Context getContext();
         public View getMainView();
         public void onClickBack();
         public void commitOrder(ObjectCommitOrderInfo info);
         public void addSubFragment(Fragment fragment);
         public  List<ObjectSpecialServicePriceItem> getPriceList();
    }

    /**
     * Set once in the constructor and read by most getters and handlers, so it must be non-null.
     */
    private SpecialServiceWithChangedMethodViewModelDelegate delegate;
    //endregion
      public void refreshList() {
        // Firing serviceItemList makes the binder read getServiceItemList again.
        changeSupport.firePropertyChange("serviceItemList");
    }
    //parameters
    private ObjectCommitOrderInfo info=ObjectCommitOrderInfo.sharedInstance();
    /**
     * Its serviceId and servicePrice feed the service map and the amount; it stays null until the
     * list first has items, and handlers that need it check for null.
     */
    private ObjectSpecialServicePriceItem mSelectedItem=null;//存储当前可操作项目
    /**
     * Cleared after the first list read that returns items, so later reads and refreshes keep the
     * current selection and count.
     */
    private boolean mBmarkFirstRefresh=true;//标志是否是第一次刷新
    /**
     * Holds an area chosen in the picker for 平米 items, and otherwise a count that starts at 4.
     */
    private int mServiceNumTemp =0;//当前选择的服务数量
    /**
     * The starting count for non-平米 items, and also the limit at or below which minus is disabled.
     */
    private int MIN_SPECIALITEMOFFER_SERVICENUM = 4;//特价起始的数量


    //函数
    public SpecialServiceWithChangedMethodViewModel(SpecialServiceWithChangedMethodViewModelDelegate inputdelegate) {
        delegate=inputdelegate;
        // info is a shared instance, so this clears whatever an earlier screen left in it before
        // this screen fills it.
        info.resetData();

        //选择默认地址
        ModelServiceAddress modelServiceAddress=ModelServiceAddress.getInstance(delegate.getContext());
        // Pre-fills the default address, so the address views start in their has-address state
        // when one exists; a null leaves the placeholder visible.
        info.serviceAddress=modelServiceAddress.getDefaultServiceAddressItem();
    }

    //region 基本函数
    //返回
    public void onClickBack(){
        delegate.onClickBack();
    }
    //标题
    public String getTitle() {return delegate.getTitle();}
    //endregion

    //region 选择服务
    //选择服务控件
    //列表
    @ItemPresentationModel(SpecialServiceLowItemViewModel.class)
    public List<ObjectSpecialServicePriceItem> getServiceItemList() {
        List<ObjectSpecialServicePriceItem> list = delegate.getPriceList();
        // Runs only on the first read that returns items; a null or empty list leaves the flag
        // set, so the next read tries again.
        if(mBmarkFirstRefresh && list != null &&  list.size() > 0){
            mSelectedItem=list.get(0);
            info.mapService.clear();
            // Items in 平米 start at 0 and wait for an area choice, while others start at 4; only
            // the properties of the input group that will be visible are fired.
            if(mSelectedItem.serviceUnit!=null && mSelectedItem.serviceUnit.equals("平米")){
                mServiceNumTemp =0;
                changeSupport.firePropertyChange("titleFixPrice");
                changeSupport.firePropertyChange("serviceItemContent");
                changeSupport.firePropertyChange("enabledButtonCommitOrder");
            }else{
                mServiceNumTemp=MIN_SPECIALITEMOFFER_SERVICENUM
                ;
                changeSupport.firePropertyChange("servicenumTitleByButton");
                changeSupport.firePropertyChange("enableAddButton");
                changeSupport.firePropertyChange("enableMinusButton");
                changeSupport.firePropertyChange("servicenumByButton");
                changeSupport.firePropertyChange("enabledButtonCommitOrder");
            }

            // The map keeps exactly one entry, the selected service id mapped to the current
            // count, for example id → 4.
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("visibleAddNumByButton");
            changeSupport.firePropertyChange("visibleAddNumBySquare");
            mBmarkFirstRefresh=false;
        }

        return list;
    }
    public void refreshPriceList() {
        changeSupport.firePropertyChange("serviceItemList");
    }
    public void itemClickServiceItemSelect(ItemClickEvent event) {
        int position = event.getPosition();
        itemClickServiceItemSelect(position);
    }

    /**
     * Repeats the first-load setup for the clicked row; position must be a valid index into the
     * delegate's current list.
     */
    public void itemClickServiceItemSelect(int position){
        List<ObjectSpecialServicePriceItem> list = delegate.getPriceList();
        mSelectedItem = list.get(position);
        info.mapService.clear();
        if(mSelectedItem.serviceUnit!=null && mSelectedItem.serviceUnit.equals("平米")){
            mServiceNumTemp =0;
            changeSupport.firePropertyChange("titleFixPrice");
            changeSupport.firePropertyChange("serviceItemContent");
            changeSupport.firePropertyChange("enabledButtonCommitOrder");
        }else{
            mServiceNumTemp=MIN_SPECIALITEMOFFER_SERVICENUM;
            changeSupport.firePropertyChange("servicenumTitleByButton");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
            changeSupport.firePropertyChange("enabledButtonCommitOrder");
        }

        info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
        changeSupport.firePropertyChange("orderAmount");
        changeSupport.firePropertyChange("visibleAddNumByButton");
        changeSupport.firePropertyChange("visibleAddNumBySquare");

        // Fires serviceItemList so the rows redraw; the first-load flag is already false at this
        // point, so the list getter does not reset the selection.
        refreshPriceList();
    }
    //endregion

    //region 一律包月特价  控件
    //默认
    public String getTextServiceName(){
        return delegate.getTitle();
    }
    public Integer getVisibleServiceTitle(){
        Integer result=Integer.valueOf(View.VISIBLE);
        return result;
    }
    public Integer getVisibleShowServiceDetail(){
        Integer result= 4;
        if(delegate.getDetailUrl() != null && !delegate.getDetailUrl().equals(""))
            result=Integer.valueOf(View.VISIBLE);
        return result;
    }
    public void onBtnClickShowServiceDetail(){
        // The dialog title is the delegate title with 说明 appended.
        if(delegate.getTitle() != null)
            ServiceDetailDialog.show(delegate.getContext(), delegate.getTitle()+"说明", delegate.getDetailUrl());
    }
    //添加数量控件 按钮
    public Integer getVisibleAddNumByButton() {
        Integer result=Integer.valueOf(View.VISIBLE);
        if(mSelectedItem!=null && mSelectedItem.serviceUnit!=null && mSelectedItem.serviceUnit.equals("平米")){
            result = Integer.valueOf(View.GONE);
        }

        return result;
    }
    public String getServicenumTitleByButton() {
        String result="添加服务数量";
        if(mSelectedItem!=null && mSelectedItem.serviceUnit!=null){
            if(mSelectedItem.serviceUnit.equals("小时")){
                result="服务小时数";
            }else if(mSelectedItem.serviceUnit.equals("平米")){
                result="选择服务面积";
            }
        }
        return result;
    }
    public Boolean getEnableAddButton() {
        return true;
    }
    public String getServicenumByButton() {
        return String.valueOf(mServiceNumTemp);
    }
    public Boolean getEnableMinusButton(){
        Boolean result=true;
        // At a count of 4 the test 4 >= 4 holds, so minus is disabled; at 5 it is enabled.
        if(MIN_SPECIALITEMOFFER_SERVICENUM>=mServiceNumTemp){//不超过最小值时禁用减
            result=false;
        }
        return result;
    }
    public void onBtnClickAdd(){
        if(mSelectedItem != null) {
            mServiceNumTemp += 1;
            // The map is cleared and refilled so it keeps one entry that holds the new count.
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }

    public void onBtnClickMinus(){
        if(mSelectedItem != null) {
            mServiceNumTemp -= 1;
            // Same single-entry rebuild as onBtnClickAdd, using the lowered count.
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }
    //添加数量控件 面积
    public Integer getVisibleAddNumBySquare() {
        Integer result= Integer.valueOf(View.GONE);
        if(mSelectedItem!=null && mSelectedItem.serviceUnit!=null && mSelectedItem.serviceUnit.equals("平米")){
            result = Integer.valueOf(View.VISIBLE);
        }

        return result;
    }

    public void onLayoutClickChoicePacket() {
        ArrayList<String> arrayList1 = new ArrayList<String>();
        // Builds one list of "0" to "9", which is used for all three digit wheels.
        for (int i = 0; i < 10; i++) {
            arrayList1.add(String.valueOf(i));
        }
        SquarePopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(), "选择服务面积：",
                arrayList1, arrayList1, arrayList1, 0, 0, 0, "", "", "", false, new SquarePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // Each wheel is one decimal digit: picks 1, 2 and 5 give 1*100 + 2*10 + 5 = 125,
                // so the range is 0 to 999.
                mServiceNumTemp=option1 * 100 + option2 * 10 + option3 * 1;
                changeSupport.firePropertyChange("orderAmount");
                changeSupport.firePropertyChange("serviceItemContent");
                changeSupport.firePropertyChange("enabledButtonCommitOrder");
            }
        });
    }
    public String getTitleFixPrice() {
        String result="添加服务数量";
        if(mSelectedItem != null && mSelectedItem.serviceUnit!=null){
            if(mSelectedItem.serviceUnit.equals("小时")){
                result="服务小时数";
            }else if(mSelectedItem.serviceUnit.equals("平米")){
                result="选择服务面积";
            }
        }
        return result;
    }
    public String getServiceItemContent(){
        return String.valueOf(mServiceNumTemp)+"㎡";
    }
    //endregion

    //region 备注 选择
    public String getServiceNote() { return info.serviceNote;}
    public void onLayoutClickServiceNote() {
        // The callback writes the saved note into info and fires serviceNote, so the note view
        // refreshes once the fragment saves.
        ServiceNoteFragment fragment = ServiceNoteFragment.sharedInstance(info.serviceNote, new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String note) {
                info.serviceNote=note;
                changeSupport.firePropertyChange("serviceNote");
            }
        });
        delegate.addSubFragment(fragment);
    }
    //endregion

    //region 地址 选择
    public void  onLayoutClickServiceAddress() {

        // Opens the list in User mode; onSelect replaces info.serviceAddress and fires the four
        // names that read it.
        ServiceAddressListFragment fragment = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
        fragment.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                info.serviceAddress=serviceAddressItem;
                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });
        delegate.addSubFragment(fragment);
    }
    public String getServiceAddress(){
        if(info.serviceAddress==null)
            return "";
        else
            return info.serviceAddress.address+info.serviceAddress.houseCode;                   }
    public String getServiceTele(){
        if(info.serviceAddress==null)
            return "";
        return info.serviceAddress.contactName+" "+info.serviceAddress.contactPhone;
    }
    public Integer getVisibleUnHasAddress(){
        Integer result=Integer.valueOf(View.VISIBLE);
        if(info.serviceAddress!=null)
            result=Integer.valueOf(View.INVISIBLE);
        return result;
    }
    public Integer getVisibleHasAddress(){
        Integer result=Integer.valueOf(View.INVISIBLE);
        if(info.serviceAddress!=null)
            result=Integer.valueOf(View.VISIBLE);
        return result;
    }
    //endregion

    //region 时间 选择
    public void  onLayoutClickServiceTime() {

        // Final so the callback maps the picked indices back to a date with the same data object
        // that filled the wheels.
        final GeneralServiceTimeData serviceTimeData = new GeneralServiceTimeData();
        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(), "请选择预约时间：",
                serviceTimeData.arrayList1, serviceTimeData.arrayList2, serviceTimeData.arrayList3, 0, 0, 0, "", "", "", false, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                info.serviceTime= serviceTimeData.getDateFromSelections(option1,option2,option3);
                changeSupport.firePropertyChange("serviceTimeDate");
                changeSupport.firePropertyChange("serviceTimeClock");
                changeSupport.firePropertyChange("serviceTimeWeek");
                changeSupport.firePropertyChange("visibleUnHasTime");
                changeSupport.firePropertyChange("visibleHasTime");
            }
        });
    }

    public String getServiceTimeDate(){

        Date date=info.serviceTime;

        if(date==null)
            return "";
        else{
            // A new formatter is made on each call; it uses the device's default locale and time
            // zone.
            SimpleDateFormat formatBuilder = new SimpleDateFormat("MM月dd日");
            return formatBuilder.format(date);
        }
    }
    public String getServiceTimeClock(){
        Date date=info.serviceTime;

        if(date==null)
            return "";
        else{
            SimpleDateFormat formatBuilder = new SimpleDateFormat("HH:mm");
            return formatBuilder.format(date);
        }
    }
    public String getServiceTimeWeek(){
        Date date=info.serviceTime;

        if(date==null)
            return "";
        else{
            return UtilDate.getWeekString(date);
        }
    }
    public Integer getVisibleUnHasTime(){
        Integer result=Integer.valueOf(View.VISIBLE);
        if(info.serviceTime!=null)
            result=Integer.valueOf(View.INVISIBLE);
        return result;
    }
    public Integer getVisibleHasTime(){
        Integer result=Integer.valueOf(View.INVISIBLE);
        if(info.serviceTime!=null)
            result=Integer.valueOf(View.VISIBLE);
        return result;
    }
    //endregion

    //region 底部操作栏
    public String getOrderAmount(){
        String result="0.00";
        Float f;
        if(mSelectedItem!=null){
            // Float.parseFloat throws if servicePrice is null or not numeric. For example, "30.5"
            // × 4 gives 122.0, which is shown as "122.00".
            f=Float.parseFloat(mSelectedItem.servicePrice)*mServiceNumTemp;
            info.orderAmount=f;
            result=String.format("%.2f", f);
        }
        return result;
    }
    public Boolean getEnabledButtonCommitOrder(){
        Boolean result=true;
        // A count of zero or less disables commit, for example a 平米 item before any area is
        // picked.
        if(mServiceNumTemp<=0)
            result=false;
        return result;
    }
    /**
     * Requires a selected item; before the list loads nothing is committed. The map entry and
     * amount are rebuilt here, so the submitted order does not depend on whether the bound amount
     * getter ran after the last change.
     */
    public void onButtonClickCommitOrder(){
        if(mSelectedItem == null) return;
        info.mapService.clear();
        info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
        info.orderAmount=Float.parseFloat(mSelectedItem.servicePrice) * mServiceNumTemp;
        delegate.commitOrder(info);
    }
    //endregion

    //region 元件
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }
    //endregion

}
