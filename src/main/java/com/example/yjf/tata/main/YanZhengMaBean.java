package com.example.yjf.tata.main;

/**
 * Answer of asking for a login code: content is the text to show, msg why it was refused.
 */
public class YanZhengMaBean {

    private int code;
    private String content;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }
}
