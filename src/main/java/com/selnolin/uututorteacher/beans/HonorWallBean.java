/*
 * Response model for honour pictures. DataBean wraps code, msg and a list of InfoBean holding an
 * id and a picture string. InfoBean has setters, so entries can be changed after parsing.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.Honer: honour pictures.
 */
public class HonorWallBean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * picture is kept as given; the class does not add a host or check the value.
         */
        public static class InfoBean {
            private String id;
            private String picture;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }
        }
    }
}
