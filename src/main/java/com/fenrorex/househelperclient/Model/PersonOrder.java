/*
 * Models a list response of orders: a status pair, a total and rows, a list of Persons records
 * whose fields are all Strings. Nothing parses or validates values. Each Persons is a non-static
 * inner class, so it needs an enclosing PersonOrder instance and is created as order.new
 * Persons().
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class PersonOrder {


        private String errorCode;
        private String errorMsg;
        /**
         * total is text, and nothing here links it to rows.size(), so the two can disagree.
         */
        private String total;
        /**
         * Null until setRows runs; getRows returns this same list object.
         */
        private List<Persons> rows;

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

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<Persons> getRows() {
            return rows;
        }

        public void setRows(List<Persons> rows) {
            this.rows = rows;
        }

        /**
         * One order row; OrderState_Int and OrderState are separate fields that the setters never
         * keep in step.
         */
        public class Persons {

            private String OrderCode;
            /**
             * Field TYPE is reached through getType and setType, so its accessor names do not
             * follow the field name.
             */
            private String TYPE;
            private String OrderState_Int;
            private String OrderState;
            /**
             * TotalM, HavePay and ReturnM are amounts kept as text; arithmetic on them, e.g.
             * TotalM "80" minus HavePay "80" giving 0, needs parsing by the caller.
             */
            private String TotalM;
            private String HavePay;
            /**
             * ServiceTimeTick and FinishTimeTick are stored unparsed; compared as text, values of
             * different length misorder, e.g. "99" sorts after "100".
             */
            private String ServiceTimeTick;
            /**
             * ServerPos and WorkerPos are raw strings; nothing here parses coordinates or works
             * out Distance, which is set independently of them.
             */
            private String ServerPos;
            private String Picture;
            private String Distance;
            private String Satisficing;
            private String WorkManName;
            private String WorkerPos;

            private String Evaluate;
            private String ReturnM;

            /**
             * IsSpecialOfferOrder is text, not boolean, so callers test it by string comparison
             * and must allow for null.
             */
            private String IsSpecialOfferOrder;
            private String FinishTimeTick;


            public String getFinishTimeTick() {
                return FinishTimeTick;
            }

            public void setFinishTimeTick(String finishTimeTick) {
                FinishTimeTick = finishTimeTick;
            }

            public String getOrderCode() {
                return OrderCode;
            }

            public void setOrderCode(String orderCode) {
                OrderCode = orderCode;
            }

            public String getType() {
                return TYPE;
            }

            public void setType(String type) {
                // The parameter type differs from field TYPE only in case, which Java treats as a
                // distinct name, so the field is the one assigned.
                TYPE = type;
            }

            public String getOrderState_Int() {
                return OrderState_Int;
            }

            public void setOrderState_Int(String orderState_Int) {
                OrderState_Int = orderState_Int;
            }

            public String getOrderState() {
                return OrderState;
            }

            public void setOrderState(String orderState) {
                OrderState = orderState;
            }

            public String getTotalM() {
                return TotalM;
            }

            public void setTotalM(String totalM) {
                TotalM = totalM;
            }

            public String getHavePay() {
                return HavePay;
            }

            public void setHavePay(String havePay) {
                HavePay = havePay;
            }

            public String getServiceTimeTick() {
                return ServiceTimeTick;
            }

            public void setServiceTimeTick(String serviceTimeTick) {
                ServiceTimeTick = serviceTimeTick;
            }

            public String getServerPos() {
                return ServerPos;
            }

            public void setServerPos(String serverPos) {
                ServerPos = serverPos;
            }

            public String getPicture() {
                return Picture;
            }

            public void setPicture(String picture) {
                Picture = picture;
            }

            public String getSatisficing() {
                return Satisficing;
            }

            public void setSatisficing(String satisficing) {
                Satisficing = satisficing;
            }

            public String getWorkManName() {
                return WorkManName;
            }

            public void setWorkManName(String workManName) {
                WorkManName = workManName;
            }

            public String getWorkerPos() {
                return WorkerPos;
            }

            public void setWorkerPos(String workerPos) {
                WorkerPos = workerPos;
            }

            public String getDistance() {
                return Distance;
            }

            public void setDistance(String distance) {
                Distance = distance;
            }

            public String getEvaluate() {
                return Evaluate;
            }

            public void setEvaluate(String evaluate) {
                Evaluate = evaluate;
            }

            public String getReturnM() {
                return ReturnM;
            }

            public void setReturnM(String returnM) {
                ReturnM = returnM;
            }
            public String getIsSpecialOfferOrder() {
                return IsSpecialOfferOrder;
            }

            public void setIsSpecialOfferOrder(String isSpecialOfferOrder) {
                IsSpecialOfferOrder = isSpecialOfferOrder;
            }

        }
    }
