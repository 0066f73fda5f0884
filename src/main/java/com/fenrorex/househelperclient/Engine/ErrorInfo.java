/*
 * An error value made of a domain string, an integer code and a description, none changed after
 * construction, with a toString that prints all three.
 */
package com.fenrorex.househelperclient.Engine;

public class ErrorInfo {
    private String mDomain;
    private int mCode;
    private String mDescription;

    public ErrorInfo(String mDomain, int mCode) {
        this.mDomain = mDomain;
        this.mCode = mCode;
        // The two-argument form sets an empty description instead of null, so description()
        // returns "" for these objects.
        this.mDescription = "";
    }

    public ErrorInfo(String mDomain, int mCode, String mDescription) {
        this.mDomain = mDomain;
        this.mCode = mCode;
        this.mDescription = mDescription;
    }

    public String domain() {
        return mDomain;
    }

    public int code() {
        return mCode;
    }

    public String description() {
        return mDescription;
    }


    @Override
    public String toString() {
        return "ErrorInfo{" +
                "mDomain='" + mDomain + '\'' +
                ", mCode=" + mCode +
                ", mDescription='" + mDescription + '\'' +
                '}';
    }
}
