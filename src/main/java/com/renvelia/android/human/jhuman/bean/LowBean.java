/*
 * Response shaped as result.t, a list of entries each with id, name, logo and office strings. The
 * classes expose getters only, so the fields are never assigned inside them and stay null unless
 * the object is filled from outside.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class LowBean {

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

            private String laId;
            private String laName;
            private String laLogo;
            private String laOffice;

            public String getLaId() {
                return laId;
            }

            public String getLaName() {
                return laName;
            }

            public String getLaLogo() {
                return laLogo;
            }

            public String getLaOffice() {
                return laOffice;
            }
        }
    }
}
