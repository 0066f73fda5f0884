/*
 * Drives a screen where the user picks service items into a cart and then moves on to the next
 * step. Screen-specific data (title, item list, context, anchor view, minimum-fee flag) and
 * navigation come from the delegate. Cart contents and the total price come from the shared
 * ObjectSecondLevelService instance, which the constructor resets. refreshServiceList rebuilds the
 * tree of row data and announces the list change, while refreshServiceItemUI makes the binder
 * re-read every property, so cart-dependent values update after one of these calls.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.Entity.ObjectSecondLevelServiceItem;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ShoppingCartPopupWindow;
import com.fenrorex.househelperclient.Http.UrlHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SecondLevelOrderCommitViewModel implements HasPresentationModelChangeSupport{

    /**
     * Implemented by the hosting screen. Most getters forward to it or derive from it, so it must
     * be set before the first binding read.
     */
    public static interface SecondLevelOrderCommitViewModelDelegate{
        public String getTitle();
        public List<ObjectSecondLevelServiceItem>getSecondLevelServiceItemList();
        public void onClickBack();
        public Context getContext();
        public View getButtomView();
        public boolean hasMinServiceMoney();
        public void onBtnClickNextStep();
    }

    private SecondLevelOrderCommitViewModelDelegate delegate;
    /**
     * Obtained from a shared accessor, so cart state is held by that shared object rather than by
     * this model.
     */
    private ObjectSecondLevelService service = ObjectSecondLevelService.sharedInstance();
    /**
     * Records whether this model last showed the cart popup; it flips on every cart click.
     */
    private boolean mBShowShoppingCart = false;
    final private static int MIN_SERVICE_MONEY = 80;
    /**
     * The same list instance for the model's whole life; refreshServiceList clears and refills it
     * in place.
     */
    List<SecondLevelServiceItemUIData> mServiceItemUIDataList = new ArrayList<SecondLevelServiceItemUIData>();


    public SecondLevelOrderCommitViewModel(SecondLevelOrderCommitViewModelDelegate delegate) {
        this.delegate = delegate;
        // Calls resetData on the shared service each time a model is built.
        this.service.resetData();
    }


    /**
     * 标题
     */
    public String getTitle(){
        return this.delegate.getTitle();
    }

    /**
     * 返回
     */
    public void onClickBack()
    {
        this.delegate.onClickBack();
    }

    /**
     * 是否显示服务说明按钮。
     */
    public Integer getVisibleShowServiceDetail()
    {
        // Only the two fixed titles show the detail button. Any other title gets INVISIBLE, which
        // hides the button but keeps its layout space.
        if (this.delegate.getTitle().equals("家电清洗") || this.delegate.getTitle().equals("充氟利昂")){
            return View.VISIBLE;
        }
        else{
            return View.INVISIBLE;
        }
    }

    /**
     * 显示服务说明
     */
    public void onBtnClickShowServiceDetail()
    {
        if (this.delegate.getTitle().equals("家电清洗")){
            String url = UrlHandler.urlSpecialAppliancesMaintain;
            // A null or empty URL shows no dialog, and titles other than the two fixed ones do
            // nothing.
            if(url != null && ! url.equals("")){
                ServiceDetailDialog.show(this.delegate.getContext(), this.delegate.getTitle() + "说明", url);
            }
        }
        else if (this.delegate.getTitle().equals("充氟利昂")){
            String url = UrlHandler.urlFreonMaintain;
            if(url != null && ! url.equals("")) {
                ServiceDetailDialog.show(this.delegate.getContext(), this.delegate.getTitle() + "说明", url);
            }
        }

    }

    /**
     * 是否激活“下一步”按钮。
     */
    public Boolean getEnabledBtnNextStep()
    {
        // Enabled only once the cart map has at least one entry; a null map counts as empty.
        if (this.service.mapList != null && this.service.mapList.size() > 0){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * 点击“下一步”按钮
     */
    public void onBtnClickNextStep()
    {
        this.delegate.onBtnClickNextStep();
    }


    /**
     * 点击购物车，显示或隐藏列表
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void btnClickShowOrHideShoppingCart()
    {
        ShoppingCartPopupWindow popupWindow = ShoppingCartPopupWindow.sharedInstance(this.delegate.getContext());
        if(! mBShowShoppingCart){
            // Anchored to the delegate's bottom view at zero offset. This showAsDropDown overload
            // with a gravity argument exists only from API 19, hence the KitKat target.
            popupWindow.showAsDropDown(this.delegate.getButtomView(), 0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        else{
            popupWindow.dismiss();
        }
        // The flag flips after acting, so the first click shows the popup and the next one
        // dismisses it.
        mBShowShoppingCart = ! mBShowShoppingCart;
    }

    /**
     * 最小服务费是否显示
     */
    public Integer getVisibleMinServicePrice()
    {
        if (this.delegate.hasMinServiceMoney()){
            return View.VISIBLE;
        }
        else{
            return View.INVISIBLE;
        }
    }

    /**
     * 最小服务费
     */
    public String getTextMinServicePrice(){
        // Always the same text: the fixed prefix, then the constant 80, then the unit suffix,
        // whatever the cart holds.
        String strValue = "最低上门费";
        strValue += String.valueOf(MIN_SERVICE_MONEY);
        strValue += "元";
        return strValue;
    }

    /**
     * 购物车徽章是否有数字显示
     */
    public Integer getVisibleServiceItemsNum()
    {
        if(this.service.mapList.size() > 0){
            return View.VISIBLE;
        }
        else{
            return View.INVISIBLE;
        }
    }

    /**
     * 购物车徽章的服务项数量
     */
    public String getTextServiceItemsNum()
    {
        // Sums nServiceNum over all cart entries, e.g. entries holding 2 and 3 give "5"; an empty
        // cart gives "0".
        int nRet = 0;
        Iterator entryItor = this.service.mapList.entrySet().iterator();
        while (entryItor.hasNext()) {
            Map.Entry<String, ObjectSecondLevelService.ServiceItem> entry = (Map.Entry) entryItor.next();
            nRet += service.mapList.get(entry.getKey()).nServiceNum;
        }
        return String.valueOf(nRet);
    }


    /**
     * 服务项总费用
     */
    public String getTextServicesPrice()
    {
        // Formats the total to two decimal places and appends the unit suffix, e.g. a total of
        // 45.5 renders as 45.50 followed by the suffix.
        return String.format("%.2f", this.service.getAllPrice()) + "元";
    }



    /*************************************************************************************************************************************************************
     * List work start
     ************************************************************************************************************************************************************/
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    /**
     * The binder listens through this support, and both refresh methods below fire their events
     * through it.
     */
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }


    /**
     * 服务项列表
     */
    public static class SecondLevelServiceItemUIData{
        /**
         * The source entry this node mirrors; its serviceItemList, if present, supplies the child
         * nodes.
         */
        public ObjectSecondLevelServiceItem item;
        public List<SecondLevelServiceItemUIData> listSubItem = new ArrayList<SecondLevelServiceItemUIData>();
        public Integer  visibleShowServiceSubItemsListView;
        public Integer visibleShowAddNumByButton;
        public int serviceSeletedNum;
        public SecondLevelServiceItemUIData(ObjectSecondLevelServiceItem item){
            this.item = item;
            this.visibleShowServiceSubItemsListView = View.INVISIBLE;
            this.visibleShowAddNumByButton = View.INVISIBLE;
            this.serviceSeletedNum = 0;
            // Recurses so the whole nested item tree is mirrored; an item with a null child list
            // becomes a leaf.
            for(int i=0; item.serviceItemList != null && i < item.serviceItemList.size(); i++){
                ObjectSecondLevelServiceItem serviceItem = item.serviceItemList.get(i);
                SecondLevelServiceItemUIData serviceItemUIData = new SecondLevelServiceItemUIData(serviceItem);
                listSubItem.add(serviceItemUIData);
            }
        }
        public void refreshData(SecondLevelServiceItemUIData data){
            // On a serviceId match the three UI fields are copied and this node's children are not
            // visited. Otherwise the data is passed to every child, so a call on the root reaches
            // any depth. E.g. a root with id 1 and a child with id 7, given data with id 7, leaves
            // the root unchanged and updates the child.
            if(this.item.serviceId == data.item.serviceId){
                this.visibleShowServiceSubItemsListView = data.visibleShowServiceSubItemsListView;
                this.visibleShowAddNumByButton = data.visibleShowAddNumByButton;
                this.serviceSeletedNum = data.serviceSeletedNum;
            }
            else{
                for (int i=0; listSubItem != null && i<listSubItem.size(); i++){
                    listSubItem.get(i).refreshData(data);
                }
            }
        }
    }

    @ItemPresentationModel(SecondLevelItemViewModel.class)
    public List<SecondLevelServiceItemUIData> getServiceItemList()
    {
        return this.mServiceItemUIDataList;
    }

    /**
     * 刷新服务列表
     */
    public void refreshServiceList()
    {
        List<ObjectSecondLevelServiceItem> serviceItemList = this.delegate.getSecondLevelServiceItemList();
        // Clears the existing list, then adds one UI node per delegate item. A null list leaves
        // it empty.
        this.mServiceItemUIDataList.clear();
        for (int i=0; serviceItemList != null && i < serviceItemList.size(); i++){
            ObjectSecondLevelServiceItem serviceItem = serviceItemList.get(i);
            SecondLevelServiceItemUIData serviceItemUIData = new SecondLevelServiceItemUIData(serviceItem);
            this.mServiceItemUIDataList.add(serviceItemUIData);
        }
        // Tells the binder that the serviceItemList data set changed, so the bound list re-reads
        // its rows.
        this.changeSupport.firePropertyChange("serviceItemList");
    }

    /**
     * 刷新服务列表的UI
     */
    public void refreshServiceItemUI(){
        // Makes the binder re-read every property, e.g. the badge count, the total price and the
        // next-step enabled state after the cart changes.
        this.changeSupport.refreshPresentationModel();
    }

    /*************************************************************************************************************************************************************
     * List work end
     ************************************************************************************************************************************************************/
}
