/*
 * Holds one worker's profile read from a JSON object: identity, age, picture, position,
 * satisfaction, hourly price, work length, province, distance, registration address, type, ratings
 * count and flags for whether the worker is collected or praised. Every field is a String,
 * including the numbers and flags, so callers parse them as needed. The constructor sets all
 * fields to empty strings, and fromJson overwrites them in order from matching keys.
 */
package com.fenrorex.househelperclient.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工人信息
 */
public class Worker {
    public static final int HOUSE_WORKER = 1;
    public String WorkerID;
    public String WorkManName;
    public String WorkManCode;
    public String IDCard;

    public String Age;
    public String Picture;
    /**
     * Filled from the key spelled "Postion", so the JSON must use that exact spelling.
     */
    public String Postion;//职位
    public String BuildType;
    public String Satisficing;//满意度


    public String Hour_price;
    public String WorkLength;
    public String ProvinceName;
    public String Distance;
    public String FranchiseeID;

    public String RegAdd;

    public String WorkerType;
    public String EstimateNum;
    public String isCollect;
    public String isPraise;
    /**
     * Filled from the key "TypeID". The key's case differs from this field name, and JSON keys are
     * case-sensitive.
     */
    public String typeId;
    public String PraiseCount;
    public String Sex;

    /**
     * Every field starts as an empty string, so fields a failed parse does not reach hold ""
     * rather than null.
     */
    public Worker() {
        this.WorkerID = "";
        this.WorkManName = "";
        this.WorkManCode = "";
        this.IDCard = "";

        this.Age = "";
        this.Picture = "";
        this.Postion = "";
        this.BuildType = "";
        this.Satisficing = "";

        this.Hour_price = "";
        this.WorkLength = "";
        this.ProvinceName = "";
        this.Distance = "";
        this.FranchiseeID = "";

        this.RegAdd = "";

        this.WorkerType = "";
        this.EstimateNum = "";
        this.isCollect = "";
        this.isPraise = "";

        this.typeId = "";
        this.PraiseCount = "";
        this.Sex = "";
    }


    /**
     * Reads keys from WorkerID to Sex in the written order. The first missing key or
     * non-string-convertible value throws JSONException, which is printed and swallowed. The
     * instance is still returned, with every later field left empty. For example, a missing
     * "Distance" leaves Distance through Sex as "" while the earlier fields are filled.
     */
    public static Worker fromJson(JSONObject obj) {
        Worker newIns = new Worker();
        try {
            newIns.WorkerID = obj.getString("WorkerID");
            newIns.WorkManName = obj.getString("WorkManName");
            newIns.WorkManCode = obj.getString("WorkManCode");
            newIns.IDCard = obj.getString("IDCard");

            newIns.Age = obj.getString("Age");
            newIns.Picture = obj.getString("Picture");
            newIns.Postion = obj.getString("Postion");
            newIns.BuildType = obj.getString("BuildType");
            newIns.Satisficing = obj.getString("Satisficing");

            newIns.Hour_price = obj.getString("Hour_price");
            newIns.WorkLength = obj.getString("WorkLength");
            newIns.ProvinceName = obj.getString("ProvinceName");
            newIns.Distance = obj.getString("Distance");
            newIns.FranchiseeID = obj.getString("FranchiseeID");

            newIns.RegAdd = obj.getString("RegAdd");

            newIns.WorkerType = obj.getString("WorkerType");
            newIns.EstimateNum = obj.getString("EstimateNum");
            newIns.isCollect = obj.getString("isCollect");
            newIns.isPraise = obj.getString("isPraise");

            newIns.typeId = obj.getString("TypeID");
            newIns.PraiseCount = obj.getString("PraiseCount");
            newIns.Sex = obj.getString("Sex");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newIns;
    }



}
