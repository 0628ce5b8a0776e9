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
        private JoinTrainBean.ResultBean.TBean t;

        public JoinTrainBean.ResultBean.TBean getT() {
            return t;
        }

        public void setT(JoinTrainBean.ResultBean.TBean t) {
            this.t = t;
        }
    }
}
