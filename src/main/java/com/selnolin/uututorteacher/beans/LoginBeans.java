/*
 * Response model for login. DataBean wraps code, msg and one InfoBean with the user's id, profile,
 * level, balance and key pair. All fields are read-only strings; code and msg have no getters.
 */
package com.selnolin.uututorteacher.beans;

/**
 * User.Login: the signed-in user.
 */
public class LoginBeans {

    public static class DataBean {
        private String code;
        private String msg;
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String uid;
            private String nickname;
            private String img;
            private String tel;
            private String level;
            /**
             * A string, so it can be shown directly but must be parsed before any calculation.
             */
            private String total_money;
            private String appkey;
            private String appsecret;

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImg() {
                return img;
            }

            public String getTel() {
                return tel;
            }

            public String getLevel() {
                return level;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getAppkey() {
                return appkey;
            }

            public String getAppsecret() {
                return appsecret;
            }
        }
    }
}
