package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 去过的景区: opens with its title and what it was given.
 */
public class QuGuoDeJingQuActivity extends PlainActivity {

    @Override
    protected String title() {
        return "去过的景区";
    }
}
