/*
 * Holds a list of videos or live rooms with the request's code and msg; each ContentBean carries
 * id, author, cover img, title, video_url and a type string. Only getters exist, so the values
 * stay as received.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * A list of videos or live rooms as the home strips and the video tab show them: cover img, author and title.
 */
public class ShiPinListBean {

    /**
     * Text from the answer, typically shown when code does not mean success.
     */
    private String msg;
    private int code;
    private List<ContentBean> content;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String follower_id;
        private String head_img;
        /**
         * The cover image; this bean names it img rather than video_img.
         */
        private String img;
        private String nick_name;
        private String video_name;
        private String video_url;
        /**
         * A string the caller compares to tell item kinds apart; this class gives it no meaning.
         */
        private String type;

        public int getId() {
            return id;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getImg() {
            return img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getType() {
            return type;
        }
    }
}
