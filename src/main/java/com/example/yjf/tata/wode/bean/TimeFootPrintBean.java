/*
 * Holds a reply with a numeric code and a list of entries. Each entry has an int id and fourteen
 * String fields, among them circle_id, video_url, sys_time and is_public.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class TimeFootPrintBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * id is an int and defaults to 0 when unset.
         */
        private int id;
        private String type;
        private String title;
        private String img;
        private String address;
        /**
         * The three circle fields and video_url are separate Strings, each null when unset, so an
         * entry may carry some of them without the others.
         */
        private String anniversary;
        private String circle_id;
        private String circle_img;
        private String circle_name;
        private String video_url;
        private String sys_time;
        /**
         * is_public, browse, comment_num and praise_num are all Strings. A count must be parsed
         * before arithmetic, and is_public must be compared as text.
         */
        private String is_public;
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

        public String getAnniversary() {
            return anniversary;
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

        public String getIs_public() {
            return is_public;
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
