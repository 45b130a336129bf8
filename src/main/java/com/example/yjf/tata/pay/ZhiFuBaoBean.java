package com.example.yjf.tata.pay;

/**
 * Answer of ordering an Alipay payment; the screen checks its code before handing the answer on.
 */
public class ZhiFuBaoBean {

    private int code;

    public int getCode() {
        return code;
    }
}
