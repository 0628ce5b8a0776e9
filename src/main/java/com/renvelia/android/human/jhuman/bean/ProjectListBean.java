package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class ProjectListBean {

    private String state;
    private ResultBean result;
    private String message;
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
        private List<TBean> t;

        public List<TBean> getT() {
            return t;
        }

        public void setT(List<TBean> t) {
            this.t = t;
        }

        public static class TBean {

            private String subId;
            private String subTitle;
            private String subAddress;
            private String subEnterpriseName;
            private String subDate;

            public String getSubId() {
                return subId;
            }

            public void setSubId(String subId) {
                this.subId = subId;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getSubAddress() {
                return subAddress;
            }

            public void setSubAddress(String subAddress) {
                this.subAddress = subAddress;
            }

            public String getSubEnterpriseName() {
                return subEnterpriseName;
            }

            public void setSubEnterpriseName(String subEnterpriseName) {
                this.subEnterpriseName = subEnterpriseName;
            }

            public String getSubDate() {
                return subDate;
            }

            public void setSubDate(String subDate) {
                this.subDate = subDate;
            }
        }
    }
}
