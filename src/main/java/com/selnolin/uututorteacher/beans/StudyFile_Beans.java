/*
 * Response model for a student's study files. DataBean wraps code, msg and one InfoBean with the
 * student's picture, name, sex, school and grade, plus a list of ListBean records. Each record
 * carries its own nickname, grade, subject and img, so it can be shown on its own without the
 * student fields above it. All values are read-only strings.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.FileList: a student and the study files written about them.
 */
public class StudyFile_Beans {

    public static class DataBean {
        private String code;
        private String msg;
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String img;
            private String nickname;
            private String sex;
            private String school;
            private String grade;
            /**
             * Null until set, so check it before iterating.
             */
            private List<ListBean> list;

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getSchool() {
                return school;
            }

            public String getGrade() {
                return grade;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * This grade is stored separately from the student's grade in InfoBean; the class does
             * not reconcile the two.
             */
            public static class ListBean {
                private String nickname;
                private String content;
                private String create_time;
                private String grade;
                private String subject;
                private String img;

                public String getNickname() {
                    return nickname;
                }

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getGrade() {
                    return grade;
                }

                public String getSubject() {
                    return subject;
                }

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
