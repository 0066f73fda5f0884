/*
 * Maps a worker-list response onto plain string fields: an error code and message, a total, and a
 * list of Pworker rows, all behind getters and setters with no checks. Nothing here converts or
 * validates values, so callers parse numbers such as ages, prices and counts themselves. Every
 * field is null until it is set.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

/**
 * 进入页面接口解析数据实体
 */
public class IntoWorkerClass {

    /**
     * The status is only stored; this class gives no meaning to any code and does not relate it to
     * errorMsg or rows.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Kept as text and never compared with rows.size(), so it can differ from the number of rows
     * actually held.
     */
    private String total;

    /**
     * Null until setRows; getRows returns this same list reference, so changes made through it
     * change this object's data.
     */
    private List<Pworker> rows;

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

    public List<Pworker> getRows() {
        return rows;
    }

    public void setRows(List<Pworker> rows) {
        this.rows = rows;
    }


    /**
     * Non-static inner class, so each Pworker holds a hidden reference to an IntoWorkerClass, and
     * code outside the outer class creates one with outer.new Pworker(). Getter and setter names
     * follow the field names exactly as spelled and capitalised.
     */
    public class Pworker {
        /**
         * All 21 fields are strings and null until set; values that look numeric, such as Age,
         * Hour_price, EstimateNum and PraiseCount, are never parsed here.
         */
        private String WorkerID;
        private String WorkManName;
        private String WorkManCode;
        private String RegAdd;
        private String IDCard;
        private String Age;
        private String Picture;
        private String Postion;
        private String WorkerType;
        private String Satisficing;
        private String Hour_price;
        private String WorkLength;
        private String EstimateNum;
        private String Sex;
        /**
         * isCollect and isPraise are flags kept as text; the class defines no allowed values and
         * accepts any string.
         */
        private String isCollect;
        private String isPraise;
        private String PraiseCount;
        private String BuildType;
        private String ProvinceName;
        private String FranchiseeID;
        private String TypeID;

        public String getTypeID() {
            return TypeID;
        }

        /**
         * The parameter differs from the field only in letter case, so the bare assignment writes
         * the field; naming the parameter TypeID would shadow the field and make it assign to
         * itself. Most setters here follow this pattern.
         */
        public void setTypeID(String typeID) {
            TypeID = typeID;
        }

        public String getBuildType() {
            return BuildType;
        }

        public void setBuildType(String buildType) {
            BuildType = buildType;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public String getPraiseCount() {
            return PraiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            PraiseCount = praiseCount;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getWorkerID() {
            return WorkerID;
        }

        public void setWorkerID(String workerId) {
            WorkerID = workerId;
        }

        public String getWorkManName() {
            return WorkManName;
        }

        public void setWorkManName(String workManName) {
            WorkManName = workManName;
        }

        public String getWorkManCode() {
            return WorkManCode;
        }

        public void setWorkManCode(String workManCode) {
            WorkManCode = workManCode;
        }

        public String getIDCard() {
            return IDCard;
        }

        /**
         * Here the parameter has exactly the field's name, so this. is required to reach the
         * field.
         */
        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String age) {
            Age = age;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public String getPostion() {
            return Postion;
        }

        public void setPostion(String postion) {
            Postion = postion;
        }

        public String getWorkerType() {
            return WorkerType;
        }

        public void setWorkerType(String workerType) {
            WorkerType = workerType;
        }

        public String getSatisficing() {
            return Satisficing;
        }

        public void setSatisficing(String satisficing) {
            Satisficing = satisficing;
        }

        public String getHour_price() {
            return Hour_price;
        }

        public void setHour_price(String hour_price) {
            Hour_price = hour_price;
        }

        public String getWorkLength() {
            return WorkLength;
        }

        public void setWorkLength(String workLength) {
            WorkLength = workLength;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String provinceName) {
            ProvinceName = provinceName;
        }

        public String getFranchiseeID() {
            return FranchiseeID;
        }

        public void setFranchiseeID(String franchiseeID) {
            FranchiseeID = franchiseeID;
        }

        public String getRegAdd() {
            return RegAdd;
        }

        public void setRegAdd(String regAdd) {
            RegAdd = regAdd;
        }

        public String getEstimateNum() {
            return EstimateNum;
        }

        public void setEstimateNum(String estimateNum) {
            EstimateNum = estimateNum;
        }
    }

}
