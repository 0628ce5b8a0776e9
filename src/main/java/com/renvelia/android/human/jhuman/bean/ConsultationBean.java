/*
 * Models a paged response whose result holds a list of TBean message records, each with thirteen
 * string fields, under the same five-string header as the sibling beans. Both the outer class and
 * TBean override toString to print their fields. Data moves in only through setters and out
 * through getters or toString, with no checks or conversion.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class ConsultationBean {


    private String state;
    private ResultBean result;
    private String message;
    /**
     * pageNo and pageSize are strings, so callers must parse them before any arithmetic and must
     * handle null or non-numeric text.
     */
    private String pageNo;
    private String pageSize;
    private String type;

    /**
     * Prints the five header strings inside quotes, so an unset one shows as 'null'. result is
     * appended through its own toString, which ResultBean does not override, so the text shows its
     * class name and hash rather than the rows. Example: with only state "1" set, the output
     * begins ConsultationBean{state='1', result=null, message='null'.
     */
    @Override
    public String toString() {
        return "ConsultationBean{" +
                "state='" + state + '\'' +
                ", result=" + result +
                ", message='" + message + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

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
         * Row list. getT hands back this same reference, and it is null if never set.
         */
        private List<TBean> t;

        public List<TBean> getT() {
            return t;
        }

        public void setT(List<TBean> t) {
            this.t = t;
        }

        public static class TBean {

            private String mcId;
            private String mcTitle;
            private String mcMessage;
            private String mcMesType;
            private String mcDatetime;
            private String mcAdminId;
            private String mcAdminName;
            private String mcUserName;
            private String mcUserId;
            private String mcGroupId;
            /**
             * mcDatetime and mcOrderDate stay as raw strings, so any ordering by them compares
             * text, not time.
             */
            private String mcOrderDate;
            private String mcUserLog;
            /**
             * mcAdminlog has a lowercase l, unlike mcUserLog. Its getter and setter keep that
             * spelling, so both names must be used exactly as written.
             */
            private String mcAdminlog;

            /**
             * Lists all thirteen fields in declaration order, each inside quotes. A null field
             * therefore prints as 'null', which looks the same as the literal text null.
             */
            @Override
            public String toString() {
                return "TBean{" +
                        "mcId='" + mcId + '\'' +
                        ", mcTitle='" + mcTitle + '\'' +
                        ", mcMessage='" + mcMessage + '\'' +
                        ", mcMesType='" + mcMesType + '\'' +
                        ", mcDatetime='" + mcDatetime + '\'' +
                        ", mcAdminId='" + mcAdminId + '\'' +
                        ", mcAdminName='" + mcAdminName + '\'' +
                        ", mcUserName='" + mcUserName + '\'' +
                        ", mcUserId='" + mcUserId + '\'' +
                        ", mcGroupId='" + mcGroupId + '\'' +
                        ", mcOrderDate='" + mcOrderDate + '\'' +
                        ", mcUserLog='" + mcUserLog + '\'' +
                        ", mcAdminlog='" + mcAdminlog + '\'' +
                        '}';
            }

            /**
             * Accessors are grouped out of field order. Only toString decides the printed order;
             * this ordering has no effect on behaviour.
             */
            public String getMcAdminlog() {
                return mcAdminlog;
            }

            public void setMcAdminlog(String mcAdminlog) {
                this.mcAdminlog = mcAdminlog;
            }

            public String getMcUserLog() {
                return mcUserLog;
            }

            public void setMcUserLog(String mcUserLog) {
                this.mcUserLog = mcUserLog;
            }

            public String getMcOrderDate() {
                return mcOrderDate;
            }

            public void setMcOrderDate(String mcOrderDate) {
                this.mcOrderDate = mcOrderDate;
            }

            public String getMcId() {
                return mcId;
            }

            public void setMcId(String mcId) {
                this.mcId = mcId;
            }

            public String getMcTitle() {
                return mcTitle;
            }

            public void setMcTitle(String mcTitle) {
                this.mcTitle = mcTitle;
            }

            public String getMcMessage() {
                return mcMessage;
            }

            public void setMcMessage(String mcMessage) {
                this.mcMessage = mcMessage;
            }

            public String getMcMesType() {
                return mcMesType;
            }

            public void setMcMesType(String mcMesType) {
                this.mcMesType = mcMesType;
            }

            public String getMcDatetime() {
                return mcDatetime;
            }

            public void setMcDatetime(String mcDatetime) {
                this.mcDatetime = mcDatetime;
            }

            public String getMcAdminId() {
                return mcAdminId;
            }

            public void setMcAdminId(String mcAdminId) {
                this.mcAdminId = mcAdminId;
            }

            public String getMcAdminName() {
                return mcAdminName;
            }

            public void setMcAdminName(String mcAdminName) {
                this.mcAdminName = mcAdminName;
            }

            public String getMcUserName() {
                return mcUserName;
            }

            public void setMcUserName(String mcUserName) {
                this.mcUserName = mcUserName;
            }

            public String getMcUserId() {
                return mcUserId;
            }

            public void setMcUserId(String mcUserId) {
                this.mcUserId = mcUserId;
            }

            /**
             * Last accessor pair. Like the rest, it stores and returns the reference as given.
             */
            public String getMcGroupId() {
                return mcGroupId;
            }

            public void setMcGroupId(String mcGroupId) {
                this.mcGroupId = mcGroupId;
            }
        }
    }
}
