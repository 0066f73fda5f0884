/*
 * Holds a response made of an error code, an error message and a list of transaction rows. Each
 * row carries an order's type name, code, status, payment amounts, red bag, coupon, refund and
 * publish time, all as strings. The getters and setters only read and write fields; nothing here
 * parses or checks the values.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class TransClass {

    private String errorCode;
    private String errorMsg;

    /**
     * Null until setRows is called, so a caller that loops over getRows() must check for null
     * first.
     */
    private List<Trans> rows;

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

    public List<Trans> getRows() {
        return rows;
    }

    public void setRows(List<Trans> rows) {
        this.rows = rows;
    }

    /**
     * Trans is an inner, non-static class. Each instance is tied to an enclosing TransClass
     * object, so creating one directly needs an outer instance, as in outer.new Trans().
     */
    public class Trans {
        private String TypeName;
        private String OrderCode;
        private String OrderStatus;
        /**
         * The payment and money values are stored as strings. Any sum or comparison has to parse
         * them first, and the caller must handle text that is not a number.
         */
        private String ActualPayment;
        private String OrderMoney;
        private String RadBag;
        private String DiscountCoupon;
        private String Refund;
        /**
         * Kept as raw text. No date format is checked or enforced here.
         */
        private String PublishTime;

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getActualPayment() {
            return ActualPayment;
        }

        public void setActualPayment(String ActualPayment) {
            this.ActualPayment = ActualPayment;
        }

        public String getOrderMoney() {
            return OrderMoney;
        }

        public void setOrderMoney(String OrderMoney) {
            this.OrderMoney = OrderMoney;
        }

        public String getRadBag() {
            return RadBag;
        }

        public void setRadBag(String RadBag) {
            this.RadBag = RadBag;
        }

        public String getDiscountCoupon() {
            return DiscountCoupon;
        }

        public void setDiscountCoupon(String DiscountCoupon) {
            this.DiscountCoupon = DiscountCoupon;
        }

        public String getRefund() {
            return Refund;
        }

        public void setRefund(String Refund) {
            this.Refund = Refund;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }
    }
}
