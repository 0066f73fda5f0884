/*
 * Carries a single-result reply: errorCode and errorMsg text plus one resultID string, with plain
 * accessors and no parsing.
 */
package com.fenrorex.househelperclient.Model;

public class ReClasss {
    private String errorCode;
    private String errorMsg;
    /**
     * Stays null until setResultID is called.
     */
    private String resultID;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getResultID() {
        return resultID;
    }
    public void setResultID(String resultID) {
        this.resultID = resultID;
    }


    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
