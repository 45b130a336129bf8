/*
 * Read-only holder for a list of goods rows, each with an id, name, image, price and two status
 * strings kept as raw text. Nothing here sets a field, so every value comes from whatever builds
 * the object, and getters return null for any text that was never set.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ShangPinGuanLiListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String shop_name;
        private String shop_img;
        private String shop_price;
        private String shelf_static;
        private String reply_static;

        public int getId() {
            return id;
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

        public String getShelf_static() {
            return shelf_static;
        }

        public String getReply_static() {
            return reply_static;
        }
    }
}
