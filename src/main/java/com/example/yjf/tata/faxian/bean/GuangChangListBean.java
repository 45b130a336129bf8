/*
 * Holds the plaza reply: one content object with two lists, hot circles and a page of posts. The
 * top level keeps only content, with no code or message. Every field is read through a getter and
 * is whatever parsing filled in. Either list may be null if it was not filled.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * The plaza: hot circles (hotlist) and one page of posts (circlelist).
 */
public class GuangChangListBean {

    /**
     * Null if it is never filled, and both getHotlist and getCirclelist are reached only through
     * it.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Check each list on its own; one being set says nothing about the other.
         */
        private List<HotlistBean> hotlist;
        private List<CirclelistBean> circlelist;

        public List<HotlistBean> getHotlist() {
            return hotlist;
        }

        public List<CirclelistBean> getCirclelist() {
            return circlelist;
        }

        public static class HotlistBean {

            /**
             * circle_id is an int, the same type CirclelistBean uses, so a hot circle and a post's
             * circle can be matched by value.
             */
            private int circle_id;
            private String circle_name;
            private String circle_img;
            private String nick_name;
            private String head_img;
            private String introduce;

            public int getCircle_id() {
                return circle_id;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getIntroduce() {
                return introduce;
            }
        }

        /**
         * Has the same post shape as DongTaiListBean.ContentBean, minus find_type and is_public
         * and plus attention. Code that handles both beans cannot read those three fields from
         * both.
         */
        public static class CirclelistBean {

            /**
             * content_id and circle_id are ints. Every other field, counts and flags included, is
             * a String.
             */
            private int content_id;
            private int circle_id;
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
            private String address;
            /**
             * forward_type and the five forward_* fields describe a forwarded post, as in
             * DongTaiListBean. They are all Strings, so forward_info_id matches an int content_id
             * only after a conversion.
             */
            private String forward_type;
            private String forward_title;
            private String forward_head_img;
            private String forward_nick_name;
            private String forward_info_id;
            private String forward_user_id;
            /**
             * attention is text, and this class gives it no meaning beyond that.
             */
            private String attention;

            public int getContent_id() {
                return content_id;
            }

            public int getCircle_id() {
                return circle_id;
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

            public String getAttention() {
                return attention;
            }
        }
    }
}
