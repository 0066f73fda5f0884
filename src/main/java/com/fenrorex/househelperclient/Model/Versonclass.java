/*
 * Holds the version-check reply: an error code plus the latest APK's version, download path and
 * size, each kept as the string the server sent.
 */
package com.fenrorex.househelperclient.Model;

/**
 * VersionHandler reply; its keys are lower case (apk_version, apk_path, apk_size).
 */
public class Versonclass {
    private String errorCode;
    private String apk_version;
    private String apk_path;
    private String apk_size;

    public String getErrorCode() {
        return errorCode;
    }

    public String getApk_version() {
        return apk_version;
    }

    public String getApk_path() {
        return apk_path;
    }

    public String getApk_size() {
        return apk_size;
    }
}
