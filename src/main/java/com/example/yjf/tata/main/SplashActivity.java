/*
 * Shows a full-screen splash image that fades in, and optionally wipes the stored session and app
 * data on start. From there it navigates on, either when a short countdown ends or when the skip
 * text is tapped. Both triggers go through the same permission check for seven runtime
 * permissions, and its callback chooses between the main screen and the first login step. The
 * countdown is recreated on every onResume.
 */
package com.example.yjf.tata.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.DataCleanManager;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.Couterdown;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import hei.permission.PermissionActivity;

import java.io.File;

public class SplashActivity extends PermissionActivity {


    public static final String PREF_IS_USER_GUIDE_SHOWED = "is_user_guide_showed";

    protected static final String TAG = SplashActivity.class.getSimpleName();
    private boolean showed;

    private AlphaAnimation alpha;
    private TextView tv_jump;

    /**
     * Holds the current countdown; showTime replaces it, and the navigation callbacks and
     * onDestroy cancel it.
     */
    private CountDownTimer start;

    /**
     * Starts as true and is not changed anywhere in this class, so both navigation paths open
     * MainActivity.
     */
    private boolean islogin = true; // 是否登录
    private int randNum;
    private boolean choice_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so that the splash layout covers the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        tv_jump = (TextView) findViewById(R.id.tv_jump);

        // 是否选择过城市
        choice_city = PrefUtils.getBoolean(App.context, "choice_city", false);

        // The skip text runs the same permission check and navigation as the end of the countdown.
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        if (islogin) {
                            Log.d(TAG, "进入主页面");
                            startActivity(new Intent(App.context, MainActivity.class));
                            finish();
                            // Cancelling the countdown keeps its onFinish from running a second
                            // permission check and navigation.
                            start.cancel();
                        } else {// 进入新手引导页面
                            Log.d(TAG, "进入新手引导页面");
                            startActivity(new Intent(SplashActivity.this, LoginFirstStepActivity.class));
                            start.cancel();
                            finish();
                        }
                    }
                }, R.string.location_exit, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );
            }
        });


        initViews();


        try {
            // The default is "1", so when nothing is stored under "need_login" the session reset
            // and data deletion run.
            String needLogin = PrefUtils.getString(App.context, "need_login", "1");
            if (needLogin.equals("1")) {

                PrefUtils.putString(App.context, "user_id", "");
                PrefUtils.putString(App.context, "tt_number", "");
                PrefUtils.putBoolean(App.context, "ISLOGIN", false);

                // Clears all preferences after the explicit resets of user id, number and login
                // flag.
                PrefUtils.clear(App.context);
                //聊天的退出登录
                if (AppUtils.IsLogin() && AppUtils.IsHaveInternet(App.context)) {
                    // The IM logout result is ignored on both success and error.
                    TUIKit.logout(new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onError(String module, final int errCode, final String errMsg) {
                        }
                    });


                }


                // Deletes the app's own data directory through a relative path built from the
                // package name; any exception in this block is caught and ignored, so the splash
                // still continues.
                File file = new File("data/data/" + getPackageName());
                DataCleanManager.DeleteFile(file);
            }
        } catch (Exception e) {

        }


    }

    /**
     * 初始化Views
     */
    private void initViews() {
        ImageView image_splash = (ImageView) findViewById(R.id.image_splash);
        image_splash.setScaleType(ImageView.ScaleType.FIT_XY);

        // Fades the image from fully transparent to opaque over 2000 ms; fillAfter keeps it opaque
        // once the fade ends.
        alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(2000);
        alpha.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alpha);


        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        image_splash.startAnimation(set);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // alpha is always non-null here, because initViews creates it during onCreate.
        alpha.cancel();
        if (start != null) start.cancel();
    }

    private void showTime() {
        // Cancels any earlier countdown first, so repeated resumes never leave two timers that
        // could each navigate.
        if (start != null) start.cancel();

        // The object is assigned to a CountDownTimer field, so Couterdown is a CountDownTimer
        // subclass; navigation happens in its onFinish.
        start = new Couterdown(1000, 1000) {
            @Override
            public String toClock(long ms) {

                return super.toClock(ms);
            }

            @Override
            public void onTick(long ms) {

            }

            @Override
            public void onFinish() {

                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        if (islogin) {
                            Log.d(TAG, "进入主页面");
                            startActivity(new Intent(App.context, MainActivity.class));
                            finish();
                            start.cancel();
                        } else {// 进入新手引导页面
                            Log.d(TAG, "进入新手引导页面");
                            startActivity(new Intent(SplashActivity.this, LoginFirstStepActivity.class));
                            start.cancel();
                            finish();
                        }
                    }
                }, R.string.location_exit, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                );

            }
        };
        start.start();

    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }


    @Override
    protected void onResume() {
        super.onResume();


        // The countdown is restarted on every resume, so returning to the splash starts a fresh
        // wait before navigating.
        showTime();


    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
