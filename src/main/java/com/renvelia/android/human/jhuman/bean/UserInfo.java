package com.renvelia.android.human.jhuman.bean;

public class UserInfo {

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

            private String userId;
            private String userName;
            private String userPassword;
            private String userAuthority;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPassword() {
                return userPassword;
            }

            public void setUserPassword(String userPassword) {
                this.userPassword = userPassword;
            }

            public String getUserAuthority() {
                return userAuthority;
            }

            public void setUserAuthority(String userAuthority) {
                this.userAuthority = userAuthority;
            }
        }
    }
}
