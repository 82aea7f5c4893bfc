/*
 * Response model for reviews. DataBean wraps code, msg and a list of InfoBean with the reviewer's
 * picture, name and grade, plus the time, the text and the level.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.CommentList: reviews; level is the number of stars.
 */
public class PingJiaBean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String img;
            private String nickname;
            private String grade;
            private String create_time;
            private String content;
            /**
             * A string, so a rating view needs it parsed to a number first; a non-numeric value
             * throws NumberFormatException.
             */
            private String level;

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getGrade() {
                return grade;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public String getLevel() {
                return level;
            }
        }
    }
}
