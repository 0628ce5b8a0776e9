/*
 * Response shaped as result.t holding one user record with id, name, password and authority
 * strings. Unlike the list beans, t is a single object, and it stays null if nothing fills it.
 */
package com.renvelia.android.human.jhuman.bean;

public class UserInfo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private TBean t;

        public TBean getT() {
            return t;
        }

        public static class TBean {

            private String userId;
            private String userName;
            private String userPassword;
            private String userAuthority;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserPassword() {
                return userPassword;
            }

            public String getUserAuthority() {
                return userAuthority;
            }
        }
    }
}
