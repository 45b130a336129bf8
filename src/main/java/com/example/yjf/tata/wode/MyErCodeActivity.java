package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 我的二维码: opens with its title and what it was given.
 */
public class MyErCodeActivity extends PlainActivity {

    @Override
    protected String title() {
        return "我的二维码";
    }
}
