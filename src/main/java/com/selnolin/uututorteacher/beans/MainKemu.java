/*
 * Response model for subjects and their grade groups. DataBean wraps code, msg and a list of
 * InfoBean, each with an id, a name and a nested list of ListBean. ListBean is the only level with
 * setters, for isselect and money, so a selection screen can change those two fields in place
 * while id and name stay as parsed.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * Index.Type: subjects (parentid 0) or the grade groups of a subject.
 */
public class MainKemu {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private String name;
            /**
             * Null until set, so check it before iterating.
             */
            private List<ListBean> list;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String name;
                /**
                 * A string flag, so code testing it must use equals, not ==.
                 */
                private String isselect;
                private String money;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIsselect() {
                    return isselect;
                }

                public void setIsselect(String isselect) {
                    this.isselect = isselect;
                }

                public String getMoney() {
                    return money;
                }

                /**
                 * Stores whatever text is passed; no numeric check is made.
                 */
                public void setMoney(String money) {
                    this.money = money;
                }
            }
        }
    }
}
