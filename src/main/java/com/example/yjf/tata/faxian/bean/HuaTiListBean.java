/*
 * Holds the topics tab's answer: ContentBean carries hot_list, the short hot titles, and list, one
 * page of full topic entries. Both item types key on an int content_id, which lets a tapped hot
 * title or list entry open the matching topic. All other values, counts included, are strings, and
 * the classes only expose getters.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * The topics tab: hot topic titles (hot_list) and one page of topics (list).
 */
public class HuaTiListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Hot titles only: each carries just an id and a title, enough for a strip of links.
         */
        private List<HotListBean> hot_list;
        /**
         * One page of topics; null if the answer omits it, so check it before looping.
         */
        private List<ListBean> list;

        public List<HotListBean> getHot_list() {
            return hot_list;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class HotListBean {

            private int content_id;
            private String title;

            public int getContent_id() {
                return content_id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ListBean {

            /**
             * An int, unlike the string ids elsewhere in this package, so it can go straight into
             * a request as a number.
             */
            private int content_id;
            private String title;
            private String infomation;
            private String multi_graph;
            private String video_url;
            private String video_img;
            /**
             * A count kept as a string, like browse below; parse it before any arithmetic.
             */
            private String join_people;
            private String browse;

            public int getContent_id() {
                return content_id;
            }

            public String getTitle() {
                return title;
            }

            public String getInfomation() {
                return infomation;
            }

            public String getMulti_graph() {
                return multi_graph;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_img() {
                return video_img;
            }

            public String getJoin_people() {
                return join_people;
            }

            public String getBrowse() {
                return browse;
            }
        }
    }
}
