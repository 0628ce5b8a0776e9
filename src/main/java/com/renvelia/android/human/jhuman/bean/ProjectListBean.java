/*
 * Response shaped as result.t, a list of entries each with id, title, address, enterprise name and
 * date. All of them are strings, including subDate, so any parsing or ordering by date is left to
 * the code reading them. The classes only expose getters.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class ProjectListBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TBean> t;

        public List<TBean> getT() {
            return t;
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

            public String getSubTitle() {
                return subTitle;
            }

            public String getSubAddress() {
                return subAddress;
            }

            public String getSubEnterpriseName() {
                return subEnterpriseName;
            }

            public String getSubDate() {
                return subDate;
            }
        }
    }
}
