package com.example.yjf.tata.faxian.bean;

/**
 * Answer of the check whether a forwarded post still exists: content is 0 when it has been deleted.
 */
public class LookDeleteBean {

    private int code;
    private int content;

    public int getCode() {
        return code;
    }

    public int getContent() {
        return content;
    }
}
