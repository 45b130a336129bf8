package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 认证成功: opens with its title and what it was given.
 */
public class RenZhengSucceedActivity extends PlainActivity {

    @Override
    protected String title() {
        return "认证成功";
    }
}
