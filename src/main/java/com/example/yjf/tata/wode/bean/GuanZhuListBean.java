/*
 * Holds a reply with a numeric code and a list of entries, each with two ids, a nickname, an
 * avatar, a level and a sex, all kept as Strings.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class GuanZhuListBean {

    private int code;
    /**
     * Left unset, the list is null rather than empty, so callers should check it before iterating.
     */
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String follower_id;
        private String fans_id;
        private String nick_name;
        private String head_img;
        private String level;
        private String sex;

        public String getFollower_id() {
            return follower_id;
        }

        public String getFans_id() {
            return fans_id;
        }

        public String getNick_name() {
            return nick_name;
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
    }
}
