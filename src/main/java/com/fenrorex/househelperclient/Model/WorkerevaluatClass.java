/*
 * Holds a response made of an error code, an error message and a list of evaluation rows. Each row
 * carries an order code, a publish time and a server type name as strings. The class only stores
 * values through getters and setters.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class WorkerevaluatClass {

    private String errorCode;
    private String errorMsg;

    /**
     * Null until setRows is called, so callers must check it before they use it.
     */
    private List<WEvaluate> rows;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<WEvaluate> getRows() {
        return rows;
    }

    public void setRows(List<WEvaluate> rows) {
        this.rows = rows;
    }

    /**
     * WEvaluate is a non-static inner class, so each instance is tied to an enclosing
     * WorkerevaluatClass object.
     */
    public class WEvaluate{
        private String OrderCode;
        private String PublishTime;
        private String ServerTypeName;

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public String getServerTypeName() {
            return ServerTypeName;
        }

        public void setServerTypeName(String ServerTypeName) {
            this.ServerTypeName = ServerTypeName;
        }
    }
}
