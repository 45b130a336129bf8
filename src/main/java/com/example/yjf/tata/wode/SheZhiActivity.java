/*
 * Builds the account settings screen: it binds the setting rows, sends every click through one
 * switch, and opens web pages, phone calls, other screens or dialogs from there. The identity
 * check posts the stored user_id to the server, parses the reply on the network callback and posts
 * the UI work to App.handler. The handler then picks a screen or dialog from the returned
 * shop_static value. One confirmation dialog, keyed by a type string, serves both cache clearing
 * and logout. Logout signs out of the chat SDK, wipes the preferences and the app data directory,
 * and closes the screen.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhiBoZhuangTaiBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.DataCleanManager;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.activity.BlackListActivity;
import com.example.yjf.tata.wode.xiaodian.ShangChuanShenFenActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;

/**
 * Implements View.OnClickListener itself, so every row registered in initListener is handled by
 * the single onClick switch.
 */
public class SheZhiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_tuichu;
    private RelativeLayout rl_huancun;
    private RelativeLayout rl_kefu;
    private RelativeLayout rl_about;
    private RelativeLayout rlUseXieYi;
    private RelativeLayout rlYinSi;
    private RelativeLayout rl_zhuxiao;
    private RelativeLayout rl_renzheng;
    private RelativeLayout rl_blacklist;
    /**
     * Assigned in initView to the activity being set up, so it can be reached statically while
     * this screen exists.
     */
    public static SheZhiActivity instance;

    @Override
    protected void initView() {
        instance = this;
        // Both title views are looked up inside the included title layout rather than the root
        // view, because their ids belong to that include.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        tv_tuichu = view.findViewById(R.id.tv_tuichu);

        rl_huancun = view.findViewById(R.id.rl_huancun);
        rl_kefu = view.findViewById(R.id.rl_kefu);
        rl_about = view.findViewById(R.id.rl_about);
        rl_zhuxiao = view.findViewById(R.id.rl_zhuxiao);
        rl_renzheng = view.findViewById(R.id.rl_renzheng);
        rlYinSi = view.findViewById(R.id.rlYinSi);
        rlUseXieYi = view.findViewById(R.id.rlUseXieYi);
        rl_blacklist = view.findViewById(R.id.rl_blacklist);
    }

    @Override
    protected void initListener() {
        // Every field used here is filled in initView, so initView must run first or these calls
        // throw a NullPointerException.
        rl_huancun.setOnClickListener(this);
        rl_renzheng.setOnClickListener(this);
        ll_common_back.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rlUseXieYi.setOnClickListener(this);
        rlYinSi.setOnClickListener(this);
        rl_blacklist.setOnClickListener(this);
        rl_zhuxiao.setOnClickListener(this);
    }

    /**
     * 认证
     */
    private void renzheng() {
        // A logged-out user goes to the login screen, and no request is sent.
        if (!AppUtils.IsLogin()) {
            openActivity(LoginFirstStepActivity.class);
        } else {
            if (AppUtils.IsHaveInternet(SheZhiActivity.this)) {
                // The progress dialog opened here is closed only in onError or onResponse, so each
                // outcome of the request must reach one of them.
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/tt_shop/selectzhibozhuangtai.do")
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                // The body is read and parsed here in parseNetworkResponse, and
                                // the dialogs and activity starts are posted to App.handler
                                // instead of running directly.
                                String str = response.body().string();
                                // An empty body posts nothing, so the only visible effect is the
                                // progress dialog closing in onResponse.
                                if (!TextUtils.isEmpty(str)) {
                                    final ZhiBoZhuangTaiBean isRenZhengBean = JsonUtil.parseJsonToBean(str, ZhiBoZhuangTaiBean.class);
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 with non-null content leads to any
                                            // action; other codes end silently once the progress
                                            // dialog closes.
                                            if (200 == isRenZhengBean.getCode()) {
                                                ZhiBoZhuangTaiBean.ContentBean content = isRenZhengBean.getContent();
                                                if (content != null) {
                                                    String shop_static = content.getShop_static();
                                                    String refuse_content = content.getRefuse_content();
                                                    // Status "4" opens identity upload, "1" opens the
                                                    // success screen, "0" shows a pending dialog, and
                                                    // "2" shows refuse_content with a retry button. Any
                                                    // other value does nothing.
                                                    if ("4".equals(shop_static)) {
                                                        //上传直播身份详情
                                                        Intent intent = new Intent(SheZhiActivity.this,ShangChuanShenFenActivity.class);
                                                        intent.putExtra("type","zhibo");
                                                        startActivity(intent);
                                                    } else if ("1".equals(shop_static)) {
                                                        //直播通过
                                                        openActivity(RenZhengSucceedActivity.class);
                                                    } else if ("0".equals(shop_static)) {
                                                        //审核中
                                                        tiShi("审核中", "您已提交成功，请耐心等待审核通过", "知道了",shop_static);
                                                    } else if ("2".equals(shop_static)) {
                                                        //认证失败
                                                        tiShi("认证失败", refuse_content, "重新认证",shop_static);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // The raw string returned here becomes the argument of onResponse,
                                // which ignores it and only stops the progress dialog.
                                return str;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // A failed request closes the progress dialog without showing the
                                // user any message.
                                stopProgressDialog();
                            }

                            @Override
                            public void onResponse(Object response) {
                                stopProgressDialog();
                            }
                        });
            } else {
                showToastShort("请检查网络是否连接");
            }

        }
    }

    /**
     * 显示认证状态提示框，状态为"2"时点击按钮重新认证
     */
    private void tiShi(String title, String contents, String qrencontent,String shop_static) {

        // The title, message and button text come from the caller, so one layout serves both the
        // pending and the rejected status.
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.layout_zhibo_renzheng_dia, null);
        TextView tvKnow = inflate.findViewById(R.id.tv_know);
        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
        TextView tvConent = inflate.findViewById(R.id.tvContent);
        tvConent.setText(contents);
        tvTitle.setText(title);
        tvKnow.setText(qrencontent);
        final AlertDialog dialog = new
                AlertDialog.Builder(this, R.style.Dialog)
                .setView(inflate)
                .show();
        DisplayMetrics metrics = new DisplayMetrics();
        //获取屏幕大小
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //设置dialog在屏幕中显示的大小
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, on a 1080×1920 screen the dialog becomes 720 px wide (1080*2/3) and 960 px
        // tall (1920/2).
        params.width = width * 2 / 3;//屏幕宽度的2/3
        params.height = height / 2;//屏幕高度的一半
        dialog.getWindow().setAttributes(params);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rejected status "2" turns the button into a retry that reopens identity
                // upload with type "zhibo". For "0" it just dismisses the dialog.
                if ("2".equals(shop_static)) {
                    Intent intent = new Intent(SheZhiActivity.this,ShangChuanShenFenActivity.class);
                    intent.putExtra("type","zhibo");
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        // Unlike the confirmation dialog, this one can be dismissed with back or an outside tap.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void initData() {
        tv_common_title.setText("设置");
    }

    @Override
    public void onClick(View v) {
        // The web intent is built before the switch, but only the agreement and privacy cases fill
        // in its url and type extras and start it.
        Intent intent = new Intent(App.context, CommonWebActivity.class);
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tuichu:
                //退出登录
                querenDialog("exit");
                break;
            case R.id.rlUseXieYi:
                //软件使用协议
                intent.putExtra("url", "http://www.agreements.example:89/cms/wap/agreement/member_rule");
                // The type extra goes to CommonWebActivity together with the url and marks which
                // document is being shown.
                intent.putExtra("type", "yonghuxieyi");
                startActivity(intent);
                break;
            case R.id.rlYinSi:
                //隐私政策
                intent.putExtra("url", "http://www.agreements.example:89/cms/wap/agreement/privacy_rule");
                intent.putExtra("type", "yinsizhengce");
                startActivity(intent);
                break;
            case R.id.rl_huancun:
                //清除缓存
                querenDialog("huancun");
                break;
            case R.id.rl_kefu:
                //联系客服
                String s_social_contact = "0000-00000000";
                AppUtils.CallPhone(SheZhiActivity.this, "是否拨打客服电话？", s_social_contact);
                break;
            case R.id.rl_about:
                //关于我们
                openActivity(GuanYuTataActivity.class);
                break;
            case R.id.rl_zhuxiao:
                //注销
                openActivity(ZhuXiaoActivity.class);
                break;
            case R.id.rl_renzheng:
                //认证
                renzheng();
                break;
            case R.id.rl_blacklist:
                //黑名单
                openActivity(BlackListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 腾讯IM退出登录
     */
    private void Messagelogout() {
        // The chat SDK logout is attempted only when the user is logged in and online. Both
        // callbacks are empty, so its result is ignored.
        if (AppUtils.IsLogin()) {
            if (AppUtils.IsHaveInternet(App.context)) {
                TUIKit.logout(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
            }
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_shezhi_activity;
    }

    /**
     * The type string sets both the prompt and the confirm action. Any type other than "huancun"
     * or "exit" leaves the layout's default text, and confirm only dismisses.
     */
    private void querenDialog(final String type) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
        if ("huancun".equals(type)) {
            tv_tishi_content.setText("是否确认清理缓存？");
        } else if ("exit".equals(type)) {
            tv_tishi_content.setText("是否退出登录？");
        }
        //创建对话框
        final AlertDialog dialog = new
                AlertDialog.Builder(SheZhiActivity.this, R.style.Dialog)
                .setView(inflate)
                .show();
        DisplayMetrics metrics = new DisplayMetrics();
        //获取屏幕大小
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //设置dialog在屏幕中显示的大小
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is the screen width minus a fixed 400 px, for example 1080 - 400 = 680 px. The
        // height is half the screen height.
        params.width = width - 400;
        params.height = height / 2;//屏幕高度的一半
        dialog.getWindow().setAttributes(params);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("huancun".equals(type)) {
                    //清除缓存
                    Toast.makeText(SheZhiActivity.this, "缓存已清理~~~", Toast.LENGTH_SHORT).show();
                } else if ("exit".equals(type)) {
                    //腾讯IM退出登录
                    Messagelogout();
                    //退出登录
                    PrefUtils.putString(App.context, "user_id", "");
                    PrefUtils.putString(App.context, "tt_number", "");
                    PrefUtils.putBoolean(App.context, "ISLOGIN",false);
                    PrefUtils.clear(App.context);
                    // The path is built from the package name, and the activity finishes after the
                    // files are deleted.
                    DataCleanManager.DeleteFile(new File("data/data/" + getPackageName()));
                    finish();
                }
                dialog.dismiss();
            }
        });
        // Back and outside taps are disabled, so the dialog closes only through the cancel or
        // confirm button.
        dialog.setCancelable(false);
        dialog.show();
    }
}
