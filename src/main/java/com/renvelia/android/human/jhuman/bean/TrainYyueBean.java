package com.renvelia.android.human.jhuman.bean;

public class TrainYyueBean {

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
        private TBean t;

        public TBean getT() {
            return t;
        }

        public void setT(TBean t) {
            this.t = t;
        }

        public static class TBean {

            private String tpName;
            private String tpAddress;
            private String tpStartDate;
            private String tpEndDate;
            private String tpTotalCount;
            private String tpstate;

            public String getTpName() {
                return tpName;
            }

            public void setTpName(String tpName) {
                this.tpName = tpName;
            }

            public String getTpAddress() {
                return tpAddress;
            }

            public void setTpAddress(String tpAddress) {
                this.tpAddress = tpAddress;
            }

            public String getTpStartDate() {
                return tpStartDate;
            }

            public void setTpStartDate(String tpStartDate) {
                this.tpStartDate = tpStartDate;
            }

            public String getTpEndDate() {
                return tpEndDate;
            }

            public void setTpEndDate(String tpEndDate) {
                this.tpEndDate = tpEndDate;
            }

            public String getTpTotalCount() {
                return tpTotalCount;
            }

            public void setTpTotalCount(String tpTotalCount) {
                this.tpTotalCount = tpTotalCount;
            }

            public String getTpstate() {
                return tpstate;
            }

            public void setTpstate(String tpstate) {
                this.tpstate = tpstate;
            }
        }
    }
}
