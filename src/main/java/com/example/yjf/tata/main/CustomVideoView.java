package com.example.yjf.tata.main;

import android.content.Context;
import android.util.AttributeSet;

import com.example.yjf.tata.faxian.activity.FullScreenVideoView;

/**
 * The login screen's background video. activity_login declares this class, so that LoginActivity (which binds
 * it as CustomVideoView) and LoginFirstStepActivity (which binds it as FullScreenVideoView) share one layout.
 */
public class CustomVideoView extends FullScreenVideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
