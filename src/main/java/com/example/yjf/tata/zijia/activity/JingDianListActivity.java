package com.example.yjf.tata.zijia.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 景区: opens with its title and what it was given.
 */
public class JingDianListActivity extends PlainActivity {

    @Override
    protected String title() {
        return "景区";
    }
}
