package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 搜索好友: opens with its title and what it was given.
 */
public class SearchFriendActivity extends PlainActivity {

    @Override
    protected String title() {
        return "搜索好友";
    }
}
