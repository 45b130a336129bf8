package com.example.yjf.tata.zijia.photo;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 选择照片: opens with its title and what it was given.
 */
public class PhotoSelectorActivity extends PlainActivity {

    @Override
    protected String title() {
        return "选择照片";
    }
}
