/*
 * Read-only details of one goods item: seller, store and goods names, links, three prices, stock
 * and sales counts, comment data and an image list. Every value, prices and counts included, is
 * kept as text, so callers convert what they compute with; QueRenDingDanActivity, for one,
 * multiplies the chosen price as a BigDecimal. Nothing here sets a field.
 */
package com.example.yjf.tata.wode.xiaodian.bean;

import java.util.List;

public class ShangPinXiangQingBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String user_id;
        private String user_name;
        private String user_head_url;
        private String related_user_id;
        private String kefu_name;
        /**
         * Compared with "0" by the order screen: any other value, null included, lets the member
         * price apply when one is present.
         */
        private String isvip;
        private String store_name;
        private String shop_name;
        private String shop_url;
        private String shop_info_url;
        /**
         * The regular price, used when the member price does not apply.
         */
        private String shop_price;
        /**
         * May be empty or null; the order screen then falls back to shop_price.
         */
        private String member_price;
        private String market_price;
        private String shelf_static;
        private String place_delivery;
        private String commodity_stocks;
        private String total_sales;
        private String collect;
        private String num_comment;
        private String comment_content;
        /**
         * The order screen checks for null and empty before showing the first entry's img_url.
         */
        private List<ImgListBean> img_list;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head_url() {
            return user_head_url;
        }

        public String getRelated_user_id() {
            return related_user_id;
        }

        public String getKefu_name() {
            return kefu_name;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_url() {
            return shop_url;
        }

        public String getShop_info_url() {
            return shop_info_url;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMember_price() {
            return member_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getShelf_static() {
            return shelf_static;
        }

        public String getPlace_delivery() {
            return place_delivery;
        }

        public String getCommodity_stocks() {
            return commodity_stocks;
        }

        public String getTotal_sales() {
            return total_sales;
        }

        public String getCollect() {
            return collect;
        }

        public String getNum_comment() {
            return num_comment;
        }

        public String getComment_content() {
            return comment_content;
        }

        public List<ImgListBean> getImg_list() {
            return img_list;
        }

        /**
         * One image of the goods; holds only its link.
         */
        public static class ImgListBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
