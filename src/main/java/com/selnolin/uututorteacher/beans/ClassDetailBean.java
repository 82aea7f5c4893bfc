/*
 * Response model for one course. DataBean wraps code, msg and a single InfoBean, which holds the
 * subject, intro, audio and a list of ListBean rows, one per grade with its price. Nothing here
 * has setters, so app code can read the parsed values but not change them.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * Course.CourseInfo: one published course with its grades and prices.
 */
public class ClassDetailBean {

    public static class DataBean {
        private String code;
        private String msg;
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String sid;
            private String subject;
            private String intro;
            private String audio;
            /**
             * Null when the response has no list; callers iterating it must check first.
             */
            private List<ListBean> list;

            public String getSid() {
                return sid;
            }

            public String getSubject() {
                return subject;
            }

            public String getIntro() {
                return intro;
            }

            public String getAudio() {
                return audio;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String gid;
                private String class_name;
                /**
                 * The price is a string, so showing it needs no conversion, but any arithmetic
                 * needs it parsed.
                 */
                private String real_price;

                public String getGid() {
                    return gid;
                }

                public String getClass_name() {
                    return class_name;
                }

                public String getReal_price() {
                    return real_price;
                }
            }
        }
    }
}
