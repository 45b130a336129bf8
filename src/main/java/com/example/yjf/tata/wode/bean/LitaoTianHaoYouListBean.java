/*
 * Holds a reply with a numeric code and one content object that carries two lists, recommendList
 * and friendList. Their entries share fans_id, head_img, sex, level and nick_name. A recommend
 * entry adds each_other, and a friend entry adds pinyin. All values are Strings read through
 * getters.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class LitaoTianHaoYouListBean {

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
         * Either list can be null when unset, independently of the other, so each needs its own
         * check.
         */
        private List<RecommendListBean> recommendList;
        private List<FriendListBean> friendList;

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public List<FriendListBean> getFriendList() {
            return friendList;
        }

        public static class RecommendListBean {

            private String fans_id;
            private String head_img;
            private String sex;
            private String level;
            private String nick_name;
            private String each_other;

            public String getFans_id() {
                return fans_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getSex() {
                return sex;
            }

            public String getLevel() {
                return level;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getEach_other() {
                return each_other;
            }
        }

        public static class FriendListBean {

            private String fans_id;
            private String head_img;
            private String sex;
            private String level;
            private String nick_name;
            /**
             * pinyin is the one field in this file with a setter, so a caller can fill or
             * overwrite it after the entry is built. Until it is set, it is null unless the source
             * supplied it.
             */
            private String pinyin;

            public String getFans_id() {
                return fans_id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getSex() {
                return sex;
            }

            public String getLevel() {
                return level;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
