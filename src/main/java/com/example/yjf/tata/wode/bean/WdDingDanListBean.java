/*
 * Holds a reply with a numeric code and a list of order entries. Each entry is made of twelve
 * String fields covering order and payment status, goods, prices, seller and buyer names, a phone
 * and a courier number.
 */
package com.example.yjf.tata.wode.bean;

import java.util.List;

public class WdDingDanListBean {

    private int code;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String order_number;
        /**
         * order_status and payment_status are separate Strings, so an entry's two states are read
         * and compared independently, as text.
         */
        private String order_status;
        private String payment_status;
        private String shop_name;
        private String shop_img;
        /**
         * shop_price, num and pay_price are all text, and nothing here ties pay_price to
         * shop_price and num. Any sum must parse them first.
         */
        private String shop_price;
        private String num;
        private String pay_price;
        private String seller_shop_name;
        private String buyer_nike_name;
        private String user_phone;
        private String courier_number;

        public String getOrder_number() {
            return order_number;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_img() {
            return shop_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getNum() {
            return num;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getSeller_shop_name() {
            return seller_shop_name;
        }

        public String getBuyer_nike_name() {
            return buyer_nike_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getCourier_number() {
            return courier_number;
        }
    }
}
