/*
 * Models a list reply of Rowss records under a status pair and a total, with every value kept as a
 * String. Rowss carries the same four keys that ObjectRedBag.fromJson reads (HBCode, HBMoney,
 * UseStartTime and UseEndTime) plus StateName, but here HBMoney stays text rather than becoming a
 * Float.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class RedpagesClass {


        private String errorCode;
        private String errorMsg;
        private String total;
        /**
         * Null until setRows runs; getRows returns this same list.
         */
        private List<Rowss> rows;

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

        public List<Rowss> getRows() {
            return rows;
        }

        public void setRows(List<Rowss> rows) {
            this.rows = rows;
        }

        /**
         * Non-static inner class, so each instance needs an enclosing RedpagesClass, as page.new
         * Rowss().
         */
        public class Rowss {

            private String HBCode;
            private String HBMoney;
            private String UseStartTime;
            private String UseEndTime;
            private String StateName;

            public String getHBCode() {
                return HBCode;
            }

            public void setHBCode(String HBCode) {
                this.HBCode = HBCode;
            }

            public String getHBMoney() {
                return HBMoney;
            }

            public void setHBMoney(String HBMoney) {
                // The parameter has the field's exact name, so this. is what sets the field;
                // HBMoney is kept unparsed, unlike ObjectRedBag's Float money.
                this.HBMoney = HBMoney;
            }

            public String getUseStartTime() {
                return UseStartTime;
            }

            public void setUseStartTime(String useStartTime) {
                UseStartTime = useStartTime;
            }

            public String getUseEndTime() {
                return UseEndTime;
            }

            public void setUseEndTime(String useEndTime) {
                UseEndTime = useEndTime;
            }

            public String getStateName() {
                return StateName;
            }

            public void setStateName(String stateName) {
                StateName = stateName;
            }
        }
    }
