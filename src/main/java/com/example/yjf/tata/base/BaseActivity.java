/*
 * Abstract base for the app's screens, built on an AppCompat activity. onCreate inflates the
 * subclass layout and installs it. It then runs the subclass hooks in a fixed order (initView,
 * then initListener, then initData), registers with EventBus, adds the activity to the AppUtils
 * list and makes the status bar transparent. Each onResume installs a ShareSDK loop-share callback
 * that routes incoming share links to detail screens by name. Touch dispatch first passes every
 * event to the registered MyTouchListeners, then hides the keyboard when a press lands outside the
 * focused EditText. The class also provides progress-dialog and navigation helpers, plus a top
 * popup for IM messages that arrive over EventBus.
 */
package com.example.yjf.tata.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.loopshare.LoopShareResultListener;

import com.example.yjf.tata.R;
import com.example.yjf.tata.dialog.BaseProgressDialog;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShuoCheVideoXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.message.UserInfo;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.DianPuXiangQingActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses supply a layout id and three init hooks, and get a shared lifecycle, keyboard
 * handling and forced-offline handling for the Tencent IM kit.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Root view inflated from initContentView() and then used as the content view, so subclasses
     * can look up children on it once initView runs.
     */
    protected View view;
    /**
     * Holds at most one tracked dialog; showProgressDialog replaces it and stopProgressDialog sets
     * it back to null.
     */
    private BaseProgressDialog mProgressDialog = null;
    private int netMobile;
    //输入法管理器
    private InputMethodManager manager;


    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread for
     * activities. It is used only to post the delayed popup dismissal; handleMessage adds nothing.
     */
    private Handler mHander = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // 在onCreate中，调用相关方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        // Inflating with a null parent means the root element's layout_ attributes have no parent
        // to apply to; setContentView then attaches the view.
        view = View.inflate(this, initContentView(), null);
        // 初始化输入法
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        setContentView(view);
        initView();
        // greenrobot EventBus throws if the same subscriber registers twice, so the check guards
        // against that. Registration succeeds for every subclass because onEvent(MyIMEvent) below
        // gives each one a subscriber method.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
        initListener();
        initData();


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //加入队列
        AppUtils.getAppManager();
        // Paired with AppUtils.finishActivity in onDestroy, so the list holds only activities that
        // have not yet been destroyed.
        AppUtils.addActivity(this);

        //状态栏修改
        Window window = getWindow();
        // On Lollipop and later the content is laid out under a transparent status bar, so layouts
        // must leave their own space at the top. Older versions only get a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// lollipop
            // ORs the new bits into the current visibility instead of replacing it, so flags
            // already set on the decor view are kept.
            int flags = (window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and the translucent-status flag is cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        // The listener is static and holds no activity, so handing it to TUIKit from every
        // onCreate keeps no screen alive.
        TUIKit.addIMEventListener(mIMEventListener);
    }

    /**
     * Runs when the IM kit reports that this account was forced offline. It has no activity at
     * hand, so it logs out through the application context.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {

        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            logout(App.context);
        }

    };

    /**
     * Clears the token and auto-login in UserInfo, opens the login screen, then blanks the stored
     * user_id and tt_number and sets ISLOGIN to false. NEW_TASK is needed because the context may
     * not be an activity. No open activity is finished here.
     */
    public static void logout(Context context) {
        UserInfo.getInstance().setToken("");
        UserInfo.getInstance().setAutoLogin(false);
        Intent intent = new Intent(context, LoginFirstStepActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        PrefUtils.putString(App.context, "user_id", "");
        PrefUtils.putString(App.context, "tt_number", "");
        PrefUtils.putBoolean(App.context, "ISLOGIN", false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //利用onResume防止键盘弹起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs on every resume. The callback reads the link parameters: "android" names the target
        // screen. Names without a trailing 2 pass "id", and names ending in 2 pass
        // "forward_info_id". Example: {android=QuanXiangQingActivity, id=12} opens
        // QuanXiangQingActivity with quan_id "12".
        ShareSDK.prepareLoopShare(new LoopShareResultListener() {

            @Override
            public void onResult(Object o) {
                // The cast assumes ShareSDK hands over a HashMap; any other type throws
                // ClassCastException here.
                HashMap hashMap = (HashMap) o;
                String android = (String) hashMap.get("android");
                LogUtil.i("devuser_闭环分享", "android" + android + hashMap);
                // A switch on a null String throws NullPointerException, so links without an
                // "android" key are dropped here.
                if (android == null) {
                    return;
                }
                switch (android) {
                    case "GcVideoXiangQingActivityTwo":
                        Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class);
                        // Because of string concatenation, a missing id reaches the target as the
                        // literal text "null" rather than as null.
                        intent.putExtra("type_id", "" + (String) hashMap.get("id"));
                        startActivity(intent);
                        break;
                    case "ShiPinPingLuXiangQingActivity":
                        Intent intent2 = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                        intent2.putExtra("type_id", "" + (String) hashMap.get("id"));
                        startActivity(intent2);
                        break;
                    case "ShiPinContentActivity":
                        break;
                    case "ShiPinGoodsContentActivity":
                        Intent intent4 = new Intent(App.context, ShiPinGoodsContentActivity.class);
                        intent4.putExtra("goods_id", "" + (String) hashMap.get("id"));
                        startActivity(intent4);
                        break;
                    case "ShuoCheVideoXiangQingActivity":
                        Intent intent5 = new Intent(App.context, ShuoCheVideoXiangQingActivity.class);
                        intent5.putExtra("type_id", "" + (String) hashMap.get("id"));
                        startActivity(intent5);
                        break;
                    case "TuWenXiangQingActivity":
                        Intent intent6 = new Intent(App.context, TuWenXiangQingActivity.class);
                        intent6.putExtra("type_id", "" + (String) hashMap.get("id"));
                        startActivity(intent6);
                        break;
                    case "QuanXiangQingActivity":
                        Intent intent7 = new Intent(App.context, QuanXiangQingActivity.class);
                        intent7.putExtra("quan_id", "" + (String) hashMap.get("id"));
                        startActivity(intent7);
                        break;
                    case "ChengYuanXiangQingActivity":
                        Intent intent8 = new Intent(App.context, ChengYuanXiangQingActivity.class);
                        intent8.putExtra("user_id", "" + (String) hashMap.get("id"));
                        startActivity(intent8);
                        break;
                    case "HuaTiContentActivity":
                        Intent intent9 = new Intent(App.context, HuaTiContentActivity.class);
                        intent9.putExtra("huati_id", "" + (String) hashMap.get("id"));
                        startActivity(intent9);
                        break;
                    case "ActivityTikTok":
                        Intent intent10 = new Intent(App.context, ActivityTikTok.class);
                        intent10.putExtra("video_id", "" + (String) hashMap.get("id"));
                        startActivity(intent10);
                        break;
                    // This suffixed group targets the same screens as above but takes the id from
                    // "forward_info_id".
                    case "TuWenXiangQingActivity2":
                        Intent intent11 = new Intent(App.context, TuWenXiangQingActivity.class);
                        intent11.putExtra("type_id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent11);
                        break;
                    case "GcVideoXiangQingActivityTwo2":
                        Intent intent12 = new Intent(App.context, GcVideoXiangQingActivityTwo.class);
                        intent12.putExtra("type_id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent12);
                        break;
                    case "ShiPinPingLuXiangQingActivity2":
                        Intent intent13 = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                        intent13.putExtra("type_id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent13);
                        break;
                    case "ShiPinGoodsContentActivity2":
                        Intent intent14 = new Intent(App.context, ShiPinGoodsContentActivity.class);
                        intent14.putExtra("goods_id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent14);
                        break;
                    case "HuaTiContentActivity2":
                        Intent intent15 = new Intent(App.context, HuaTiContentActivity.class);
                        intent15.putExtra("huati_id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent15);
                        break;
                    case "TaTaYouJiActivity2":
                        Intent intent16 = new Intent(App.context, TaTaYouJiActivity.class);
                        intent16.putExtra("id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent16);
                        break;
                    case "ZiJiaPictureWordContentActivity2":
                        Intent intent17 = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                        intent17.putExtra("trip_id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent17);
                        break;
                    // Opens the room with createRoom set to false and the link's zhubo_id.
                    case "TencentLiveChatActivity2":
                        Intent intent18 = new Intent(App.context, TencentLiveChatActivity.class);
                        intent18.putExtra("createRoom", false);
                        intent18.putExtra("zhubo_id", "" + (String) hashMap.get("zhubo_id"));
                        startActivity(intent18);
                        break;
                    case "DianPuXiangQingActivity2":
                        Intent intent19 = new Intent(App.context, DianPuXiangQingActivity.class);
                        intent19.putExtra("shop_id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent19);
                        break;
                    case "SightSpotContentActivity2":
                        Intent intent61 = new Intent(App.context, SightSpotContentActivity.class);
                        intent61.putExtra("id", "" + (String) hashMap.get("forward_info_id"));
                        startActivity(intent61);
                        break;

                }
                //分享到闭环内时的回调代码。
            }


            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged; no screen is opened.
                Log.d("ShareLoop", "LoopShareResultListener onError:  " + throwable);
                //错误信息回调。
            }
        });
    }

    /**
     * Reached only for events no view consumed. It hides the keyboard on the press that starts
     * such a touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //只要点击了屏幕一次就隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {        //点击开始执行试隐藏键盘操作
            // hideSoftInputFromWindow needs a window token, hence both null checks.
            // HIDE_NOT_ALWAYS leaves a keyboard up if the user opened it explicitly.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Throws ClassCastException if the manifest's application class is not App.
     */
    protected App application() {
        return ((App) this.getApplication());
    }

    @Override
    protected void onDestroy() {
        // After super, the activity is removed from the AppUtils list and unsubscribed from
        // EventBus, which ends IM popup delivery for this screen.
        super.onDestroy();
        AppUtils.getAppManager();
        AppUtils.finishActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Resources getResources() {
        // Pins fontScale to 1 so the system font-size setting does not scale text. Example: with a
        // scale of 1.3, each call resets it to 1 and pushes the change into the Resources.
        Resources res = super.getResources();
        if (res != null) {
            //非默认值
            if (res.getConfiguration().fontScale != 1) {
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;//字体缩放恢复默认
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    //触屏事件
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see every event before any view does. Adding or removing a listener from
        // inside this callback would throw ConcurrentModificationException during the loop.
        for (MyTouchListener myTouchListener : myTouchListeners) {
            myTouchListener.onTouchEvent(ev);
        }

        // A press goes through the normal Activity path after the keyboard check. Other actions
        // follow the same steps Activity uses: the window first, then onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns false for null.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its bounds; both
     * values are in window coordinates. Example: a field at (40,200) sized 300x80 spans x 40..340
     * and y 200..280. A tap at (100,250) keeps the keyboard, while a tap at (100,400) or exactly
     * at x=40 hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    protected void showToastShort(String content) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        Toast.makeText(App.context, content, Toast.LENGTH_SHORT).show();
    }


    /**
     * Layout resource id, read in onCreate before setContentView.
     */
    protected abstract int initContentView();

    /**
     * Called after setContentView, so views in the layout can be found.
     */
    protected abstract void initView();

    /**
     * Called last in onCreate, after initListener, so listeners are already in place when data
     * loading starts.
     */
    protected abstract void initData();

    protected abstract void initListener();

    private void initWindow() {

    }

    /**
     * If a dialog is already showing, the call returns at once and the new message and listener
     * are ignored. Otherwise a new dialog replaces the reference; the listener is optional.
     */
    public void showProgressDialog(final BaseProgressDialog.OnCancelListener
                                           listener, boolean cancelable, String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }

        mProgressDialog = new BaseProgressDialog(this, message);
        if (listener != null)
            mProgressDialog.setOnCancelListener(listener);

        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }


    public void showProgressDialog(boolean cancelable, String message) {
        showProgressDialog(null, cancelable, message);
    }

    public void showProgressDialog(boolean cancelable) {
        // Shows the dialog with an empty message and no cancel listener.
        showProgressDialog(cancelable, "");
    }

    /**
     * stop() runs only on a showing dialog, but the reference is cleared either way, so the next
     * show builds a fresh one.
     */
    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.stop();
        }

        mProgressDialog = null;
    }


    protected void showToastLong(String content) {
        Toast.makeText(App.context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * @see #readyGo(Class, Bundle)
     */
    protected void openActivity(Class<?> clazz) {
        readyGo(clazz, null);
    }

    /**
     * 准备打开一个新的activity，这里打开后不会关闭当前activity
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        // The intent is built with the application context but started from this activity, so the
        // new screen joins the current task.
        Intent intent = new Intent(App.context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityThenKill(Class<?> clazz) {
        openActivityThenKill(clazz, null);
    }

    /**
     * Starts the target screen and then finishes this one, so the back key will not return here.
     */
    protected void openActivityThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    /**
     * Listeners are called in registration order. Duplicates are allowed, so a listener added
     * twice fires twice; remove drops only the first match. A listener that is never unregistered
     * stays referenced for the activity's lifetime.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<BaseActivity.MyTouchListener>();

    /**
     * 系统获得触摸事件向下分发之前回调的方法
     *
     * @param listener
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    /**
     * Callback invoked from dispatchTouchEvent for every touch event, before views receive it.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    /**
     * EventBus delivers MyIMEvent to every registered BaseActivity. A popup appears only when the
     * message text equals "消息来了".
     */
    public void onEvent(MyIMEvent event) {
        if ("消息来了".equals(event.getMsg())) {
            LogUtil.i("devuser", "接收消息  弹出pop");
            showIMMessageToast(event.getSender(), event.getData());
        }
    }

    public void showIMMessageToast(V2TIMUserInfo sender, String msg) {//头部消息弹窗
        // The layout is inflated with no parent because the PopupWindow supplies the container.
        View view = getLayoutInflater().inflate(R.layout.header_toast, null);
        TextView tvContent = (TextView) view.findViewById(R.id.header_toast_name);
        tvContent.setText(msg);
        // Full width and 500 pixels high (not dp). Focusable and outside-touchable, so a touch
        // outside closes it.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 500, true);
        pop.setAnimationStyle(R.style.pop_enter_out_from_top);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        LinearLayout rlRootview = (LinearLayout) view.findViewById(R.id.rl_rootview);
        //头部点击事件
        rlRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                // Builds a one-to-one chat with the sender's user id and nickname. NEW_TASK is
                // added while starting from this activity.
                Intent intent = new Intent(App.context, ChatActivity.class);
                ChatInfo info = new ChatInfo();
                info.setType(V2TIMConversation.V2TIM_C2C);
                info.setId(sender.getUserID());
                info.setChatName(sender.getNickName());
                intent.putExtra("chatInfo", info);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The popup was just created and is not showing yet, so the else branch places it.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            //坐标是相对于左上角的像素偏移
            pop.showAtLocation(view, Gravity.LEFT | Gravity.TOP, 30, 30);
        }
        // The popup closes itself after 2000 ms unless a tap has already dismissed it. The
        // isShowing check keeps it from being dismissed twice. runOnUiThread runs the body at once
        // when already on the UI thread.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pop.isShowing()) {
                            pop.dismiss();
                        }
                    }
                });
            }
        }, 2000);
    }
}
