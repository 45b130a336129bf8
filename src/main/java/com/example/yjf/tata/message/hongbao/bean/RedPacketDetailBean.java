package com.example.yjf.tata.message.hongbao.bean;

/**
 * A red packet as the receiver sees it before opening: its state in type and the sender's name, avatar, sex and level.
 */
public class RedPacketDetailBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String bill_name;
        private String type;
        private String level;
        private String sex;
        private String head_img;
        private String nick_name;

        public String getBill_name() {
            return bill_name;
        }

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }
    }
}
