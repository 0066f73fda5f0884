package com.fenrorex.househelperclient.Util;

/**
 * class Fixed 作为程序的一些固定参数的存储
 */
public class Fixed {
    /**
     * 用于存储本地的一些参数的key
     */
    public static String FixedSharedPreferencesKey = "FixedSharedPreferencesKey";
}
