/*
 * Holds a parsed profile reply: msg and code, plus one content object that describes the other
 * user and lists their posts. The class has getters only, so each value is whatever parsing filled
 * in. Follow and fan counts are ints. The rest of the profile, age and level included, is text.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * Another user's profile as seen by the viewer, with that user's posts in list_data.
 * each_other and call tell how the two users stand to each other.
 */
public class GetAnotherUserInfo {

    private String msg;
    private int code;
    /**
     * A single object, not a list, and null if it is never filled, so reading any profile field
     * needs a null check first.
     */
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

        private String age;
        /**
         * call and each_other are Strings that this class does not interpret; compare them as
         * text.
         */
        private String call;
        private String each_other;
        private String area_name;
        /**
         * attention_num and fans_num are ints, so they can be used as counts directly. Values that
         * are never filled stay 0.
         */
        private int attention_num;
        private int fans_num;
        private String head_img;
        private String introduce;
        /**
         * labels is one String even if it names several labels; splitting it is left to the
         * caller.
         */
        private String labels;
        private String level;
        private String nick_name;
        private String school;
        private String sex;
        private String tt_number;
        private String user_name;
        /**
         * Null when it is never filled, so a user without posts may carry null rather than an
         * empty list.
         */
        private List<ListDataBean> list_data;

        public String getAge() {
            return age;
        }

        public String getCall() {
            return call;
        }

        public String getEach_other() {
            return each_other;
        }

        public String getArea_name() {
            return area_name;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLabels() {
            return labels;
        }

        public String getLevel() {
            return level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getTt_number() {
            return tt_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public List<ListDataBean> getList_data() {
            return list_data;
        }

        /**
         * In each post, id is an int but circle_id is a String. In DongTaiListBean and
         * GuangChangListBean, circle_id is an int.
         */
        public static class ListDataBean {

            private int id;
            private String type;
            private String title;
            /**
             * img is a single String per post, where the feed beans carry multi_graph instead.
             */
            private String img;
            private String video_url;
            private String address;
            private String circle_id;
            private String circle_name;
            private String circle_img;
            private String sys_time;
            private String is_public;
            /**
             * praise and is_public are text here, as they are in the feed beans.
             */
            private String praise;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getAddress() {
                return address;
            }

            public String getCircle_id() {
                return circle_id;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public String getSys_time() {
                return sys_time;
            }

            public String getIs_public() {
                return is_public;
            }

            public String getPraise() {
                return praise;
            }
        }
    }
}
