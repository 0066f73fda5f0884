/*
 * Builds a ClientAddress by copying seven string values from a JSON object, read by exact key
 * name, into public fields that each start as an empty string. A JSONException is caught and
 * logged, so fromJson still returns an instance, possibly only partly filled.
 */
package com.fenrorex.househelperclient.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientAddress {
    public String              Id              = "";
    public String              Address         = "";
    public String              CityCode        = "";
    public String              ContactName     = "";
    public String              ContactPhone    = "";
    public String              Latitudes       = "";
    public String              Longitude       = "";

    /**
     * Keys are read in order and getString throws at the first missing one, so earlier fields keep
     * parsed values and later ones stay "". Example: JSON without "CityCode" sets Id and Address
     * and leaves the other five fields empty.
     */
    public static ClientAddress fromJson(JSONObject jsonObject) {
        ClientAddress newIns = new ClientAddress();

        try {
            newIns.Id       = jsonObject.getString("Id");
            newIns.Address = jsonObject.getString("Address");
            newIns.CityCode = jsonObject.getString("CityCode");
            newIns.ContactName = jsonObject.getString("ContactName");
            newIns.ContactPhone = jsonObject.getString("ContactPhone");
            newIns.Latitudes = jsonObject.getString("Latitudes");
            newIns.Longitude = jsonObject.getString("Longitude");;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newIns;
    }
}
