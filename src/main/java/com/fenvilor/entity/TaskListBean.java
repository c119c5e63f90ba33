/*
 * Groups task list data as one SignBean and a list of OtherBean entries, each nested as a static
 * class so it can be built without an instance of the outer class.
 */
package com.fenvilor.entity;

import java.util.List;

public class TaskListBean {

    private SignBean sign;
    private List<OtherBean> other;

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    public List<OtherBean> getOther() {
        return other;
    }

    public void setOther(List<OtherBean> other) {
        this.other = other;
    }

    /**
     * alwaysDay is a String while signStatus is an int that reads 0 until set; which values
     * signStatus takes is not fixed here.
     */
    public static class SignBean {

        private String alwaysDay;
        private int signStatus;

        public String getAlwaysDay() {
            return alwaysDay;
        }

        public void setAlwaysDay(String alwaysDay) {
            this.alwaysDay = alwaysDay;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }
    }

    /**
     * score, topNum and sucNum are Strings, so comparing sucNum with topNum as numbers needs
     * parsing; compared as text, "9" sorts after "10".
     */
    public static class OtherBean {

        private String score;
        private String status;
        private String topNum;
        private String sucNum;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTopNum() {
            return topNum;
        }

        public void setTopNum(String topNum) {
            this.topNum = topNum;
        }

        public String getSucNum() {
            return sucNum;
        }

        public void setSucNum(String sucNum) {
            this.sucNum = sucNum;
        }
    }
}
