/*
 * Response model for service areas. The outer class declares no fields; the nested DataBean holds
 * code, msg and the info list of InfoBean entries. Code and msg have no getters, so app code reads
 * only info. InfoBean has setters for all five fields, so entries can be edited after parsing.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.GetServiceArea: areas (type 0) or platform campuses (type 1).
 */
public class AreaListBean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        /**
         * Returns null when info was never set, for instance when the response carried no list.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * InfoBean is not Serializable, so it cannot go into an Intent extra itself;
         * ServiceArea_InfoBean has the same five fields for that.
         */
        public static class InfoBean {
            private String id;
            private String name;
            private String address;
            /**
             * checked and type are strings, so comparisons must use string values such as "1"
             * rather than numbers.
             */
            private String checked;
            private String type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getChecked() {
                return checked;
            }

            public void setChecked(String checked) {
                this.checked = checked;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
