/*
 * The same countdown as CountDownTimerUtils, but it changes only the text and clickability, so the
 * button's own background stays.
 */
package com.example.yjf.tata.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button without touching its background.
 */
public class CountDownTimerUtilsNotBackground extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtilsNotBackground(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Seconds are rounded down, so 9,500 ms shows as 9.
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
