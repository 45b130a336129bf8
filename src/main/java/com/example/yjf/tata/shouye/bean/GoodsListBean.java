/*
 * Parsed answer of a goods list: a province and the items. Each item has an id, a shop name and
 * image, a city and area, and two prices. With no code field, this bean can't tell the caller
 * whether the request succeeded.
 */
package com.example.yjf.tata.shouye.bean;

import java.util.List;

public class GoodsListBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String province;
        private List<ListBean> list;

        public String getProvince() {
            return province;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String shop_name;
            private String shop_img;
            private String city;
            private String area;
            /**
             * Both prices are text, so comparing or adding them needs them parsed first; an absent
             * key gives null.
             */
            private String member_price;
            private String shop_price;

            public int getId() {
                return id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_img() {
                return shop_img;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getMember_price() {
                return member_price;
            }

            public String getShop_price() {
                return shop_price;
            }
        }
    }
}
