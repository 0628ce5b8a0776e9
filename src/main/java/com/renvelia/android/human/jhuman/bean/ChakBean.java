/*
 * Holds one paged response: five string header fields plus a ResultBean whose list t carries zero
 * or more TBean rows, each with thirteen string fields. Callers fill it through setters and read
 * it back through getters. Nothing is validated, converted or defaulted, so every field stays null
 * until set, and the list reference passes through unchanged.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class ChakBean {


    /**
     * Kept as raw text. The class never compares it to any value, so any success check is left to
     * the caller.
     */
    private String state;
    private ResultBean result;
    private String message;
    /**
     * Page number and size are strings, not ints, so a caller doing arithmetic must parse them and
     * handle null or non-numeric text itself.
     */
    private String pageNo;
    private String pageSize;
    private String type;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns null when setResult was never called, so callers should check before calling getT.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Wrapper whose only content is the row list t.
     */
    public static class ResultBean {
        private List<TBean> t;

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
         * this bean too. It can be null or empty.
         */
        public List<TBean> getT() {
            return t;
        }

        public void setT(List<TBean> t) {
            this.t = t;
        }

        public static class TBean {

            /**
             * tuId and tpId are two separate identifier strings. tpId shares its name with a field
             * in JoinTrainBean's rows, but nothing here enforces any relation between them.
             */
            private String tuId;
            private String tpId;
            private String tuUserName;
            private String tuType;
            private String tuUserSex;
            private String tuUserage;
            private String tuJiankangstate;
            private String tuWenhua;
            private String tuUserPhone;
            private String tuIsXiangguan;
            private String tuAddress;
            private String userId;
            /**
             * Date kept as an unparsed string, so its format is whatever the setter was given, and
             * ordering rows by it compares text rather than time.
             */
            private String tuDate;

            public String getTuId() {
                return tuId;
            }

            public void setTuId(String tuId) {
                this.tuId = tuId;
            }

            public String getTpId() {
                return tpId;
            }

            public void setTpId(String tpId) {
                this.tpId = tpId;
            }

            public String getTuUserName() {
                return tuUserName;
            }

            public void setTuUserName(String tuUserName) {
                this.tuUserName = tuUserName;
            }

            public String getTuType() {
                return tuType;
            }

            public void setTuType(String tuType) {
                this.tuType = tuType;
            }

            public String getTuUserSex() {
                return tuUserSex;
            }

            public void setTuUserSex(String tuUserSex) {
                this.tuUserSex = tuUserSex;
            }

            public String getTuUserage() {
                return tuUserage;
            }

            public void setTuUserage(String tuUserage) {
                this.tuUserage = tuUserage;
            }

            public String getTuJiankangstate() {
                return tuJiankangstate;
            }

            public void setTuJiankangstate(String tuJiankangstate) {
                this.tuJiankangstate = tuJiankangstate;
            }

            public String getTuWenhua() {
                return tuWenhua;
            }

            public void setTuWenhua(String tuWenhua) {
                this.tuWenhua = tuWenhua;
            }

            public String getTuUserPhone() {
                return tuUserPhone;
            }

            public void setTuUserPhone(String tuUserPhone) {
                this.tuUserPhone = tuUserPhone;
            }

            public String getTuIsXiangguan() {
                return tuIsXiangguan;
            }

            public void setTuIsXiangguan(String tuIsXiangguan) {
                this.tuIsXiangguan = tuIsXiangguan;
            }

            public String getTuAddress() {
                return tuAddress;
            }

            public void setTuAddress(String tuAddress) {
                this.tuAddress = tuAddress;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Returns the date text exactly as stored, with no formatting or parsing.
             */
            public String getTuDate() {
                return tuDate;
            }

            public void setTuDate(String tuDate) {
                this.tuDate = tuDate;
            }
        }
    }

}
