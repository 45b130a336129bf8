package com.example.yjf.tata.wode.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 我的邀请: opens with its title and what it was given.
 */
public class MyInviteActivity extends PlainActivity {

    @Override
    protected String title() {
        return "我的邀请";
    }
}
