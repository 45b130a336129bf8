/*
 * Holds a reply with a numeric code and a list of entries, each giving a nickname, code_end_time,
 * tt_number and user_id, all as Strings.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class OpenedMemberBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String nick_name;
        /**
         * code_end_time is text, not a parsed date, so any comparison must parse it first.
         */
        private String code_end_time;
        private String tt_number;
        private String user_id;

        public String getNick_name() {
            return nick_name;
        }

        public String getCode_end_time() {
            return code_end_time;
        }

        public String getTt_number() {
            return tt_number;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
