/*
 * Models a list reply of Recharrows records behind a status pair and a total, with every value
 * held as a String. Nothing is parsed, compared or checked, so date ranges, unit bounds and prices
 * must be interpreted by callers. Recharrows is a non-static inner class, created through an
 * enclosing RechargeClass instance.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class RechargeClass {


        private String errorCode;
        private String errorMsg;
        /**
         * total is text, and nothing keeps it equal to the number of rows.
         */
        private String total;
        /**
         * Null until setRows runs; getRows returns the same list, not a copy.
         */
        private List<Recharrows> rows;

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

        public List<Recharrows> getRows() {
            return rows;
        }

        public void setRows(List<Recharrows> rows) {
            this.rows = rows;
        }

        /**
         * One entry of sixteen text fields with plain accessors; none of the values is derived
         * from another.
         */
        public class Recharrows {

            private String ID;
            private String ContentID;
            private String Price;
            /**
             * ActivityStartDate and ActivityEndDate are unparsed, so checking whether a moment
             * lies between them requires parsing both in a known format first.
             */
            private String ActivityStartDate;
            private String ActivityEndDate;
            /**
             * UnitMin and UnitMax are text, so a bound check must parse them: compared as strings,
             * "10" sorts before "9", which would turn a range of 9 to 10 around.
             */
            private String UnitMin;
            private String UnitMax;
            /**
             * NumFrequency and NumLimit are kept as text, and no limit is enforced here.
             */
            private String NumFrequency;
            private String NumLimit;
            private String Description;
            private String Photo;
            private String Spread;
            /**
             * Price, Spread and PriceFactor are separate strings; any product such as Price "100"
             * times PriceFactor "0.8" = 80 is left to the caller.
             */
            private String PriceFactor;
            private String InstrallContent;
            /**
             * ExplainUrl and LinkType are independent; nothing here checks that a link is present
             * for a given LinkType.
             */
            private String ExplainUrl;

            private String LinkType;

            public String getLinkType() {
                return LinkType;
            }

            public void setLinkType(String linkType) {
                LinkType = linkType;
            }

            public String getExplainUrl() {
                return ExplainUrl;
            }

            public void setExplainUrl(String explainUrl) {
                ExplainUrl = explainUrl;
            }
            public String getID() {
                return ID;
            }
            public void setID(String ID) {
                // The parameter shares the field name ID, so this. is needed; without it the field
                // would be left unset.
                this.ID = ID;
            }
            public String getContentID() {
                return ContentID;
            }

            public void setContentID(String contentID) {
                ContentID = contentID;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getActivityStartDate() {
                return ActivityStartDate;
            }

            public void setActivityStartDate(String activityStartDate) {
                ActivityStartDate = activityStartDate;
            }

            public String getActivityEndDate() {
                return ActivityEndDate;
            }

            public void setActivityEndDate(String activityEndDate) {
                ActivityEndDate = activityEndDate;
            }

            public String getUnitMin() {
                return UnitMin;
            }

            public void setUnitMin(String unitMin) {
                UnitMin = unitMin;
            }

            public String getUnitMax() {
                return UnitMax;
            }

            public void setUnitMax(String unitMax) {
                UnitMax = unitMax;
            }

            public String getNumFrequency() {
                return NumFrequency;
            }

            public void setNumFrequency(String numFrequency) {
                NumFrequency = numFrequency;
            }

            public String getNumLimit() {
                return NumLimit;
            }

            public void setNumLimit(String numLimit) {
                NumLimit = numLimit;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String description) {
                Description = description;
            }

            public String getPhoto() {
                return Photo;
            }

            public void setPhoto(String photo) {
                Photo = photo;
            }

            public String getSpread() {
                return Spread;
            }

            public void setSpread(String spread) {
                Spread = spread;
            }

            public String getPriceFactor() {
                return PriceFactor;
            }

            public void setPriceFactor(String priceFactor) {
                PriceFactor = priceFactor;
            }

            public String getInstrallContent() {
                return InstrallContent;
            }

            public void setInstrallContent(String instrallContent) {
                InstrallContent = instrallContent;
            }
        }
    }
