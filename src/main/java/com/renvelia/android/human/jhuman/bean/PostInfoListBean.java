/*
 * Holds one page of listing records in the same shape as PersonnelListBean: six top-level fields,
 * a ResultBean wrapping a List of TBean, and a TBean with thirteen String fields. Every method is
 * a direct field read or write with no validation, parsing or copying. Fields start null, so
 * callers walk getResult(), then getT(), then an element, checking each for null.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists; an instance is filled field by field through
 * setters.
 */
public class PostInfoListBean {

    private String state;
    private ResultBean result;
    private String message;
    /**
     * pageNo and pageSize are strings with no parsing or bounds check here, so callers convert
     * them and handle null or non-numeric text.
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
     * Returns the stored ResultBean reference, not a copy; it is null until setResult is called.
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
     * A distinct type from PersonnelListBean.ResultBean despite the identical name and shape, so
     * the two cannot be swapped without copying fields.
     */
    public static class ResultBean {
        private List<TBean> t;

        /**
         * The returned list is the field itself, so edits through it alter this bean. Null or
         * empty means no records to show.
         */
        public List<TBean> getT() {
            return t;
        }

        public void setT(List<TBean> t) {
            this.t = t;
        }

        /**
         * One record. Every field is a String that defaults to null and is stored exactly as
         * given.
         */
        public static class TBean {
            private String jiId;
            private String jiName;
            /**
             * jiMonthMoney and jiTotalCount are text, not numbers; arithmetic or sorting needs the
             * caller to parse them and to cope with null or malformed values.
             */
            private String jiMonthMoney;
            private String jiTotalCount;
            private String jiEnterpriseName;
            private String jiTel;
            private String jiAddress;
            private String jiFuli;
            private String jiGangweiYaoqiu;
            private String jiZhiweiContent;
            private String jiJobTypeId;
            private String jiJobTypeName;
            private String jiDate;

            public String getJiId() {
                return jiId;
            }

            public void setJiId(String jiId) {
                this.jiId = jiId;
            }

            public String getJiName() {
                return jiName;
            }

            public void setJiName(String jiName) {
                this.jiName = jiName;
            }

            public String getJiMonthMoney() {
                return jiMonthMoney;
            }

            public void setJiMonthMoney(String jiMonthMoney) {
                this.jiMonthMoney = jiMonthMoney;
            }

            public String getJiTotalCount() {
                return jiTotalCount;
            }

            public void setJiTotalCount(String jiTotalCount) {
                this.jiTotalCount = jiTotalCount;
            }

            public String getJiEnterpriseName() {
                return jiEnterpriseName;
            }

            public void setJiEnterpriseName(String jiEnterpriseName) {
                this.jiEnterpriseName = jiEnterpriseName;
            }

            public String getJiTel() {
                return jiTel;
            }

            public void setJiTel(String jiTel) {
                this.jiTel = jiTel;
            }

            public String getJiAddress() {
                return jiAddress;
            }

            public void setJiAddress(String jiAddress) {
                this.jiAddress = jiAddress;
            }

            public String getJiFuli() {
                return jiFuli;
            }

            public void setJiFuli(String jiFuli) {
                this.jiFuli = jiFuli;
            }

            public String getJiGangweiYaoqiu() {
                return jiGangweiYaoqiu;
            }

            public void setJiGangweiYaoqiu(String jiGangweiYaoqiu) {
                this.jiGangweiYaoqiu = jiGangweiYaoqiu;
            }

            public String getJiZhiweiContent() {
                return jiZhiweiContent;
            }

            public void setJiZhiweiContent(String jiZhiweiContent) {
                this.jiZhiweiContent = jiZhiweiContent;
            }

            public String getJiJobTypeId() {
                return jiJobTypeId;
            }

            public void setJiJobTypeId(String jiJobTypeId) {
                this.jiJobTypeId = jiJobTypeId;
            }

            public String getJiJobTypeName() {
                return jiJobTypeName;
            }

            public void setJiJobTypeName(String jiJobTypeName) {
                this.jiJobTypeName = jiJobTypeName;
            }

            /**
             * jiDate is returned exactly as set, with no format or range checking in this class.
             */
            public String getJiDate() {
                return jiDate;
            }

            public void setJiDate(String jiDate) {
                this.jiDate = jiDate;
            }
        }
    }
}
