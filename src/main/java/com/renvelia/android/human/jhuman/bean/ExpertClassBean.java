/*
 * Response shaped as result.t, a list of id and name pairs exposed through getters only. Nothing
 * in the class assigns the fields, so their values come from whatever populates the object.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class ExpertClassBean {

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

            private String etId;
            private String etName;

            public String getEtId() {
                return etId;
            }

            public String getEtName() {
                return etName;
            }
        }
    }
}
