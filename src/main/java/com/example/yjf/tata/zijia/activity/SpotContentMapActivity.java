package com.example.yjf.tata.zijia.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 景点地图: opens with its title and what it was given.
 */
public class SpotContentMapActivity extends PlainActivity {

    @Override
    protected String title() {
        return "景点地图";
    }
}
