package com.example.yjf.tata.message.qunshou_tui.bean;

/**
 * Plain answer of a backend action: a code (200 on success) and a message to show.
 */
public class BaseBean {

    private String msg;
    private int code;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
