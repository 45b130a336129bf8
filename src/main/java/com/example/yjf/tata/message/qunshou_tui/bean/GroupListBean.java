package com.example.yjf.tata.message.qunshou_tui.bean;

import java.util.List;

/**
 * The members of a group (selectGroupMemberList.do: each user's id, name and picture), and of a group collection
 * as the chat message carries them: each user and the amount asked of them.
 */
public class GroupListBean {

    private int code;
    private String msg;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String user_id;
        private String nick_name;
        private String head_img;
        private String person_price;

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getPerson_price() {
            return person_price;
        }
    }
}
