package com.example.yjf.tata.message.hongbao.bean;

/**
 * Answer of creating a red packet: content is the order number to pay.
 */
public class HongBaoSendOkBean {

    private String msg;
    private int code;
    private String content;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
