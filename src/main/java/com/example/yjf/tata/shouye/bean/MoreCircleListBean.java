/*
 * Parsed answer of a circle list: a message, a status code, and the circles, each with an id,
 * image, name, introduction and an isjoin value.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

public class MoreCircleListBean {

    private String msg;
    private int code;
    private List<ContentBean> content;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null, not an empty list, when the answer carries no content.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int circle_id;
        private String circle_img;
        private String circle_name;
        private String introduce;
        /**
         * Text rather than a boolean; an absent key leaves it null.
         */
        private String isjoin;

        public int getCircle_id() {
            return circle_id;
        }

        public String getCircle_img() {
            return circle_img;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIsjoin() {
            return isjoin;
        }
    }
}
