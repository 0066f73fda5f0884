/*
 * Drives an order screen where the user selects one price item, an area in square metres, an
 * address, a time and a note, then commits. Order fields live in the ObjectCommitOrderInfo from
 * sharedInstance, while the selected item and area stay in fields here. Click handlers open
 * pickers or sub-fragments through the delegate. Their callbacks write info or the fields, then
 * fire the name of every getter whose result changed. Getters compute display values on each read,
 * but getOrderAmount and getServiceItemList also write back into info or selection state.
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
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem.SpecialServiceHignItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListFragment;
import com.fenrorex.househelperclient.FragmentUtil.ServiceAddress.ServiceAddressListViewModel;
import com.fenrorex.househelperclient.FragmentUtil.ServiceInfo.ServiceNoteFragment;
import com.fenrorex.househelperclient.Model.ModelServiceAddress;
import com.fenrorex.househelperclient.Util.ServiceTimeData.GeneralServiceTimeData;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

/**
 * Implementing HasPresentationModelChangeSupport lets the binding wrapper listen to changeSupport.
 * Every UI update here starts with a firePropertyChange call on it.
 */
@PresentationModel
public class SpecialServiceWithChangedPriceAndSquareViewModel implements HasPresentationModelChangeSupport {
    private PresentationModelChangeSupport changeSupport;
    private SpecialServiceWithChangedPriceAndSquareViewModelDelegate delegate;
    /**
     * Obtained from sharedInstance, not created here. The constructor calls resetData on it before
     * any field is filled.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();//提单信息sharedInstance
    private ObjectSpecialServicePriceItem mSelectedItem = null;//服务列表中被选择的数据
    /**
     * Cleared only when getServiceItemList sees a non-empty list. A null or empty first list
     * therefore defers the default selection to a later read.
     */
    private boolean mBmarkFirstRefresh = true;//适配器内容第一次加载——默认选中第一个
    /**
     * Area from the three-wheel picker, 0 to 999. It starts at 0, which keeps the commit button
     * disabled until an area is picked.
     */
    private int mServiceNumTemp = 0;//服务面积

    public SpecialServiceWithChangedPriceAndSquareViewModel(SpecialServiceWithChangedPriceAndSquareViewModelDelegate delegate) {
        changeSupport = new PresentationModelChangeSupport(this);
        this.delegate = delegate;
        // Order matters: the default address is written after resetData, so it is present on info
        // from the start.
        info.resetData();//重置所有订单相关信息
        info.serviceAddress = ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();//设置默认服务地址
    }

    /**
     * Same effect as refreshPriceList: both only fire serviceItemList, so the bound list re-reads
     * getServiceItemList.
     */
    public void refreshList() {
        changeSupport.firePropertyChange("serviceItemList");
    }


    /*==================================================标题栏=====================================================*/
    public void onClickBack() {
        delegate.onClickBack();
    }

    public String getTitle() {
        return delegate.getTitle();
    }

    /*================================================服务展示模块==================================================*/
    @ItemPresentationModel(SpecialServiceHignItemViewModel.class)
    public List<ObjectSpecialServicePriceItem> getServiceItemList() {
        final List<ObjectSpecialServicePriceItem> priceList = delegate.getPriceList();
        // Runs the default selection once. If the area is still 0, the map gets the first item's
        // id mapped to 0 and the amount shows 0.00 until an area is picked.
        if (mBmarkFirstRefresh && priceList != null && priceList.size() > 0) {
            //首次加载数据时默认选择第一个服务
            mSelectedItem = priceList.get(0);
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            changeSupport.firePropertyChange("enabledButtonCommitOrder");
            mBmarkFirstRefresh = false;
        }
        return priceList;
    }

    public void refreshPriceList() {
        changeSupport.firePropertyChange("serviceItemList");
    }

    public void itemClickServiceItemSelect(ItemClickEvent event) {
        itemClickServiceItemSelect(event.getPosition());
    }

    public void itemClickServiceItemSelect(int position) {
        // position indexes the delegate's current list, which must be the list shown. A position
        // past its end throws IndexOutOfBoundsException.
        mSelectedItem = delegate.getPriceList().get(position);

        //选定了哪个服务项目就给mapService赋什么值
        info.mapService.clear();
        // Clearing first leaves exactly one entry: the selected id mapped to the area at this
        // moment. Later area picks do not update this map, so onButtonClickCommitOrder rewrites
        // it.
        info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
        changeSupport.firePropertyChange("orderAmount");

        // The list re-reads on this fire, but mBmarkFirstRefresh is already false, so the
        // selection just made is kept.
        refreshPriceList();//刷新服务列表
    }

    public String getTextServiceName() {
        return delegate.getTitle();
    }

    /*===================================================服务标题栏=====================================================*/

    public Integer getVisibleServiceTitle() {
        return View.VISIBLE;
    }

    /*====================================服务标题栏：显示详细description内容=======================================*/
    public Integer getVisibleShowServiceDetail() {
        // A null or empty URL returns INVISIBLE, which hides the button but keeps its space in the
        // layout.
        return delegate.getDetailUrl() == null || delegate.getDetailUrl().equals("") ? View.INVISIBLE : View.VISIBLE;
    }

    public void onBtnClickShowServiceDetail() {
        // Only the title is checked; the URL is passed on as it is.
        if (delegate.getTitle() != null) {
            ServiceDetailDialog.show(delegate.getContext(), delegate.getTitle() + "说明", delegate.getDetailUrl());
        }
    }

    /*===================================================面积选择view=====================================================*/
    public Integer getVisibleAddNumBySquare() {
        return View.VISIBLE;
    }

    public void onLayoutClickChoicePacket() {
        ArrayList<String> arrayList1 = new ArrayList<>();
        // Three identical wheels of the digits 0 to 9 serve as hundreds, tens and units.
        for (int i = 0; i < 10; i++) {
            arrayList1.add(String.valueOf(i));
        }
        SquarePopupWindow.showOptionsPopupView(delegate.getContext(),delegate.getMainView(), "选择服务面积：", arrayList1, arrayList1, arrayList1, 0, 0, 0, "", "", "", false, new SquarePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Selections 1, 2, 5 give 1*100 + 2*10 + 5 = 125, and the range is 0 to 999.
                // info.mapService is left untouched here.
                mServiceNumTemp = options1 * 100 + option2 * 10 + 1 * options3;
                changeSupport.firePropertyChange("orderAmount");
                changeSupport.firePropertyChange("serviceItemContent");
                changeSupport.firePropertyChange("enabledButtonCommitOrder");
            }
        });
    }

    public String getTitleFixPrice(){
        // A null from the delegate falls back to the fixed caption; an empty string is shown as it
        // is.
        return delegate.getTitleAddServiceNum()==null?"添加服务数量":delegate.getTitleAddServiceNum();
    }
    public String getServiceItemContent() {
        // An area of 125 gives 125㎡.
        return String.valueOf(mServiceNumTemp) + "㎡";
    }

    /*===================================================备注信息填写=====================================================*/
    public String getServiceNote() {
        return info.serviceNote;
    }

    public void onLayoutClickServiceNote() {
        // The note fragment gets the current note and a callback. Saving writes info.serviceNote
        // and fires serviceNote so the bound text refreshes.
        ServiceNoteFragment serviceNoteFragment = ServiceNoteFragment.sharedInstance(info.serviceNote, new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String note) {
                info.serviceNote = note;
                changeSupport.firePropertyChange("serviceNote");
            }
        });
        delegate.addSubFragment(serviceNoteFragment);
    }

    /*===================================================地址=====================================================*/
    public void onLayoutClickServiceAddress() {
        ServiceAddressListFragment serviceAddressListFragment = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
        serviceAddressListFragment.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                // The four names fired next cover every getter that reads info.serviceAddress.
                // With no declared dependencies, each must be fired by hand.
                info.serviceAddress = serviceAddressItem;

                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });
        delegate.addSubFragment(serviceAddressListFragment);
    }


    public String getServiceAddress() {
        // address and houseCode are joined with no separator. A null address yields an empty
        // string while getVisibleHasAddress hides the block.
        return info.serviceAddress == null ? "" : info.serviceAddress.address + info.serviceAddress.houseCode;
    }

    public String getServiceTele() {
        return info.serviceAddress == null ? "" : info.serviceAddress.contactName + " " + info.serviceAddress.contactPhone;
    }

    public Integer getVisibleUnHasAddress() {
        return info.serviceAddress == null ? View.VISIBLE : View.INVISIBLE;
    }

    public Integer getVisibleHasAddress() {
        return info.serviceAddress == null ? View.INVISIBLE : View.VISIBLE;
    }

    /*===================================================时间=====================================================*/
    public void onLayoutClickServiceTime() {

        // Created once per click and captured by the listener, so the chosen indexes resolve
        // against the same lists the picker showed.
        final GeneralServiceTimeData serviceTimeData = new GeneralServiceTimeData();
        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(),delegate.getMainView(), "请选择预约时间：", serviceTimeData.arrayList1, serviceTimeData.arrayList2, serviceTimeData.arrayList3, 0, 0, 0, "", "", "", false, new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                info.serviceTime = serviceTimeData.getDateFromSelections(options1, option2, options3);
                changeSupport.firePropertyChange("serviceTimeDate");
                changeSupport.firePropertyChange("serviceTimeClock");
                changeSupport.firePropertyChange("serviceTimeWeek");
                changeSupport.firePropertyChange("visibleUnHasTime");
                changeSupport.firePropertyChange("visibleHasTime");
            }
        });
    }

    public String getServiceTimeDate() {
        // Each time getter returns an empty string while no time is chosen, matching
        // getVisibleUnHasTime returning VISIBLE.
        return info.serviceTime == null ? "" : new SimpleDateFormat("MM月dd日").format(info.serviceTime);
    }

    public String getServiceTimeClock() {
        return info.serviceTime == null ? "" : new SimpleDateFormat("HH:mm").format(info.serviceTime);
    }

    public String getServiceTimeWeek() {
        return info.serviceTime == null ? "" : UtilDate.getWeekString(info.serviceTime);
    }

    public Integer getVisibleUnHasTime() {
        return info.serviceTime == null ? View.VISIBLE : View.INVISIBLE;
    }

    public Integer getVisibleHasTime() {
        return info.serviceTime == null ? View.INVISIBLE : View.VISIBLE;
    }

    /*===============================================订单金额================================================*/
    public String getOrderAmount() {
        String s = "0.00";
        if (mSelectedItem != null) {
            // Parses servicePrice as a float on each read and multiplies it by the area: "3.50"
            // and 125 give 437.5, shown as 437.50. A non-numeric price throws
            // NumberFormatException. The product is also stored in info.orderAmount.
            Float orderAmount = Float.parseFloat(mSelectedItem.servicePrice) * mServiceNumTemp;
            info.orderAmount = orderAmount;
            s = String.format("%.2f", orderAmount);
        }
        return s;
    }

    public Boolean getEnabledButtonCommitOrder() {
        // A zero area or no selected service disables committing, and that is the state until an
        // area is picked and a service is selected.
        return mServiceNumTemp > 0 && mSelectedItem != null;
    }

    /*===============================================订单提交================================================*/
    public void onButtonClickCommitOrder() {
        // Rebuilds the map and amount from the current selection and area, because the area picker
        // never updates them. mSelectedItem must be non-null here, which relies on
        // getEnabledButtonCommitOrder keeping the button disabled while it is null.
        info.mapService.clear();
        info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
        info.orderAmount = Float.parseFloat(mSelectedItem.servicePrice) * mServiceNumTemp;
        delegate.commitOrder(info);
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        // Returns the same instance that every firePropertyChange call above goes through; the
        // binding wrapper listens to it.
        return changeSupport;
    }


    /**
     * Activity或Fragment中必须实现的接口
     */
    public interface SpecialServiceWithChangedPriceAndSquareViewModelDelegate {
        //获取页面的Context对象
        Context getContext();
        //获取MainView，用于弹出选择窗
        View getMainView();
        //返回按钮事件处理（关闭Activity或Fragment等）
        void onClickBack();
        //页面标题
        String getTitle();
        //添加服务数量栏的标题
        String getTitleAddServiceNum();
        //服务详情说明的链接
        String getDetailUrl();
        //服务价格列表
        List<ObjectSpecialServicePriceItem> getPriceList();
        //给Activity或Fragment添加子Fragment
        void addSubFragment(Fragment subFragment);
        //提交订单
        void commitOrder(ObjectCommitOrderInfo input);
    }
}
