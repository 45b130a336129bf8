/*
 * The shape of a response whose content is a list of places rather than a single object. Each
 * place has an id, title, image, string coordinates, hobby, distance, ticket and member price and
 * time fields, and an area name. Getters only. Every field except id is a string, so sorting or
 * comparing by distance or price needs parsing first.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class TaTaPoiBean {

    private int code;
    /**
     * A List here, unlike the single ContentBean of the other beans, so the response's content
     * must be a JSON array.
     */
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String title;
        private String scenery_img;
        private String latitude;
        private String longitude;
        private String hobby;
        private String distance;
        private String admission_ticket;
        private String member_price;
        private String member_time;
        private String area_name;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getScenery_img() {
            return scenery_img;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getHobby() {
            return hobby;
        }

        public String getDistance() {
            return distance;
        }

        public String getAdmission_ticket() {
            return admission_ticket;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getMember_time() {
            return member_time;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
