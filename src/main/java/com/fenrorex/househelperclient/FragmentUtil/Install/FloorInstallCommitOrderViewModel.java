/*
 * Drives the floor-installation order screen. It keeps one selected price item from the delegate's
 * list and an area chosen on three digit wheels, and shows their product as the order amount. It
 * also collects a note, an address and a time into the shared ObjectCommitOrderInfo, then hands
 * that object to delegate.commitOrder. Each handler changes state and then fires the names of the
 * properties that depend on it, so bound views re-read the getters. The constructor resets the
 * shared info, so building a new model clears any order being edited elsewhere.
 */
package com.fenrorex.househelperclient.FragmentUtil.Install;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Base.PickerView.SquarePopupWindow;
import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.Entity.EntityFloorPriceList;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.Install.FloorServiceItem.FloorServiceItemViewModel;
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

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class FloorInstallCommitOrderViewModel implements HasPresentationModelChangeSupport {

    /**
     * A shared instance: every field written here is visible to other code holding the same
     * object, and it is what commitOrder receives.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    private FloorInstallCommitOrderViewModelDelegate delegate;
    /**
     * Null until the list first loads or an item is clicked. While it is null the amount shows
     * 0.00 and commit does nothing.
     */
    private EntityFloorPriceList.ObjectFloorItem mSelectedItem = null;
    /**
     * Cleared after the first non-empty list, so later list refreshes keep the user's selection.
     */
    private boolean mBmarkFirstRefresh = true;  // 初始化第一条记录时标记
    /**
     * Area chosen on the wheels, from 0 to 999. It starts at 0, which keeps the commit button
     * disabled.
     */
    private int mServiceNumTemp = 0;
    public interface FloorInstallCommitOrderViewModelDelegate {
        Context getContext();
        View getMainView();
        void onClickBack();
        
        String getTitle();
        String getDetailUrl();
        String getTitleAddServiceNum();
        List<EntityFloorPriceList.ObjectFloorItem> getPriceList();
        void addSubFragment(Fragment subFragment);
        void commitOrder(ObjectCommitOrderInfo info);
    }

    public FloorInstallCommitOrderViewModel(FloorInstallCommitOrderViewModelDelegate _delegate) {
        delegate = _delegate;
        info.resetData();
        // If this returns null, the getters below show empty text and the no-address layout.
        info.serviceAddress = ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();
    }

    public void refreshList() {
        // Fires the same name as refreshPriceList. Both make the list re-read getServiceItemList.
        changeSupport.firePropertyChange("serviceItemList");
    }

    public void onClickBack() {
        delegate.onClickBack();
    }


    public String getTitle() {
        return delegate.getTitle();
    }

    @ItemPresentationModel(FloorServiceItemViewModel.class)
    public List<EntityFloorPriceList.ObjectFloorItem> getServiceItemList() {
        List<EntityFloorPriceList.ObjectFloorItem> list = delegate.getPriceList();
        // Runs only once, on the first non-empty list. For example, with three price items, index
        // 0 is selected and its serviceId is mapped to the current area, which is 0 at that point.
        if(mBmarkFirstRefresh && null != list && list.size() > 0) {
            mSelectedItem = list.get(0);
            // The clear keeps mapService to a single entry: the selected service.
            info.mapService.clear();
            info.mapService.put(mSelectedItem.serviceId,  mServiceNumTemp);
            changeSupport.firePropertyChange("orderAmount");
            mBmarkFirstRefresh = false;
        }
        return list;
    }

    public void refreshPriceList() {
        changeSupport.firePropertyChange("serviceItemList");
    }

    public void itemClickServiceItemSelect(ItemClickEvent event) {
        itemClickServiceItemSelect(event.getPosition());
    }

    public void itemClickServiceItemSelect(int position) {
        // 获取当前的配置信息
        mSelectedItem = delegate.getPriceList().get(position);
        info.mapService.clear();
        // Stores the current area under the new service; the wheels may still change it later.
        info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
        changeSupport.firePropertyChange("orderAmount");

        // 重置报价列表
        refreshPriceList();
    }


    public String getTextServiceName() {
        return delegate.getTitle();
    }

    public Integer getVisibleServiceTitle() {
        return View.GONE;
    }



    public Integer getVisibleShowServiceDetail() {
        // VISIBLE only when the URL is non-null and non-empty. INVISIBLE hides the button but
        // keeps its layout space.
        if(delegate.getDetailUrl() != null && !delegate.getDetailUrl().equals("")) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }


    public void onBtnClickShowServiceDetail() {
        String title = delegate.getTitle();
        // No dialog is shown when the title is null. Otherwise the dialog heading is the title
        // with a fixed suffix.
        if(title != null){
            ServiceDetailDialog.show(delegate.getContext(), title + "说明", delegate.getDetailUrl());
        }
    }



    public Integer getVisibleAddNumBySquare() {
        return View.VISIBLE;
    }

    public void onLayoutClickChoicePacket() {
        final ArrayList<String> options1Items = new ArrayList<>();  // 百位
        final ArrayList<String> options2Items = new ArrayList<>();  // 十位
        final ArrayList<String> options3Items = new ArrayList<>();  // 个位

        // Each wheel holds the ten digits 0–9, giving hundreds, tens and units.
        for(int i = 0; i < 10; i ++) {
            options1Items.add(String.valueOf(i));
            options2Items.add(String.valueOf(i));
            options3Items.add(String.valueOf(i));
        }

        //条件选择器
        SquarePopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(), "选择服务面积：",
                options1Items, options2Items, options3Items, 0, 0, 0,
                "", "", "", false, new SquarePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // For example, wheels 1, 2 and 5 give 100 + 20 + 5 = 125. mapService is not
                // touched here, so commit writes the area into it again.
                mServiceNumTemp = 100 * options1 + 10 * option2 + 1 * options3;
                changeSupport.firePropertyChange("orderAmount");
                changeSupport.firePropertyChange("serviceItemContent");  // 服务面积数值
                changeSupport.firePropertyChange("enabledButtonCommitOrder");
            }
        });
    }

    public String getTitleFixPrice() {
        // Falls back to fixed text when the delegate returns null.
        return delegate.getTitleAddServiceNum() == null ? "添加服务数量" : delegate.getTitleAddServiceNum();
    }

    public String getServiceItemContent() {
        // For example, 125 becomes "125㎡".
        return String.valueOf(mServiceNumTemp) + "㎡";
    }

    public String getServiceNote() {
        return info.serviceNote;
    }

    public void onLayoutClickServiceNote() {
        // The current note is passed in so the fragment can start from it. The listener writes the
        // saved note back and fires serviceNote.
        ServiceNoteFragment fragment = ServiceNoteFragment.sharedInstance(info.serviceNote, new ServiceNoteFragment.OnGetServiceNoteListener() {
            @Override
            public void onSaveServiceNote(String serviceNote) {
                info.serviceNote = serviceNote;
                changeSupport.firePropertyChange("serviceNote");
            }
        });
        delegate.addSubFragment(fragment);
    }



    public void onLayoutClickServiceAddress() {
        ServiceAddressListFragment fragment = ServiceAddressListFragment.newInstance(ServiceAddressListViewModel.Mode.User);
        fragment.setListener(new ServiceAddressListFragment.OnSelectServiceAddressListener() {
            @Override
            public void onSelect(EntityServiceAddress.ServiceAddressItem serviceAddressItem) {
                // Replacing the address fires four names: the two text lines and the two
                // visibilities, which are always opposite to each other.
                info.serviceAddress = serviceAddressItem;
                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");  // 切换布局
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });

        delegate.addSubFragment(fragment);
    }

    public String getServiceAddress() {
        // The address and houseCode are joined with no separator between them.
        return info.serviceAddress == null ? "" : info.serviceAddress.address + info.serviceAddress.houseCode;
    }

    public String getServiceTele() {
        return info.serviceAddress == null ? "" : (info.serviceAddress.contactName + " " + info.serviceAddress.contactPhone);
    }

    public Integer getVisibleUnHasAddress() {
        if(info.serviceAddress == null) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }

    public Integer getVisibleHasAddress() {
        if(info.serviceAddress == null) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    public void onLayoutClickServiceTime() {
        // A new data object is made each time the picker opens. The selected indices are resolved
        // against this same instance, so they match the lists shown.
        final GeneralServiceTimeData serviceTimeData = new GeneralServiceTimeData();
        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(), delegate.getMainView(), "请选择预约时间：", serviceTimeData.arrayList1, serviceTimeData.arrayList2, serviceTimeData.arrayList3,
                0, 0, 0, "", "", "", false, new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        info.serviceTime = serviceTimeData.getDateFromSelections(options1, option2, options3);
                        changeSupport.firePropertyChange("serviceTimeDate");
                        changeSupport.firePropertyChange("serviceTimeClock");
                        changeSupport.firePropertyChange("serviceTimeWeek");
                        changeSupport.firePropertyChange("visibleUnHasTime");  // 切换布局
                        changeSupport.firePropertyChange("visibleHasTime");
                    }
                });
    }

    public String getServiceTimeDate() {
        Date time = info.serviceTime;
        if(time == null) {
            return "";
        } else {
            // A new formatter is made on each call, using the default locale and time zone.
            DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
            return dateFormat.format(time);
        }
    }

    public String getServiceTimeClock() {
        Date time = info.serviceTime;
        if(time == null) {
            return "";
        } else {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            return dateFormat.format(time);
        }
    }

    public String getServiceTimeWeek() {
        Date time = info.serviceTime;
        if(time == null) {
            return "";
        } else {
            return UtilDate.getWeekString(time);
        }
    }

    public Integer getVisibleUnHasTime() {
        if(info.serviceTime == null) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }

    public Integer getVisibleHasTime() {
        if(info.serviceTime == null) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    public String getOrderAmount() {
        if (null != mSelectedItem) {
            // For example, servicePrice "12.5" times area 125 gives 1562.5, shown as "1562.50". A
            // servicePrice that is not numeric makes parseFloat throw.
            Float price = Float.parseFloat(mSelectedItem.servicePrice) * mServiceNumTemp;
            // This write means every read of the bound amount also updates the shared order info.
            info.orderAmount = price;
            return String.format("%.2f", price);
        } else {
            return "0.00";
        }
    }

    public Boolean getEnabledButtonCommitOrder() {
        // Depends only on the area. Commit separately returns early when no item is selected.
        return mServiceNumTemp > 0;
    }

    public void onButtonClickCommitOrder() {
        // 重置订单信息
        if (null == mSelectedItem) {
            return;
        }
        // The map is rebuilt here because the area picker only changes mServiceNumTemp. The amount
        // is computed again as well, so the committed values match the latest selection.
        info.mapService.clear();
        info.mapService.put(mSelectedItem.serviceId, mServiceNumTemp);
        info.orderAmount = Float.parseFloat(mSelectedItem.servicePrice) * mServiceNumTemp;
        delegate.commitOrder(info);
    }

    /**
     * The field initializer runs before the constructor body, so change support is ready before
     * any handler or listener can fire.
     */
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }
}
