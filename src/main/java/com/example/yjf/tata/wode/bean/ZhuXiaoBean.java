/*
 * Holds a reply with a numeric code and one content object carrying two Strings, t2 and t3, each
 * null when unset.
 */
package com.example.yjf.tata.wode.bean;

public class ZhuXiaoBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String t2;
        private String t3;

        public String getT2() {
            return t2;
        }

        public String getT3() {
            return t3;
        }
    }
}
