/*
 * Models the detail of one order as nested text-only objects: a status pair and a total at the
 * top, and a single Rowss object whose six lists hold Suititem, Additem, Paylist, Workerinfo,
 * Serverinfo and Sercontent records. Nothing here parses, computes or checks values; every amount,
 * count, flag and time is a String that callers must interpret. Each nested class is a non-static
 * inner class, so building a leaf record takes a chain of enclosing instances, e.g. outer.new
 * Rowss() and then rows.new Workerinfo().
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

public class PersonOdermain {


        private String errorCode;
        private String errorMsg;
        /**
         * total is text, not a number, and nothing ties it to the sizes of the lists under rows.
         */
        private String total;
        /**
         * Unlike PersonOrder, where rows is a list, here rows is one Rowss object; it is null
         * until setRows is called, so callers must check it before reaching into its lists.
         */
        private Rowss rows;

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

        /**
         * Returns the stored Rowss, possibly null; nothing creates one on demand.
         */
        public Rowss getRows() {
            return rows;
        }

        /**
         * Stores the given reference as is; a Rowss created from a different PersonOdermain can be
         * set here, since Java does not check which outer instance an inner object belongs to.
         */
        public void setRows(Rowss rows) {
            this.rows = rows;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Groups the order's six record lists; each field starts null and stays so until its
         * setter runs, and each getter returns the stored list itself rather than a copy.
         */
        public class Rowss {

            private List<Suititem> SuitItem;
            private List<Additem> AddItem;
            private List<Paylist> PayList;
            private List<Workerinfo> WorkerInfo;
            private List<Serverinfo> ServerInfo;
            /**
             * The list field ServContent shares its name with the String field ServContent inside
             * Serverinfo; they are unrelated values of different types.
             */
            private List<Sercontent> ServContent;

            public List<Additem> getAddItem() {
                return AddItem;
            }

            public void setAddItem(List<Additem> addItem) {
                // The parameter differs from the field in case, so the unqualified assignment
                // targets the field; the same holds for every setter in these classes whose
                // parameter is lower camel case.
                AddItem = addItem;
            }

            public List<Paylist> getPayList() {
                return PayList;
            }

            public void setPayList(List<Paylist> payList) {
                PayList = payList;
            }

            public List<Sercontent> getServContent() {
                return ServContent;
            }

            public void setServContent(List<Sercontent> servContent) {
                ServContent = servContent;
            }

            public List<Serverinfo> getServerInfo() {
                return ServerInfo;
            }

            public void setServerInfo(List<Serverinfo> serverInfo) {
                ServerInfo = serverInfo;
            }

            public List<Suititem> getSuitItem() {
                return SuitItem;
            }

            public void setSuitItem(List<Suititem> suitItem) {
                SuitItem = suitItem;
            }

            public List<Workerinfo> getWorkerInfo() {
                return WorkerInfo;
            }

            public void setWorkerInfo(List<Workerinfo> workerInfo) {
                WorkerInfo = workerInfo;
            }

            /**
             * Holds money and state text; TotalMoney, HavePay, ComeOnPrice and ReturnM are all
             * Strings, so a difference such as TotalMoney "100" minus HavePay "60" = 40 needs both
             * parsed first, because no arithmetic is done here.
             */
            public class Sercontent {

                private String OrderState;
                /**
                 * OrderState and OrderStateDetail are independent fields; setting one never
                 * updates the other.
                 */
                private String OrderStateDetail;
                private String ReturnM;
                private String ComeOnPrice;
                private String HavePay;
                private String TotalMoney;

                public String getTotalMoney() {
                    return TotalMoney;
                }

                public void setTotalMoney(String totalMoney) {
                    TotalMoney = totalMoney;
                }

                public String getHavePay() {
                    return HavePay;
                }

                public void setHavePay(String havePay) {
                    HavePay = havePay;
                }

                public String getComeOnPrice() {
                    return ComeOnPrice;
                }

                public void setComeOnPrice(String comeOnPrice) {
                    ComeOnPrice = comeOnPrice;
                }

                public String getOrderState() {
                    return OrderState;
                }

                public void setOrderState(String orderState) {
                    OrderState = orderState;
                }

                public String getOrderStateDetail() {
                    return OrderStateDetail;
                }

                public void setOrderStateDetail(String orderStateDetail) {
                    OrderStateDetail = orderStateDetail;
                }

                public String getReturnM() {
                    return ReturnM;
                }

                public void setReturnM(String returnM) {
                    ReturnM = returnM;
                }
            }


            /**
             * Holds one service record; every field, including the time and flag ones, is a String
             * with no format checks.
             */
            public class Serverinfo {

                private String OrderNum;
                private String OrderTime;
                private String ConntMan;
                private String ServContent;
                private String ServAddr;
                /**
                 * ServTime and ServEndTime are stored unparsed, so ordering them or measuring a
                 * span needs the caller to parse both in a shared format; compared as text, "9:00"
                 * sorts after "10:00".
                 */
                private String ServTime;
                private String ServEndTime;
                private String SerSignName;
                private String Satisficing;
                private String RvalContent;

                /**
                 * IsAvailable and IsSpecialOfferOrder are text rather than boolean, so tests
                 * against them are string comparisons and a null value must be handled by the
                 * caller.
                 */
                private String IsAvailable;
                private String IsSpecialOfferOrder;

                public String getServTime() {
                    return ServTime;
                }
                public void setServTime(String servTime) {
                    ServTime = servTime;
                }

                public String getServAddr() {
                    return ServAddr;
                }

                public void setServAddr(String servAddr) {
                    ServAddr = servAddr;
                }

                public String getConntMan() {
                    return ConntMan;
                }

                public void setConntMan(String conntMan) {
                    ConntMan = conntMan;
                }

                public String getOrderTime() {
                    return OrderTime;
                }

                public void setOrderTime(String orderTime) {
                    OrderTime = orderTime;
                }


                public String getOrderNum() {
                    return OrderNum;
                }

                public void setOrderNum(String orderNum) {
                    OrderNum = orderNum;
                }

                public String getServContent() {
                    return ServContent;
                }

                public void setServContent(String servContent) {
                    ServContent = servContent;
                }

                public String getServEndTime() {
                    return ServEndTime;
                }

                public void setServEndTime(String servEndTime) {
                    ServEndTime = servEndTime;
                }

                public String getSerSignName() {
                    return SerSignName;
                }

                public void setSerSignName(String serSignName) {
                    SerSignName = serSignName;
                }

                public String getRvalContent() {
                    return RvalContent;
                }

                public void setRvalContent(String rvalContent) {
                    RvalContent = rvalContent;
                }

                public String getSatisficing() {
                    return Satisficing;
                }

                public void setSatisficing(String satisficing) {
                    Satisficing = satisficing;
                }

                public String getIsAvailable() {
                    return IsAvailable;
                }

                public void setIsAvailable(String isAvailable) {
                    IsAvailable = isAvailable;
                }

                public String getIsSpecialOfferOrder() {
                    return IsSpecialOfferOrder;
                }

                public void setIsSpecialOfferOrder(String isSpecialOfferOrder) {
                    IsSpecialOfferOrder = isSpecialOfferOrder;
                }
            }

            /**
             * One payment entry; PayMoney is text, so a total across PayList needs each entry
             * parsed and summed by the caller, e.g. "30" and "20.5" give 50.5.
             */
            public class Paylist {

                private String PModeName;
                private String OpratorTime;

                private String PayMoney;
                public String getPayMoney() {
                    return PayMoney;
                }

                public void setPayMoney(String payMoney) {
                    PayMoney = payMoney;
                }

                public String getOpratorTime() {
                    return OpratorTime;
                }

                public void setOpratorTime(String opratorTime) {
                    OpratorTime = opratorTime;
                }

                public String getPModeName() {
                    return PModeName;
                }

                public void setPModeName(String PModeName) {
                    // Here the parameter has the field's exact name, so this. is required; without
                    // it the parameter would be assigned to itself and the field would stay
                    // unchanged.
                    this.PModeName = PModeName;
                }
            }


            /**
             * Name, Num and Money are all text; a derived figure such as Num "2" times Money "30"
             * = 60 must be computed by the caller after parsing both.
             */
            public class Suititem {

                private String Name;
                private String Num;
                private String Money;

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public String getNum() {
                    return Num;
                }

                public void setNum(String num) {
                    Num = num;
                }

                public String getMoney() {
                    return Money;
                }

                public void setMoney(String money) {
                    Money = money;
                }
            }

            /**
             * Same shape as Suititem but without Num, so code handling both must not assume a
             * count is present.
             */
            public class Additem {

                private String Name;
                private String Money;

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public String getMoney() {
                    return Money;
                }

                public void setMoney(String money) {
                    Money = money;
                }
            }
            /**
             * Holds one worker record of twenty-three text fields; counts, prices, age, distance
             * and flags are all Strings with no parsing or range checks.
             */
            public class Workerinfo {

                /**
                 * WorkerID, WorkManCode and FranchiseeID are separate strings, and nothing here
                 * keeps them consistent with each other.
                 */
                private String WorkManName;
                private String WorkManCode;
                private String ProvinceName;
                /**
                 * Picture is kept as raw text; nothing is loaded or decoded here.
                 */
                private String Picture;
                private String WorkerID;
                private String IDCard;
                private String WorkerType;
                /**
                 * Hour_price, EstimateNum, PraiseCount, ServNum, WorkLength, Age and Distance are
                 * kept as text, so if they hold numbers "9" still compares greater than "10"
                 * unless they are parsed first.
                 */
                private String Hour_price;
                private String EstimateNum;
                /**
                 * This Satisficing is separate from Serverinfo's Satisficing; the two records are
                 * set independently.
                 */
                private String Satisficing;
                private String Postion;

                private String PraiseCount;
                private String FranchiseeID;
                private String ServNum;
                private String WorkLength;
                private String Age;
                private String Distance;
                private String RegAdd;
                /**
                 * isCollect and isPraise start in lower case, unlike the other fields, yet their
                 * accessors are still getIsCollect/setIsCollect and getIsPraise/setIsPraise.
                 */
                private String isCollect;
                private String TypeID;
                private String BuildType;
                private String Sex;
                private String isPraise;

                public String getTypeID() {
                    return TypeID;
                }

                public void setTypeID(String typeID) {
                    TypeID = typeID;
                }

                public String getBuildType() {
                    return BuildType;
                }

                public void setBuildType(String buildType) {
                    BuildType = buildType;
                }

                public String getSex() {
                    return Sex;
                }

                public void setSex(String sex) {
                    Sex = sex;
                }

                public String getPraiseCount() {
                    return PraiseCount;
                }

                public void setPraiseCount(String praiseCount) {
                    PraiseCount = praiseCount;
                }

                public String getIsPraise() {
                    return isPraise;
                }

                public void setIsPraise(String isPraise) {
                    // The parameter matches the field name exactly, so this. is what makes the
                    // assignment reach the field.
                    this.isPraise = isPraise;
                }
                public String getFranchiseeID() {
                    return FranchiseeID;
                }

                public void setFranchiseeID(String franchiseeID) {
                    FranchiseeID = franchiseeID;
                }

                public String getWorkerID() {
                    return WorkerID;
                }

                public void setWorkerID(String workerID) {
                    WorkerID = workerID;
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

                public void setIDCard(String IDCard) {
                    // As in setIsPraise, the shadowing parameter needs this. to reach the field.
                    this.IDCard = IDCard;
                }

                public String getWorkerType() {
                    return WorkerType;
                }

                public void setWorkerType(String workerType) {
                    WorkerType = workerType;
                }

                public String getHour_price() {
                    return Hour_price;
                }

                public void setHour_price(String hour_price) {
                    Hour_price = hour_price;
                }

                public String getEstimateNum() {
                    return EstimateNum;
                }

                public void setEstimateNum(String estimateNum) {
                    EstimateNum = estimateNum;
                }

                public String getServNum() {
                    return ServNum;
                }

                public void setServNum(String servNum) {
                    ServNum = servNum;
                }

                public String getProvinceName() {
                    return ProvinceName;
                }

                public void setProvinceName(String provinceName) {
                    ProvinceName = provinceName;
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

                public String getSatisficing() {
                    return Satisficing;
                }

                public void setSatisficing(String satisficing) {
                    Satisficing = satisficing;
                }

                public String getWorkLength() {
                    return WorkLength;
                }

                public void setWorkLength(String workLength) {
                    WorkLength = workLength;
                }

                public String getRegAdd() {
                    return RegAdd;
                }

                public void setRegAdd(String regAdd) {
                    RegAdd = regAdd;
                }

                public String getIsCollect() {
                    return isCollect;
                }

                public void setIsCollect(String isCollect) {
                    this.isCollect = isCollect;
                }

                public String getDistance() {
                    return Distance;
                }

                public void setDistance(String distance) {
                    Distance = distance;
                }

                public String getPostion() {
                    return Postion;
                }

                public void setPostion(String postion) {
                    Postion = postion;
                }
            }
        }
    }
