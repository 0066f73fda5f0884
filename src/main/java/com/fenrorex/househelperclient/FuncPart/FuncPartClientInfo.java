/*
 * Keeps the owner's profile as four strings mirrored in the shared preference file, plus a
 * ClientInfo object from the server. Init loads the strings. setClientInfo replaces the object,
 * copies its four fields and writes them back, and isNeedRequest tells callers whether a server
 * fetch is still needed. The keys carry a client_ prefix, which keeps them apart from the phone
 * and token keys FuncPartLogin writes to the same file.
 */
package com.fenrorex.househelperclient.FuncPart;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrorex.househelperclient.Event.HHEventClient;
import com.fenrorex.househelperclient.Model.ClientInfo;
import com.fenrorex.househelperclient.Util.Fixed;

/**
 * 业主的基本信息<br>
 */
public class FuncPartClientInfo extends FuncPart
{
    ////////////////////////////////////////////////////////////////////////////////
    // Save Data
    ////////////////////////////////////////////////////////////////////////////////
    private String mUserName = "";
    private String mPhone = "";
    private String mPhoto = "";
    private String mSex = "";

    ////////////////////////////////////////////////////////////////////////////////
    // Api Data
    ////////////////////////////////////////////////////////////////////////////////
    private ClientInfo mInfo = new ClientInfo();

    public ClientInfo getClientInfo()
    {
        return mInfo;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Register
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void Init(FuncPartInitDesc desc)
    {
        // Must run first so mDesc is set before LoadClientInfo reads its context.
        super.Init(desc);

        LoadClientInfo();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // HHEvent
    ////////////////////////////////////////////////////////////////////////////////
    public void onEventMainThread(HHEventClient.GetClientInfo event)
    {


    }

    ////////////////////////////////////////////////////////////////////////////////
    // Save/Load
    ////////////////////////////////////////////////////////////////////////////////
    public FuncPartClientInfo()
    {
        super();
    }

    public void SaveInfo()
    {
        SharedPreferences mySharedPreferences = mDesc.CContext.getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("client_username", mUserName);
        editor.putString("client_phone", mPhone);
        editor.putString("client_photo", mPhoto);
        editor.putString("client_sex", mSex);
        // apply writes to disk in the background, so the in-memory fields are current before the
        // file is.
        editor.apply();
    }

    private void LoadClientInfo()
    {
        SharedPreferences mySharedPreferences = mDesc.CContext.getSharedPreferences(Fixed.FixedSharedPreferencesKey,
                Context.MODE_PRIVATE);
        mPhone = mySharedPreferences.getString("client_phone", "");
        mUserName = mySharedPreferences.getString("client_username", "");
        mPhoto = mySharedPreferences.getString("client_photo", "");
        mSex = mySharedPreferences.getString("client_sex", "");
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Public Action
    ////////////////////////////////////////////////////////////////////////////////
    public void setClientInfo(ClientInfo info)
    {
        this.mInfo = info;
        mUserName = info.username;
        mPhone = info.phone;
        mPhoto = info.photo;
        mSex = info.sex;
        // The field copy must happen before SaveInfo, which writes the four string fields, not the
        // object.
        SaveInfo();
    }

    public boolean isNeedRequest()
    {
        // The photo is not checked: a profile with name, phone and sex but no photo counts as
        // complete and returns false.
        if (mUserName.isEmpty() || mPhone.isEmpty() || mSex.isEmpty())
            return true;
        else
            return false;
    }
}
