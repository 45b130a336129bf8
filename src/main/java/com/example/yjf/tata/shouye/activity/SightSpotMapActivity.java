package com.example.yjf.tata.shouye.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 景点地图 (a map of the spots: the maps SDK is a host): opens with its title and what it was given.
 */
public class SightSpotMapActivity extends PlainActivity {

    @Override
    protected String title() {
        return "景点地图";
    }
}
