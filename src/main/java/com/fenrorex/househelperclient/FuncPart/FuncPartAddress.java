/*
 * Holds the user's address data in memory: a default address id, the user's saved addresses and
 * the latest suggestion list. FuncPartPlaceSuggestion clears and refills the suggestion list from
 * its search thread. Nothing here loads or saves; other code fills the fields through the setter
 * and the returned lists.
 */
package com.fenrorex.househelperclient.FuncPart;

import com.fenrorex.househelperclient.Model.ClientAddress;
import com.fenrorex.househelperclient.Model.SuggestionAddressResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址检索和获取等<br>
 * 1. 实时地址检索<br>
 * 2. 获取用户常用地址和信息<br>
 */
public class FuncPartAddress extends FuncPart
{
    private FuncPartAddress()
    {

    }
    ////////////////////////////////////////////////////////////////////////////////
    // Api Data
    ////////////////////////////////////////////////////////////////////////////////
    private int mDefaultAddressId;

    private List<ClientAddress> mClientAddressList = new ArrayList<ClientAddress>();

    /**
     * 百度检索得到的建议地址列表
     */
    List<SuggestionAddressResult> mSuggestionAddressResultList = new ArrayList<SuggestionAddressResult>();


    ////////////////////////////////////////////////////////////////////////////////
    // Public Access
    ////////////////////////////////////////////////////////////////////////////////
    public void setDefaultAddressId(int defaultAddressId)
    {
        this.mDefaultAddressId = defaultAddressId;
    }

    public int getDefaultAddressId()
    {
        return mDefaultAddressId;
    }

    public List<ClientAddress> getClientAddressList()
    {
        // Returns the live list field itself, so changes made by any caller are seen by every
        // other holder of it.
        return mClientAddressList;
    }

    public List<SuggestionAddressResult> getSuggestionAddressResultList()
    {
        return mSuggestionAddressResultList;
    }
}
