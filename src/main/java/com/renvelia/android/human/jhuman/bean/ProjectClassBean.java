/*
 * Response shaped as result.t, a list of entries pairing stId with stName. The classes expose
 * getters only and never assign the fields themselves.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class ProjectClassBean {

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

            private String stId;
            private String stName;

            public String getStId() {
                return stId;
            }

            public String getStName() {
                return stName;
            }
        }
    }
}
