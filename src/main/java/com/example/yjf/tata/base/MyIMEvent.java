package com.example.yjf.tata.base;

import com.tencent.imsdk.v2.V2TIMUserInfo;

/**
 * EventBus event about IM: a message, and for an incoming chat message its sender and text.
 */
public class MyIMEvent {
    private String msg;
    private V2TIMUserInfo sender;
    private String data;

    public MyIMEvent(String msg) {
        this.msg = msg;
    }

    public MyIMEvent(String msg, V2TIMUserInfo sender, String data) {
        this.msg = msg;
        this.sender = sender;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public V2TIMUserInfo getSender() {
        return sender;
    }

    public String getData() {
        return data;
    }
}
