/*
 * Holds one page of the full-screen video feed as a list of ContentBean, one per video with its
 * media, author, optional shop and counts. Most fields only have getters, but praise, praise_num
 * and attention also have setters so the screen can change a shown video's like and follow state
 * without reloading the page. All counts and flags are strings.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * One page of the full-screen video feed. praise and attention are "0" when the viewer has not liked the video or
 * followed its author.
 */
public class ShiPinContentListBean {

    /**
     * The page's videos in feed order; null if the answer carries none, so check before indexing.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Int id of the video.
         */
        private int id;
        private String video_url;
        private String video_img;
        private String head_img;
        private String video_name;
        /**
         * The shop fields (mall_id, shop_img, shop_name) belong together and describe a shop
         * linked to the video.
         */
        private String mall_id;
        private String shop_img;
        private String shop_name;
        private String comment_num;
        private String nick_name;
        private String praise_num;
        private String zhuanfa_num;
        private String user_id;
        private String sys_time;
        private String praise;
        private String attention;

        public int getId() {
            return id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getMall_id() {
            return mall_id;
        }

        public String getShop_img() {
            return shop_img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPraise_num() {
            return praise_num;
        }

        /**
         * Callers keep this in step with praise: a like turns praise "0" into a non-zero value
         * and, say, praise_num "12" into "13", both set here as strings.
         */
        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getZhuanfa_num() {
            return zhuanfa_num;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getPraise() {
            return praise;
        }

        /**
         * Only the text changes; no request is sent from here.
         */
        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getAttention() {
            return attention;
        }

        /**
         * Follow state of the author, set the same way as praise.
         */
        public void setAttention(String attention) {
            this.attention = attention;
        }
    }
}
