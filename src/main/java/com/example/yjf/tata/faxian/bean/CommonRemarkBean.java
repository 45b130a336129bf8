/*
 * Holds a parsed comments reply: a code and a list of first-level comments, each carrying its own
 * replies. The class has getters only, with no setters or constructors, so every value is whatever
 * was filled in when the object was built.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * The comments of a post or video: first-level comments, each with its replies in second_comment.
 * nick_name_B is the user a reply answers; it is empty for a reply to the comment itself.
 */
public class CommonRemarkBean {

    /**
     * Keeps the int default 0 if it is never filled.
     */
    private int code;
    /**
     * This is Java's default null, not an empty list, if it is never filled, so callers must check
     * it before iterating.
     */
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * The id is an int here, while FirstLevelBean keeps its id as a String, so building one
         * from the other needs a conversion.
         */
        private int id;
        private String user_id;
        private String nick_name;
        private String head_img;
        private String comment_time;
        private String comment_name;
        /**
         * Like content, this stays null until filled, so a comment without replies may carry null
         * rather than an empty list.
         */
        private List<SecondCommentBean> second_comment;

        public int getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getComment_name() {
            return comment_name;
        }

        public List<SecondCommentBean> getSecond_comment() {
            return second_comment;
        }

        public static class SecondCommentBean {

            /**
             * Both ids of a reply are ints; the user fields beside them are Strings.
             */
            private int second_comment_id;
            private int first_id;
            private String user_id;
            private String nick_name;
            private String nick_name_B;
            private String head_img;
            private String comment_time;
            private String comment;

            public int getSecond_comment_id() {
                return second_comment_id;
            }

            public int getFirst_id() {
                return first_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getNick_name_B() {
                return nick_name_B;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getComment_time() {
                return comment_time;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
