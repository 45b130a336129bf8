package com.example.yjf.tata.message.qunshou_tui.bean;

/**
 * The members of a group collection, as the chat message carries them: each user and the amount asked of them.
 */
public class GroupListBean {

    public static class ContentBean {

        private String user_id;
        private String person_price;

        public String getUser_id() {
            return user_id;
        }

        public String getPerson_price() {
            return person_price;
        }
    }
}
