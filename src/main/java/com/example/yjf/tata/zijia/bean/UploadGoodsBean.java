/*
 * Holds one url string read from a response; getter only.
 */
package com.example.yjf.tata.zijia.bean;

public class UploadGoodsBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
