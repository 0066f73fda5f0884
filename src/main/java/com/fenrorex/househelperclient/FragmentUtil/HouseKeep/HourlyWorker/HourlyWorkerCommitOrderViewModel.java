/*
 * Backs the data-bound screen for ordering hourly-worker service: the user picks a price item,
 * adjusts the number of service hours, chooses an address, a time and a note, sees the computed
 * amount, and then the collected data is handed to the host for committing. All choices are
 * written into the object from ObjectCommitOrderInfo.sharedInstance(), while mSelectedItem and
 * mServiceNumTemp hold the current price item and hour count. Getters derive display values from
 * that state, and each change fires the names of the affected properties so the binding reads them
 * again. Nothing is selected until getPriceList first returns a non-empty list; until then, add
 * and minus do nothing and the amount reads "0.00".
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.Entity.EntityHourlyWorkerPriceList;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerPriceItem.HourlyWorkerItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.Util.ServiceTimeData.HourlyWorkerServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel()
public class HourlyWorkerCommitOrderViewModel implements HasPresentationModelChangeSupport {

    /**
     * Stays null until the first non-empty getPriceList call or an item click; the add, minus and
     * amount code checks for null before using it.
     */
    private EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem mSelectedItem;   //当前item
    /**
     * This field belongs to each instance, so a new page starts from the default minimum.
     */
    private int MIN_HOURLYWORKER_SERVICETIME=2; //小时工最小服务时间
    /**
     * The constructor resets this object. Every edit on this page is written into it, and
     * onButtonClickCommitOrder passes it to the delegate.
     */
    private ObjectCommitOrderInfo info=ObjectCommitOrderInfo.sharedInstance();
    /**
     * Makes getPriceList auto-select item 0 only once, so later rebinds of the list keep the
     * user's choice.
     */
    private boolean mBmarkFirstRefresh=true;

    /**
     * This starts at the default minimum.
     */
    private int mServiceNumTemp=MIN_HOURLYWORKER_SERVICETIME;   //服务次数


    /**
     * The strings passed to firePropertyChange must match the bound property names exactly, or the
     * view won't refresh.
     */
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    /**
     * The host fragment supplies the price list, context and root view, shows sub-pages, handles
     * back, and commits the order.
     */
    public interface HourlyWorkerCommitOrderViewModelDelegate
    {
        void addSubFragment(Fragment fragment);  //添加子fragment
        List<EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem> getPriceList();
        void onClickBack();
        View getMainView();
        Context getContext();
        void commitOrder(ObjectCommitOrderInfo info);    //提交订单
    }



    private HourlyWorkerCommitOrderViewModelDelegate delegate;

    /**
     * Data left over from an earlier order is cleared first, then the default address is filled
     * in. That address may already be present, so the has-address views can show from the start.
     */
    public HourlyWorkerCommitOrderViewModel(HourlyWorkerCommitOrderViewModelDelegate delegate)
    {
        info.resetData();
        info.serviceAddress=ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();
        this.delegate=delegate;
    }


    //返回
    public void onClickBack()
    {
        delegate.onClickBack();
    }


    public String getTitle()
    {
        return "小时工";
    }



    //说明详情
    public void onBtnClickHourlyWorkerDetail()
    {
        String url= UrlHandler.urlHourlyWorker;
        // With no detail URL configured, no dialog is shown.
        if (url==null ||url.equals(""))
            return;

        ServiceDetailDialog.show(delegate.getContext(),"小时工说明",url);
    }



    //价格list
    @ItemPresentationModel(value = HourlyWorkerItemViewModel.class)
    public List<EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem> getPriceList()
    {
        // The list is fetched from the delegate on every read; the binding reads it again whenever
        // "priceList" is fired.
        List<EntityHourlyWorkerPriceList.ObjectHourlyWorkerPriceItem> list=delegate.getPriceList();

        //初始化第一个价格的
        if (mBmarkFirstRefresh==true && list!=null && list.size()>0)
        {
             mSelectedItem=list.get(0);
            info.mapService.clear();
            if (mSelectedItem.minCount!=null)
            {
                MIN_HOURLYWORKER_SERVICETIME=Integer.parseInt(mSelectedItem.minCount);
                mServiceNumTemp=MIN_HOURLYWORKER_SERVICETIME;
            }
            info.mapService.put(mSelectedItem.id, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            refreshServiceNum();
            mBmarkFirstRefresh=false;
        }

        return list;
    }

    public void refreshPriceList()
    {
        changeSupport.firePropertyChange("priceList");
        changeSupport.firePropertyChange("textPriceHourlyWorkerDesciption");
    }

    public void itemClickPriceHourlyWorker(ItemClickEvent event)
    {
        // Passes the adapter position to the int overload.
        itemClickPriceHourlyWorker(event.getPosition());
    }

    //点击了hourlyworker的价格item
    public void itemClickPriceHourlyWorker(int position)
    {
        // The position indexes a freshly fetched delegate list, so that list must match the one
        // being displayed.
        mSelectedItem=delegate.getPriceList().get(position);

        //清空所有的mapService
        info.mapService.clear();
        // Switching items drops any added hours by resetting the count to the new item's minimum.
        // If minCount is null, the previous count carries over to the new item.
        if (mSelectedItem.minCount!=null)
        {
            MIN_HOURLYWORKER_SERVICETIME=Integer.parseInt(mSelectedItem.minCount);
            mServiceNumTemp=MIN_HOURLYWORKER_SERVICETIME;
        }
        info.mapService.put(mSelectedItem.id, mServiceNumTemp);


        changeSupport.firePropertyChange("orderAmount");
        changeSupport.firePropertyChange("textPriceHourlyWorkerDesciption");
        refreshServiceNum();
        refreshPriceList();

    }

    //获取描述
    public String getTextPriceHourlyWorkerDesciption()
    {
        // Uses the selected item's own minimum when it has one, otherwise the current minimum.
        if (mSelectedItem==null || mSelectedItem.minCount==null)
            return String.format("服务时间%d小时起",MIN_HOURLYWORKER_SERVICETIME);
        else
            return String.format("服务时间%d小时起",Integer.parseInt(mSelectedItem.minCount));
    }



    //备注信息
    public String getServiceNote()
    {
        return info.serviceNote;
    }


    public void onLayoutClickServiceNote()
    {
        // The editor opens with the current note. On save, the note is stored and the bound text
        // refreshes.
        ServiceNoteFragment fragment=ServiceNoteFragment.sharedInstance(info.serviceNote, new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String note) {
                info.serviceNote=note;
                changeSupport.firePropertyChange("serviceNote");
            }
        });
        delegate.addSubFragment(fragment);
    }



    //点击进入选择服务地址页面
    public void onLayoutClickServiceAddress()
    {
        // Choosing an address replaces info.serviceAddress and fires all four properties derived
        // from it.
        ServiceAddressListFragment fragment=ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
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

    //地址
    public String getServiceAddress()
    {
        // Returns an empty string when there is no address; address and houseCode are joined with
        // no separator.
        return info.serviceAddress==null?"":info.serviceAddress.address+info.serviceAddress.houseCode;
    }
    //联系人
    public String getServiceTele()
    {
        return info.serviceAddress==null?"":info.serviceAddress.contactName+" "+info.serviceAddress.contactPhone;
    }

    //没有地址的可见性
    public Integer getVisibleUnHasAddress()
    {
        // This getter and getVisibleHasAddress always return opposite values. INVISIBLE keeps the
        // hidden view's layout space.
        return info.serviceAddress==null?View.VISIBLE:View.INVISIBLE;
    }
    //有地址的可见性
    public Integer getVisibleHasAddress()
    {
        return info.serviceAddress==null?View.INVISIBLE:View.VISIBLE;
    }

    //点击了服务时间
    public void onLayoutClickServiceTime()
    {
        // Built fresh on each click. The listener captures this same instance, so the selected
        // indices resolve against the lists that were shown.
        final HourlyWorkerServiceTimeData serviceTimeData=new HourlyWorkerServiceTimeData();

        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(),
                "请选择预约时间：",
                serviceTimeData.arrayList1,
                serviceTimeData.arrayList2,
                serviceTimeData.arrayList3,
                0, 0, 0,
                "", "", "",false, new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // Turns the three wheel indices into a Date. The five properties fired
                        // below are all derived from serviceTime.
                        info.serviceTime=serviceTimeData.getDateFromSelections(option1,option2,option3);
                        changeSupport.firePropertyChange("serviceTimeDate");
                        changeSupport.firePropertyChange("serviceTimeClock");
                        changeSupport.firePropertyChange("serviceTimeWeek");
                        changeSupport.firePropertyChange("visibleUnHasTime");
                        changeSupport.firePropertyChange("visibleHasTime");


                    }
                });
    }

    //服务时间
    public String getServiceTimeDate()
    {
        Date date=info.serviceTime;
        // A new formatter is created on every read. Returns an empty string before any time is
        // chosen.
        return date==null?"":new SimpleDateFormat("MM月dd日").format(date);
    }
    public String getServiceTimeClock()
    {
        Date date=info.serviceTime;
        return date==null?"":new SimpleDateFormat("HH:mm").format(date);
    }


    public String getServiceTimeWeek()
    {
        Date date=info.serviceTime;
        return date==null?"":UtilDate.getWeekString(date);
    }



    //没有时间的可见性
    public Integer getVisibleUnHasTime()
    {
        Date date=info.serviceTime;
        return date==null?View.VISIBLE:View.INVISIBLE;
    }
    //有时间的可见性
    public Integer getVisibleHasTime()
    {
        Date date=info.serviceTime;
        return date==null?View.INVISIBLE:View.VISIBLE;
    }

    //刷新item
    public void refreshServiceNum()
    {
        // Fires the three stepper properties together so the count and both buttons stay
        // consistent.
        changeSupport.firePropertyChange("enableAddButton");
        changeSupport.firePropertyChange("servicenumByButton");
        changeSupport.firePropertyChange("enableMinusButton");
    }
    public Integer getVisibleAddNumByButton()
    {
        // 0 is the value of View.VISIBLE, so the stepper is always shown.
        return 0;
    }
    public String getServicenumTitleByButton()
    {
        return "服务小时数";
    }

    public Boolean getEnableAddButton()
    {
        // Always enabled, so the count has no upper bound.
        return true;
    }
    public String getServicenumByButton()
    {
        return String.valueOf(mServiceNumTemp);
    }

    public Boolean getEnableMinusButton()
    {
        // Example: with minimum 2, a count of 3 enables minus and a count of 2 disables it.
        // onBtnClickMinus does not check the bound itself; it relies on this disabled state.
        return MIN_HOURLYWORKER_SERVICETIME<mServiceNumTemp;
    }


    public void onBtnClickAdd()
    {
        if (mSelectedItem!=null)
        {
            // The map is rebuilt so it holds exactly one entry, the selected id with the new
            // count.
            mServiceNumTemp++;
            info.mapService.clear();
            info.mapService.put(mSelectedItem.id, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }
    public void onBtnClickMinus()
    {
        if (mSelectedItem!=null)
        {
            mServiceNumTemp--;
            info.mapService.clear();
            info.mapService.put(mSelectedItem.id, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enableAddButton");
            changeSupport.firePropertyChange("enableMinusButton");
            changeSupport.firePropertyChange("servicenumByButton");
        }
    }



    //订单总金额
    public String getOrderAmount()
    {
        if (mSelectedItem!=null )
        {
            // Example: price "35.5" at 3 hours gives 106.5, shown as "106.50". info.orderAmount is
            // updated only when this getter runs.
            Float f=Float.parseFloat(mSelectedItem.price)*mServiceNumTemp;
            info.orderAmount=f;
            return String.format("%.2f",f.floatValue());
        }

        // Before any item is selected, info.orderAmount is not touched.
        return "0.00";
    }



    public void onButtonClickCommitOrder()
    {
        // info is passed as is; no address or time check happens here.
        delegate.commitOrder(info);
    }


    /**
     * The binding layer listens on this object for the property changes fired above.
     */
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }
}
