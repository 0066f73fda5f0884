package com.fenrorex.househelperclient.Model;

/**
 * Plain result reply: error fields, plus Result ("True"/"False") from VerifyTokenHandler.
 */
public class Deletebean {
    private String errorCode;
    private String errorMsg;
    private String Result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return Result;
    }
}
