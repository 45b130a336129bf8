/*
 * Holds a reply with a message, a numeric code and one content object giving pay_price,
 * order_number and tt_number.
 */
package com.example.yjf.tata.wode.bean;

public class ScanOpenMemberBean {

    private String msg;
    private int code;
    private ContentBean content;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * pay_price is a String, so it must be parsed before any arithmetic.
         */
        private String pay_price;
        private String order_number;
        private String tt_number;

        public String getPay_price() {
            return pay_price;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getTt_number() {
            return tt_number;
        }
    }
}
