/*
 * Holds one page of records in plain mutable fields: six top-level fields (five String, one
 * ResultBean), a ResultBean wrapping a List of TBean, and a TBean with twenty-one String fields.
 * Each method only reads or writes its own field, so nothing is validated, parsed, copied or
 * defaulted, and every field stays null until its setter runs. Callers reach a record through
 * getResult(), then getT(), then an index, and must check each step for null.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled through
 * setters.
 */
public class PersonnelListBean {

    private String state;
    private ResultBean result;
    private String message;
    /**
     * pageNo and pageSize are kept as text and never converted or range-checked here. A caller
     * that needs page 2 of size 10 must parse "2" and "10" itself and handle null or non-numeric
     * text.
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
     * Returns the stored reference itself, so changes made through it show up in this bean. It is
     * null until setResult runs.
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
     * Static nested, so it can be created without an enclosing PersonnelListBean. It shares its
     * simple name with the ResultBean in PostInfoListBean but is a separate type that cannot be
     * assigned to it, so qualify or import it with care.
     */
    public static class ResultBean {
        private List<TBean> t;

        /**
         * Hands back the list field directly, not a copy: adding or removing items through it
         * changes this bean. A null or empty list means no records, so check it before indexing.
         */
        public List<TBean> getT() {
            return t;
        }

        public void setT(List<TBean> t) {
            this.t = t;
        }

        /**
         * One record. A setter stores whatever text it is given, including empty or null, and the
         * getter returns it unchanged.
         */
        public static class TBean {
            private String udId;
            /**
             * uId differs from udId only by the missing d. Its accessors are spelled getUId and
             * setUId, so match that casing exactly when calling them.
             */
            private String uId;
            private String udName;
            private String udLog;
            private String udSex;
            private String udIdCard;
            /**
             * Held as text like every other field here, so any numeric use needs parsing and a
             * null check by the caller.
             */
            private String udAger;
            private String udJiangkuagnstate;
            private String udWenhua;
            private String udTel;
            private String udAddreess;
            private String udJishudengji;
            private String udQiuzhiyixiang;
            private String udDaozhiTime;
            private String udDaiyu;
            private String udGongzuonianxian;
            private String udGognzuoContent;
            private String udGerenContent;
            private String udDtaeTime;
            private String udJobName;
            private String udQiuzhiTypeId;

            public String getUdId() {
                return udId;
            }

            public void setUdId(String udId) {
                this.udId = udId;
            }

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

            /**
             * No date or time format is enforced for udDtaeTime or udDaozhiTime; the exact string
             * set is the string returned.
             */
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

            /**
             * Like every setter in this file, it overwrites without comparing to the old value, so
             * passing null clears the field.
             */
            public void setUdQiuzhiTypeId(String udQiuzhiTypeId) {
                this.udQiuzhiTypeId = udQiuzhiTypeId;
            }
        }
    }
}
