/*
 * Holds the content of the app's custom chat messages, which travel as JSON: one class covers
 * every kind, and type tells which fields apply. Fields are public and only some have setters, so
 * a sender may fill it through either. Unused fields stay null for the kind being sent.
 */
package com.example.yjf.tata.message.helper;

/**
 * Content of the app's custom chat messages, sent as JSON: location (type 0), share card (1), red packets
 * (2-5), group collect (10, 11) and group refund (12).
 */
public class MessageHelperBean {

    public String version;
    /**
     * A number in text form ("0", "1", ...), compared as a string by readers.
     */
    public String type;
    public String title;
    public String content;
    public String send_user_id;
    /**
     * A plain boolean, so it defaults to false until set.
     */
    public boolean isClick;
    public String order_number;
    public String billName;
    public String avgMoney;
    public String groupId;
    public String faqiren;
    public String zhuanshu_user_id;
    public String latitude;
    public String longitude;
    public String address;
    /**
     * The share card's fields: fenxiang_id, fenxiang_type and fenxiang_image describe what is
     * shared.
     */
    public String fenxiang_id;
    public String fenxiang_type;
    public String fenxiang_image;

    public boolean isClick() {
        return isClick;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setFenxiang_id(String fenxiang_id) {
        this.fenxiang_id = fenxiang_id;
    }

    public void setFenxiang_type(String fenxiang_type) {
        this.fenxiang_type = fenxiang_type;
    }

    public void setFenxiang_image(String fenxiang_image) {
        this.fenxiang_image = fenxiang_image;
    }
}
