/*
 * Dialog that hosts the red-bag selection screen. show builds it with the offered list and a
 * confirm listener. onCreate then binds the layout to a new UseEnableRedBagViewModel, with the
 * dialog itself as the delegate that supplies the list and handles confirm. The delegate's
 * getContext requirement is met by Dialog's own getContext.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenrorex.househelperclient.Entity.EntityEnbaleRedBagList;
import com.fenrorex.househelperclient.R;

import java.util.List;

import com.fenrorex.househelperclient.Base.Binders;

public class UseRedBagDialog extends Dialog implements UseEnableRedBagViewModel.UseEnableRedBagViewModelDelegate {

	private static UseRedBagDialog					dialog				= null;
	private Context									mContext			= null;
	private UseEnableRedBagViewModel				mPresentationModel	= null;
	private List<EntityEnbaleRedBagList.ObjectEnableRedBagItem>	mListEnableRedBag	= null;
	private CallBack_ConfirmUseRedBagListener		mListener			= null;

	public interface CallBack_ConfirmUseRedBagListener {
		void onRefresh();
	}

	private UseRedBagDialog(Context context) {
		super(context);
		mContext = context;
	}

	private UseRedBagDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * The list and listener are set before show because show runs onCreate, which binds the layout
	 * and reads the list through the delegate.
	 */
	public static void show(Context context, List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> listEnableRedBag, CallBack_ConfirmUseRedBagListener listener) {
		UseRedBagDialog dialog = new UseRedBagDialog(context, R.style.notitle_dialog);
		dialog.mListEnableRedBag = listEnableRedBag;
		dialog.mListener = listener;

		dialog.show();
		// size the window to 350 x 500 dp
		dialog.getWindow().setLayout((int) (350 * context.getResources().getDisplayMetrics().density), (int) (500 * context.getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPresentationModel = new UseEnableRedBagViewModel(this);
		View view = Binders.inflateAndBind(mContext, R.layout.dialog_useredbag, mPresentationModel);
		setContentView(view);
	}

	@Override
	public List<EntityEnbaleRedBagList.ObjectEnableRedBagItem> getEnableRedBagList() {
		return mListEnableRedBag;
	}

	@Override
	public void buttonClickConfirm() {
		if (mListener != null)
			mListener.onRefresh();
		// The listener runs before the dialog closes. The selections themselves remain in the
		// shared order info.
		cancel();
	}

}
