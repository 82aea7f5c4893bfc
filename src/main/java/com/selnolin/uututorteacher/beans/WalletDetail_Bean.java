/*
 * Response model for wallet income records. DataBean wraps code, msg and a list of InfoBean with
 * time, name and price, all read-only strings.
 */
package com.selnolin.uututorteacher.beans;

import java.util.List;

/**
 * User.AmountTransaction: income records.
 */
public class WalletDetail_Bean {

    public static class DataBean {
        private String code;
        private String msg;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String create_time;
            private String name;
            /**
             * A string, so a total over several records needs each price parsed first.
             */
            private String price;

            public String getCreate_time() {
                return create_time;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
