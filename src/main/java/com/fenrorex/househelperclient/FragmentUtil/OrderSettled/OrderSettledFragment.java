/*
 * Runs the order-checkout screen and its server calls, acting as the delegate of
 * OrderSettledViewModel. Loading is a chain that onCreateView starts: first the account balance,
 * then the usable red-packet list when red packets are enabled, then the payment reminder text.
 * Each step is requested from the previous step's response handler. Paying goes through a payable
 * check, whose response is routed by the currently selected method to the view model's Alipay,
 * balance or WeChat path. Alipay results come back through mHandler, the others through the entity
 * handlers. Each server request opens the progress dialog, and its response handler closes it.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Engine.ModelTemplate;
import com.fenrorex.househelperclient.Entity.EntityAccountBalance;
import com.fenrorex.househelperclient.Entity.EntityEnbaleRedBagList;
import com.fenrorex.househelperclient.Entity.EntityImportantInfo;
import com.fenrorex.househelperclient.Entity.EntityOrderPayable;
import com.fenrorex.househelperclient.Entity.EntityPayBalance;
import com.fenrorex.househelperclient.Entity.EntityWeChatPrepayInfo;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.AliPay.AliPayModel;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.AliPay.PayResult;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.OrderSettledSucceed.OrderSettledSucceedFragment;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.Model.ModelAccountBalance;
import com.fenrorex.househelperclient.Model.ModelEnableRedBagList;
import com.fenrorex.househelperclient.Model.ModelImportantInfo;
import com.fenrorex.househelperclient.Model.ModelOrderPayable;
import com.fenrorex.househelperclient.Model.ModelPayBalance;
import com.fenrorex.househelperclient.Model.ModelWeChatPrepayInfo;
import com.fenrorex.househelperclient.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenrorex.househelperclient.Base.Binders;

public class OrderSettledFragment extends BackTitleFragment implements OrderSettledViewModel.OrderSettledViewModelDelegate {

    private View mView = null;

    //支付时的重要提醒信息
    private String mStrPayImportantInfo = null;

    /**
     * Filled from the red-packet response; it stays null when red packets are off or that request
     * fails.
     */
    private List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> mListEnableRedBag;

    //是否使用红包
    private boolean mBUseRedBag = true;
    //订单接口提交成功后再调用支付接口
    private boolean mBAddOrder = true;
    //预订服务后的支付
    private boolean mBAddItemPay = false;

    private OrderSettledViewModel mPresentationModel;

    /**
     * UseRedBag 控制是否需要获取可用的红包列表。
     *
     * @param UseRedBag
     * @return OrderSettledFragment
     */

    public final static OrderSettledFragment sharedInstanceAddItemPay(boolean UseRedBag) {
        OrderSettledFragment info = new OrderSettledFragment();
        info.mBUseRedBag = UseRedBag;
        info.mBAddOrder = false;
        info.mBAddItemPay = true;
        return info;
    }

    /**
     * Mode for a new order; bShowAddOrder sets mBAddOrder directly.
     */
    public final static OrderSettledFragment sharedInstanceAddOrder(boolean UseRedBag, boolean bShowAddOrder) {
        OrderSettledFragment info = new OrderSettledFragment();
        info.mBUseRedBag = UseRedBag;
        info.mBAddOrder = bShowAddOrder;
        info.mBAddItemPay = false;
        return info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built before binding because the layout binds to this view model, which calls back into
        // this fragment as its delegate.
        mPresentationModel = new OrderSettledViewModel(this);
        mView = Binders.inflateAndBind(getActivity(), R.layout.fragment_ordersettled, mPresentationModel);

        setUpTitle(mView, getActivity().getString(R.string.ordersettled_title));

        //首先从服务器获取帐户余额
        getAccountMoneyFromServer();

        return mView;
    }

    /**
     * 获取当前可用的红包列表
     */
    protected void getEnableRedBagListFromServer() {
        FuncPartLogin func = (FuncPartLogin) getBean("FuncPartLogin");
        String strToken = func.getToken();
        // With an empty token, nothing is sent and no dialog opens.
        if (!strToken.equals("")) {
            startProcessDialog();
            Map<String, String> mapRequest = new HashMap<>();
            mapRequest.put("action", "GetEnableHBList");
            mapRequest.put("token", strToken);

            ModelTemplate.request(new ModelEnableRedBagList(), EntityEnbaleRedBagList.class, UrlHandler.InfoClientHandler, mapRequest);
        }
    }

    /**
     * 获取支付时提醒用户的重要信息
     */
    protected void getPayImportantInfoFromServer() {
        startProcessDialog();
        Map<String, String> mapRequest = new HashMap<>();
        mapRequest.put("action", "GetHashMap");
        mapRequest.put("Key", "支付&用户提醒");

        ModelTemplate.request(new ModelImportantInfo(), EntityImportantInfo.class, UrlHandler.OtherHelperHandler, mapRequest);
    }

    public void onEventMainThread(EntityImportantInfo entity) {
        // On a non-zero error code the reminder is left as it was and no message is shown, but the
        // dialog still closes.
        if (entity.errorCode.equals("0")) {
            mStrPayImportantInfo = entity.value;

            //OrderSettledFragment需要在此处通知重要提醒信息是否获取完毕
            mPresentationModel.refreshPayImportantInfo();
        }
        stopProcessDialog();
    }

    /**
     * 获取当前账户的余额
     */
    private void getAccountMoneyFromServer() {
        FuncPartLogin func = (FuncPartLogin) getBean("FuncPartLogin");
        String strToken = func.getToken();
        if (!strToken.equals("")) {
            startProcessDialog();
            Map<String, String> mapRequest = new HashMap<>();
            mapRequest.put("action", "GetAccountMoney");
            mapRequest.put("token", strToken);

            ModelTemplate.request(new ModelAccountBalance(), EntityAccountBalance.class, UrlHandler.InfoClientHandler, mapRequest);
        }
    }

    /**
     * First link of the loading chain; the next request is sent whether or not the balance call
     * succeeded.
     */
    public void onEventMainThread(EntityAccountBalance entity) {
        if (entity.errorCode.equals("0")) {
            mPresentationModel.refreshAccountBalance(entity.balance);
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();

        if (mBUseRedBag) {
            getEnableRedBagListFromServer();
        } else {
            //获取支付时的重要信息
            getPayImportantInfoFromServer();
        }
    }

    /**
     * The reminder request follows even if the list failed, so the chain reaches its last step
     * either way.
     */
    public void onEvent(EntityEnbaleRedBagList entity) {
        if (entity.errorCode.equals("0")) {
            mListEnableRedBag = entity.rows;
            // The list is stored before this call, so getEnableRedBagList already returns the new
            // list.
            mPresentationModel.defaultSelectEnableRedBag();
        } else {
            showToast(entity.errorMsg);
        }
        stopProcessDialog();

        //获取支付时的重要信息
        getPayImportantInfoFromServer();
    }

    /**
     * 支付前验证订单是否可支付
     */
    public void onEventMainThread(EntityOrderPayable entity) {
        stopProcessDialog();

        if (entity.errorCode.equals("0")) {
            // 如果可以支付
            if (mSelectedPayMethod == PayMethod.Pay_AliPay) {
                mPresentationModel.aliPayAfterVerifyPayable();
            } else if (mSelectedPayMethod == PayMethod.Pay_Balance) {
                mPresentationModel.balanceAfterVerifyPayable();
            } else if (mSelectedPayMethod == PayMethod.Pay_WeChat) {
                mPresentationModel.weChatPayAfterVerifyPayable();
            }
        } else {
            showToast(entity.errorMsg);
        }
    }

    /**
     * 余额支付完成
     *
     * @param entity
     */
    public void onEventMainThread(EntityPayBalance entity) {
        if (entity.errorCode.equals("0")) {
            //删除当前界面，弹出成功支付界面
            popAllFragment();
            // The order code is read from the shared order info, not from the response.
            OrderSettledSucceedFragment fragmentSucceed = OrderSettledSucceedFragment.sharedInstance(info.orderCode);
            addFragment(fragmentSucceed);

        } else {
            showToast(entity.errorMsg);
        }

        stopProcessDialog();
    }

    /**
     * Created when the fragment object is constructed, not in onCreateView, and reused for every
     * WeChat request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
    /**
     * Holds the last payment request handed to WeChat.
     */
    PayReq req;

    public void onEventMainThread(EntityWeChatPrepayInfo entity) {
        if (entity.errorCode.equals("0")) {
            req = new PayReq();
            // The response's openId field fills appId.
            req.appId = entity.openId;
            req.partnerId = entity.partnerId;
            req.prepayId = entity.prepayId;
            // Fixed package value used by WeChat app payment requests.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = entity.nonceStr;
            req.timeStamp = entity.timeStamp;
            req.sign = entity.sign;

            // The app is registered on every successful prepay response, just before the request
            // is handed to WeChat.
            msgApi.registerApp("WECHAT_APP_ID");
            msgApi.sendReq(req);
        } else {
            showToast(entity.errorMsg);
        }

        stopProcessDialog();
    }

    @Override
    public void onClickBack() {
        popBackFragment();
    }

    @Override
    public void payAliPay(String productName, String productDes, Float payMoney, String orderId, String notifyUrl) {
        // mHandler is passed in, so the payment outcome is handled in its handleMessage rather
        // than in an entity handler.
        AliPayModel.payAliPay(getActivity(), mHandler, productName, productDes, payMoney, orderId, notifyUrl);
    }

    @Override
    public void payWeChat(String productName, String productDes, Float payMoney, String orderId, String notifyUrl) {
        FuncPartLogin func = (FuncPartLogin) getBean("FuncPartLogin");
        String strToken = func.getToken();
        if (!strToken.equals("")) {
            startProcessDialog();
            Map<String, String> mapRequest = new HashMap<>();
            mapRequest.put("action", "GetPrepay");
            mapRequest.put("token", strToken);
            // SSSS pads the milliseconds to four digits (5 ms gives 0005), so the suffix is 18
            // digits and each prepay call sends a fresh order code for the same order.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
            mapRequest.put("ordercode", info.orderCode + "_" + dateFormat.format(new Date()));
            // The amount comes from the shared order info's getPayMoney, not from the payMoney
            // argument.
            mapRequest.put("total_fee", String.valueOf(info.getPayMoney()));

            ModelTemplate.request(new ModelWeChatPrepayInfo(), EntityWeChatPrepayInfo.class, UrlHandler.ClientOrder, mapRequest, true);
        }
    }

    @Override
    public void payBalance(String orderCode, String payMode, String payMoney, String paySn, String isAdd) {
        FuncPartLogin func = (FuncPartLogin) getBean("FuncPartLogin");
        String strToken = func.getToken();
        // Each argument goes out unchanged under its own request key; the reply arrives in the
        // EntityPayBalance handler.
        if (!strToken.equals("")) {
            startProcessDialog();
            Map<String, String> mapRequest = new HashMap<>();
            mapRequest.put("action", "PayBalance");
            mapRequest.put("token", strToken);
            mapRequest.put("ordercode", orderCode);
            mapRequest.put("paymode", payMode);
            mapRequest.put("paymoney", payMoney);
            mapRequest.put("paysn", paySn);
            mapRequest.put("IsAdd", isAdd);

            ModelTemplate.request(new ModelPayBalance(), EntityPayBalance.class, UrlHandler.ClientOrder, mapRequest, true);
        }
    }

    @Override
    public String getPayImportantInfo() {
        // Null until the reminder response succeeds.
        return mStrPayImportantInfo;
    }

    @Override
    public Context getContext() {
        // The hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> getEnableRedBagList() {
        return mListEnableRedBag;
    }

    @Override
    public boolean getBoolUseRedBag() {
        return mBUseRedBag;
    }

    @Override
    public boolean getBoolAddOrder() {
        return mBAddOrder;
    }

    @Override
    public boolean getBoolAddItemPay() {
        return mBAddItemPay;
    }

    /**
     * 发送给服务器，验证当前订单是否可支付
     */
    @Override
    public void verifyOrderPayable(String orderId) {
        // The answer arrives in the EntityOrderPayable handler, which then continues with the
        // selected payment method.
        FuncPartLogin func = (FuncPartLogin) getBean("FuncPartLogin");
        String strToken = func.getToken();
        if (!strToken.equals("")) {
            startProcessDialog();

            final Map<String, String> mapRequest = new HashMap<>();
            mapRequest.put("action", "VerifyOrder");
            mapRequest.put("token", strToken);
            mapRequest.put("OrderCode", orderId);

            ModelTemplate.request(new ModelOrderPayable(), EntityOrderPayable.class, UrlHandler.HelperMethod, mapRequest);
        }
    }

    /**
     * Payment method set by the selected* callbacks and read when the payable check returns.
     */
    enum PayMethod {
        Pay_AliPay,
        Pay_Balance,
        Pay_WeChat
    }

    //默认使用支付宝交易
    private PayMethod mSelectedPayMethod = PayMethod.Pay_AliPay;

    @Override
    public void selectedAliPay() {
        mSelectedPayMethod = PayMethod.Pay_AliPay;
    }

    @Override
    public void selectedWeChatPay() {
        mSelectedPayMethod = PayMethod.Pay_WeChat;
    }

    @Override
    public void selectedBalancePay() {
        mSelectedPayMethod = PayMethod.Pay_Balance;
    }

    /**
     * Shared order info; its orderCode feeds the success screen and the WeChat order code.
     */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();

    /**
     * Receives the messages produced during Alipay payment: what 1 carries the result string, and
     * what 2 carries a value that is shown as is.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult parses the raw result string so that its status can be read.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //删除当前界面，弹出成功支付界面
                        popAllFragment();
                        OrderSettledSucceedFragment fragmentSucceed = OrderSettledSucceedFragment.sharedInstance(info.orderCode);
                        addFragment(fragmentSucceed);

                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getActivity(), "支付结果确认", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case 2: {
                    // Shows msg.obj after a result label.
                    Toast.makeText(getActivity(), "结果为" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });

}
