/*
 * Response model for the teacher's lessons. DataBean wraps code, msg and a list of InfoBean, one
 * per lesson, with the student's profile, the schedule, place, length, price and phone. Every
 * field is a read-only string, so status, duration and unit_price have to be compared as text or
 * parsed before any calculation.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * Order.TeacherCourse: the teacher's lessons; status 0..4.
 */
public class ClassListBean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private String uid;
            /**
             * Compared as text, for example "2".equals(getStatus()), which also copes with a null
             * status.
             */
            private String status;
            private String img;
            private String nickname;
            private String sex;
            private String school;
            private String grade;
            private String subject;
            /**
             * Date, weekday and time slot arrive as three separate strings; the class does not
             * combine or validate them.
             */
            private String date;
            private String week;
            private String time_slot;
            private String address;
            /**
             * Any total from duration and unit_price must parse both first; a non-numeric value
             * makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
             */
            private String duration;
            private String unit_price;
            private String tel;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getStatus() {
                return status;
            }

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

            public String getSubject() {
                return subject;
            }

            public String getDate() {
                return date;
            }

            public String getWeek() {
                return week;
            }

            public String getTime_slot() {
                return time_slot;
            }

            public String getAddress() {
                return address;
            }

            public String getDuration() {
                return duration;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}
