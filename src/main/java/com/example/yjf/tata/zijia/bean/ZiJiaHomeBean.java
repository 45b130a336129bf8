/*
 * The shape of a response with a code and content holding two lists. bookList entries carry the
 * same four fields as MoreLineBean's book entries. roadList entries describe a trip together with
 * its author's head image and nick name, the trip image, name, summary, time, km, start time,
 * start and end names, and status. Getters only, so a parser sets the fields directly. Every field
 * except the ids and code is a string, and nothing here interprets those values.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class ZiJiaHomeBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<BookListBean> bookList;
        /**
         * Either list stays null when the response omits it, so check before iterating.
         */
        private List<RoadListBean> roadList;

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public List<RoadListBean> getRoadList() {
            return roadList;
        }

        public static class BookListBean {

            private int id;
            private String trip_img;
            private String trip_name;
            private String summary;

            public int getId() {
                return id;
            }

            public String getTrip_img() {
                return trip_img;
            }

            public String getTrip_name() {
                return trip_name;
            }

            public String getSummary() {
                return summary;
            }
        }

        /**
         * One trip in roadList. Unlike a book entry, it names the person behind the trip and the
         * route's endpoints and status.
         */
        public static class RoadListBean {

            private int id;
            private String head_img;
            private String trip_img;
            private String nick_name;
            private String trip_name;
            private String summary;
            private String trip_time;
            private String trip_km;
            /**
             * start_time is kept as the raw string from the response; nothing here parses it as a
             * date.
             */
            private String start_time;
            private String trip_start_name;
            private String trip_end_name;
            /**
             * A raw string, so any check of the status must compare string values.
             */
            private String trip_status;

            public int getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getTrip_img() {
                return trip_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getTrip_name() {
                return trip_name;
            }

            public String getSummary() {
                return summary;
            }

            public String getTrip_time() {
                return trip_time;
            }

            public String getTrip_km() {
                return trip_km;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTrip_start_name() {
                return trip_start_name;
            }

            public String getTrip_end_name() {
                return trip_end_name;
            }

            public String getTrip_status() {
                return trip_status;
            }
        }
    }
}
