/*
 * Holds one evaluation of a worker: who rated, the service type, the satisfaction, the date and
 * the message text, all as strings. The constructor sets them to empty strings, and fromJson fills
 * them from keys of the same names.
 */
package com.fenrorex.househelperclient.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价信息
 */
public class WorkerEvaluation {
    /**
     * These are boxed Integer values, not int. They are not compile-time constants, so they cannot
     * be used as switch case labels.
     */
    public static final Integer CLEAR =0;
    public static final Integer UPDATE =1;

    public String Valuer;//评价人
    public String ServType;//服务的工种
    public String satisficing;//满意度
    public String Date;//时间
    public String msg;//内容

    public WorkerEvaluation(){
        Valuer="";
        ServType="";
        satisficing="";
        Date="";
        msg="";
    }

    /**
     * A missing key throws JSONException, which is printed and swallowed. The returned object
     * keeps "" in that field and in every later one.
     */
    public static WorkerEvaluation fromJson(JSONObject obj) {
        WorkerEvaluation newIns = new WorkerEvaluation();
        try {
            newIns.Valuer = obj.getString("Valuer");
            newIns.ServType = obj.getString("ServType");
            newIns.satisficing = obj.getString("satisficing");
            newIns.Date = obj.getString("Date");
            newIns.msg = obj.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newIns;
    }

}
