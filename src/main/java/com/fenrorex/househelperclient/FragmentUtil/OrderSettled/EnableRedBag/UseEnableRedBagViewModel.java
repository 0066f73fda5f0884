/*
 * View model behind the red-bag selection dialog. It reads the offered red bags from its delegate
 * and keeps the chosen ones in the shared order-info singleton as code-to-amount entries. It also
 * exposes a summary of the selected count and the discount. Item clicks toggle a selection and
 * then fire change events so the list and summary are re-read. Confirm is passed to the delegate,
 * and the detail button opens a detail dialog.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag;

import android.content.Context;

import com.fenrorex.househelperclient.Base.ServiceDetail.ServiceDetailDialog;
import com.fenrorex.househelperclient.Entity.EntityEnbaleRedBagList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;
import com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag.EnableRedBagItem.EnableRedBagItemViewModel;
import com.fenrorex.househelperclient.Http.UrlHandler;

import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class UseEnableRedBagViewModel implements HasPresentationModelChangeSupport {
	/**
	 * Shared order state, so selections made here stay visible to any other code using the same
	 * instance after the dialog closes.
	 */
	private ObjectCommitOrderInfo	info				= ObjectCommitOrderInfo.sharedInstance();
	/**
	 * Stays false as initialized, so clicks take the single-selection branch.
	 */
	private boolean					mBMultiSelect		= false;
	private PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	public interface UseEnableRedBagViewModelDelegate {
		Context getContext();

		List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> getEnableRedBagList();

		void buttonClickConfirm();
	}

	private UseEnableRedBagViewModelDelegate	delegate;

	public UseEnableRedBagViewModel(UseEnableRedBagViewModelDelegate delegate) {
		this.delegate = delegate;
	}

	public String getTextSelectedRedBags() {

		// With one bag selected and a discount of 5, the summary shows a count of 1 and an amount
		// of 5.00.
		return String.format("已选中%d个红包  共%.2f元", info.mapSelectedRedBag.size(), info.getDiscount());
	}

	@ItemPresentationModel(EnableRedBagItemViewModel.class)
	public List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> getEnableRedBagList() {
		return delegate.getEnableRedBagList();
	}

	public void refreshEnableRedBagList() {
		changeSupport.firePropertyChange("enableRedBagList");
		changeSupport.firePropertyChange("textSelectedRedBags");
	}

	public void itemClickSelectRedBag(ItemClickEvent event) {
		itemClickSelectRedBag(event.getPosition());
	}

	public void onBtnClickShowDetail()
	{
		ServiceDetailDialog.show(delegate.getContext(), "红包说明", UrlHandler.urlRedBag);
	}
	
	public void itemClickSelectRedBag(int position) {
		if (mBMultiSelect) {
			// A bag whose code is already in the map is removed, so a second click on it deselects
			// it.
			if (info.mapSelectedRedBag.get(delegate.getEnableRedBagList().get(position).code) != null)
				info.mapSelectedRedBag.remove(delegate.getEnableRedBagList().get(position).code);
			else
				info.mapSelectedRedBag.put(delegate.getEnableRedBagList().get(position).code, Float.parseFloat(delegate.getEnableRedBagList().get(position).money));

		} else {
			// single selection: picking a new red bag replaces the previous one
			if (info.mapSelectedRedBag.get(delegate.getEnableRedBagList().get(position).code) != null)
				info.mapSelectedRedBag.remove(delegate.getEnableRedBagList().get(position).code);
			else {
				// With A selected, clicking B clears A and stores B with its money parsed as a
				// float. Clicking B again leaves the map empty. The parse throws if the money text
				// is not numeric.
				info.mapSelectedRedBag.clear();
				info.mapSelectedRedBag.put(delegate.getEnableRedBagList().get(position).code, Float.parseFloat(delegate.getEnableRedBagList().get(position).money));
			}
		}
		// Both change events fire after every click, so the rows and the summary line redraw from
		// the updated map.
		refreshEnableRedBagList();
	}

	
	public void buttonClickConfirm() {
		delegate.buttonClickConfirm();
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}
}
