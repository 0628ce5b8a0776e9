/*
 * Response wrapper whose result carries a single string t, read through getters only.
 */
package com.renvelia.android.human.jhuman.bean;

public class CodeBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String t;

        public String getT() {
            return t;
        }
    }
}
