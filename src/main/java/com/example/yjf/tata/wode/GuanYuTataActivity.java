package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 关于沓沓: opens with its title and what it was given.
 */
public class GuanYuTataActivity extends PlainActivity {

    @Override
    protected String title() {
        return "关于沓沓";
    }
}
