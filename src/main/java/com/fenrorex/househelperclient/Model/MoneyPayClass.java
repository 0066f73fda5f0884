/*
 * Holds one order's payment summary as plain text fields, plus a list of Moneypay payment entries,
 * and never parses or validates any value. The outer instance carries the status pair (errorCode,
 * errorMsg) and the order amounts and times, and rows holds the entries. Moneypay is a non-static
 * inner class, so every entry needs an enclosing MoneyPayClass.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class MoneyPayClass {


        private String errorCode;
        private String errorMsg;
        private String TypeName;

        private String OrderCode;
        private String OrderStatus;
        /**
         * ActualPayment, OrderMoney, RadBag, DiscountCoupon and Refund are stored as strings, so
         * any sum or comparison needs the caller to parse them first; compared as text, "10" sorts
         * before "9.5".
         */
        private String ActualPayment;
        private String OrderMoney;
        private String RadBag;
        private String DiscountCoupon;
        private String Refund;
        private String PublishTime;
        /**
         * Null until setRows is called; getRows hands back this same list, so edits made through
         * it change this object.
         */
        private List<Moneypay> rows;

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

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            // The parameter differs from the field only in case, and Java treats those as distinct
            // names, so the bare assignment sets the field; renaming the parameter to TypeName
            // would need this. to keep it working.
            TypeName = typeName;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getActualPayment() {
            return ActualPayment;
        }

        public void setActualPayment(String actualPayment) {
            ActualPayment = actualPayment;
        }

        public String getOrderMoney() {
            return OrderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            OrderMoney = orderMoney;
        }

        public String getRadBag() {
            return RadBag;
        }

        public void setRadBag(String radBag) {
            RadBag = radBag;
        }

        public String getDiscountCoupon() {
            return DiscountCoupon;
        }

        public void setDiscountCoupon(String discountCoupon) {
            DiscountCoupon = discountCoupon;
        }

        public String getRefund() {
            return Refund;
        }

        public void setRefund(String refund) {
            Refund = refund;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String publishTime) {
            PublishTime = publishTime;
        }

        public List<Moneypay> getRows() {
            return rows;
        }

        public void setRows(List<Moneypay> rows) {
            this.rows = rows;
        }

        /**
         * As a non-static inner class, a Moneypay can only be built from an existing outer
         * instance, as outer.new Moneypay(), and it keeps a reference to that instance.
         */
        public class Moneypay {

            private String Name;
            private String PayModeName;
            private String PayTime;
            /**
             * PayMoney is text like the outer amounts, and PayTime is kept unparsed, so its format
             * is whatever the setter received.
             */
            private String PayMoney;

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getPayModeName() {
                return PayModeName;
            }

            public void setPayModeName(String payModeName) {
                PayModeName = payModeName;
            }

            public String getPayTime() {
                return PayTime;
            }

            public void setPayTime(String payTime) {
                PayTime = payTime;
            }

            public String getPayMoney() {
                return PayMoney;
            }

            public void setPayMoney(String payMoney) {
                PayMoney = payMoney;
            }
        }
    }
