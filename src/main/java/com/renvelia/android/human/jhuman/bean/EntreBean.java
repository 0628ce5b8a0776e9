/*
 * Product list response shaped as result.t, a list of entries each holding id, name, image and
 * content strings. Nothing in the class assigns the fields; EntrepreneurshipFragment fills them
 * with Gson and binds the name, image and content to rows.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class EntreBean {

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

            private String proId;
            private String proName;
            private String proImg;
            private String proContent;

            public String getProId() {
                return proId;
            }

            public String getProName() {
                return proName;
            }

            public String getProImg() {
                return proImg;
            }

            public String getProContent() {
                return proContent;
            }
        }
    }
}
