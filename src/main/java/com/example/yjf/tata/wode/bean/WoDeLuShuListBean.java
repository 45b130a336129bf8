/*
 * Holds a reply with a numeric code and a list of entries, each with an int id, trip_img and
 * trip_name.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class WoDeLuShuListBean {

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
         * id defaults to 0 when unset, like every int here.
         */
        private int id;
        private String trip_img;
        private String trip_name;

        public int getId() {
            return id;
        }

        public String getTrip_img() {
            return trip_img;
        }

        public String getTrip_name() {
            return trip_name;
        }
    }
}
