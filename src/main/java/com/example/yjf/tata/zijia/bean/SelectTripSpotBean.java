/*
 * Holds one trip's full detail. At the top sit a status code and message. Below them is a
 * ContentBean with the trip's text fields, its stops in tripSpot and its comments in comment_list,
 * and each stop may carry a picture list of VolutionImgBean. Each field has a getter that returns
 * it as stored and a setter that only assigns it, with no checks or copies. A list handed out is
 * therefore the bean's own, and changes to it show in the bean. Fields never set stay null, or 0
 * for ints.
 */
package com.example.yjf.tata.zijia.bean;

import java.util.List;

public class SelectTripSpotBean {

    /**
     * An int that stays 0 when never set, so an unset code cannot be told from a real 0 by this
     * field alone.
     */
    private int code;
    private String msg;
    /**
     * Null until setContent runs, so callers reading nested fields must check it first.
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
     * Trip detail. Fields such as comment_num, praise_num, car_num and people_num are Strings.
     * Arithmetic or comparison on them needs parsing first, and a null or non-numeric value has to
     * be handled there.
     */
    public static class ContentBean {

        private String comment_num;
        private String user_name;
        private String trip_status;
        private String confirm_car_num;
        private String confirm_people_num;
        private String trip_days;
        private String trip_type;
        private String people_num;
        private String praise_num;
        private String car_num;
        private String friend_requirement;
        private String summary;
        /**
         * Typed as Object, so it keeps whatever value type was assigned. Callers must check that
         * type before casting.
         */
        private Object seriesid;
        private String trip_km;
        private String trip_img;
        /**
         * start_time and end_time are plain strings, and no format is fixed or checked here.
         */
        private String start_time;
        private String tt_number;
        private String end_time;
        private String head_img;
        private String nick_name;
        private String trip_name;
        private String car_number;
        private String follower_id;
        private String trip_places;
        /**
         * collect, praise, browse, collected and is_follow are Strings too. Any flag meaning is
         * decided by the code that reads them.
         */
        private String collect;
        private String praise;
        private String browse;
        private String collected;
        private String zhuanfa_num;
        private String is_follow;

        /**
         * Null until set, and getTripSpot hands back this same list without copying.
         */
        private List<TripSpotBean> tripSpot;

        /**
         * Follows the same null and sharing rules as tripSpot.
         */
        private List<CommentListBean> comment_list;

        /**
         * The accessors below only read and write their matching field. Their order does not
         * follow the field order above.
         */
        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public String getConfirm_car_num() {
            return confirm_car_num;
        }

        public void setConfirm_car_num(String confirm_car_num) {
            this.confirm_car_num = confirm_car_num;
        }

        /**
         * Text, so a value such as "3" must be parsed before it is used as a number of days.
         */
        public String getTrip_days() {
            return trip_days;
        }

        public void setTrip_days(String trip_days) {
            this.trip_days = trip_days;
        }
        public String getTrip_type() {
            return trip_type;
        }

        public void setTrip_type(String trip_type) {
            this.trip_type = trip_type;
        }

        public String getPeople_num() {
            return people_num;
        }

        public void setPeople_num(String people_num) {
            this.people_num = people_num;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getFriend_requirement() {
            return friend_requirement;
        }

        public void setFriend_requirement(String friend_requirement) {
            this.friend_requirement = friend_requirement;
        }

        public String getCar_num() {
            return car_num;
        }

        public void setCar_num(String car_num) {
            this.car_num = car_num;
        }

        public String getZhuanfa_num() {
            return zhuanfa_num;
        }

        public void setZhuanfa_num(String zhuanfa_num) {
            this.zhuanfa_num = zhuanfa_num;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public void setFollower_id(String follower_id) {
            this.follower_id = follower_id;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getTrip_status() {
            return trip_status;
        }

        public void setTrip_status(String trip_status) {
            this.trip_status = trip_status;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public void setTrip_name(String trip_name) {
            this.trip_name = trip_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Distance as text. No unit or format is fixed here.
         */
        public String getTrip_km() {
            return trip_km;
        }

        public void setTrip_km(String trip_km) {
            this.trip_km = trip_km;
        }

        /**
         * Returns the raw Object and leaves any cast to the caller.
         */
        public Object getSeriesid() {
            return seriesid;
        }

        public void setSeriesid(Object seriesid) {
            this.seriesid = seriesid;
        }


        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public String getConfirm_people_num() {
            return confirm_people_num;
        }

        public void setConfirm_people_num(String confirm_people_num) {
            this.confirm_people_num = confirm_people_num;
        }


        public String getTrip_img() {
            return trip_img;
        }

        public void setTrip_img(String trip_img) {
            this.trip_img = trip_img;
        }

        public String getTt_number() {
            return tt_number;
        }

        public void setTt_number(String tt_number) {
            this.tt_number = tt_number;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getTrip_places() {
            return trip_places;
        }

        public void setTrip_places(String trip_places) {
            this.trip_places = trip_places;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        /**
         * Returns the list itself, so adding to or clearing it changes this bean's stops.
         */
        public List<TripSpotBean> getTripSpot() {
            return tripSpot;
        }

        /**
         * Stores the given reference, so later changes to the caller's list show here as well.
         */
        public void setTripSpot(List<TripSpotBean> tripSpot) {
            this.tripSpot = tripSpot;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * One stop of the trip: its trip_id, sort_num, coordinates, name and remark, and
         * previous_distance and previous_time. Every one is kept as given. The coordinates are
         * Strings, so a caller that wants numbers parses both.
         */
        public static class TripSpotBean {
            private int trip_id;
            /**
             * Object like seriesid, so its runtime type has to be checked before use.
             */
            private Object spot_id;
            private String attribute_ids;
            /**
             * Stored as a String. Compared as text, "10" orders before "9", so parse it before
             * sorting stops by it.
             */
            private String sort_num;
            private String latitude;
            private String longtitute;
            private String trip_scenic_name;
            private String trip_scenic_remark;
            /**
             * id and trip_id are separate ints, and both read 0 when never set.
             */
            private int id;
            private String title;
            /**
             * previous_distance and previous_time are text with no unit fixed here.
             */
            private String previous_distance;
            private String previous_time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAttribute_ids() {
                return attribute_ids;
            }

            public void setAttribute_ids(String attribute_ids) {
                this.attribute_ids = attribute_ids;
            }
            public int getTrip_id() {
                return trip_id;
            }

            public void setTrip_id(int trip_id) {
                this.trip_id = trip_id;
            }

            public Object getSpot_id() {
                return spot_id;
            }

            public void setSpot_id(Object spot_id) {
                this.spot_id = spot_id;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getSort_num() {
                return sort_num;
            }

            public void setSort_num(String sort_num) {
                this.sort_num = sort_num;
            }

            public String getTrip_scenic_name() {
                return trip_scenic_name;
            }

            public void setTrip_scenic_name(String trip_scenic_name) {
                this.trip_scenic_name = trip_scenic_name;
            }

            public String getLongtitute() {
                return longtitute;
            }

            public void setLongtitute(String longtitute) {
                this.longtitute = longtitute;
            }

            public String getTrip_scenic_remark() {
                return trip_scenic_remark;
            }

            public void setTrip_scenic_remark(String trip_scenic_remark) {
                this.trip_scenic_remark = trip_scenic_remark;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPrevious_time() {
                return previous_time;
            }

            public void setPrevious_time(String previous_time) {
                this.previous_time = previous_time;
            }

            public String getPrevious_distance() {
                return previous_distance;
            }

            public void setPrevious_distance(String previous_distance) {
                this.previous_distance = previous_distance;
            }

            /**
             * Part of each stop like the fields above, though declared after the accessors. It is
             * null until setVolutionImg runs.
             */
            private List<VolutionImgBean> volutionImg;

            /**
             * Same sharing as getTripSpot: the caller gets this stop's own list.
             */
            public List<VolutionImgBean> getVolutionImg() {
                return volutionImg;
            }

            public void setVolutionImg(List<VolutionImgBean> volutionImg) {
                this.volutionImg = volutionImg;
            }

            /**
             * Wraps one picture string, trip_img_volution, per list entry.
             */
            public static class VolutionImgBean {
                private String trip_img_volution;

                public String getTrip_img_volution() {
                    return trip_img_volution;
                }

                public void setTrip_img_volution(String trip_img_volution) {
                    this.trip_img_volution = trip_img_volution;
                }
            }
        }

        /**
         * One comment: its text, the poster's head_img, nick_name and user_id, and comment_time as
         * an unparsed String.
         */
        public static class CommentListBean {
            /**
             * The only int field in this class, so it reads 0 both when unset and when set to 0.
             */
            private int main_id;
            private String comment;
            private String head_img;
            private String nick_name;
            private String user_id;
            private String comment_time;

            /**
             * Returns the time text as stored, leaving any formatting to the caller.
             */
            public String getComment_time() {
                return comment_time;
            }

            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public int getMain_id() {
                return main_id;
            }

            public void setMain_id(int main_id) {
                this.main_id = main_id;
            }

            /**
             * Returns null when no comment text was ever set.
             */
            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                // Assigns as given, so an empty string and null stay distinct here.
                this.comment = comment;
            }
        }
    }
}
