package com.fenrorex.househelperclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenrorex.househelperclient";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "com_91";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.2.0";
}
