package com.example.yjf.tata.wode.dingdan;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 评价: opens with its title and what it was given.
 */
public class GoodsPingJiaActivity extends PlainActivity {

    @Override
    protected String title() {
        return "评价";
    }
}
