package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 推荐好友: opens with its title and what it was given.
 */
public class MoreRecommendFriendActivity extends PlainActivity {

    @Override
    protected String title() {
        return "推荐好友";
    }
}
