/*
 * The read-only shape of a response that carries a status code and content with a bookList of
 * trips, each with an id, image, name and summary. It has only getters, so a parser must set the
 * fields directly, the way JsonUtil.parseJsonToBean fills the other beans.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class MoreLineBean {

    /**
     * Stays 0 if the parser leaves it unset.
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

        /**
         * Null when the response has no bookList, so check it before iterating.
         */
        private List<BookListBean> bookList;

        public List<BookListBean> getBookList() {
            return bookList;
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
    }
}
