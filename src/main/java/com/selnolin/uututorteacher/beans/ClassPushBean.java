/*
 * Response model for the teacher's published courses. DataBean wraps code, msg and a list of
 * InfoBean, each with an id, subject, grade and a price range. All fields are read-only strings.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.TeacherCourseList: the teacher's published courses.
 */
public class ClassPushBean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private String subject;
            private String grade;
            /**
             * The bounds arrive as two strings, so building a display such as min + "-" + max
             * needs no parsing, while comparing them does.
             */
            private String min_price;
            private String max_price;

            public String getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            public String getGrade() {
                return grade;
            }

            public String getMin_price() {
                return min_price;
            }

            public String getMax_price() {
                return max_price;
            }
        }
    }
}
