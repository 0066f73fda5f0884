package com.fenrorex.househelperclient.Task;

import android.util.Log;

import com.fenrorex.househelperclient.Engine.HttpHelper;

/**
 * Synchronous POST for callers on worker threads, over HttpHelper's shared client. The reply body
 * comes back only for status 200; any failure gives "", never null.
 */
public class GetJson {
    private final static String LOG_TAG = "CLASS:GetJson";

    public static String getresultjson(String url, String body) {
        try {
            HttpHelper.ResponseContent response = HttpHelper.getInstance().postJson(url, body);
            if (response != null && response.statusCode() == 200 && response.contentData() != null) {
                return response.contentData();
            }
        } catch (RuntimeException e) {
            // A malformed url is thrown rather than reported by HttpHelper.
            Log.e(LOG_TAG, "请求失败: " + url);
        }
        return "";
    }
}
