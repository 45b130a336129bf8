/*
 * A CountDownTimer that turns a TextView into a countdown. The view is made unclickable and grey
 * on each tick, then shows "重新获取", is clickable again and has a clear background once the time
 * runs out.
 */
package com.example.yjf.tata.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button: disabled and greyed while it runs, then "重新获取".
 */
public class CountDownTimerUtils extends CountDownTimer {
    protected TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division rounds down, so 59,999 ms left shows as 59. The first tick usually
        // shows one less than the full seconds.
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        mTextView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onFinish() {
        // Runs only at the natural end. cancel() skips it and leaves the view unclickable.
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setBackgroundColor(Color.TRANSPARENT);
    }
}
