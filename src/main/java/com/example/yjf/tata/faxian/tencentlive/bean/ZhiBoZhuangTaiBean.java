package com.example.yjf.tata.faxian.tencentlive.bean;

/**
 * Whether the user may go live: shop_static "1" allowed, "0" under review, "2" refused (refuse_content says why),
 * "4" identity not yet uploaded.
 */
public class ZhiBoZhuangTaiBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String shop_static;
        private String refuse_content;

        public String getShop_static() {
            return shop_static;
        }

        public String getRefuse_content() {
            return refuse_content;
        }
    }
}
