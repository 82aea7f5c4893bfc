/*
 * Response model for the teacher's students. DataBean wraps code, msg and a list of InfoBean, one
 * per student, with tid, uid, name, phone, subject and picture as read-only strings.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.StudentsManage: the teacher's students.
 */
public class StuMagBean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * Both tid and uid are kept, so a screen can pass either one on to a later request.
             */
            private String tid;
            private String uid;
            private String nickname;
            private String tel;
            private String subject;
            private String img;

            public String getTid() {
                return tid;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTel() {
                return tel;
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
