/*
 * Holds the backend's answer to a WeChat order: a content object whose seven text fields
 * PayUtils.wx copies one for one into a PayReq.
 */
package com.example.yjf.tata.pay;

/**
 * Answer of ordering a WeChat payment: the fields of the payment request to send.
 */
public class WXZhiFuBean {

    /**
     * Null when the answer has no content; PayUtils.wx then stops without paying.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * There are no setters, so values arrive only through parsing, and an absent key leaves its
     * field null.
     */
    public static class ContentBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String packageValue;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
