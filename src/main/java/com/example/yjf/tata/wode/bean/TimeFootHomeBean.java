/*
 * Holds a response as a message, an int code and a content block; the content carries four counts
 * and two lists, one of AnniversaryListBean records and one of CityListBean records. Every class
 * here is a plain mutable holder: each getter returns the stored field as is and each setter
 * overwrites it, with no checks or defaults. Unset object fields read as null and unset int fields
 * as 0. Lists are handed out and taken in by reference, so a change made through a returned list
 * shows in the bean.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class TimeFootHomeBean {

    private String msg;
    /**
     * Stays 0 when no value was set, and a caller cannot tell that apart from a real code of 0.
     */
    private int code;
    /**
     * Null until setContent is called, so callers reaching the counts or lists must check it
     * first.
     */
    private ContentBean content;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Groups the counts and lists. Every count is a String that a caller must parse:
     * Integer.parseInt("12") gives 12, while null or non-numeric text makes parseInt throw.
     */
    public static class ContentBean {

        private String foot_num;
        private String city_num;
        private String anniversary_num;
        private String country_num;
        /**
         * Field names mix cases (anniversary_List, city_List), and the getters and setters follow
         * them exactly. Either list may be null or empty, so a caller should handle both.
         */
        private List<AnniversaryListBean> anniversary_List;
        private List<CityListBean> city_List;

        public String getFoot_num() {
            return foot_num;
        }

        public void setFoot_num(String foot_num) {
            this.foot_num = foot_num;
        }

        public String getCity_num() {
            return city_num;
        }

        public void setCity_num(String city_num) {
            this.city_num = city_num;
        }

        public String getAnniversary_num() {
            return anniversary_num;
        }

        public void setAnniversary_num(String anniversary_num) {
            this.anniversary_num = anniversary_num;
        }

        public String getCountry_num() {
            return country_num;
        }

        public void setCountry_num(String country_num) {
            this.country_num = country_num;
        }

        public List<AnniversaryListBean> getAnniversary_List() {
            return anniversary_List;
        }

        public void setAnniversary_List(List<AnniversaryListBean> anniversary_List) {
            this.anniversary_List = anniversary_List;
        }

        public List<CityListBean> getCity_List() {
            return city_List;
        }

        public void setCity_List(List<CityListBean> city_List) {
            this.city_List = city_List;
        }

        /**
         * One entry of the anniversary list. Only id is numeric; all other values, including
         * praise_num, comment_num and is_public, are kept as raw Strings.
         */
        public static class AnniversaryListBean {

            private int id;
            private String praise_num;
            /**
             * Capitalised unlike its siblings; its accessors are getImg and setImg.
             */
            private String Img;
            private String address;
            private String circle_name;
            private String anniversary;
            private String circle_id;
            private String sys_time;
            private String title;
            private String comment_num;
            private String circle_img;
            private String type;
            private String is_public;
            private String browse;

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public String getImg() {
                return Img;
            }

            public void setImg(String img) {
                // Assigns without this. because the parameter img differs from the field Img in
                // case.
                Img = img;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCircle_id() {
                return circle_id;
            }

            public void setCircle_id(String circle_id) {
                this.circle_id = circle_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public String getSys_time() {
                return sys_time;
            }

            public void setSys_time(String sys_time) {
                this.sys_time = sys_time;
            }

            public String getIs_public() {
                return is_public;
            }

            public void setIs_public(String is_public) {
                this.is_public = is_public;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public void setCircle_img(String circle_img) {
                this.circle_img = circle_img;
            }

            /**
             * Returns 0 for an entry whose id was never set.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public void setCircle_name(String circle_name) {
                this.circle_name = circle_name;
            }

            public String getAnniversary() {
                return anniversary;
            }

            public void setAnniversary(String anniversary) {
                this.anniversary = anniversary;
            }

            public String getBrowse() {
                return browse;
            }

            public void setBrowse(String browse) {
                this.browse = browse;
            }


        }

        /**
         * One entry of the city list. Its coordinates are Strings that a caller must parse, e.g.
         * Double.parseDouble("39.9") gives 39.9.
         */
        public static class CityListBean {

            private String name_city;
            private String img_city;
            private String longitude_city;
            private String code_city;
            private String latitude_city;

            public String getName_city() {
                return name_city;
            }

            public void setName_city(String name_city) {
                this.name_city = name_city;
            }

            public String getImg_city() {
                return img_city;
            }

            public void setImg_city(String img_city) {
                this.img_city = img_city;
            }

            public String getLongitude_city() {
                return longitude_city;
            }

            public void setLongitude_city(String longitude_city) {
                this.longitude_city = longitude_city;
            }

            /**
             * Kept as a String, so any leading zeros in the value survive.
             */
            public String getCode_city() {
                return code_city;
            }

            public void setCode_city(String code_city) {
                this.code_city = code_city;
            }

            public String getLatitude_city() {
                return latitude_city;
            }

            /**
             * Stores the value unparsed, so malformed text is only noticed when a caller converts
             * it.
             */
            public void setLatitude_city(String latitude_city) {
                this.latitude_city = latitude_city;
            }
        }
    }
}
