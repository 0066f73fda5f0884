/*
 * Declares the progress-dialog and toast calls that base screens provide to their subclasses.
 */
package com.fenrorex.househelperclient.Base;

import android.support.annotation.StringRes;

public interface BaseFunc
{
    public void startProcessDialog();
    public void stopProcessDialog ();
    public void showToast(String strMsg);
    public void showToast(@StringRes int resId);
}
