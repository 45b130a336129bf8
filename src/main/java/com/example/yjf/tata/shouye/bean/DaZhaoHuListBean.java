/*
 * Holds one parsed answer: a status code, a count, and a list of entries. Each entry gives two
 * ids, a profile (head image, level, sex, nick name), an agree value and message text. There are
 * no setters, so values come only from parsing: an absent number stays 0, and an absent text or
 * list stays null.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

public class DaZhaoHuListBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * An int, unlike the text fields of the entries.
         */
        private int untreated_num;
        private List<CallListBean> callList;

        public int getUntreated_num() {
            return untreated_num;
        }

        public List<CallListBean> getCallList() {
            return callList;
        }

        public static class CallListBean {

            private int id;
            /**
             * Kept as text rather than a boolean, so callers compare it as a string.
             */
            private String agree;
            private String caller_id;
            private String user_id;
            private String head_img;
            private String level;
            private String sex;
            private String nick_name;
            private String msg_text;

            public int getId() {
                return id;
            }

            public String getAgree() {
                return agree;
            }

            public String getCaller_id() {
                return caller_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getLevel() {
                return level;
            }

            public String getSex() {
                return sex;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getMsg_text() {
                return msg_text;
            }
        }
    }
}
