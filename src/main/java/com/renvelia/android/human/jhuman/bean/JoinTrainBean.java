/*
 * Models a paged response whose result holds a list of TBean records, each with fourteen string
 * fields plus one public boolean, isCheck. The string fields travel through setters and getters
 * unchanged. isCheck has no accessors: it is read and written directly and starts false for each
 * new TBean. TBean overrides toString; the outer class does not.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class JoinTrainBean {


    /**
     * state is raw text, and nothing in this class checks it.
     */
    private String state;
    private ResultBean result;
    private String message;
    /**
     * Paging values are strings, so parse them before using them as numbers, and handle null or
     * non-numeric text.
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

    public static class ResultBean {
        /**
         * getT returns this same list reference, so edits to it, such as toggling isCheck on a
         * row, are visible through the bean. It may be null if never set.
         */
        private List<TBean> t;

        public List<TBean> getT() {
            return t;
        }

        public void setT(List<TBean> t) {
            this.t = t;
        }

        /**
         * One record. Its string fields come only through setters, while isCheck is set by direct
         * assignment.
         */
        public static class TBean {

            private String tpId;
            private String tpName;
            /**
             * Create, start and end dates are strings, so comparing them, for example start before
             * end, compares text unless the caller parses them first.
             */
            private String tpCreateDate;
            private String tpAddress;
            private String tpPhone;
            private String tpUserName;
            private String tpEndDate;
            private String tpStartDate;
            private String tpUserId;
            private String tpContent;
            /**
             * These counts are strings, so any arithmetic needs parsing first. For example,
             * Integer.parseInt("30") - Integer.parseInt("12") gives 18, while null or non-numeric
             * text throws NumberFormatException.
             */
            private String tpTotalCount;
            private String tpOrderCount;
            /**
             * tpstate has a lowercase s, matched by getTpstate and setTpstate.
             */
            private String tpstate;
            private String tpOnline;
            /**
             * Public, with no getter or setter, and left out of toString. It defaults to false and
             * keeps whatever value code assigns to it directly.
             */
            public boolean isCheck;

            /**
             * Prints the fourteen string fields in declaration order but not isCheck, so two rows
             * that differ only in isCheck print the same text.
             */
            @Override
            public String toString() {
                return "TBean{" +
                        "tpId='" + tpId + '\'' +
                        ", tpName='" + tpName + '\'' +
                        ", tpCreateDate='" + tpCreateDate + '\'' +
                        ", tpAddress='" + tpAddress + '\'' +
                        ", tpPhone='" + tpPhone + '\'' +
                        ", tpUserName='" + tpUserName + '\'' +
                        ", tpEndDate='" + tpEndDate + '\'' +
                        ", tpStartDate='" + tpStartDate + '\'' +
                        ", tpUserId='" + tpUserId + '\'' +
                        ", tpContent='" + tpContent + '\'' +
                        ", tpTotalCount='" + tpTotalCount + '\'' +
                        ", tpOrderCount='" + tpOrderCount + '\'' +
                        ", tpstate='" + tpstate + '\'' +
                        ", tpOnline='" + tpOnline + '\'' +
                        '}';
            }

            public String getTpId() {
                return tpId;
            }

            public void setTpId(String tpId) {
                this.tpId = tpId;
            }

            public String getTpName() {
                return tpName;
            }

            public void setTpName(String tpName) {
                this.tpName = tpName;
            }

            public String getTpCreateDate() {
                return tpCreateDate;
            }

            public void setTpCreateDate(String tpCreateDate) {
                this.tpCreateDate = tpCreateDate;
            }

            public String getTpAddress() {
                return tpAddress;
            }

            public void setTpAddress(String tpAddress) {
                this.tpAddress = tpAddress;
            }

            public String getTpPhone() {
                return tpPhone;
            }

            public void setTpPhone(String tpPhone) {
                this.tpPhone = tpPhone;
            }

            public String getTpUserName() {
                return tpUserName;
            }

            public void setTpUserName(String tpUserName) {
                this.tpUserName = tpUserName;
            }

            public String getTpEndDate() {
                return tpEndDate;
            }

            public void setTpEndDate(String tpEndDate) {
                this.tpEndDate = tpEndDate;
            }

            public String getTpStartDate() {
                return tpStartDate;
            }

            public void setTpStartDate(String tpStartDate) {
                this.tpStartDate = tpStartDate;
            }

            public String getTpUserId() {
                return tpUserId;
            }

            public void setTpUserId(String tpUserId) {
                this.tpUserId = tpUserId;
            }

            public String getTpContent() {
                return tpContent;
            }

            public void setTpContent(String tpContent) {
                this.tpContent = tpContent;
            }

            public String getTpTotalCount() {
                return tpTotalCount;
            }

            public void setTpTotalCount(String tpTotalCount) {
                this.tpTotalCount = tpTotalCount;
            }

            public String getTpOrderCount() {
                return tpOrderCount;
            }

            public void setTpOrderCount(String tpOrderCount) {
                this.tpOrderCount = tpOrderCount;
            }

            public String getTpstate() {
                return tpstate;
            }

            public void setTpstate(String tpstate) {
                this.tpstate = tpstate;
            }

            public String getTpOnline() {
                return tpOnline;
            }

            /**
             * Last accessor pair. It stores and returns the reference as given.
             */
            public void setTpOnline(String tpOnline) {
                this.tpOnline = tpOnline;
            }
        }
    }
}
