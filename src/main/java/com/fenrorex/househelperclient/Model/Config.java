/*
 * Holds three process-wide mutable static strings, each starting as an empty string.
 */
package com.fenrorex.househelperclient.Model;

public class Config {
	public static String apkverson		= "";
	public static String apkurl			= "";
	public static String apksize		= "";
}
