/*
 * Keeps the login phone and access token in memory and in the shared preference file. Init
 * restores both and, when a token was saved, asks LoginExchange to verify it with the server. A
 * TokenUnvaildEvent on the bus wipes both values and saves the empty strings. Every setter writes
 * straight through to storage.
 */
package com.fenrorex.househelperclient.FuncPart;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrorex.househelperclient.Base.BeanContainer;
import com.fenrorex.househelperclient.Event.HHEventLogin;
import com.fenrorex.househelperclient.Http.LoginExchange;
import com.fenrorex.househelperclient.Util.Fixed;

/**
 * 1. 管理Phone token,能够进行持久化存储<br>
 * 2. 通过token能够接收到login的事件<br>
 * 3. 方便验证是否是vaild的access token<br>
 */
public class FuncPartLogin extends FuncPart
{
    private static final String LOG_TAG = FuncPartLogin.class.getSimpleName();

    ////////////////////////////////////////////////////////////////////////////////
    // 构造&基本信息
    ////////////////////////////////////////////////////////////////////////////////
    private String mToken = "";
    private String mPhone = "";

    private FuncPartLogin()
    {
        super();
    }

    @Override
    public void Init(FuncPartInitDesc desc)
    {
        super.Init(desc);
        // Runs after super.Init, which supplies the context for the preference read and subscribes
        // to the bus, so a TokenUnvaildEvent posted after the verify request is received.
        LoadPhoneToken();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // HHEvent
    ////////////////////////////////////////////////////////////////////////////////
    public void onEventMainThread(HHEventLogin.TokenUnvaildEvent event)
    {
        // Both values are cleared together, so isValidToken turns false and no stale phone is left
        // paired with a later token.
        mToken = "";
        mPhone = "";
        SaveToken();
    }

    /////////////////////////////////////////////////
    // Save Data
    public void SaveToken() {
        SharedPreferences mySharedPreferences= mDesc.CContext.getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("phone", mPhone);
        editor.putString("token", mToken);
        editor.apply();
    }

    private void LoadPhoneToken() {
        SharedPreferences mySharedPreferences= mDesc.CContext.getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                Context.MODE_PRIVATE);
        mPhone = mySharedPreferences.getString("phone", "");
        mToken = mySharedPreferences.getString("token", "");

        // An empty token means no saved login, so no verify request is made.
        if (!mToken.equals(""))
        {
            LoginExchange exchange = (LoginExchange)BeanContainer.getInstance().getBean(LoginExchange.class.getSimpleName());
            exchange.requestVerifyToken(mPhone, mToken);
        }
    }
    //TODO:异地登录需要注意Token远程比对重连


    ////////////////////////////////////////////////////////////////////////////////
    // API
    ////////////////////////////////////////////////////////////////////////////////
    public boolean isValidToken()
    {
        // Only checks that a token is present. Whether the server accepts it is settled by the
        // verify request and any TokenUnvaildEvent that clears it.
        return !mToken.equals("");
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Public Action
    ////////////////////////////////////////////////////////////////////////////////
    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
        SaveToken();
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String username) {
        this.mPhone = username;
        SaveToken();
    }

    /**
     * Sets both values before a single save, so the file is never left holding a new phone with
     * the old token, as two separate setter calls would briefly do.
     */
    public void setPhoneToken(String phone, String token)
    {
        this.mPhone = phone;
        this.mToken = token;
        SaveToken();
    }
}
