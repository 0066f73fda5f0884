/*
 * Holds a response made of an error code, an error message and a list of user records. Each record
 * has an id, an amount, a content text, a pay mode name, a pay code and a date, all kept as
 * strings. The class only stores values through getters and setters and does no parsing or
 * checking.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class UsermseClass {

    private String errorCode;
    private String errorMsg;

    /**
     * Null until setRows is called, so callers must check it before they loop over it.
     */
    private List<Userlist> rows;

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

    public List<Userlist> getRows() {
        return rows;
    }

    public void setRows(List<Userlist> rows) {
        this.rows = rows;
    }

    /**
     * Userlist is a non-static inner class, so each instance needs an enclosing UsermseClass
     * object to be created.
     */
    public class Userlist{
        private String Id;
        /**
         * The amount is text, so it must be parsed before any arithmetic.
         */
        private String OpratMoney;
        private String OpratContent;
        private String PayModeName;
        private String PayCode;
        private String OpratDate;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getOpratMoney() {
            return OpratMoney;
        }

        public void setOpratMoney(String OpratMoney) {
            this.OpratMoney = OpratMoney;
        }

        public String getOpratContent() {
            return OpratContent;
        }

        public void setOpratContent(String OpratContent) {
            this.OpratContent = OpratContent;
        }

        public String getPayModeName() {
            return PayModeName;
        }

        public void setPayModeName(String PayModeName) {
            this.PayModeName = PayModeName;
        }

        public String getPayCode() {
            return PayCode;
        }

        public void setPayCode(String PayCode) {
            this.PayCode = PayCode;
        }

        public String getOpratDate() {
            return OpratDate;
        }

        public void setOpratDate(String OpratDate) {
            this.OpratDate = OpratDate;
        }
    }
}
