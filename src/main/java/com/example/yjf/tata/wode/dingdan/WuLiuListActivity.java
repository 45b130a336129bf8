package com.example.yjf.tata.wode.dingdan;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 物流列表: opens with its title and what it was given.
 */
public class WuLiuListActivity extends PlainActivity {

    @Override
    protected String title() {
        return "物流列表";
    }
}
