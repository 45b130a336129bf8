package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 群聊: opens with its title and what it was given.
 */
public class QunLiaoListActivity extends PlainActivity {

    @Override
    protected String title() {
        return "群聊";
    }
}
