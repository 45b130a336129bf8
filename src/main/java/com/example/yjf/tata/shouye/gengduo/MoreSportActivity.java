package com.example.yjf.tata.shouye.gengduo;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 更多活动: opens with its title and what it was given.
 */
public class MoreSportActivity extends PlainActivity {

    @Override
    protected String title() {
        return "更多活动";
    }
}
