/*
 * Parsed detail of one spot. It holds the title, address, play duration, start time, comment
 * count, ticket and member prices, member time and coordinates. It also holds five lists: carousel
 * entries, users' head images, restaurants, posts and comments. Values come only from parsing, so
 * a missing number stays 0 and a missing text or list stays null; a caller checks each list for
 * null before iterating.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

public class SightSpotContentBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String title;
        private String address;
        private String play_duration;
        private String spot_start_time;
        /**
         * The only count held as an int here; when absent it reads 0, which can't be told apart
         * from a real zero.
         */
        private int spot_comment_num;
        /**
         * Prices and times are text, so a caller that computes with them parses them first.
         */
        private String admission_ticket;
        private String member_price;
        private String member_time;
        /**
         * The coordinates are text and are parsed one by one; a missing one is null, not 0.
         * Restaurant coordinates are kept the same way.
         */
        private String latitude;
        private String longitude;
        /**
         * Each list keeps the order the answer gives and is null when its key is absent.
         */
        private List<VolutionListBean> volutionList;
        private List<UserListBean> userList;
        private List<RestrantListBean> restrantList;
        private List<DongTaiListBean> dongTaiList;
        private List<SpotCommentListBean> spotCommentList;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getPlay_duration() {
            return play_duration;
        }

        public String getSpot_start_time() {
            return spot_start_time;
        }

        public int getSpot_comment_num() {
            return spot_comment_num;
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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<VolutionListBean> getVolutionList() {
            return volutionList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public List<RestrantListBean> getRestrantList() {
            return restrantList;
        }

        public List<DongTaiListBean> getDongTaiList() {
            return dongTaiList;
        }

        public List<SpotCommentListBean> getSpotCommentList() {
            return spotCommentList;
        }

        /**
         * One carousel entry: an image, a type kept as text, and a video address.
         */
        public static class VolutionListBean {

            private String img;
            private String type;
            private String video_url;

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }

            public String getVideo_url() {
                return video_url;
            }
        }

        /**
         * Only each user's head image is kept.
         */
        public static class UserListBean {

            private String head_img;

            public String getHead_img() {
                return head_img;
            }
        }

        /**
         * A restaurant: an id, an image, a name, coordinates as text and an int per_capita.
         */
        public static class RestrantListBean {

            private int id;
            private String restaurant_img;
            private String restaurant_name;
            private String latitude;
            private String longitude;
            /**
             * An int, so an absent value reads 0.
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

        /**
         * A post with the same fields as MoreTaTaFriendSharedBean.ContentBean plus the poster's
         * head image and nick name, so both can be read the same way.
         */
        public static class DongTaiListBean {

            private int id;
            private String type;
            private String title;
            private String img;
            private String address;
            private String circle_id;
            private String circle_img;
            private String circle_name;
            private String head_img;
            private String nick_name;
            private String video_url;
            private String sys_time;
            private String browse;
            private String comment_num;
            /**
             * The counts are text, as in that bean.
             */
            private String praise_num;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getAddress() {
                return address;
            }

            public String getCircle_id() {
                return circle_id;
            }

            public String getCircle_img() {
                return circle_img;
            }

            public String getCircle_name() {
                return circle_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getSys_time() {
                return sys_time;
            }

            public String getBrowse() {
                return browse;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getPraise_num() {
                return praise_num;
            }
        }

        /**
         * A comment: the commenter's head image, nick name and user id, an image, a time, a title
         * and a score.
         */
        public static class SpotCommentListBean {

            private String head_img;
            private String img;
            private String nick_name;
            private String sys_time;
            private String title;
            /**
             * The score is text, not a number, so a caller that averages it or draws stars must
             * parse it first.
             */
            private String score;
            private String user_id;

            public String getHead_img() {
                return head_img;
            }

            public String getImg() {
                return img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSys_time() {
                return sys_time;
            }

            public String getTitle() {
                return title;
            }

            public String getScore() {
                return score;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
