/*
 * Plays feed videos with the top bar, bottom bar and bottom progress always hidden, and turns a
 * tap on the picture into play or pause.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * A full-screen feed player: no title or control bars, and a tap on the picture pauses or resumes.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Whatever visibilities the base player asks for, the two bars and the bottom progress are
        // forced to GONE. The other controls keep the state that was requested.
        super.setAllControlsVisiblity(View.GONE, View.GONE, startBtn, loadingPro, posterImg, View.GONE, retryLayout);
    }

    @Override
    public void onClickUiToggle() {
        // Only the playing and paused states are toggled here. A tap in any other state keeps the
        // base player's handling.
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        } else {
            super.onClickUiToggle();
        }
    }
}
