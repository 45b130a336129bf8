package com.example.yjf.tata.pay;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 支付成功: opens with its title and what it was given.
 */
public class PaySucceedActivity extends PlainActivity {

    @Override
    protected String title() {
        return "支付成功";
    }
}
