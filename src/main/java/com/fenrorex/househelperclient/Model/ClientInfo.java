/*
 * Parses a client profile from JSON into four public strings that default to "". username, phone
 * and sex are required keys; a missing one ends parsing there through the caught JSONException,
 * and later fields stay empty.
 */
package com.fenrorex.househelperclient.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo{
    public String                  username        = "";
    public String                  phone           = "";
    public String                  sex             = "";
    public String                  photo           = "";

    public static ClientInfo fromJson(JSONObject jsonObject) {
        ClientInfo newIns = new ClientInfo();
        try {
            newIns.username = jsonObject.getString("username");
            newIns.phone    = jsonObject.getString("phone");
            newIns.sex      = jsonObject.getString("sex");
            // photo is optional: an absent key or an explicit JSON null leaves it as "" rather
            // than being read.
            if(jsonObject.has("photo") && !jsonObject.isNull("photo"))
                newIns.photo = jsonObject.getString("photo");
            else
                newIns.photo = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newIns;
    }

}
