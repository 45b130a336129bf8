package com.example.yjf.tata.main;

/**
 * Answer of a login: the user's id and number; need_edit is "1" when the profile is still to be filled in.
 */
public class UserInfoBean {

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

        private String user_id;
        private String tt_number;
        private String need_edit;

        public String getUser_id() {
            return user_id;
        }

        public String getTt_number() {
            return tt_number;
        }

        public String getNeed_edit() {
            return need_edit;
        }
    }
}
