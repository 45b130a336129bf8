package com.example.yjf.tata.main;

/**
 * Answer of asking for a login code: content is the text to show.
 */
public class YanZhengMaBean {

    private int code;
    private String content;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
