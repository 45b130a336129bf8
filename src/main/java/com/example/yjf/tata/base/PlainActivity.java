/*
 * Builds a screen with a back button, a title from title(), and a body that lists each intent
 * extra as a key：value line. A subclass has to name only its title, and may replace the layout,
 * view or data steps.
 */
package com.example.yjf.tata.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yjf.tata.R;

/**
 * The plainest form of a screen the app opens but whose content is not in the project: its title and
 * what it was given.
 */
public abstract class PlainActivity extends BaseActivity {
    protected TextView tvContent;

    protected abstract String title();

    @Override
    protected int initContentView() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_plain_title)).setText(title());
        tvContent = view.findViewById(R.id.tv_plain_content);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.tv_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        StringBuilder text = new StringBuilder();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra becomes one line: extras title="A" and id=5 give "title：A\nid：5\n".
                // The lines follow the Bundle's keySet order.
                text.append(key).append("：").append(extras.get(key)).append('\n');
            }
        }
        // With no extras the body is set to empty text.
        tvContent.setText(text);
    }
}
