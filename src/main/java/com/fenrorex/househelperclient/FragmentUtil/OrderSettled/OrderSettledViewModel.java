/*
 * Backs the order settlement screen. Getters turn the shared ObjectCommitOrderInfo and the account
 * balance into display text and visibility codes, and click handlers start AliPay, WeChat or
 * balance payments through the delegate. For a normal order, a pay click records the chosen method
 * and asks the delegate to verify the order; the matching AfterVerifyPayable method then builds
 * the payment request, including how the red bag discount is split across the selected bags.
 * Add-item payments skip verification for AliPay and balance. Every state change must be announced
 * through changeSupport, because bound values are only re-read when their property name is fired.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled;

import android.content.Context;
import android.view.View;

import com.fenrorex.househelperclient.Entity.EntityEnbaleRedBagList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.BalancePay.PayBalanceDialog;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag.UseRedBagDialog;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * Annotated for RoboBinding; OrderSettledViewModel$$PM exposes its getters as properties and its
 * public void methods as events.
 */
@PresentationModel
public class OrderSettledViewModel implements HasPresentationModelChangeSupport{

    /**
     * Host callbacks. The view model asks the delegate for the context, the three mode flags and
     * the usable red bag list, and passes every payment and verification request to it.
     */
    public interface OrderSettledViewModelDelegate {
        Context getContext();
        List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> getEnableRedBagList();
        void onClickBack();
        String getPayImportantInfo();
        void payAliPay(String strSubject, String strBody, Float totalfee, String out_trade_no, String notify_url);
        void payWeChat(String strSubject, String strBody, Float totalfee, String out_trade_no, String notify_url);
        /**
         * paymode, paymoney and paysn are comma-separated parallel lists whose n-th entries belong
         * together, as built in balanceAfterVerifyPayable.
         */
        void payBalance(String ordercode, String paymode, String paymoney, String paysn, String isAdd);
        void verifyOrderPayable(String strOrderCode);
        void selectedWeChatPay();
        void selectedAliPay();
        void selectedBalancePay();
        boolean getBoolAddOrder();
        boolean getBoolUseRedBag();
        boolean getBoolAddItemPay();
    }

    private OrderSettledViewModelDelegate delegate;
    /**
     * Obtained from ObjectCommitOrderInfo.sharedInstance() at construction. The order code,
     * amounts and selected red bags are read from it, and selectDefaultRedBag writes into its
     * mapSelectedRedBag.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
    private String title = "订单结算";

    /**
     * Stays 0 until refreshAccountBalance parses a value, so until then any positive pay amount
     * shows the balance-lack text and balance payment is not offered.
     */
    private Float mAccountMoney = 0.0f;

    /**
     * The coupon count and amount shown by the coupon properties; no method here assigns them.
     */
    private int couponSelection = 0;
    private Float couponDiscount = 0.0f;

    /**
     * Fires property changes by name; the names must match those listed in
     * OrderSettledViewModel$$PM.
     */
    private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);


    public OrderSettledViewModel(OrderSettledViewModelDelegate d) {
        delegate = d;
    }

    public String getTitle() {
        return title;
    }
    public void onClickBack() {
        delegate.onClickBack();
    }


    /**
     * The add-order flag is read from the delegate each time the binding reads this property.
     */
    public Integer getVisibleAddOrderSuccess() {
        if (delegate.getBoolAddOrder()) {
            return View.VISIBLE;
        }else {
            return View.GONE;
        }
    }
    public String getOrderId() { return info.orderCode; }
    /**
     * Returns null instead of formatting when no service time is set; otherwise formats it with
     * the year-month-day hour:minute pattern.
     */
    public String getServiceTime() {
        if (info.serviceTime == null) {
            return null;
        }
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(info.serviceTime);
    }
    /**
     * Two decimals in the default locale, so 85.5 shows as 85.50.
     */
    public String getOrderAmount() {
        return String.format("%.2f",info.orderAmount);
    }

    public Integer getVisibleDiscount() {
        if (delegate.getBoolUseRedBag()) {
            return View.VISIBLE;
        }else {
            return View.GONE;

        }
    }

    /**
     * The count followed by the discount unit resource string.
     */
    public String getCouponSelection() {
        return couponSelection + delegate.getContext().getResources().getString(R.string.discountUnit);
    }

    public String getCouponDiscount() {
        return String.format("%.2f", couponDiscount) + delegate.getContext().getResources().getString(R.string.payUnit);
    }

    public String getRedbagSelection() {
        return String.valueOf(info.mapSelectedRedBag.size()) + delegate.getContext().getResources().getString(R.string.discountUnit);
    }

    /**
     * A fixed label, then the discount from info.getDiscount() to two decimals, then the pay unit
     * resource string.
     */
    public String getRedbagDiscount() {
        return "折扣" + String.format("%.2f", info.getDiscount()) + delegate.getContext().getResources().getString(R.string.payUnit);
    }

    public String getPayMoney() {
        return String.format("%.2f", info.getPayMoney());
    }

    /**
     * Compares the amount to pay with the cached balance. With a balance of 50 and a pay amount of
     * 60 it shows the lack text; with 60 against 60 it shows the description plus 60.00 and the
     * unit suffix.
     */
    public String getBalancePayDescription() {
        if (info.getPayMoney() > mAccountMoney) {
            return delegate.getContext().getResources().getString(R.string.paymethod_balanceLack);
        } else {
            return delegate.getContext().getResources().getString(R.string.paymethod_balancedescription) +
                    String.format("%.2f元", mAccountMoney);
        }
    }

    public void payClickAliPay(){

        // Add-item payments go to payAliPay at once, with IsAdd^1 in the notify URL. Other orders
        // are first marked as AliPay and sent for verification, and aliPayAfterVerifyPayable then
        // makes the payment.
        if (delegate.getBoolAddItemPay()) {
            //serItem 加项支付
            String strNotifyUrl = getNotifyUrl(UrlHandler.AlipayNotifyurl, "2", info.getPayMoney(), info.orderCode, info.getDiscount(), delegate.getBoolAddItemPay(), info.mapSelectedRedBag);
            delegate.payAliPay("悦居", "悦居服务", info.getPayMoney(), info.orderCode, strNotifyUrl);

        }else {
            //添加订单支付
            delegate.selectedAliPay();
            delegate.verifyOrderPayable(info.orderCode);
        }


    }

    /**
     * Builds the same request as the add-item branch of payClickAliPay, but the IsAdd flag follows
     * the delegate's current add-item flag.
     */
    public void aliPayAfterVerifyPayable() {
        String strNotifyUrl = getNotifyUrl(UrlHandler.AlipayNotifyurl, "2", info.getPayMoney(), info.orderCode, info.getDiscount(), delegate.getBoolAddItemPay(), info.mapSelectedRedBag);
        delegate.payAliPay("悦居", "悦居服务", info.getPayMoney(), info.orderCode, strNotifyUrl);
    }


    public void payClickWeChatPay(){

        // Only non-add-item orders start a WeChat payment; for add-item payments this click does
        // nothing.
        if (!delegate.getBoolAddItemPay()) {
            delegate.selectedWeChatPay();
            delegate.verifyOrderPayable(info.orderCode);
        }
    }

    /**
     * Builds the notify URL with pay method 2 and the red bag split, then hands it to payWeChat.
     */
    public void weChatPayAfterVerifyPayable() {
        String strNotifyUrl = getNotifyUrl(UrlHandler.AlipayNotifyurl, "2", info.getPayMoney(), info.orderCode, info.getDiscount(), delegate.getBoolAddItemPay(), info.mapSelectedRedBag);
        delegate.payWeChat("悦居", "悦居服务", info.getPayMoney(), info.orderCode, strNotifyUrl);
    }

    public void payClickBalancePay() {
        // Balance payment is offered only when the balance covers the amount; otherwise the click
        // does nothing.
        if (info.getPayMoney() <= mAccountMoney) {
            //验证支付额是否达到实付
            final PayBalanceDialog dialog = PayBalanceDialog.sharedInstance(delegate.getContext(), mAccountMoney, info.getPayMoney());
            dialog.setPayBalanceListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Add-item payments pay the whole amount from balance at once, with
                            // paymode 12, paysn 0, isAdd 1 and no red bag entries. Other orders go
                            // through verification and then balanceAfterVerifyPayable.
                            if (delegate.getBoolAddItemPay()) {
                                String paymode = "12";
                                String paymoney = String.format("%.2f", info.getPayMoney());
                                String paysn = "0";
                                delegate.payBalance(info.orderCode, paymode, paymoney, paysn, "1"  );



                            }else {

                                delegate.selectedBalancePay();
                                delegate.verifyOrderPayable(info.orderCode);

                            }
                            // Dismissed after either branch so the confirmation dialog closes once
                            // the action starts.
                            dialog.dismiss();
                        }
                    }
            );
            dialog.show();
            // Sizes the window to 300 by 160 density-independent units; at density 2.0 that is 600
            // by 320 pixels.
            dialog.getWindow().setLayout((int)(300 * delegate.getContext().getResources().getDisplayMetrics().density), (int)(160 * delegate.getContext().getResources().getDisplayMetrics().density));
        }
    }

    /**
     * The first entry is the full pay amount under mode 12 and sn 0, followed by one mode-15 entry
     * per selected bag holding the part of the discount it covers. Example: with a discount of 30
     * and bags A=20 and B=15 in that order, A takes 20.00 and leaves 10, and B exceeds 10 so it
     * takes 10.00 and leaves 0. The result is 12,15,15 / pay,20.00,10.00 / 0,A,B, and any later
     * bag still gets an entry of 0.00.
     */
    public void balanceAfterVerifyPayable() {
        String paymode = "12";
        String paymoney = String.format("%.2f", info.getPayMoney());
        String paysn = "0";
        Float payMoneyTemp = new Float(info.getDiscount());
        // The map's iteration order decides which bags absorb the discount first.
        for (Map.Entry<String, Float> entry : info.mapSelectedRedBag.entrySet()) {
            if (entry.getValue().compareTo(payMoneyTemp)>0){
                paymode += ",15";
                paymoney += "," + String.format("%.2f", payMoneyTemp);
                paysn += "," + entry.getKey();
                payMoneyTemp = 0.0f;
            } else {
                paymode += ",15";
                paymoney += "," + String.format("%.2f", entry.getValue());
                paysn += "," + entry.getKey();
                payMoneyTemp = payMoneyTemp - entry.getValue();
            }
        }

        delegate.payBalance(info.orderCode, paymode, paymoney, paysn, "0"  );

    }



    public void discountClickCoupon() {

    }

    /**
     * The dialog's refresh callback fires the red bag properties, so the count, discount and pay
     * amount update after the user confirms.
     */
    public void discountClickRedbag() {
        UseRedBagDialog.show(delegate.getContext(),
                delegate.getEnableRedBagList(),
                new UseRedBagDialog.CallBack_ConfirmUseRedBagListener() {
                    @Override
                    public void onRefresh() {
                        refreshEnableRedBag();
                    }
                }
        );
    }


    /**
     * Builds an extra_common_param query of five fields separated by '|', each name joined to its
     * value by '^'. The red bag split works as in balanceAfterVerifyPayable, but the first
     * paymoney value is the Float's plain toString, so 85.5 stays 85.5 rather than 85.50.
     */
    private String getNotifyUrl(String notifyUrl, String payMethod, Float payMoney, String orderCode, Float discount, boolean bAddItem, Map<String, Float> mapSelectedRedBag) {
        String paymode = "paymode^"+payMethod;
        String paymoney = "paymoney^"+payMoney;
        String paysn = "paysn^0";
        String ordercode = "ordercode^" + orderCode;
        String isAdd;
        Float payMoneyTemp = new Float(discount);

        for (Map.Entry<String, Float> entry : mapSelectedRedBag.entrySet()) {
            if (entry.getValue().compareTo(payMoneyTemp)>0){
                paymode += ",15";
                paymoney += "," + String.format("%.2f", payMoneyTemp);
                paysn += "," + entry.getKey();
                payMoneyTemp = 0.0f;
            } else {
                paymode += ",15";
                paymoney += "," + String.format("%.2f", entry.getValue());
                paysn += "," + entry.getKey();
                payMoneyTemp = payMoneyTemp - entry.getValue();
            }
        }

        // The delegate's add-item flag maps to IsAdd^1, otherwise IsAdd^0.
        if (bAddItem) {
            isAdd = "IsAdd^1";
        } else {
            isAdd = "IsAdd^0";
        }
        return notifyUrl + "?extra_common_param="+paymode+"|"+paymoney+"|"+paysn+"|"+ordercode+"|"+isAdd;
    }

    /**
     * Picks one usable red bag and adds it to mapSelectedRedBag; does nothing when the delegate's
     * list is null or empty. Example with an order amount of 100 and bags of 20, 50, 50 and 120:
     * stage one keeps 20, 50 and 50 (below 100), stage two keeps both 50s (distance 50), and stage
     * three keeps the 50 with the smaller endTime, or the first one if they are equal.
     */
    private void selectDefaultRedBag() {
        List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> listEnableRedBag = delegate.getEnableRedBagList();

        if (listEnableRedBag != null && listEnableRedBag.size()>0) {
            //有可用红包时，选择默认值

            //选择可用面额最接近订单金额的最近到期的优惠券,如果没有可选优惠券则取面额与订单金额相差最小的最近到期优惠券
            List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> listSelectedTemp0; //可选面额中较小值列表


            int i;
            listSelectedTemp0 = new ArrayList<>();
            //找出小于订单金额的可选优惠券，若其中没有，则取全部可用优惠券
            for (i=0; i<listEnableRedBag.size(); i++) {
                // money is parsed on each comparison; a non-numeric value throws
                // NumberFormatException.
                if (Float.parseFloat(listEnableRedBag.get(i).money) < info.orderAmount) {
                    listSelectedTemp0.add(listEnableRedBag.get(i));
                }
            }
            // If no bag is below the order amount, all bags compete on distance instead.
            if (listSelectedTemp0.size() == 0) {
                listSelectedTemp0 = listEnableRedBag;
            }

            //选取面额与订单金额相差最小的优惠券，若有多个则全部保留
            List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> listSelectedTemp1; //可选面额中抵金额最接近的优惠券列表

            EntityEnbaleRedBagList.ObjectEnableRedBagItem selectItem;

            listSelectedTemp1 = new ArrayList<>();
            selectItem = listSelectedTemp0.get(0);
            listSelectedTemp1.add(selectItem);
            for (i=1; i<listSelectedTemp0.size(); i++) {
                // The distance of the current best is recomputed on each pass, so it always
                // reflects selectItem after a replacement.
                Float sub0 = Math.abs(info.orderAmount - Float.parseFloat(selectItem.money));
                Float sub1 = Math.abs(info.orderAmount - Float.parseFloat(listSelectedTemp0.get(i).money));
                if (sub1<sub0) {
                    listSelectedTemp1.clear();
                    listSelectedTemp1.add(listSelectedTemp0.get(i));
                    selectItem = listSelectedTemp0.get(i);
                } else if (sub0.equals(sub1)) {
                    listSelectedTemp1.add(listSelectedTemp0.get(i));
                }
            }

            //将上一步选取的优惠券通过截止时间来选取最近到期的。如果有多个取第一个
            List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> listSelectedTemp2; //最终选取的优惠券列表
            selectItem = listSelectedTemp1.get(0);
            listSelectedTemp2 = new ArrayList<>();
            for (i = 1; i<listSelectedTemp1.size(); i++) {
                // endTime is parsed as a long; the smaller value wins, and on ties selectItem
                // stays the earlier one in list order.
                long sub0 = Long.parseLong(selectItem.endTime);
                long sub1 = Long.parseLong(listSelectedTemp1.get(i).endTime);
                if (sub1<sub0) {
                    listSelectedTemp2.clear();
                    listSelectedTemp2.add(listSelectedTemp1.get(i));
                    selectItem = listSelectedTemp1.get(i);
                } else if (sub0==sub1) {
                    listSelectedTemp2.add(listSelectedTemp1.get(i));
                }
            }

            //保存找到的优惠券， 若有多个优惠券任选一个，此处选取第一个
            info.mapSelectedRedBag.put(selectItem.code, Float.parseFloat(selectItem.money));



        }
    }

    /**
     * Auto-selection runs only when the delegate allows red bags, but the dependent properties are
     * fired either way.
     */
    public void defaultSelectEnableRedBag() {
        if (delegate.getBoolUseRedBag()) {
            selectDefaultRedBag();
        }
        refreshEnableRedBag();

    }

    /**
     * null leaves the balance unchanged, and a non-numeric string throws NumberFormatException.
     * The balance description is the one bound property that depends on the balance, so it is the
     * single name fired.
     */
    public void refreshAccountBalance(String money) {
        if (money != null) {
            mAccountMoney = Float.parseFloat(money);
            changeSupport.firePropertyChange("balancePayDescription");
        }
    }

    /**
     * Fires every property derived from mapSelectedRedBag, including balancePayDescription,
     * because the pay amount it compares against can change.
     */
    private void refreshEnableRedBag() {

        changeSupport.firePropertyChange("redbagSelection");
        changeSupport.firePropertyChange("redbagDiscount");
        changeSupport.firePropertyChange("payMoney");
        changeSupport.firePropertyChange("balancePayDescription");



    }

    public String getTextPayImportantInfo() {
        // The delegate's text is used when present; otherwise a fixed cash-payment notice is
        // returned.
        if (delegate.getPayImportantInfo() != null) {
            return delegate.getPayImportantInfo();
        }
        return "用户提醒：我司非常注重用户体验，在服务人员磨洋工、获得差评、操作不规范、物品损坏等方面一直严格要求，" +
                "因此提醒广大客户切忌支付现金交易，会对我司保障客户利益方面带来极大困难，同时也欢迎举报私自要求现金支付现象！";
    }

    /**
     * Lets the host announce that its important-info text has changed.
     */
    public void refreshPayImportantInfo() {
        changeSupport.firePropertyChange("textPayImportantInfo");
    }


    /**
     * Required by HasPresentationModelChangeSupport so the binding layer can listen for the fired
     * names.
     */
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }



}
