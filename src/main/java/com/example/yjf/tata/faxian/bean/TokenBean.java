package com.example.yjf.tata.faxian.bean;

/**
 * Answer of the upload-token call: the token for the next file upload sits in content.
 */
public class TokenBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
