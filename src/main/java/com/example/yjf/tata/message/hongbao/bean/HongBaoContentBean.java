/*
 * Holds one answer about an opened red packet: a status code and a content part with the packet's
 * name, a picture, name and number, the total, and a list of shares. Each share has the taker's
 * picture, name, amount, time and a max_money flag. The classes only read out their fields.
 * Amounts and times stay as strings, so any sum or sort must parse them first.
 */
package com.example.yjf.tata.message.hongbao.bean;

import java.util.List;

/**
 * A red packet with who got how much of it; max_money is "Y" for the largest share.
 */
public class HongBaoContentBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String bill_name;
        private String head_img;
        private String nick_name;
        private String user_num;
        private String total_price;
        /**
         * One entry per share taken; a null here means the list was not filled, so callers should
         * not assume a size.
         */
        private List<GotListBean> got_list;

        public String getBill_name() {
            return bill_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_num() {
            return user_num;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<GotListBean> getGot_list() {
            return got_list;
        }

        /**
         * Carries head_img and nick_name like the outer content, but for the person who took this
         * one share.
         */
        public static class GotListBean {

            private String head_img;
            private String nick_name;
            private String person_price;
            private String sys_time;
            private String max_money;

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPerson_price() {
                return person_price;
            }

            public String getSys_time() {
                return sys_time;
            }

            public String getMax_money() {
                return max_money;
            }
        }
    }
}
