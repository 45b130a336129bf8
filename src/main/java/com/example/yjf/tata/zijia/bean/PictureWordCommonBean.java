package com.example.yjf.tata.zijia.bean;

public class PictureWordCommonBean {

    public static class ContentBean {

        public static class SortDayListBean {

            private String sort_day;

            public String getSort_day() {
                return sort_day;
            }

            public static class RestrantListBean {

                private int id;
                private String restaurant_img;
                private String restaurant_name;
                private String latitude;
                private String longitude;
                private int per_capita;

                public int getId() {
                    return id;
                }

                public String getRestaurant_img() {
                    return restaurant_img;
                }

                public String getRestaurant_name() {
                    return restaurant_name;
                }

                public String getLatitude() {
                    return latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public int getPer_capita() {
                    return per_capita;
                }
            }

            public static class HotelListBean {

                private int id;
                private String hotel_img;
                private String hotel_name;
                private String latitude;
                private String longitude;
                private String per_capita;

                public int getId() {
                    return id;
                }

                public String getHotel_img() {
                    return hotel_img;
                }

                public String getHotel_name() {
                    return hotel_name;
                }

                public String getLatitude() {
                    return latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

                public String getPer_capita() {
                    return per_capita;
                }
            }
        }
    }
}
