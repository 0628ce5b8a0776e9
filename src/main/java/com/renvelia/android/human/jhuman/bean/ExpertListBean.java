/*
 * Response shaped as result.t, a list of entries each with id, name, logo and achieve strings. The
 * classes have only getters and no constructors that set fields, so every value comes from
 * whatever creates and fills the object.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class ExpertListBean {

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

            private String exId;
            private String exName;
            private String exLogo;
            private String exAchieve;

            public String getExId() {
                return exId;
            }

            public String getExName() {
                return exName;
            }

            public String getExLogo() {
                return exLogo;
            }

            public String getExAchieve() {
                return exAchieve;
            }
        }
    }
}
