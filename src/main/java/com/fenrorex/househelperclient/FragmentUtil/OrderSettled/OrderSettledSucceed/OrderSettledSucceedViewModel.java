/*
 * Supplies the text of the payment-success screen and routes its clicks to the hosting fragment.
 * Every order text getter reads the shared ObjectCommitOrderInfo each time it runs, so it shows
 * whatever that object holds when the view asks. Clicks go to the delegate, which is called
 * without a null check and so must be set.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledSucceed;

import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class OrderSettledSucceedViewModel implements HasPresentationModelChangeSupport {

    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    private PresentationModelChangeSupport changeSupport
            = new PresentationModelChangeSupport(this);

    private String title = "付款成功";

    private OrderSettledSucceedViewModelDelegate delegate;

    public OrderSettledSucceedViewModel(OrderSettledSucceedViewModelDelegate delegate) {
        this.delegate = delegate;
    }

    /* 单击 返回 */
    public void onClickBack() {
        // The back button and the home button both end here, so either way the screen is left
        // first and then the order list is told to reload.
        delegate.onClickBack();
        delegate.postEventRefreshOrderList();
    }

    public String getTitle() {
        return title;
    }

    public String getTextPaidInfo() {
        String sRet = "您的订单（" + info.orderCode + "）成功支付" +
                String.format("%.2f", info.orderAmount) + "元";

        // The red-bag line is added only for a positive discount; for example, amount 88.5 and
        // discount 10 give …成功支付88.50元, then a new line with (含红包10.00).
        if (info.getDiscount() > 0) {
            sRet = sRet + "\n(含红包" +
                    String.format("%.2f", info.getDiscount()) + ")";
        }
        return sRet;
    }

    public void onButtonClickGoBackHomePage() {
        onClickBack();
    }

    public void onLayoutClickShowDetail() {
        delegate.showOrderDetail();
    }

    public String getTextLinkManAndTele() {
        // Returns null instead of text when no service address is set, as the service time getter
        // below does when no time is set.
        return (info.serviceAddress != null) ? (info.serviceAddress.contactName + " " + info.serviceAddress.contactPhone) : null;
    }

    public String getTextOrderCode() {
        return info.orderCode;
    }

    public String getTextServiceTime() {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return (info.serviceTime != null) ? sdf.format(info.serviceTime) : null;
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public interface OrderSettledSucceedViewModelDelegate {
        /* 单击 返回 */
        void onClickBack();

        void postEventRefreshOrderList();                        /* 更新刷新订单列表 */

        void showOrderDetail();                                 /* 显示订单详情 */
    }

}
