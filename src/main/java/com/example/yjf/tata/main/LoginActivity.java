/*
 * Drives phone-number login while a muted background video loops behind the form. The get-code
 * click validates the number, starts a countdown and posts the AES-encrypted number. The login
 * click posts the encrypted number, device id, device model and the entered code. On a 200 login
 * response it stores user_id, tt_number, a login flag and a timestamp in preferences, may open
 * BianJiActivity, and finishes; it then starts the chat sign-in in Messagelogin and a profile
 * fetch. Network responses are parsed off the main thread, and UI work is posted through
 * App.handler or runOnUiThread. The trim and yanzhengma fields carry input from the click handler
 * into the request methods and their callbacks.
 */
package com.example.yjf.tata.main;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.example.yjf.tata.utils.StringUtils;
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

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_yanzhengma)
    TextView tvGetPassWord;
    @BindView(R.id.login)
    LinearLayout login;
    @BindView(R.id.videoview)
    CustomVideoView videoview;
    /**
     * Last trimmed phone number read from etPhone, overwritten on each click. Pending callbacks
     * read this field when they run, so a number entered and clicked in the meantime is the one
     * they see.
     */
    private String trim;
    /**
     * Built in initData with tvGetPassWord, 60000 and 1000. It is started by getPassWord, and
     * cancelled then finished in that request's onError.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Trimmed text of etCode, set on the login click and sent unencrypted as code_message.
     */
    private String yanzhengma;
    /**
     * Encrypts the phone number before each request; initData creates a new instance on every
     * call.
     */
    private AES mAes;

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and wires the @OnClick handler through
        // LoginActivity_ViewBinding; the view fields stay null until this runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onRestart() {
        // Re-runs the whole setup, including a fresh timer, a fresh AES instance, the video URI
        // and the start call, each time the activity returns from the stopped state. This is
        // needed because onStop has already stopped playback.
        initData();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Releases the media player, so the video plays again only after initData sets the URI
        // anew in onRestart.
        videoview.stopPlayback();
        super.onStop();
    }

    @Override
    protected void initData() {
        mAes = new AES();
         countDownTimer = new CountDownTimerUtils(tvGetPassWord, 60000, 1000);
        // Builds an android.resource URI inside this app's own package, using a fixed resource
        // number.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131689473");
        videoview.setVideoURI(uri);
        // 静音播放
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Sets both the left and right volume to zero once the media is prepared, so the
                // video plays silently.
                mp.setVolume(0, 0);
            }
        });
        // The start request is made before preparation completes; VideoView holds it as the target
        // state and begins playing once the media is prepared.
        videoview.start();
        // 循环播放
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on every completion makes the video loop for as long as the activity
                // plays it.
                videoview.start();
            }
        });

    }

    @OnClick({R.id.login, R.id.tv_yanzhengma})
    public void onViewClicked(View view) {
        // Both clickable views reach this method through the ButterKnife binding, and the view id
        // chooses the branch.
        switch (view.getId()) {
            case R.id.tv_yanzhengma:
                // An empty number, or one that StringUtils.isMobileNumber rejects, returns here
                // before the countdown starts or any request is sent.
                trim = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToastShort("请输入手机号");
                    return;
                }
                if (!StringUtils.isMobileNumber(trim)) {
                    Toast.makeText(App.context, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getPassWord();
                break;
            case R.id.login:
                // This branch checks only that both fields are non-empty; unlike the get-code
                // branch, it runs no mobile-number format check before login.
                trim = etPhone.getText().toString().trim();
                yanzhengma = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToastShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(yanzhengma)) {
                    showToastShort("请输入验证码");
                    return;
                }
                login();
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server to send a code for the number held in trim; the only parameter is the
     * encrypted number, sent as user_phone.
     */
    private void getPassWord() {
        /**
         * 点击获取验证码
         */
        countDownTimer.start();
        // The countdown is already running at this point. If encrypt returns an empty or null
        // value, no request is sent but the countdown still continues.
        String content = mAes.encrypt(trim);
        if (!TextUtils.isEmpty(content)) {
            // The call is asynchronous. parseNetworkResponse runs on the OkHttp worker thread,
            // which is why its toasts are posted to App.handler.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/userInfo/getVerifyCode.do")
                    .addParams("user_phone", content)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // A response body can be read only once, so the string is kept and
                            // also returned; the library passes that value to onResponse.
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                final YanZhengMaBean bean = JsonUtil.parseJsonToBean(result, YanZhengMaBean.class);
                                // When the body is empty or cannot be parsed, no toast appears and
                                // the countdown keeps running.
                                if (bean != null) {
                                    final String content = bean.getContent();
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Code 200 saves the number under user_login_phone and
                                            // shows the server's content text. Any other code
                                            // shows msg instead.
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
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // onFinish is called directly after cancel, so the timer's finish
                            // handling runs at once instead of after the full 60000 ms.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                            showToastShort("获取验证码失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * Posts the login request; on success it writes the session to preferences and then hands off
     * to Messagelogin and a profile request.
     */
    private void login() {
        // With no network, the method shows a toast and returns before encrypting anything or
        // sending a request.
        if (!AppUtils.IsHaveInternet(App.context)) {
            Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = mAes.encrypt(trim);
        // AppUtils.getId supplies device_id, and Build.MODEL below supplies device_name.
        String id = AppUtils.getId(this);
        if (TextUtils.isEmpty(yanzhengma)) {
            Toast.makeText(App.context, "验证码不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        String model = Build.MODEL;
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/userInfo/land.do")
                .addParams("user_phone", content)
                .addParams("device_id", id)
                .addParams("code_message", yanzhengma)
                .addParams("device_name", model)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            // Parsing happens on the worker thread. The bean, which may be null,
                            // is handed to the main thread, where a null bean ends processing with
                            // no toast.
                            final UserInfoBean userInfoBean = JsonUtil.parseJsonToBean(result, UserInfoBean.class);
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (userInfoBean == null) {
                                        return;
                                    }
                                    int code = userInfoBean.getCode();
                                    String msg = userInfoBean.getMsg();
                                    // Only code 200 writes anything. A 200 response with null
                                    // content still writes nothing, but the msg toast below shows.
                                    if (200 == code) {
                                        LogUtil.i("tata_login", "run: 登陆返回的 " + result);
                                        UserInfoBean bean = userInfoBean;
                                        if (bean != null) {
                                            UserInfoBean.ContentBean content = bean.getContent();
                                            if (content != null) {
                                                String user_id = content.getUser_id();
                                                String tt_number = content.getTt_number();
                                                // user_id and tt_number are written with
                                                // PrefUtils.putString and App.context. Messagelogin
                                                // later reads user_id through
                                                // PrefUtils.getParameter.
                                                PrefUtils.putString(App.context, "user_id", user_id);
                                                PrefUtils.putString(App.context, "tt_number", tt_number);
                                                // LOGINTIME holds the current time in milliseconds
                                                // as a decimal string; for example, a time of 1234
                                                // is stored as "1234". ISLOGIN is set to true right
                                                // next to it.
                                                long time = new Date().getTime();
                                                PrefUtils.putBoolean(App.context,"ISLOGIN",true);
                                                PrefUtils.putString(App.context,"LOGINTIME",time+"");
                                                // Only a need_edit value of exactly "1" opens
                                                // BianJiActivity; any other value, including null,
                                                // skips it.
                                                if ("1".equals(content.getNeed_edit())) {
                                                    // 跳往完善资料页
                                                    openActivity(BianJiActivity.class);
                                                }
                                                // finish only asks for the activity to close. The
                                                // remaining statements in this Runnable still run,
                                                // including Messagelogin and the profile request.
                                                finish();
                                                finish();
                                              // Messagelogin does its own AppUtils.IsLogin and
                                              // network checks before requesting the chat
                                              // signature.
                                              Messagelogin();
                                                // Fetches the user's home data for this user_id;
                                                // only the nickname is kept from the reply.
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("user_id", user_id);
                                                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/getUserHome.do",
                                                        map, GetUserHomeBean.class,
                                                        new RequestCallBack<GetUserHomeBean>() {
                                                            @Override
                                                            public void requestSuccess(GetUserHomeBean getUserHomeBean) {

                                                                // The nickname is stored under my_nick_name,
                                                                // separate from the name that Messagelogin sets on
                                                                // UserInfo.
                                                                PrefUtils.putParameter("my_nick_name",getUserHomeBean.getContent().getNick_name());

                                                            }

                                                            @Override
                                                            public void requestError(String s, int i) {

                                                            }
                                                        });


                                            }
                                        }


                                    }
                                    // Runs for every parsed response, so a successful login also
                                    // shows the server's msg.
                                    showToastShort(msg);
                                }
                            });
                        }
                        return result;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only shows a toast; no preferences are written and the
                        // activity stays open.
                        showToastShort("登录失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });

    }



    /**
     * 聊天登陆接口
     */
    private void Messagelogin() {
        // The chat sign-in is skipped without retry when AppUtils.IsLogin returns false or there
        // is no network.
        if (AppUtils.IsLogin()) {
            if (!AppUtils.IsHaveInternet(App.context)) {
                return;
            }

            // Requests an IM signature for the stored user_id; the reply supplies userSig,
            // head_img and nick_name.
            OkHttpUtils
                    .post()
                    .url( "http://203.0.113.10:8082/tt/TencentCloud/getIMSig.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body()
                                    .string();
                            if (!TextUtils.isEmpty(result)) {
                                final TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(result, TencentUserSignBean.class);
                                if (tencentUserSignBean != null) {
                                    // Only code 200 with non-null content proceeds. Every other
                                    // result is dropped silently, as are request errors in onError
                                    // below.
                                    if (200 == tencentUserSignBean.getCode()) {
                                        TencentUserSignBean.ContentBean content = tencentUserSignBean.getContent();
                                        if (content != null) {
                                            final String userSig = content.getUserSig();
                                            final String head_img = content.getHead_img();
                                            final String nick_name = content.getNick_name();
                                            /**
                                             * 登录 登录之前要初始化 UserInfo 一些基本信息
                                             */
                                            UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                            // This name comes from the signature response, not
                                            // from the my_nick_name preference.
                                            UserInfo.getInstance().setName(nick_name);
                                            // TUIKit.login is called from the worker thread. Both
                                            // of its callbacks switch to the UI thread with
                                            // runOnUiThread before they log or update the profile.
                                            TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {
                                                @Override
                                                public void onError(String module, final int errCode, final String errInfo) {
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Failure is only logged, with errCode and errInfo,
                                                            // to both LogUtils and Log. Nothing is shown to the
                                                            // user, and UserInfo keeps the id and name already
                                                            // set.
                                                            LogUtils.e("登录失败, errCode = " + errCode + ", errInfo = " + errInfo);
                                                            Log.e("TUIKit.loginonError", "登录失败, errCode = " + errCode + ", errInfo = " + errInfo);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onSuccess(Object data) {
                                                    LoginActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            // Auto-login is turned on only after TUIKit.login
                                                            // reports success.
                                                            UserInfo.getInstance().setAutoLogin(true);
                                                            // Sends head_img as the face URL and nick_name as
                                                            // the nickname to the IM profile; setSelfInfo's
                                                            // outcome is only logged.
                                                            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                                            v2TIMUserFullInfo.setFaceUrl(head_img);
                                                            v2TIMUserFullInfo.setNickname(nick_name);
                                                            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                                                @Override
                                                                public void onError(int code, String desc) {
                                                                    DemoLog.e("imloginonError", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                                }

                                                                @Override
                                                                public void onSuccess() {
                                                                    DemoLog.i("imloginonSuccess", "modifySelfProfile success");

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
                            return result;
                        }

                        // Failures of the signature request are ignored, so the chat sign-in never
                        // happens for this login.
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
