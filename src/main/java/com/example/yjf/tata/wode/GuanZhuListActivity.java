package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 关注: opens with its title and what it was given.
 */
public class GuanZhuListActivity extends PlainActivity {

    @Override
    protected String title() {
        return "关注";
    }
}
