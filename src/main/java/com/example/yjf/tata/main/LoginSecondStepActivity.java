/*
 * Drives the second login step: it shows the phone number passed in the launching Intent, requests
 * an SMS code for it as soon as data is loaded, and logs in once the code is entered. The phone
 * number is AES-encrypted before every request. A successful login stores the user id, number,
 * login flag and time in preferences, closes both login screens, and then starts two follow-up
 * requests: an IM signature fetch that logs into TUIKit, and a profile fetch that saves the
 * nickname. Server replies are parsed in parseNetworkResponse, and the UI work is posted through
 * App.handler.
 */
package com.example.yjf.tata.main;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.message.UserInfo;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.CountDownTimerUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.view.VerificationCodeInput;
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

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginSecondStepActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Code entry widget; its completion listener starts login automatically, so the login button
     * is only a second way in.
     */
    private VerificationCodeInput input;
    private TextView tvPhone;
    private TextView tvGetPassWord;
    private Button btLogin;
    /**
     * Plain phone number from the Intent extra "phone"; it is encrypted separately in each request
     * rather than stored encrypted.
     */
    private String phone;
    /**
     * Stays null until the input reports completion; login refuses to send a request while this is
     * empty.
     */
    private String yanzhengma;
    /**
     * Created in initData; getPassWord and login both call encrypt on it, so neither may run
     * before initData.
     */
    private AES mAes;
    /**
     * Created in initListener, while initData calls getPassWord, which starts it. This field must
     * therefore be set before initData runs.
     */
    private CountDownTimerUtils countDownTimer;
    private boolean isLogin = false;

    @Override
    protected void initView() {
        tvGetPassWord = view.findViewById(R.id.tvGetPassWord);
        tvPhone = view.findViewById(R.id.tvPhone);
        input = findViewById(R.id.verificationCodeInput);
        btLogin = view.findViewById(R.id.btLogin);
    }

    @Override
    protected void initListener() {
        // Sixty-second countdown ticking once per second, bound to the resend text view: 60000 /
        // 1000 gives 60 ticks before onFinish.
        countDownTimer = new CountDownTimerUtils(tvGetPassWord, 60000, 1000);
        tvGetPassWord.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {

                // Stores the finished code first, because login reads it from this field rather
                // than taking a parameter.
                yanzhengma = content;

                // Hides the keyboard before the request so the toast that follows is not covered.
                AppUtils.hideSoftKeyboard(LoginSecondStepActivity.this);
                login();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");

        // The phone is shown exactly as received; only the copies sent to the server are
        // encrypted.
        tvPhone.setText(phone);

        mAes = new AES();

        // Requests a code right away, so opening the screen also starts the resend countdown.
        getPassWord();

    }

    private void getPassWord() {

        // The countdown starts before the encryption check, so it also runs when the encrypted
        // phone is empty and no request goes out.
        countDownTimer.start();


        String phone1 = mAes.encrypt(phone);
        // Only a non-empty encryption result is sent; otherwise the method does nothing further.
        if (!TextUtils.isEmpty(phone1)) {


            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/userInfo/getVerifyCode.do")
                    .addParams("user_phone", phone1)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Cancels the countdown and then calls onFinish directly, so the
                            // timer's end-of-countdown behaviour runs now instead of after the
                            // full 60 seconds.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                            Toast.makeText(App.context, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Object response) {
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            // The body can be read only once, so it is kept in this local for both
                            // parsing and the return value.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                YanZhengMaBean yanZhengMaBean = JsonUtil.parseJsonToBean(string, YanZhengMaBean.class);

                                if (yanZhengMaBean != null) {

                                    final String content = yanZhengMaBean.getContent();
                                    final int code = yanZhengMaBean.getCode();
                                    final String msg = yanZhengMaBean.getMsg();

                                    // The toast is posted to App.handler rather than shown inside
                                    // the parse callback; code, content and msg are final copies
                                    // so the Runnable can capture them.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A code of 200 remembers the phone under
                                            // "user_login_phone" and shows the server's content
                                            // text; any other code shows msg instead.
                                            if (200 == code) {
                                                PrefUtils.putParameter("user_login_phone", phone);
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
                    });


        }

    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id: the resend text requests a new code, and the button runs the same
        // login as a completed code entry.
        switch (v.getId()) {
            case R.id.tvGetPassWord:
                getPassWord();
                break;

            case R.id.btLogin:
                login();
                break;
        }
    }

    private void login() {


        // The connectivity check comes first; without a connection only the "check network" toast
        // appears and nothing is encrypted or sent.
        if (AppUtils.IsHaveInternet(App.context)) {


            String phone1 = mAes.encrypt(phone);

            // Device id and model name are sent with each login, alongside the encrypted phone and
            // the code.
            String id = AppUtils.getId(this);

            // A null or empty code skips the request and shows the "code incomplete" toast
            // instead.
            if (!TextUtils.isEmpty(yanzhengma)) {

                String device_name = Build.MODEL;

                OkHttpUtils.post()
                        .url("http://203.0.113.1:8082/tt/userInfo/land.do")
                        .addParams("user_phone", phone1)
                        .addParams("device_id", id)
                        .addParams("code_message", yanzhengma)
                        .addParams("device_name", device_name)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(App.context, "登录失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Object response) {

                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {

                                final String string = response.body().string();

                                if (!TextUtils.isEmpty(string)) {

                                    // Parsing is done here, but the null check runs inside the
                                    // posted Runnable, so an unparseable body still ends in the
                                    // "login failed" toast.
                                    final UserInfoBean userInfoBean = JsonUtil.parseJsonToBean(string, UserInfoBean.class);

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (userInfoBean == null) {
                                                showToastShort("登录失败");
                                                return;
                                            }
                                            int code = userInfoBean.getCode();
                                            String msg = userInfoBean.getMsg();
                                            // Only code 200 stores the session; any other code
                                            // falls through to the msg toast at the end of run.
                                            if (200 == code) {

                                                LogUtil.i("testuser", "run: 登陆返回的 " + string);
                                                UserInfoBean bean = userInfoBean;
                                                if (bean != null) {
                                                    UserInfoBean.ContentBean content = bean.getContent();
                                                    if (content != null) {

                                                        String userId = content.getUser_id();
                                                        String ttNumber = content.getTt_number();

                                                        // User id and number are written with putString on
                                                        // App.context, while Messagelogin later reads
                                                        // user_id through PrefUtils.getParameter.
                                                        PrefUtils.putString(App.context, "user_id", userId);
                                                        PrefUtils.putString(App.context, "tt_number", ttNumber);

                                                        // Login time is saved as milliseconds since the
                                                        // epoch, turned into a decimal string by
                                                        // concatenating it with "".
                                                        long current = new Date().getTime();

                                                        PrefUtils.putBoolean(App.context, "ISLOGIN", true);
                                                        PrefUtils.putString(App.context, "LOGINTIME", "" + current);

                                                        String need_edit = content.getNeed_edit();

                                                        // When the server sets need_edit to "1", the profile
                                                        // edit screen is opened before this screen finishes,
                                                        // so the user lands there.
                                                        if ("1".equals(need_edit)) {
                                                            openActivity(BianJiActivity.class);
                                                        }

                                                        // The first login step is closed through its static
                                                        // instance, so back navigation does not return to
                                                        // the phone entry screen.
                                                        if (LoginFirstStepActivity.instance != null) {
                                                            LoginFirstStepActivity.instance.finish();
                                                        }
                                                        finish();

                                                        //聊天的登录
                                                        Messagelogin();

                                                        //获取我的个人信息
                                                        Map<String, String> getUserHomeMap = new HashMap<String, String>();
                                                        getUserHomeMap.put("user_id", userId);
                                                        // Fetches the user's home data to cache the nickname
                                                        // under "my_nick_name"; errors are ignored.
                                                        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/userInfo/getUserHome.do", getUserHomeMap, GetUserHomeBean.class,
                                                                new RequestCallBack<GetUserHomeBean>() {
                                                                    @Override
                                                                    public void requestSuccess(GetUserHomeBean getUserHomeBean) {

                                                                        PrefUtils.putParameter("my_nick_name", getUserHomeBean.getContent().getNick_name());

                                                                    }

                                                                    @Override
                                                                    public void requestError(String error, int errorCode) {

                                                                    }
                                                                });

                                                    }

                                                }

                                            }

                                            // Runs for every parsed reply, so the server's msg is
                                            // also shown after a successful login.
                                            showToastShort(msg);

                                        }
                                    });

                                }

                                return string;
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
     * Logs into the IM service. It first fetches a user signature for the saved user id, then
     * calls TUIKit.login with it, and on success pushes the returned avatar and nickname to the IM
     * profile.
     */
    private void Messagelogin() {

        // Does nothing unless AppUtils reports a logged-in state and a network connection;
        // failures at any later step are silent.
        if (AppUtils.IsLogin() && AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/TencentCloud/getIMSig.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            final String string = response.body().string();

                            if (!TextUtils.isEmpty(string)) {

                                TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(string, TencentUserSignBean.class);

                                if (tencentUserSignBean != null) {

                                    int code = tencentUserSignBean.getCode();
                                    // Only a reply with code 200 and non-null content goes on to
                                    // the IM login; every other reply stops here without a
                                    // message.
                                    if (200 == code) {

                                        TencentUserSignBean.ContentBean content = tencentUserSignBean.getContent();

                                        if (content != null) {
                                            final String userSig = content.getUserSig();

                                            final String head_img = content.getHead_img();
                                            final String nick_name = content.getNick_name();

                                            // The UserInfo singleton gets the id and nickname
                                            // before TUIKit.login is called with the same id and
                                            // the fetched userSig.
                                            UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                            UserInfo.getInstance().setName(nick_name);

                                            //聊天的登录
                                            TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {
                                                @Override
                                                public void onSuccess(Object data) {

                                                    // The SDK callback may arrive off the UI thread, so
                                                    // the follow-up work runs through runOnUiThread.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Auto-login is turned on only after the SDK login
                                                            // succeeds.
                                                            UserInfo.getInstance().setAutoLogin(true);

                                                            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                                            v2TIMUserFullInfo.setFaceUrl(head_img);
                                                            v2TIMUserFullInfo.setNickname(nick_name);
                                                            // Sets the IM profile's avatar and nickname from the
                                                            // signature reply; the result is only logged.
                                                            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {

                                                                @Override
                                                                public void onSuccess() {
                                                                    DemoLog.i("imloginonSuccess", "modifySelfProfile success");
                                                                }

                                                                @Override
                                                                public void onError(int code, String desc) {
                                                                    DemoLog.e("imloginonError", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                                }
                                                            });

                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onError(String module, final int errCode, final String errMsg) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LogUtils.e("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                                                            Log.e("TUIKit.loginonError", "登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                                                        }
                                                    });

                                                }
                                            });

                                        }

                                    }

                                }

                            }
                            return string;
                        }
                    });


        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops ticking on the resend view after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int initContentView() {
        // Supplies the layout that BaseActivity inflates for this screen.
        return R.layout.login_second_step;
    }
}
