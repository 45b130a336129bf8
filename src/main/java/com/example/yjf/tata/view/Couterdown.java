package com.example.yjf.tata.view;

import android.os.CountDownTimer;

/**
 * The splash countdown.
 */
public class Couterdown extends CountDownTimer {

    public Couterdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /** The remaining time as seconds, e.g. "3s". */
    public String toClock(long ms) {
        return (ms + 999) / 1000 + "s";
    }

    @Override
    public void onTick(long ms) {
    }

    @Override
    public void onFinish() {
    }
}
