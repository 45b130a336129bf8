/*
 * Holds a response made of a message string, an integer code and one content object, arranged as
 * nested mutable beans. The content holds one circle-info object plus two lists: one of info
 * entries, and one of entries that each carry only a head image. Every class has private fields
 * with public getters and setters that read or assign them directly, with no validation, copying
 * or defaults beyond Java's own null and zero. Nothing is computed, so no call order is required;
 * objects can be filled in any order and read at once.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * as null or zero until a setter runs.
 */
public class QuanXiangQingBean {

    private String msg;
    /**
     * Being a primitive int, an unset code reads as 0 and cannot be told apart from a code that
     * was set to 0.
     */
    private int code;
    /**
     * Stays null until setContent is called, so a chain such as getContent().getInfo_list() needs
     * a null check first.
     */
    private ContentBean content;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Declared static, so a ContentBean can be created on its own without an outer
     * QuanXiangQingBean instance.
     */
    public static class ContentBean {

        private CircleInfoBean circle_info;
        /**
         * Null until set; the setter stores the caller's list reference and the getter hands the
         * same reference back, so adding to the list from either side changes what this bean
         * holds.
         */
        private List<InfoListBean> info_list;
        /**
         * Same reference handling as info_list: no copy is taken, and null means the list was
         * never set rather than that it is empty.
         */
        private List<AttactionBean> attaction;

        public CircleInfoBean getCircle_info() {
            return circle_info;
        }

        public void setCircle_info(CircleInfoBean circle_info) {
            this.circle_info = circle_info;
        }

        public List<InfoListBean> getInfo_list() {
            return info_list;
        }

        public void setInfo_list(List<InfoListBean> info_list) {
            this.info_list = info_list;
        }

        public List<AttactionBean> getAttaction() {
            return attaction;
        }

        public void setAttaction(List<AttactionBean> attaction) {
            this.attaction = attaction;
        }

        /**
         * Keeps its identifier as an int while the user identifier beside it is a String, so the
         * two need different handling in comparisons and conversions.
         */
        public static class CircleInfoBean {

            private String introduce;
            private String circle_img;
            /**
             * Defaults to 0 when never set.
             */
            private int id;
            private String circle_name;
            private String user_id;
            private String nick_name;
            /**
             * Both flags are Strings, not booleans, so any check on them is a string comparison
             * done by the caller, and an unset flag is null rather than false.
             */
            private String iscreat;
            private String isjoin;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getIscreat() {
                return iscreat;
            }

            public void setIscreat(String iscreat) {
                this.iscreat = iscreat;
            }

            public String getIsjoin() {
                return isjoin;
            }

            public void setIsjoin(String isjoin) {
                this.isjoin = isjoin;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public void setCircle_img(String circle_img) {
                this.circle_img = circle_img;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public void setCircle_name(String circle_name) {
                this.circle_name = circle_name;
            }

        }

        /**
         * Mixes String fields with two int identifiers; every String field may be null when unset,
         * and each int field reads 0.
         */
        public static class InfoListBean {

            private String introduce;
            private String head_img;
            private String video_img;
            private String multi_graph;
            private String title;
            /**
             * Held as a String, so numeric order needs parsing by the caller; compared as text,
             * "9" sorts after "10".
             */
            private String praise;
            private String video_url;
            private String infomation;
            private String nick_name;
            /**
             * Also a plain String, so any time ordering or formatting is left entirely to whoever
             * reads it.
             */
            private String sys_time;
            private String circle_img;
            private String circle_name;
            /**
             * Unlike follower_id below, circle_id and content_id are ints and read 0 when never
             * set, which a caller may need to tell apart from a real value.
             */
            private int circle_id;
            private int content_id;
            private String find_type;
            private String follower_id;

            public String getFollower_id() {
                return follower_id;
            }

            public void setFollower_id(String follower_id) {
                this.follower_id = follower_id;
            }

            public String getFind_type() {
                return find_type;
            }

            public void setFind_type(String find_type) {
                this.find_type = find_type;
            }

            public int getCircle_id() {
                return circle_id;
            }

            public void setCircle_id(int circle_id) {
                this.circle_id = circle_id;
            }

            public int getContent_id() {
                return content_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getVideo_img() {
                return video_img;
            }

            public void setVideo_img(String video_img) {
                this.video_img = video_img;
            }

            public String getMulti_graph() {
                return multi_graph;
            }

            public void setMulti_graph(String multi_graph) {
                this.multi_graph = multi_graph;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getInfomation() {
                return infomation;
            }

            public void setInfomation(String infomation) {
                this.infomation = infomation;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getSys_time() {
                return sys_time;
            }

            public void setSys_time(String sys_time) {
                this.sys_time = sys_time;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public void setCircle_img(String circle_img) {
                this.circle_img = circle_img;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public void setCircle_name(String circle_name) {
                this.circle_name = circle_name;
            }

        }

        /**
         * Carries a single String field; the enclosing content object holds a list of these.
         */
        public static class AttactionBean {
            private String head_img;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }
        }
    }
}
