package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import com.fenrorex.househelperclient.Base.Binders;

public class ShoppingCartPopupWindow extends PopupWindow
{
    private static ShoppingCartPopupWindow popupWindow = null;

    // property
private View mRootView;
    private Context mContext;
    private ShoppingCartPopupWindowViewModel mPresentationModel;

    private ShoppingCartPopupWindow(Context context)
    {
        super(context);
        mContext = context;

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window takes half the screen height.
        this.setHeight(wm.getDefaultDisplay().getHeight() / 2);
        // PopupWindow needs a background for touches outside it to dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true); // 设置点PopupWindow外边可点击
        this.setAnimationStyle(R.style.animation_shoppingcart);

        mPresentationModel = new ShoppingCartPopupWindowViewModel();
        mRootView = Binders.inflateAndBind(mContext, R.layout.pw_shoppingcart, mPresentationModel);
        this.setContentView(mRootView);

        // Registered here once per instance; dismiss() unregisters it and clears the shared
        // reference.
        EventBus.getDefault().register(this);
    }

    /**
     * The context passed on the first call is kept until dismiss(); a later call with a different
     * context releases the old instance and returns a new one.
     */
    public static ShoppingCartPopupWindow sharedInstance(Context context)
    {
        if (popupWindow != null && popupWindow.mContext != context)
        {
            EventBus.getDefault().unregister(popupWindow);
            popupWindow = null;
        }
        if (popupWindow == null)
        {
            popupWindow = new ShoppingCartPopupWindow(context);
        }

        return popupWindow;
    }

    /**
     * Any ServiceItem posted on the default EventBus triggers a refresh, run on the main thread.
     */
    public void onEventMainThread(ObjectSecondLevelService.ServiceItem entity)
    {
        // Refresh the shopping cart list when a service item event is posted.
        mPresentationModel.refreshShoppingCartList();
    }


    @Override
    public void dismiss()
    {
        // Unregister before the instance is dropped, so it no longer receives events after
        // dismissal.
        EventBus.getDefault().unregister(this);
        super.dismiss();

        // Make sure it will return a new object when calling next time.
        popupWindow = null;
    }
}
