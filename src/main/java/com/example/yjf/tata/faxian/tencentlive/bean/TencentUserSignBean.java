package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * The user's signature for logging in to the chat service, with the name and avatar to show there.
 */
public class TencentUserSignBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String userSig;
        private String head_img;
        private String nick_name;

        public String getUserSig() {
            return userSig;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
