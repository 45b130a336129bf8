/*
 * Holds a reply with a message, a numeric code and a list of entries, each made of seven String
 * fields starting with user_id and phone.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class TongXunLuListBean {

    private String msg;
    private int code;
    /**
     * content is null rather than empty when unset, and msg and code are read separately from it.
     */
    private List<ContentBean> content;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Every field of an entry except user_id has a setter, so an entry can be edited in place
         * after loading while its user_id stays as loaded.
         */
        private String user_id;
        private String phone;
        private String nick_name;
        private String head_img;
        private String level;
        private String sex;
        private String each_other;

        public String getUser_id() {
            return user_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getEach_other() {
            return each_other;
        }

        public void setEach_other(String each_other) {
            this.each_other = each_other;
        }
    }
}
