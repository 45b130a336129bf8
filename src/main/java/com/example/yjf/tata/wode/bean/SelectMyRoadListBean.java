/*
 * Holds a reply with a numeric code and a list of entries. Each entry has an int id and nine
 * String fields, among them trip_name, start_time and trip_status.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class SelectMyRoadListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * id is the only numeric field and defaults to 0 when unset, so 0 cannot be told apart
         * from a missing id.
         */
        private int id;
        /**
         * confirm_people_num, start_time and trip_status are text, so counting, time or status
         * checks must parse them or compare them as Strings.
         */
        private String confirm_people_num;
        private String head_img;
        private String spot_name;
        private String start_name;
        private String start_time;
        private String trip_name;
        private String trip_status;
        private String user_name;
        private String type;

        public int getId() {
            return id;
        }

        public String getConfirm_people_num() {
            return confirm_people_num;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getSpot_name() {
            return spot_name;
        }

        public String getStart_name() {
            return start_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTrip_name() {
            return trip_name;
        }

        public String getTrip_status() {
            return trip_status;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getType() {
            return type;
        }
    }
}
