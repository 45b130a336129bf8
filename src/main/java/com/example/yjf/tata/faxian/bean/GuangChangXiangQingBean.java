/*
 * Holds the answer for one plaza post in detail: a numeric code, then ContentBean with the post's
 * fields and its comments as a list of CommentListBean. The classes have only getters, so nothing
 * in them changes a value once the fields are filled. Counts such as browse and praise_num, flags
 * such as is_public and if_praise, and the time all arrive as strings, so callers parse or compare
 * them themselves.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * One plaza post in detail, with its comments.
 */
public class GuangChangXiangQingBean {

    /**
     * Status of the request; this class does not check it, so callers decide which values mean
     * success before reading content.
     */
    private int code;
    /**
     * Left null when the answer carries no content, so check it before reading the post.
     */
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * The post itself; content_id identifies it and follower_id names its author.
     */
    public static class ContentBean {

        private String content_id;
        private String title;
        private String infomation;
        private String nick_name;
        private String head_img;
        private String follower_id;
        private String sys_time;
        private String address;
        private String browse;
        private String is_public;
        /**
         * Image reference(s) for the post kept as one string; any splitting into separate images
         * happens in the caller.
         */
        private String multi_graph;
        private String video_url;
        private String video_img;
        private String praise;
        private String praise_num;
        private String if_praise;
        /**
         * The comments in the order received; null if the answer has none, and the getter hands
         * back this same list, so edits made through it change the bean.
         */
        private List<CommentListBean> comment_list;

        public String getContent_id() {
            return content_id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfomation() {
            return infomation;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getAddress() {
            return address;
        }

        public String getBrowse() {
            return browse;
        }

        public String getIs_public() {
            return is_public;
        }

        public String getMulti_graph() {
            return multi_graph;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getPraise() {
            return praise;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public String getIf_praise() {
            return if_praise;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        /**
         * One comment, with its writer's user_id, display name, avatar and time.
         */
        public static class CommentListBean {

            private String user_id;
            private String nick_name;
            private String head_img;
            private String comment;
            private String comment_time;

            public String getUser_id() {
                return user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getComment() {
                return comment;
            }

            public String getComment_time() {
                return comment_time;
            }
        }
    }
}
