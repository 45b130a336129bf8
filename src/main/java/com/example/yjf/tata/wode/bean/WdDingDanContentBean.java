/*
 * Holds one order record as a message, an int code and a content block with buyer, seller, item,
 * price, address, status and refund data. Both classes are plain mutable holders: each getter
 * returns its field as is and each setter overwrites it, with no validation. Unset String fields
 * read as null and the long order_time reads as 0. Only order_time is numeric; prices, quantity
 * and statuses are Strings that callers must parse or compare themselves.
 */
package com.example.yjf.tata.wode.bean;

public class WdDingDanContentBean {

    private String msg;
    /**
     * Reads 0 when unset, which cannot be told apart from a real code of 0.
     */
    private int code;
    /**
     * Null until set, so check it before reading any order field.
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

    public static class ContentBean {

        private String buyer_message;
        private String user_name;
        private String user_prov;
        /**
         * Kept as text, so a caller needing a number parses it: Integer.parseInt("3") gives 3,
         * while null or non-numeric text makes it throw.
         */
        private String num;
        private String order_number;
        private String user_city;
        private String shop_img;
        /**
         * The only numeric field in the content. Its unit is not fixed here, so a caller
         * formatting it must know what the sender used.
         */
        private long order_time;
        private String user_coun;
        private String shop_name;
        /**
         * Prices stay as text, so no rounding happens here; new BigDecimal("19.90") keeps both
         * decimals for arithmetic.
         */
        private String shop_price;
        private String address_details;
        /**
         * A raw String that this class gives no meaning to, so any comparison must match the exact
         * text sent.
         */
        private String order_status;
        private String seller_id;
        /**
         * Phone numbers are held as Strings, so leading zeros and plus signs are preserved.
         */
        private String user_phone;
        private String user_id;
        private String nick_name;
        /**
         * The name is used as it stands; its accessors are getBuyer_nike_name and
         * setBuyer_nike_name.
         */
        private String buyer_nike_name;
        private String seller_phone;
        private String tt_number;
        private String head_img;
        /**
         * Set independently of order_status, so nothing here keeps the two consistent.
         */
        private String payment_status;
        private String pay_price;
        private String request_time;
        private String seller_shop_name;
        private String reason_return;


        public String getReason_return() {
            return reason_return;
        }

        public void setReason_return(String reason_return) {
            this.reason_return = reason_return;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        /**
         * Returns a field declared further down; Java fields are visible across the whole class
         * body regardless of declaration order.
         */
        public String getRefund_url() {
            return refund_url;
        }

        public void setRefund_url(String refund_url) {
            this.refund_url = refund_url;
        }

        public String getRefund_description() {
            return refund_description;
        }

        public void setRefund_description(String refund_description) {
            this.refund_description = refund_description;
        }

        public String getCourier_number() {
            return courier_number;
        }

        public void setCourier_number(String courier_number) {
            this.courier_number = courier_number;
        }

        /**
         * Declared between methods, but these fields belong to ContentBean like the ones above and
         * start as null.
         */
        private String refund_url;
        private String refund_description;
        private String courier_number;

        public String getRefund_method() {
            return refund_method;
        }

        public void setRefund_method(String refund_method) {
            this.refund_method = refund_method;
        }

        /**
         * Also null until set, like the other refund fields.
         */
        private String refund_method;

        public String getRequest_time() {
            return request_time;
        }

        public void setRequest_time(String request_time) {
            this.request_time = request_time;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(String payment_status) {
            this.payment_status = payment_status;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getSeller_shop_name() {
            return seller_shop_name;
        }

        public void setSeller_shop_name(String seller_shop_name) {
            this.seller_shop_name = seller_shop_name;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public void setBuyer_message(String buyer_message) {
            this.buyer_message = buyer_message;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_prov() {
            return user_prov;
        }

        public void setUser_prov(String user_prov) {
            this.user_prov = user_prov;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getUser_city() {
            return user_city;
        }

        public void setUser_city(String user_city) {
            this.user_city = user_city;
        }

        public String getShop_img() {
            return shop_img;
        }

        public void setShop_img(String shop_img) {
            this.shop_img = shop_img;
        }

        /**
         * Returns 0 when no time was set.
         */
        public long getOrder_time() {
            return order_time;
        }

        /**
         * Takes a long, so values beyond int range are stored without overflow.
         */
        public void setOrder_time(long order_time) {
            this.order_time = order_time;
        }

        public String getUser_coun() {
            return user_coun;
        }

        public void setUser_coun(String user_coun) {
            this.user_coun = user_coun;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getBuyer_nike_name() {
            return buyer_nike_name;
        }

        public void setBuyer_nike_name(String buyer_nike_name) {
            this.buyer_nike_name = buyer_nike_name;
        }

        public String getAddress_details() {
            return address_details;
        }

        public void setAddress_details(String address_details) {
            this.address_details = address_details;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getSeller_phone() {
            return seller_phone;
        }

        public void setSeller_phone(String seller_phone) {
            this.seller_phone = seller_phone;
        }

        public String getTt_number() {
            return tt_number;
        }

        /**
         * Like every other setter, it stores the value without checks.
         */
        public void setTt_number(String tt_number) {
            this.tt_number = tt_number;
        }

    }
}
