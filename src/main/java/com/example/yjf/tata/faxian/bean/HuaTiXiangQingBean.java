/*
 * Holds one topic's detail: ContentBean pairs infoHead, the topic as posted, with infoList, one
 * page of the answers to it. The head carries the int content_id that identifies the topic, while
 * each answer carries only its author, text, time and images. Every field is read through a getter
 * and counts and times are strings, so callers parse them as needed.
 */
package com.example.yjf.tata.faxian.bean;

import java.util.List;

/**
 * A topic (infoHead) with one page of the answers to it (infoList).
 */
public class HuaTiXiangQingBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * The topic shown at the top; null if the answer lacks it, so check it before filling the
         * header.
         */
        private InfoHeadBean infoHead;
        /**
         * Answers of this page in the order received; later pages are separate answers, so a
         * caller that loads more appends them itself.
         */
        private List<InfoListBean> infoList;

        public InfoHeadBean getInfoHead() {
            return infoHead;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        /**
         * The topic with its author (user_id, nick_name, head_img) and its media, either a
         * video_url with its video_img cover or images in multi_graph.
         */
        public static class InfoHeadBean {

            /**
             * Int id of the topic; answers carry no id of their own, so any follow-up request
             * about them goes by this id.
             */
            private int content_id;
            private String user_id;
            private String head_img;
            private String nick_name;
            private String title;
            private String infomation;
            private String video_url;
            private String video_img;
            private String multi_graph;
            private String address;
            private String browse;
            /**
             * Participant count as a string, as is browse; parse before showing arithmetic
             * results.
             */
            private String join_people;
            private String sys_time;

            public int getContent_id() {
                return content_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getTitle() {
                return title;
            }

            public String getInfomation() {
                return infomation;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_img() {
                return video_img;
            }

            public String getMulti_graph() {
                return multi_graph;
            }

            public String getAddress() {
                return address;
            }

            public String getBrowse() {
                return browse;
            }

            public String getJoin_people() {
                return join_people;
            }

            public String getSys_time() {
                return sys_time;
            }
        }

        /**
         * One answer: its writer, text, time and image string, with no id of its own.
         */
        public static class InfoListBean {

            private String user_id;
            private String head_img;
            private String nick_name;
            private String infomation;
            private String sys_time;
            private String multi_graph;

            public String getUser_id() {
                return user_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getInfomation() {
                return infomation;
            }

            public String getSys_time() {
                return sys_time;
            }

            public String getMulti_graph() {
                return multi_graph;
            }
        }
    }
}
