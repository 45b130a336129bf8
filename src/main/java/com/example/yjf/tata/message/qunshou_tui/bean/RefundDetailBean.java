/*
 * Holds one refund answer: a code and message, and content with the payer's name, the refund name,
 * the total and the members refunded.
 */
package com.example.yjf.tata.message.qunshou_tui.bean;

import java.util.List;

/**
 * A group refund in detail (refundDetail.do): who paid back, its name and total, and who got how much.
 */
public class RefundDetailBean {

    private int code;
    private String msg;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String nick_name;
        private String bill_name;
        private String total_price;
        /**
         * Reuses GroupListBean's member type, so each entry carries user_id, nick_name, head_img
         * and person_price, the amount paid back.
         */
        private List<GroupListBean.ContentBean> refundList;

        public String getNick_name() {
            return nick_name;
        }

        public String getBill_name() {
            return bill_name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<GroupListBean.ContentBean> getRefundList() {
            return refundList;
        }
    }
}
