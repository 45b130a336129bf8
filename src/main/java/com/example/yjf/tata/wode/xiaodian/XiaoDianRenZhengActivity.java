package com.example.yjf.tata.wode.xiaodian;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 小店认证: opens with its title and what it was given.
 */
public class XiaoDianRenZhengActivity extends PlainActivity {

    @Override
    protected String title() {
        return "小店认证";
    }
}
