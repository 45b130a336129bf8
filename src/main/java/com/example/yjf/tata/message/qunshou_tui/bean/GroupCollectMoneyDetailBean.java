/*
 * Holds one answer about a group collection: a code and message, plus a content part. The content
 * has the collection's picture and name, a second order number and the status. It also has the
 * viewer's role and pay state, the amounts, and the counts of paid and unpaid members with a list
 * for each. Every value is a string, counts included, so a screen must parse them before doing
 * sums. The classes only expose getters.
 */
package com.example.yjf.tata.message.qunshou_tui.bean;

import java.util.List;

/**
 * A group collection in detail: its state, what the viewer owes, and who has paid (payList_Y) and who has not
 * (payList_N).
 */
public class GroupCollectMoneyDetailBean {

    private String msg;
    private int code;
    private ContentBean content;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String headImg;
        private String bill_name;
        private String order_number2;
        /**
         * Status and role flags are plain strings, read as sent.
         */
        private String order_status;
        private String is_promoter;
        private String if_pay;
        private String person_price;
        private String total_price;
        private String recieveMoney;
        /**
         * Counts held as strings; nothing here ties them to the sizes of the two lists below.
         */
        private String payNum_N;
        private String payNum_Y;
        private List<PayListNBean> payList_N;
        private List<PayListYBean> payList_Y;

        public String getHeadImg() {
            return headImg;
        }

        public String getBill_name() {
            return bill_name;
        }

        public String getOrder_number2() {
            return order_number2;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getIs_promoter() {
            return is_promoter;
        }

        public String getIf_pay() {
            return if_pay;
        }

        public String getPerson_price() {
            return person_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getRecieveMoney() {
            return recieveMoney;
        }

        public String getPayNum_N() {
            return payNum_N;
        }

        public String getPayNum_Y() {
            return payNum_Y;
        }

        public List<PayListNBean> getPayList_N() {
            return payList_N;
        }

        public List<PayListYBean> getPayList_Y() {
            return payList_Y;
        }

        /**
         * Unpaid and paid entries carry the same three fields but are separate classes, one per
         * list.
         */
        public static class PayListNBean {

            private String head_img;
            private String nick_name;
            private String person_price;

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPerson_price() {
                return person_price;
            }
        }

        public static class PayListYBean {

            private String head_img;
            private String nick_name;
            private String person_price;

            public String getHead_img() {
                return head_img;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getPerson_price() {
                return person_price;
            }
        }
    }
}
