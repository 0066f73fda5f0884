/*
 * Holds an order-notification reply: an error code and message plus rows, each with an id, the
 * order code, a creation time, a title and message content, all kept as strings.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

/**
 * GetCustomerOrderTipList reply (WorkerHandler): order notifications. CreateTime is in seconds.
 */
public class PersonOrderGo {
    private String errorCode;
    private String errorMsg;
    private List<Persongo> rows;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Persongo> getRows() {
        return rows;
    }

    /**
     * This is a non-static inner class, so each row keeps a reference to an enclosing
     * PersonOrderGo.
     */
    public class Persongo {
        private String ID;
        private String OrderCode;
        private String CreateTime;
        private String Title;
        private String MessageContent;

        public String getID() {
            return ID;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getTitle() {
            return Title;
        }

        public String getMessageContent() {
            return MessageContent;
        }
    }
}
