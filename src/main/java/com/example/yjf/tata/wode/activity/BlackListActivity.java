package com.example.yjf.tata.wode.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 黑名单: opens with its title and what it was given.
 */
public class BlackListActivity extends PlainActivity {

    @Override
    protected String title() {
        return "黑名单";
    }
}
