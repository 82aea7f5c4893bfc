/*
 * Response model for the upgrade check. DataBean wraps code, msg and one InfoBean with the upgrade
 * flag, the notes and the download address, all read-only strings.
 */
package com.selnolin.uututorteacher.beans;

/**
 * System.VersionUpgrade: is_upload 0 none, 1 optional, 2 forced.
 */
public class VerSion_Bean {

    public static class DataBean {
        private String code;
        private String msg;
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String is_upload;
            private String upgrade_point;
            private String apk_url;

            /**
             * Compare it as text ("0", "1", "2"), not as a number.
             */
            public String getIs_upload() {
                return is_upload;
            }

            public String getUpgrade_point() {
                return upgrade_point;
            }

            public String getApk_url() {
                return apk_url;
            }
        }
    }
}
