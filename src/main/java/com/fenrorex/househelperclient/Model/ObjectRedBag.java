/*
 * Builds a record from a JSON object by reading four string keys, converting HBMoney to a Float.
 */
package com.fenrorex.househelperclient.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRedBag {
    public String code;
    public Float money;

    public String startTime;
    public String endTime;

    public static ObjectRedBag fromJson(JSONObject jsonObj) {
        ObjectRedBag redBag = new ObjectRedBag();
        // A missing key makes getString throw JSONException, which is printed while the partly
        // filled object is still returned; for example, a missing UseStartTime leaves startTime
        // and endTime null.
        try {
            redBag.code = jsonObj.getString("HBCode");
            redBag.money = Float.valueOf(jsonObj.getString("HBMoney"));
            redBag.startTime = jsonObj.getString("UseStartTime");
            redBag.endTime = jsonObj.getString("UseEndTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return redBag;
    }
}
