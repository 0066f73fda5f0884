/*
 * Holds one address suggestion read from a JSON object: a name, a latitude and longitude taken
 * from a nested "location" object, a uid, and city, district, business and cityid strings. The
 * constructor gives every field an empty or zero value, and fromJson overwrites them one key at a
 * time.
 */
package com.fenrorex.househelperclient.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址解析结果
 */
public class SuggestionAddressResult {
    /**
     * 名称
     */
    public String name;
    /**
     * 纬度
     */
    public double location_lat;
    /**
     * 经度
     */
    public double location_lng;

    public String uid;
    /**
     * 城市
     */
    public String city;
    /**
     * 地区
     */
    public String district;

    public String business;

    public String cityid;

    /**
     * Strings start empty and coordinates at zero, so fields that a failed parse never reaches
     * hold these values instead of null.
     */
    public SuggestionAddressResult() {
        this.name = "";
        this.location_lat = 0;
        this.location_lng = 0;
        this.uid = "";

        this.city = "";
        this.district = "";
        this.business = "";
        this.cityid = "";
    }

    /**
     * Keys are read in the order written, and a missing key or wrong type throws JSONException,
     * which is printed and swallowed. The object is still returned, partly filled. For example, if
     * "uid" is absent, name, lat and lng are set, but uid, city, district, business and cityid
     * stay empty.
     */
    public static SuggestionAddressResult fromJson(JSONObject obj) {
        SuggestionAddressResult newIns = new SuggestionAddressResult();
        try {
            newIns.name = obj.getString("name");
            JSONObject location = obj.getJSONObject("location");
            newIns.location_lat = location.getDouble("lat");
            newIns.location_lng = location.getDouble("lng");
            newIns.uid = obj.getString("uid");

            newIns.city = obj.getString("city");
            newIns.district = obj.getString("district");
            newIns.business = obj.getString("business");
            newIns.cityid = obj.getString("cityid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newIns;
    }



}
