package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class EntreBean {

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

            private String proId;
            private String proName;
            private String proImg;
            private String proContent;

            public String getProId() {
                return proId;
            }

            public void setProId(String proId) {
                this.proId = proId;
            }

            public String getProName() {
                return proName;
            }

            public void setProName(String proName) {
                this.proName = proName;
            }

            public String getProImg() {
                return proImg;
            }

            public void setProImg(String proImg) {
                this.proImg = proImg;
            }

            public String getProContent() {
                return proContent;
            }

            public void setProContent(String proContent) {
                this.proContent = proContent;
            }
        }
    }
}
