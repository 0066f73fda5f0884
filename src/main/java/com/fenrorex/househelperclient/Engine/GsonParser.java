/*
 * Converts between JSON and objects with Gson through one shared instance, building a fresh Gson
 * for every call. With expose mode on, the default, only @Expose fields count. In both modes the
 * static apiVersion filters fields by their @Since and @Until versions. setVersion and useExpose
 * return this so they can be chained before a parse or toJson call.
 */
package com.fenrorex.househelperclient.Engine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonParser {
    private static GsonParser instance = new GsonParser();
    public static Double apiVersion = 1.0;
    /**
     * One builder is shared by the expose calls. Each create() uses all the settings applied to it
     * so far.
     */
    private static GsonBuilder gsonBuilder = new GsonBuilder();
    private boolean isUseExpose = true;

    public static GsonParser getInstance() {
        return instance;
    }

    public GsonParser setVersion(Double version) {
        GsonParser.apiVersion = version;
        return this;
    }

    public GsonParser useExpose(boolean use) {
        isUseExpose = use;
        return this;
    }

    private Gson getGsonObject() {
        Gson gson;
        if (isUseExpose) {
            gson = gsonBuilder
                    .excludeFieldsWithoutExposeAnnotation()
                    .setVersion(GsonParser.apiVersion)
                    .create();
        } else {
            // Without expose mode a new builder is used, so the expose exclusion applied to the
            // shared builder does not carry over.
            gson = new GsonBuilder()
                    .setVersion(GsonParser.apiVersion)
                    .create();
        }

        return gson;
    }

    public <T> T parseJsonString(String jsonStr, Class<T> tClass) {

        Gson gson;
        if (isUseExpose) {
            gson = gsonBuilder
                    .excludeFieldsWithoutExposeAnnotation()
                    .setVersion(GsonParser.apiVersion)
                    .create();
        } else {
            gson = new GsonBuilder()
                    .setVersion(GsonParser.apiVersion)
                    .create();
        }


        return gson.fromJson(jsonStr, tClass);
    }

    public String toJsonString(Object object) {
        return getGsonObject().toJson(object);
    }
}
