/*
 * Backs the order confirmation screen: it copies the cart's service counts into the shared order
 * object, shows address, time, note and total, and hands the filled order to its delegate on
 * commit. ObjectCommitOrderInfo and ObjectSecondLevelService come from sharedInstance, so the
 * constructor's reset affects every holder of the order. Note, address and time sub-screens report
 * back through callbacks that write into the order and then fire change events so bound views
 * reread the getters. The delegate supplies context, views and navigation, and performs the commit
 * itself.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrorex.househelperclient.Base.PickerView.OptionsPopupWindow;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelOrderCommit2.SecondLevel2ServiceItem.SecondLevel2ServiceItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;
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
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SecondLevelOrderCommit2ViewModel implements HasPresentationModelChangeSupport {
    /**
     * Floor for the order amount, applied in getOrderAmount only when the delegate says a minimum
     * charge applies.
     */
    private static final Float MIN_SERVICE_MONEY = 80.0f;
    private SecondLevelOrderCommit2ViewModelDelegate delegate;
    /**
     * Shared instances; because the constructor resets info, creating this view model starts a
     * fresh order in place of whatever info held before.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    private ObjectSecondLevelService service = ObjectSecondLevelService.sharedInstance();

    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * resetData runs first so that the default address and the service counts written after it are
     * what the order starts with; counts are stored under the same keys used in service.mapList.
     */
    public SecondLevelOrderCommit2ViewModel(SecondLevelOrderCommit2ViewModelDelegate delegate) {
        this.delegate = delegate;
        info.resetData();
        // If this is null, the address getters show empty text and the "no address" layout stays
        // visible until the user picks one.
        info.serviceAddress = ModelServiceAddress.getInstance(delegate.getContext()).getDefaultServiceAddressItem();
        // 初始化服务内容到提交数据中
        for (Map.Entry<String, ObjectSecondLevelService.ServiceItem> entry : service.mapList.entrySet()) {
            info.mapService.put(entry.getKey(), entry.getValue().nServiceNum);
        }
    }

    /**
     * Host-side services the view model calls: Android context and root view, title, the
     * minimum-charge switch, list resizing, sub-screen navigation and the final commit.
     */
    public interface SecondLevelOrderCommit2ViewModelDelegate {
        Context getContext();
        View getMainView();                // 服务时间弹框view
        String getTitle();                 // 标题
        boolean hasMinServiceMoney();      // 是否有最低预收款
        void resetHeightServiceItemListView();
        void commitOrder(ObjectCommitOrderInfo info);
        void addSubFragment(Fragment fragment);
        /**
         * A ServiceNoteFragment argument selects this overload at compile time, as
         * onLayoutClickServiceNote does.
         */
        void addSubFragment(ServiceNoteFragment fragment);
        void onClickBack();
    }

    public String getTitle() {
        return delegate.getTitle();
    }

    public void onClickBack() {
        delegate.onClickBack();
    }

    @ItemPresentationModel(SecondLevel2ServiceItemViewModel.class)
    public List<ObjectSecondLevelService.ServiceItem> getSecondLevel2ServiceItemList() {
        List<ObjectSecondLevelService.ServiceItem> serviceItemList = new ArrayList<>();
        for (Map.Entry<String, ObjectSecondLevelService.ServiceItem> entry : service.mapList.entrySet()) {
            serviceItemList.add(entry.getValue());
        }
        // 告知delegate，重置服务内容ListView高度
        delegate.resetHeightServiceItemListView();
        return serviceItemList;
    }

    public String getServiceNote() {
        return info.serviceNote;
    }
    public void onLayoutClickServiceNote() {
        // The current note is passed in so the editor opens pre-filled; saving overwrites
        // info.serviceNote and fires serviceNote so the bound text rereads it.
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
                info.serviceAddress = serviceAddressItem;
                // All four address-derived properties read info.serviceAddress, so each must be
                // fired here or its view keeps the old value.
                changeSupport.firePropertyChange("serviceAddress");
                changeSupport.firePropertyChange("serviceTele");
                changeSupport.firePropertyChange("visibleUnHasAddress");
                changeSupport.firePropertyChange("visibleHasAddress");
            }
        });
        delegate.addSubFragment(fragment);
    }
    public String getServiceAddress() {
        // Address and house code are joined with no separator; a null address gives an empty
        // string rather than a crash.
        return info.serviceAddress == null ? "" : info.serviceAddress.address + info.serviceAddress.houseCode;
    }
    public String getServiceTele() {
        return info.serviceAddress == null ? "" : info.serviceAddress.contactName + " " + info.serviceAddress.contactPhone;
    }
    public Integer getVisibleUnHasAddress() {
        // Each has/unhas pair is always opposite, so exactly one of the two layouts shows;
        // INVISIBLE keeps the hidden one's space in the layout.
        return info.serviceAddress == null ? View.VISIBLE : View.INVISIBLE;
    }
    public Integer getVisibleHasAddress() {
        return info.serviceAddress == null ? View.INVISIBLE : View.VISIBLE;
    }

    // 到家时间点击事件
    public void onLayoutClickServiceTime() {
        // 显示到家时间选择框
        final GeneralServiceTimeData serviceTimeData = new GeneralServiceTimeData();
        // Each of the three columns opens at index 0; the selected indices are turned into a Date
        // by the same GeneralServiceTimeData that supplied the lists, which is why it is final and
        // captured by the listener.
        OptionsPopupWindow.showOptionsPopupView(delegate.getContext(),
                delegate.getMainView(), "请选择预约时间：",
                serviceTimeData.arrayList1,
                serviceTimeData.arrayList2,
                serviceTimeData.arrayList3,
                0, 0, 0, "", "", "", false,
                new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        info.serviceTime = serviceTimeData.getDateFromSelections(options1,option2,options3);
                        // All five time-derived properties read info.serviceTime, so each is fired
                        // to update its view.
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
        // A new formatter on every call, using the default locale and time zone, with two-digit
        // month and day.
        return date == null ? "" : new SimpleDateFormat("MM月dd日").format(date);
    }
    public String getServiceTimeClock() {
        Date date = info.serviceTime;
        // 24-hour hours and minutes, so 2:05 PM shows as 14:05.
        return date == null ? "" : new SimpleDateFormat("HH:mm").format(date);
    }
    public String getServiceTimeWeek() {
        Date date = info.serviceTime;
        return date == null ? "" : UtilDate.getWeekString(date);
    }
    public Integer getVisibleUnHasTime() {
        Date date = info.serviceTime;
        return date == null ? View.VISIBLE : View.INVISIBLE;
    }
    public Integer getVisibleHasTime() {
        Date date = info.serviceTime;
        return date == null ? View.INVISIBLE : View.VISIBLE;
    }
    // 订单金额
    public String getOrderAmount() {
        // Sums price times count over every cart item. With the floor enabled, items totalling
        // 60.0 (2 × 30.0) show 80.00, exactly 80.0 also shows 80.00, and 90.0 (3 × 30.0) shows
        // 90.00. The result is also stored in info.orderAmount, so the amount sent on commit is
        // whatever this getter last computed.
        if (service.mapList != null) {
            Float fPrice = 0.0f;
            for (Map.Entry<String, ObjectSecondLevelService.ServiceItem> entry : service.mapList.entrySet()) {
                fPrice += entry.getValue().fServicePrice * entry.getValue().nServiceNum;
            }
            // 判断是否需要最低预收款
            if (MIN_SERVICE_MONEY >= fPrice && delegate.hasMinServiceMoney()) {
                info.orderAmount = MIN_SERVICE_MONEY;
            } else {
                info.orderAmount = fPrice;
            }
            // Two decimal places, formatted with the default locale.
            return String.format("%.2f",info.orderAmount);
        }
        // With no cart map, shows 0.00 and leaves info.orderAmount unchanged.
        return "0.00";
    }

    public void onButtonClickCommitOrder() {
        // 将提交的数据传递给delegate
        delegate.commitOrder(info);
    }
}
