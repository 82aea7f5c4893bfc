/*
 * Response model for messages. DataBean wraps code, msg and a list of InfoBean with title,
 * content, creation time and type, all read-only strings.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * Index.Message: messages; type 2 is a lesson message.
 */
public class MsgListBean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String title;
            private String content;
            private String create_time;
            /**
             * Compare it as text, for example "2".equals(getType()), which also handles a null
             * type without throwing.
             */
            private String type;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }
        }
    }
}
