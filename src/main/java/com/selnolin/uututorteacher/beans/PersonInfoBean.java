/*
 * Response model for the teacher's base information. DataBean wraps code, msg and one InfoBean.
 * Every value is a string except time, which is a list of strings; none has a setter.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.GetBaseUserInfo: approval status, profile, teaching days, wallet.
 */
public class PersonInfoBean {

    public static class DataBean {
        private String code;
        private String msg;
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * jy_status and failreason are separate fields; the class does not tie failreason to
             * any status value.
             */
            private String jy_status;
            private String failreason;
            /**
             * Null when absent, so an empty list and a missing one are different cases for
             * callers.
             */
            private List<String> time;
            private String beian;
            private String school;
            private String edu;
            private String sex;
            private String major;
            /**
             * wallet is a string and needs parsing only if arithmetic is done on it.
             */
            private String wallet;

            public String getJy_status() {
                return jy_status;
            }

            public String getFailreason() {
                return failreason;
            }

            public List<String> getTime() {
                return time;
            }

            public String getBeian() {
                return beian;
            }

            public String getSchool() {
                return school;
            }

            public String getEdu() {
                return edu;
            }

            public String getSex() {
                return sex;
            }

            public String getMajor() {
                return major;
            }

            public String getWallet() {
                return wallet;
            }
        }
    }
}
