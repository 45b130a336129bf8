package com.example.yjf.tata.base;

/**
 * EventBus event between screens: a message and an optional piece of data.
 */
public class MyEvent {
    private String msg;
    private String data;

    public MyEvent(String msg) {
        this.msg = msg;
    }

    public MyEvent(String msg, String data) {
        this.msg = msg;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
