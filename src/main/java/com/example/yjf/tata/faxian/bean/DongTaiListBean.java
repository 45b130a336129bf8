/*
 * Holds one page of friends-feed posts as parsed from the reply, with no code or message beside
 * the list. Each post carries its own fields plus a forward_* set. The fields are exposed only
 * through String and int getters, with no setters.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * One page of the friends feed. A forwarded post carries forward_type and the forward_* fields of what it forwards.
 */
public class DongTaiListBean {

    /**
     * Stays null if it is never filled, so a missing list and an empty page look different to
     * callers.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * content_id and circle_id are the only ints. Every other field, counts and flags such as
         * praise and is_public included, is a String that the caller must parse or compare as
         * text.
         */
        private int content_id;
        private int circle_id;
        private String find_type;
        private String circle_img;
        private String circle_name;
        private String follower_id;
        private String head_img;
        private String nick_name;
        private String title;
        private String sys_time;
        private String praise;
        private String video_img;
        private String video_url;
        /**
         * One String covers all pictures of a post; this class does not split it.
         */
        private String multi_graph;
        private String is_public;
        private String address;
        private String forward_type;
        private String forward_title;
        private String forward_head_img;
        private String forward_nick_name;
        /**
         * forward_info_id and forward_user_id are Strings while content_id is an int, so matching
         * a forwarded post to a feed post needs a conversion.
         */
        private String forward_info_id;
        private String forward_user_id;

        public int getContent_id() {
            return content_id;
        }

        public int getCircle_id() {
            return circle_id;
        }

        public String getFind_type() {
            return find_type;
        }

        public String getCircle_img() {
            return circle_img;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTitle() {
            return title;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getPraise() {
            return praise;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getMulti_graph() {
            return multi_graph;
        }

        public String getIs_public() {
            return is_public;
        }

        public String getAddress() {
            return address;
        }

        public String getForward_type() {
            return forward_type;
        }

        public String getForward_title() {
            return forward_title;
        }

        public String getForward_head_img() {
            return forward_head_img;
        }

        public String getForward_nick_name() {
            return forward_nick_name;
        }

        public String getForward_info_id() {
            return forward_info_id;
        }

        public String getForward_user_id() {
            return forward_user_id;
        }
    }
}
