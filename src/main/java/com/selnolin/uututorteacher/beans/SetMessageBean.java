/*
 * Response model for platform settings. DataBean wraps code, msg and one InfoBean with four
 * read-only strings.
 */
package com.selnolin.uututorteacher.beans;

/**
 * System.GetAppMessage: texts and hotline set by the platform.
 */
public class SetMessageBean {

    public static class DataBean {
        private String code;
        private String msg;
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String amount_explain;
            private String hotline;
            /**
             * Plain strings; this class neither escapes nor checks any HTML in them.
             */
            private String help;
            private String aboutus;

            public String getAmount_explain() {
                return amount_explain;
            }

            public String getHotline() {
                return hotline;
            }

            public String getHelp() {
                return help;
            }

            public String getAboutus() {
                return aboutus;
            }
        }
    }
}
