/*
 * Response shaped as result.t, a list of entries pairing jcId with jcTypeName. PostBean extends
 * this class without changes, so both share this shape and these getters.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class PersonnelBean {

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

            private String jcId;
            private String jcTypeName;

            public String getJcId() {
                return jcId;
            }

            public String getJcTypeName() {
                return jcTypeName;
            }
        }
    }
}
