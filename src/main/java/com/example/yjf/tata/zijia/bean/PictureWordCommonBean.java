/*
 * The shape of the trip detail response that ZiJiaPictureWordContentActivity parses with
 * JsonUtil.parseJsonToBean. It holds a code, then content with the trip's text fields and
 * sort_day_list; each day carries restaurant and hotel lists. Getters only, so the parser sets the
 * fields directly, and any object or list missing from the JSON stays null. The activity checks
 * content and the day list for null, but passes each day's hotel and restaurant lists on
 * unchecked.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class PictureWordCommonBean {

    /**
     * The activity fills its views only when this is 200.
     */
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String trip_img;
        private String trip_name;
        private String summary;
        /**
         * trip_km and trip_time are strings inserted as-is into the route line; a km of "120"
         * shows as "里程120km".
         */
        private String trip_km;
        private String trip_time;
        private String trip_start_name;
        private String trip_end_name;
        /**
         * The list order is the order of the day tabs, and position 0 is selected first.
         */
        private List<SortDayListBean> sort_day_list;

        public String getTrip_img() {
            return trip_img;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public String getSummary() {
            return summary;
        }

        public String getTrip_km() {
            return trip_km;
        }

        public String getTrip_time() {
            return trip_time;
        }

        public String getTrip_start_name() {
            return trip_start_name;
        }

        public String getTrip_end_name() {
            return trip_end_name;
        }

        public List<SortDayListBean> getSort_day_list() {
            return sort_day_list;
        }

        public static class SortDayListBean {

            private String sort_day;
            /**
             * Handed as-is to the restaurant adapter for the chosen day.
             */
            private List<RestrantListBean> restrant_list;
            private List<HotelListBean> hotel_list;

            public String getSort_day() {
                return sort_day;
            }

            public List<RestrantListBean> getRestrant_list() {
                return restrant_list;
            }

            public List<HotelListBean> getHotel_list() {
                return hotel_list;
            }

            public static class RestrantListBean {

                private int id;
                private String restaurant_img;
                private String restaurant_name;
                /**
                 * Coordinates are strings here, as in the hotel entries.
                 */
                private String latitude;
                private String longitude;
                /**
                 * An int for restaurants, while HotelListBean keeps per_capita as a String, so
                 * code that handles both cannot treat the two fields alike.
                 */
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
