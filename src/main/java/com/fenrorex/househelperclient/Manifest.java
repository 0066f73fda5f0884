package com.fenrorex.househelperclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated from the manifest; change the declaration there, not here.
     */
    public static final String househelperclient="getui.permission.GetuiService.com.example.administrator.househelperclient";
  }
}
