/*
 * Holds a reply with a numeric code and one content object describing a user's home page: profile
 * text, counts and identifiers. Fields are private and are read only through getters; there are no
 * setters.
 */
package com.example.yjf.tata.wode.bean;

public class GetUserHomeBean {

    private int code;
    /**
     * Left unset, content stays null and code stays 0, so callers need to check content before
     * reading from it.
     */
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String head_img;
        private String level;
        private String sex;
        private String nick_name;
        private String tt_number;
        private String area_name;
        /**
         * attention_num, fans_num and greet_num are ints that default to 0, while friend_num and
         * age are Strings that default to null, so these values are not all handled the same way.
         */
        private int attention_num;
        private int fans_num;
        private String friend_num;
        private String age;
        private String school;
        private String introduce;
        private int greet_num;

        public String getHead_img() {
            return head_img;
        }

        public String getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTt_number() {
            return tt_number;
        }

        public String getArea_name() {
            return area_name;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public String getFriend_num() {
            return friend_num;
        }

        public String getAge() {
            return age;
        }

        public String getSchool() {
            return school;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getGreet_num() {
            return greet_num;
        }
    }
}
