package com.example.yjf.tata.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.yjf.tata.loginsdk.core.ILogin;
import com.example.yjf.tata.loginsdk.core.LoginAssistant;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * The application: holds the app-wide context, a handler on the main looper and itself.
 */
public class App extends Application {
    public static Context context;
    public static Handler handler;
    public static App application;
    public static IWXAPI wxapi;
    /** Address of the backend, from the system property tata.server; null keeps the addresses the code names. */
    public static String server;
    /** The topic video now playing. */
    public JCVideoPlayer VideoPlaying;
    private HttpProxyCacheServer proxy;

    /** The hosts the code types its backend URLs with, and Qiniu's upload host. */
    private static final List<String> HOSTS = Arrays.asList("203.0.113.10", "203.0.113.1", "203.0.113.134",
            "upload.qiniup.com");

    /** Sends each request for one of the backend hosts to the server setting's address. */
    private static final Interceptor SERVER_SETTING = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.httpUrl();
            if (server != null && HOSTS.contains(url.host())) {
                HttpUrl to = HttpUrl.parse(server);
                request = request.newBuilder()
                        .url(url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build())
                        .build();
            }
            return chain.proceed(request);
        }
    };

    /** The app's one video cache proxy. */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    /** Hands each incoming chat message to the open screen's banner (BaseActivity.onEvent). */
    private static final V2TIMSimpleMsgListener IM_MESSAGES = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            EventBus.getDefault().post(new MyIMEvent("消息来了", sender, text));
        }
    };

    /** The app's login state for the @LoginFilter methods (loginsdk); logging in opens the login screen. */
    private static final ILogin LOGIN = new ILogin() {
        @Override
        public void login(Context context, int code) {
            context.startActivity(new Intent(context, LoginFirstStepActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public boolean isLogin(Context context) {
            return AppUtils.IsLogin();
        }

        @Override
        public void clearLoginStatus(Context context) {
            PrefUtils.putString(context, "user_id", "");
            PrefUtils.putString(context, "tt_number", "");
            PrefUtils.putBoolean(context, "ISLOGIN", false);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        application = this;
        server = System.getProperty("tata.server");
        List<Interceptor> interceptors = OkHttpUtils.getInstance().getOkHttpClient().interceptors();
        if (!interceptors.contains(SERVER_SETTING)) {
            interceptors.add(SERVER_SETTING);
        }
        wxapi = WXAPIFactory.createWXAPI(this, null);
        TUIKit.init(this);
        V2TIMManager.getInstance().addSimpleMsgListener(IM_MESSAGES);
        LoginAssistant.getInstance().init(this, LOGIN);
    }
}
