/*
 * Parsed answer listing shared posts: a status code and entries. Each entry has an id, type,
 * title, image, address, its circle's id, image and name, a video address, a time and three
 * counts. SightSpotContentBean.DongTaiListBean has these same fields plus the poster's head image
 * and nick name.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

public class MoreTaTaFriendSharedBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        /**
         * The type is text, and an entry holds both an image and a video address whatever its
         * value.
         */
        private String type;
        private String title;
        private String img;
        private String address;
        private String circle_id;
        private String circle_img;
        private String circle_name;
        private String video_url;
        private String sys_time;
        /**
         * The counts are text, so showing them needs no conversion, but adding to them needs
         * parsing.
         */
        private String browse;
        private String comment_num;
        private String praise_num;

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

        public String getAddress() {
            return address;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_img() {
            return circle_img;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getSys_time() {
            return sys_time;
        }

        public String getBrowse() {
            return browse;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getPraise_num() {
            return praise_num;
        }
    }
}
