package com.example.yjf.tata.wode.xiaodian;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 商品评价: opens with its title and what it was given.
 */
public class PingJIaLIstActivity extends PlainActivity {

    @Override
    protected String title() {
        return "商品评价";
    }
}
