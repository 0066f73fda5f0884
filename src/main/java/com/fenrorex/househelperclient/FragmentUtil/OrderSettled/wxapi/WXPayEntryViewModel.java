/*
 * Backs a payment-success screen bound through RoboBinding. Its getters build display text from
 * the order info returned by ObjectCommitOrderInfo.sharedInstance() when the model is created.
 * Each click handler calls the delegate's onClickBack and then postEventRefreshOrderList, in that
 * order, so the screen is left before the order list refresh is posted.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.wxapi;

import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class WXPayEntryViewModel implements HasPresentationModelChangeSupport {

	public interface WXPayEntryViewModelDelegate {
		void onClickBack();
		void postEventRefreshOrderList();
	}

	private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();
	
	private String title = "付款成功";
	
	private PresentationModelChangeSupport changeSupport;
	
	private WXPayEntryViewModelDelegate delegate;
	
	public WXPayEntryViewModel(WXPayEntryViewModelDelegate delegate) {
		changeSupport = new PresentationModelChangeSupport(this);
		
		this.delegate = delegate;
	}
	
	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public String getTitle() {
		return title;
	}
	
	public void onClickBack() {
		delegate.onClickBack();
		delegate.postEventRefreshOrderList();
	}
	
	public String getTextPaidInfo() {
		// Amounts are shown with two decimals: an order amount of 12.5 becomes "12.50元", and a
		// discount of 3 appends a new line reading "(含红包3.00)"; a discount of zero or less adds no
		// line.
		String sRet = "您的订单（" + info.orderCode + "）成功支付" + String.format("%.2f", info.orderAmount) + "元";
		if (info.getDiscount() > 0) {
			sRet += "\n(含红包" + String.format("%.2f", info.getDiscount()) + ")";
		}
		return sRet;
	}
	
	public String getTextOrderCode() {
		return info.orderCode;
	}
	
	public String getTextLinkManAndTele() {
		// With no service address the bound text is null rather than an empty string.
		if (info.serviceAddress != null) {
			return info.serviceAddress.contactName + " " + info.serviceAddress.contactPhone;
		}
		else {
			return null;
		}
	}

	public String getTextServiceTime() {
		// A new formatter is built on each call, and it shows the time to the minute in the
		// device's default time zone; a null service time gives null.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (info.serviceTime != null) {
			return df.format(info.serviceTime);
		}
		else {
			return null;
		}
	}
	
	public void onButtonClickGoBackHomePage() {
		delegate.onClickBack();
		delegate.postEventRefreshOrderList();
	}
	
	public void onLayoutClickShowDetail() {
		delegate.onClickBack();
		delegate.postEventRefreshOrderList();
	}
}
