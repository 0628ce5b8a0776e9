/*
 * Models a response whose result carries a single TBean profile record, not a list as in the
 * sibling beans, under the same five-string header. The record holds twenty-two string fields.
 * Callers fill and read them through setters and getters, with no validation, no conversion and no
 * toString override.
 */
package com.renvelia.android.human.jhuman.bean;

public class JobUserInfo {


    /**
     * state is kept as raw text, and this class never interprets it.
     */
    private String state;
    private ResultBean result;
    private String message;
    /**
     * pageNo and pageSize are present even though the result holds one record. They are kept as
     * strings and not used by this class.
     */
    private String pageNo;
    private String pageSize;
    private String type;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Null until setResult is called, so check it before calling getT.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds exactly one record in t, so code written for the list-based beans must not iterate
     * here.
     */
    public static class ResultBean {

        /**
         * Single record, null until setT is called. Setting it replaces the whole record
         * reference.
         */
        private TBean t;

        public TBean getT() {
            return t;
        }

        public void setT(TBean t) {
            this.t = t;
        }

        public static class TBean {

            /**
             * udId and uId are two separate id strings, each with its own accessors.
             */
            private String udId;
            private String uId;
            private String udName;
            private String udLog;
            private String udSex;
            /**
             * udIdCard and udTel are stored as plain strings, with no format check or masking.
             */
            private String udIdCard;
            /**
             * udAger is kept exactly as spelled, as are udAddreess, udDtaeTime and
             * udGognzuoContent. Accessor names follow these spellings, so renaming a field means
             * renaming its accessors too.
             */
            private String udAger;
            private String udJiangkuagnstate;
            private String udWenhua;
            private String udTel;
            private String udAddreess;
            private String udJishudengji;
            private String udQiuzhiyixiang;
            /**
             * Time values such as udDaozhiTime and udDtaeTime are unparsed strings, so comparing
             * them compares text.
             */
            private String udDaozhiTime;
            private String udDaiyu;
            private String udGongzuonianxian;
            private String udGognzuoContent;
            private String udGerenContent;
            private String udDtaeTime;
            private String udJobName;
            /**
             * An id held as text. Nothing here maps it to a name.
             */
            private String udQiuzhiTypeId;
            private String udNation;

            public String getUdId() {
                return udId;
            }

            public void setUdId(String udId) {
                this.udId = udId;
            }

            /**
             * The accessor uses the name UId. Code that looks this property up by accessor name
             * must use getUId/setUId exactly.
             */
            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }

            public String getUdName() {
                return udName;
            }

            public void setUdName(String udName) {
                this.udName = udName;
            }

            public String getUdLog() {
                return udLog;
            }

            public void setUdLog(String udLog) {
                this.udLog = udLog;
            }

            public String getUdSex() {
                return udSex;
            }

            public void setUdSex(String udSex) {
                this.udSex = udSex;
            }

            public String getUdIdCard() {
                return udIdCard;
            }

            public void setUdIdCard(String udIdCard) {
                this.udIdCard = udIdCard;
            }

            public String getUdAger() {
                return udAger;
            }

            public void setUdAger(String udAger) {
                this.udAger = udAger;
            }

            public String getUdJiangkuagnstate() {
                return udJiangkuagnstate;
            }

            public void setUdJiangkuagnstate(String udJiangkuagnstate) {
                this.udJiangkuagnstate = udJiangkuagnstate;
            }

            public String getUdWenhua() {
                return udWenhua;
            }

            public void setUdWenhua(String udWenhua) {
                this.udWenhua = udWenhua;
            }

            public String getUdTel() {
                return udTel;
            }

            public void setUdTel(String udTel) {
                this.udTel = udTel;
            }

            public String getUdAddreess() {
                return udAddreess;
            }

            public void setUdAddreess(String udAddreess) {
                this.udAddreess = udAddreess;
            }

            public String getUdJishudengji() {
                return udJishudengji;
            }

            public void setUdJishudengji(String udJishudengji) {
                this.udJishudengji = udJishudengji;
            }

            public String getUdQiuzhiyixiang() {
                return udQiuzhiyixiang;
            }

            public void setUdQiuzhiyixiang(String udQiuzhiyixiang) {
                this.udQiuzhiyixiang = udQiuzhiyixiang;
            }

            public String getUdDaozhiTime() {
                return udDaozhiTime;
            }

            public void setUdDaozhiTime(String udDaozhiTime) {
                this.udDaozhiTime = udDaozhiTime;
            }

            public String getUdDaiyu() {
                return udDaiyu;
            }

            public void setUdDaiyu(String udDaiyu) {
                this.udDaiyu = udDaiyu;
            }

            public String getUdGongzuonianxian() {
                return udGongzuonianxian;
            }

            public void setUdGongzuonianxian(String udGongzuonianxian) {
                this.udGongzuonianxian = udGongzuonianxian;
            }

            public String getUdGognzuoContent() {
                return udGognzuoContent;
            }

            public void setUdGognzuoContent(String udGognzuoContent) {
                this.udGognzuoContent = udGognzuoContent;
            }

            public String getUdGerenContent() {
                return udGerenContent;
            }

            public void setUdGerenContent(String udGerenContent) {
                this.udGerenContent = udGerenContent;
            }

            public String getUdDtaeTime() {
                return udDtaeTime;
            }

            public void setUdDtaeTime(String udDtaeTime) {
                this.udDtaeTime = udDtaeTime;
            }

            public String getUdJobName() {
                return udJobName;
            }

            public void setUdJobName(String udJobName) {
                this.udJobName = udJobName;
            }

            public String getUdQiuzhiTypeId() {
                return udQiuzhiTypeId;
            }

            public void setUdQiuzhiTypeId(String udQiuzhiTypeId) {
                this.udQiuzhiTypeId = udQiuzhiTypeId;
            }

            /**
             * Last accessor pair of the record. It stores and returns the reference unchanged.
             */
            public String getUdNation() {
                return udNation;
            }

            public void setUdNation(String udNation) {
                this.udNation = udNation;
            }
        }
    }
}
