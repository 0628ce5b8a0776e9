/*
 * Response whose result.t is a single JoinTrainBean.ResultBean.TBean item rather than a list.
 */
package com.renvelia.android.human.jhuman.bean;

public class TrainYyueBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private JoinTrainBean.ResultBean.TBean t;

        public JoinTrainBean.ResultBean.TBean getT() {
            return t;
        }
    }
}
