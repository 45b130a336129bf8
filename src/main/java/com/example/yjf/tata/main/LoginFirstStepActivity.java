/*
 * Drives a phone-and-code login screen over a muted, looping background video. Tapping the code
 * button starts a countdown and posts the encrypted phone number to request a verification code.
 * Tapping login checks both fields, then posts the phone, device id, code and device model. On a
 * 200 reply, the user id, login flag and login time go to preferences and the screen finishes. Two
 * follow-up requests then run: one fetches a chat signature to log into the chat SDK and set the
 * nickname and avatar, and one fetches the profile nickname and posts two EventBus events. The
 * fields trim and yanzhengma carry the typed values from the click handler into these request
 * methods.
 */
package com.example.yjf.tata.main;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.faxian.activity.FullScreenVideoView;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.message.UserInfo;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.CountDownTimerUtilsNotBackground;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.BianJiActivity;
import com.example.yjf.tata.wode.bean.GetUserHomeBean;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginFirstStepActivity extends BaseActivity {

    /**
     * Static handle to the live screen for other code; onDestroy clears it only while it still
     * points at this instance, so a newer screen's handle survives.
     */
    public static LoginFirstStepActivity instance;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_yanzhengma)
    TextView tvGetPassWord;
    @BindView(R.id.login)
    LinearLayout login;
    @BindView(R.id.videoview)
    FullScreenVideoView videoview;
    @BindView(R.id.iv_login_bg)
    ImageView iv_login_bg;


    private AES mAes;
    /**
     * Trimmed phone number from the last click; read later by getPassWord, login and the response
     * runnables that save it under "user_login_phone".
     */
    private String trim;
    /**
     * Trimmed verification code; set only by the login click and sent as "code_message".
     */
    private String yanzhengma;
    /**
     * Drives the countdown text on the code button; rebuilt on every initData call.
     */
    private CountDownTimerUtilsNotBackground countDownTimer;

    @Override
    protected void initView() {
        // Fills the annotated view fields and routes clicks on the login, back and code views to
        // onViewClicked.
        ButterKnife.bind(this);
        instance =this;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onRestart() {
        // onStop stops playback, so returning to the screen reruns initData to set the video path
        // and listeners and start it again; this also builds a fresh countdown timer.
        initData();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        videoview.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mAes = new AES();
        // 60000 ms total with a 1000 ms step gives 60 ticks, so the countdown lasts one minute.
        countDownTimer = new CountDownTimerUtilsNotBackground(tvGetPassWord, 60000, 1000);
        // Plays the raw video bundled in the app package through an android.resource URI.
        videoview.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.yindao_video);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override

            public void onPrepared(MediaPlayer mp) {

                // Sets both channels to zero so the background video makes no sound.
                mp.setVolume(0f, 0f);
            }
        });
        videoview.start();
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override

            // 循环播放

            public void onCompletion(MediaPlayer mp) {

                // Restarting on completion makes the video loop.
                videoview.start();

            }

        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override

            // 视频出错时显示背景图

            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a playback error the static image is shown instead; returning true marks the
                // error handled, so the completion listener is not called and the video does not
                // restart.
                iv_login_bg.setVisibility(View.VISIBLE);
                return true;

            }

        });

    }

    @OnClick({R.id.login, R.id.rl_back, R.id.tv_yanzhengma})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Both click paths re-read the phone field, so a number edited after the code
                // request is what login sends.
                trim = etPhone.getText().toString().trim();
                yanzhengma = etCode.getText().toString().trim();
                // The checks run in order, so with both fields empty only the phone prompt shows.
                if (TextUtils.isEmpty(trim)) {
                    showToastShort("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(yanzhengma)) {
                    showToastShort("请输入验证码");
                    return;
                } else {
                    login();
                }

                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_yanzhengma:
                trim = etPhone.getText().toString().trim();
                // Without a phone number no request is made and the countdown does not start.
                if (TextUtils.isEmpty(trim)) {
                    showToastShort("请输入手机号");
                } else {
                    getPassWord();
                }
                break;
        }
    }



    /**
     * 获取验证码的网络请求
     */
    private void getPassWord(){
        // The countdown starts before the request is sent; onError below resets it.
        countDownTimer.start();
        // The phone number goes to the server only in AES-encrypted form; an empty result skips
        // the request.
        final String encrypt = AES.encrypt(trim);
        if (!TextUtils.isEmpty(encrypt)) {
            OkHttpUtils.post().url("http://203.0.113.134:8082/tt/userInfo/getVerifyCode.do")
                    .addParams("user_phone", encrypt)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read and parsed here, and UI work is posted through App.handler,
                    // which is why onResponse stays empty.
                    final String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        YanZhengMaBean yanZhengMaBean = JsonUtil.parseJsonToBean(string, YanZhengMaBean.class);
                        if (yanZhengMaBean != null) {
                            final String content = yanZhengMaBean.getContent();
                            final int code = yanZhengMaBean.getCode();
                            final String msg = yanZhengMaBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A 200 code saves the phone under "user_login_phone" and
                                    // shows the server's content text; any other code shows its
                                    // msg. An empty or unparseable body shows nothing.
                                    if (200 == code) {
                                        PrefUtils.putParameter("user_login_phone", trim);
                                        Toast.makeText(App.context, content, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // cancel stops the ticks, and the explicit onFinish call runs the timer's end
                    // step right away instead of after the full minute.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {

                }
            });
        }
    }

    /**
     * 登录的网路请求
     */

    private void login() {

        // With no connection nothing is sent and only a network toast is shown.
        boolean canIntenet = AppUtils.IsHaveInternet(App.context);
        if (canIntenet) {
            String encrypt = AES.encrypt(trim);
            String id = AppUtils.getId(this);
            if (!TextUtils.isEmpty(yanzhengma)) {
                // The device model is sent along with the device id from AppUtils.getId, the
                // encrypted phone and the plain code.
                final String deviceName = Build.MODEL;
                OkHttpUtils.post().url("http://203.0.113.134:8082/tt/userInfo/land.do")
                        .addParams("user_phone", encrypt)
                        .addParams("device_id", id)
                        .addParams("code_message", yanzhengma)
                        .addParams("device_name", deviceName)
                        .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            final UserInfoBean userInfoBean = JsonUtil.parseJsonToBean(string, UserInfoBean.class);
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A reply that fails to parse ends here with no message.
                                    if (userInfoBean == null) {
                                        return;
                                    }
                                    int code = userInfoBean.getCode();
                                    final String msg = userInfoBean.getMsg();
                                    // Only a 200 code with non-null content saves the session; any
                                    // other code still reaches the msg toast at the end.
                                    if (200 == code) {
                                        LogUtil.i("demouser","run: 登陆返回的 "+string);
                                        if (userInfoBean != null) {
                                            PrefUtils.putParameter("user_login_phone", trim);
                                            final UserInfoBean.ContentBean content = userInfoBean.getContent();
                                            if (content!=null) {
                                                final String user_id = content.getUser_id();
                                                final String tt_number = content.getTt_number();

                                                PrefUtils.putString(App.context, "user_id", user_id);
                                                PrefUtils.putString(App.context, "tt_number", tt_number);
                                                Date date=new Date();        //获取当前时间
                                                long fromDateTime = date.getTime();
                                                PrefUtils.putBoolean(App.context, "ISLOGIN", true);
                                                // The login time is saved as milliseconds since the
                                                // epoch in decimal text; for example, 1000 ms past
                                                // the epoch becomes "1000".
                                                PrefUtils.putString(App.context, "LOGINTIME", fromDateTime+"");
                                                String need_edit = content.getNeed_edit();
                                                // need_login is set to "0" whether or not the
                                                // profile still needs editing.
                                                PrefUtils.putString(App.context, "need_login", "0");//登录完成或者未完成都设置不需要登录了
                                                // A need_edit of "1" opens the profile edit page
                                                // before this screen finishes; any other value,
                                                // including null, just closes the screen.
                                                if ("1".equals(need_edit)){
                                                    openActivity(BianJiActivity.class); //跳转的是用户编辑的页面
                                                }
                                                finish();
                                                finish();
                                                // The chat login and the profile request below still
                                                // run after finish, because finish does not stop the
                                                // current method.
                                                Messagelogin();
                                                //腾讯聊天的登录 只有在有网络的情况下才去登录
                                                Map<String, String> params = new HashMap<String, String>();
                                                params.put("user_id",user_id);
                                                // Fetches the profile by user_id and saves the
                                                // nickname as "my_nick_name". Both branches post the
                                                // same two events, so listeners learn of the login
                                                // even when this request fails.
                                                HttpUtils.postHttpMessage("http://203.0.113.134:8082/tt/userInfo/getUserHome.do", params, GetUserHomeBean.class, new RequestCallBack<GetUserHomeBean>() {
                                                    @Override
                                                    public void requestSuccess(GetUserHomeBean result) {
                                                        String nick_name = result.getContent().getNick_name();
                                                        EventBus.getDefault().post(new MyIMEvent("执行了一次拉黑"));
                                                        EventBus.getDefault().post(new MyEvent("登陆了一下"));
                                                        PrefUtils.putParameter("my_nick_name",nick_name);
                                                    }

                                                    @Override
                                                    public void requestError(String msg, int errorCode) {
                                                        EventBus.getDefault().post(new MyIMEvent("执行了一次拉黑"));
                                                        EventBus.getDefault().post(new MyEvent("登陆了一下"));
                                                    }
                                                });

                                            }
                                        }
                                    }
                                    // The server msg is shown for every parsed reply, whether it
                                    // succeeded or not.
                                    showToastShort(msg);
                                }
                            });

                        }
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A connection failure shows a generic network toast and is not retried.
                        Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });

            } else {

                Toast.makeText(App.context, "验证码不完整", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * message 的登录网络请求
     */
    private void Messagelogin() {
        // Runs only when AppUtils.IsLogin() and connectivity both hold; otherwise the chat login
        // is skipped silently.
        if (AppUtils.IsLogin() && AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.134:8082/tt/TencentCloud/getIMSig.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    final String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        // Needs a 200 code and non-null content carrying the signature. Any other
                        // reply, or a failed request, leaves the chat session logged out with
                        // nothing shown.
                        TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(s, TencentUserSignBean.class);
                        if (tencentUserSignBean != null) {
                            int code = tencentUserSignBean.getCode();
                            if (200 == code) {
                                final TencentUserSignBean.ContentBean content = tencentUserSignBean.getContent();
                                if (content!=null) {
                                    String userSig = content.getUserSig();
                                    final String head_img = content.getHead_img();
                                    final String nick_name = content.getNick_name();
                                    // Stores the user id and nickname in the UserInfo singleton
                                    // before the SDK login.
                                    UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                    UserInfo.getInstance().setName(nick_name);
                                    // 通过获取 token 接口获取后台生成好的 token
                                    //获取 token 后，调用此登录接口进行 im 登录
                                    TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {
                                        @Override
                                        public void onError(String module, final int errCode, final String errMsg) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A failure is only logged, through two loggers.
                                                    LogUtils.e("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                                                    Log.e("TUIKit.login" + "onError", "登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // After success, auto login is enabled and the
                                                    // nickname and avatar from the signature reply are
                                                    // pushed to the SDK profile; a profile update error
                                                    // is only logged.
                                                    UserInfo.getInstance().setAutoLogin(true);
                                                    //登录成功后修改用户昵称和头像
                                                    V2TIMUserFullInfo v2TIMUserFullInfo=new V2TIMUserFullInfo();
                                                    v2TIMUserFullInfo.setFaceUrl(head_img);
                                                    v2TIMUserFullInfo.setNickname(nick_name);
                                                    V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                                        @Override
                                                        public void onError(int code, String desc) {
                                                            DemoLog.e("im"+"login" + "onError",  "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                        }

                                                        @Override
                                                        public void onSuccess() {
                                                            DemoLog.i("im"+"login" + "onSuccess", "modifySelfProfile success");
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });

                                }
                            }
                        }
                    }
                    return s;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {

                }
            });
        }
    }
}
