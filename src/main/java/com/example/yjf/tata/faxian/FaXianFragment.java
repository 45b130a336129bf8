/*
 * Hosts a tabbed discovery screen and uploads a pending video in the background. A radio group
 * drives a non-swiping view pager, and the selected tab index is kept in currentRB so refresh
 * events can be re-posted with it. The live button asks for runtime permissions, then checks login
 * and network, then asks the server for the user's verification status before opening a live,
 * verification or notice screen. On every resume, showUploadView looks for a video that another
 * screen left in preferences. It uploads the cover and the file to Qiniu, then sendData publishes
 * the resulting URLs to the backend. The static ShiPinFragment.can_upload flag is shared with that
 * screen and blocks a second upload while one runs, and key and key_image carry the object names
 * from the upload step to the publish step.
 */
package com.example.yjf.tata.faxian;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLivePrepareActivity;
import com.example.yjf.tata.faxian.tencentlive.bean.ZhiBoZhuangTaiBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.wode.xiaodian.ShangChuanShenFenActivity;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own listener for the tab group and for both popups; onDismiss has an empty body, so
 * closing a popup triggers nothing here.
 */
public class FaXianFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, PopupWindow.OnDismissListener {

    private NoScrollViewPager viewPager;
    private ImageView iv_zhibo_now;
    private RadioButton rb_gc;
    private RelativeLayout home_title;
    private RadioGroup rg_all;
    private RadioButton rb_dt;
    private RadioButton rb_ht;
    private RadioButton rb_sc;
    private CirclePercentView circlePercentView;
    /**
     * All three must be granted before zhibo runs; they are requested together in one system
     * prompt.
     */
    private String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Equals 16 (1 shifted left by 4); it is passed to ActivityCompat.requestPermissions on the
     * host activity, so the grant result is delivered to that activity.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;
    /**
     * Re-read from preferences in each showUploadView call; "0" is the only value that starts an
     * upload there, and sendData later branches on it ("4" goes to the shop endpoint, anything
     * else to the circle endpoint and is also sent as find_type).
     */
    private String type_shipinfabu;
    private String circle_id_shipinfabu;
    /**
     * Replaced with a new instance each time showUploadView sees type "0", before it checks
     * whether there is anything to upload.
     */
    private UploadManager uploadManager;
    /**
     * Object names for the video and its cover, set together in senVideoQiNiu from one millisecond
     * timestamp and read later by sendData to build the published URLs.
     */
    private String key;
    private String key_image;
    /**
     * Progress popup for the video upload; showUploadView dismisses any earlier instance before
     * creating a new one, so at most one progress popup is referenced at a time.
     */
    PopupWindow popupBigPhoto;
    /**
     * Success tip popup; it is created on the first upload only and reused after that.
     */
    private PopupWindow tipsPop;
    /**
     * Index of the last selected main tab, 0 to 3; it starts at 1 to match the rb_gc/page 1
     * selection made in setInitView, and selecting rb_sp leaves it unchanged.
     */
    int currentRB = 1;

    @Override
    protected View setInitView() {
        // Inflated with a null parent; the base fragment receives the returned root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_fragment, null);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.fx_view_pager);
        iv_zhibo_now = (ImageView) view.findViewById(R.id.iv_zhibo_now);
        rb_gc = (RadioButton) view.findViewById(R.id.rb_gc);
        home_title = (RelativeLayout) view.findViewById(R.id.home_title);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        rb_dt = (RadioButton) view.findViewById(R.id.rb_dt);
        rb_gc = (RadioButton) view.findViewById(R.id.rb_gc);
        rb_ht = (RadioButton) view.findViewById(R.id.rb_ht);
        rb_sc = (RadioButton) view.findViewById(R.id.rb_sc);
        // The listener is attached before rb_gc.setChecked(true), so when rb_gc is not already
        // checked in the layout that call runs onCheckedChanged, which sets currentRB to 1 and
        // bolds rb_gc.
        rg_all.setOnCheckedChangeListener(this);
        // If the setChecked call below fires the listener, the rb_gc case turns this bold rb_dt
        // back to normal.
        rb_dt.setTypeface(null, Typeface.BOLD);
        // Page positions 0 to 4 of this adapter are the ones selected by onCheckedChanged.
        viewPager.setAdapter(new FxFragmentAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(0);
        rb_gc.setChecked(true);
        // Shows page 1 directly without a scroll animation, so the pager agrees with the checked
        // button even if no change callback fired.
        viewPager.setCurrentItem(1, false);

        // getData and lazyLoad have empty bodies, so no data is loaded at view creation; the view
        // only wires listeners and registers for events.
        getData();
        setListener();
        // The isRegistered check keeps a second setInitView call from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setInitView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Both popups may still be on screen when the fragment dies, for example during an upload
        // or during the 2-second tip, so they are closed here.
        if (popupBigPhoto != null) {
            popupBigPhoto.dismiss();
        }
        if (tipsPop != null) {
            tipsPop.dismiss();
        }
    }

    /**
     * EventBus delivers MyEvent here through the onEvent naming convention. Only the exact refresh
     * message is handled, and it is re-posted with the current tab index appended (currentRB 2
     * yields the message followed by "2") so subscribers can tell which tab is showing. The
     * suffixed message fails the equals test, so re-posting does not loop back into this handler.
     */
    public void onEvent(MyEvent myEvent) {
        if (myEvent.getMsg().equals("再次点击了发现要刷新页面")) {
            EventBus.getDefault().post(new MyEvent("再次点击了发现要刷新页面" + currentRB));
        }
    }

    @Override
    protected void lazyLoad() {
    }


    public void getData() {
    }

    /**
     * The live button is the only view whose click is wired here; tab clicks arrive through
     * onCheckedChanged.
     */
    private void setListener() {
        iv_zhibo_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
    }

    /**
     * Stops at the first permission that is not granted. Only when all three are held does it go
     * straight to zhibo; otherwise it requests the whole array, including any already granted, and
     * does not call zhibo in that branch, so a later tap re-runs this check.
     */
    private void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }
        if (granted) {
            zhibo();
        } else {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_REQ_CODE);
        }
    }

    /**
     * Checks against the host activity, so this needs the fragment to be attached (getActivity
     * non-null).
     */
    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    //去认证
    private void zhibo() {
        // Goes through three gates in order: not logged in opens the login screen, no network
        // shows a toast, otherwise it posts user_id to the live-status endpoint. The shop_static
        // value in the response picks the next step, and a non-200 code, a null content or any
        // unlisted status value leads to nothing beyond closing the progress dialog.
        if (AppUtils.IsLogin()) {
            if (AppUtils.IsHaveInternet(getContext())) {
                showProgressDialog(getActivity(), false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/tt_shop/selectzhibozhuangtai.do")
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            // This library runs parseNetworkResponse on its worker thread and then
                            // passes the returned string to onResponse, so the body is read here
                            // and the UI work is posted to App.handler.
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)) {
                                    // A body that is not empty but does not parse into a bean
                                    // would leave this null, and the posted Runnable dereferences
                                    // it.
                                    final ZhiBoZhuangTaiBean isRenZhengBean = JsonUtil.parseJsonToBean(string, ZhiBoZhuangTaiBean.class);
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The outcome is checked by the server's code field,
                                            // not the HTTP status.
                                            if (200 == isRenZhengBean.getCode()) {
                                                ZhiBoZhuangTaiBean.ContentBean content = isRenZhengBean.getContent();
                                                if (content != null) {
                                                    String shop_static = content.getShop_static();
                                                    String refuse_content = content.getRefuse_content();
                                                    // "4" sends the user to the identity upload screen
                                                    // with type "zhibo", the same screen the "2" dialog
                                                    // button opens.
                                                    if ("4".equals(shop_static)){
                                                        Intent intent = new Intent(getContext(), ShangChuanShenFenActivity.class);
                                                        intent.putExtra("type","zhibo");
                                                        startActivity(intent);
                                                    }else {
                                                        // "1" opens the live preparation screen directly,
                                                        // "0" shows the pending notice and "2" shows the
                                                        // server's refusal reason with a re-verify button.
                                                        if ("1".equals(shop_static)) {
                                                            // 1为通过 跳转到传腾讯服务器的页面
                                                            Intent intent = new Intent(App.context, TencentLivePrepareActivity.class);
                                                            startActivity(intent);
                                                        } else if ("0".equals(shop_static)) {
                                                            // 0为审核中
                                                            tiShi("审核中", "您已提交成功，请耐心等待审核通过", "知道了", shop_static);
                                                        } else if ("2".equals(shop_static)) {
                                                            // 2为未通过
                                                            tiShi("认证失败", refuse_content, "重新认证", shop_static);
                                                        }
                                                    }
                                                }


                                            }

                                        }
                                    });
                                }
                                return string;
                            }

                            // Both the error path and the success path close the progress dialog
                            // opened in zhibo, so it never stays up after the request ends.
                            @Override
                            public void onError(Request request, Exception e) {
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
        } else {
            openActivity(LoginFirstStepActivity.class);
        }
    }

    /**
     * Shows a custom notice dialog whose title, body and button text come from the caller.
     * shop_static decides what the button does: only "2" opens the re-verification screen, while
     * every status just dismisses the dialog.
     */
    private void tiShi(String title, String content, String renzheng, final String shop_static) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.layout_zhibo_renzheng_dia, null);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        tvTitle.setText(title);
        tv_know.setText(renzheng);
        // The builder's show() creates the dialog window, which has to exist before getWindow()
        // can return attributes to resize.
        final AlertDialog dialog01 = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(view).show();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; //获取屏幕宽度
        int height = dm.heightPixels; //获取屏幕高度
        // Sized from the screen metrics: on a 1080 by 1920 pixel display the dialog becomes 720
        // pixels wide (1080 * 2 / 3) and 960 pixels tall (1920 / 2).
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width * 2 / 3; //设置宽度
        params.height = height / 2;
        // Applied after show() so the new width and height override the size the theme gave the
        // window.
        dialog01.getWindow().setAttributes(params);

        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the captured shop_static, so a "0" dialog only closes while a "2"
                // dialog also starts the identity upload with type "zhibo".
                if ("2".equals(shop_static)) {
                    Intent intent = new Intent(getContext(), ShangChuanShenFenActivity.class);
                    intent.putExtra("type", "zhibo");
                    startActivity(intent);
                }
                dialog01.dismiss();
            }
        });
        // Back press or an outside tap can also close the dialog, and in that case the button
        // action does not run.
        dialog01.setCancelable(true);
        dialog01.show();
    }

    /**
     * Each of the four main tabs stores its index in currentRB, bolds only its own label, jumps to
     * the matching page without animation and hides the live button. rb_sp instead shows page 4
     * and the live button, and leaves currentRB and all typefaces as they were, so refresh events
     * still carry the previous main tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_dt:
                currentRB = 0;
                rb_dt.setTypeface(null, Typeface.BOLD);
                rb_gc.setTypeface(null, Typeface.NORMAL);
                rb_ht.setTypeface(null, Typeface.NORMAL);
                rb_sc.setTypeface(null, Typeface.NORMAL);
                viewPager.setCurrentItem(0, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            case R.id.rb_gc:
                currentRB = 1;
                rb_dt.setTypeface(null, Typeface.NORMAL);
                rb_gc.setTypeface(null, Typeface.BOLD);
                rb_ht.setTypeface(null, Typeface.NORMAL);
                rb_sc.setTypeface(null, Typeface.NORMAL);
                viewPager.setCurrentItem(1, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            case R.id.rb_ht:
                currentRB = 2;
                rb_dt.setTypeface(null, Typeface.NORMAL);
                rb_gc.setTypeface(null, Typeface.NORMAL);
                rb_ht.setTypeface(null, Typeface.BOLD);
                rb_sc.setTypeface(null, Typeface.NORMAL);
                viewPager.setCurrentItem(2, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            case R.id.rb_sc:
                currentRB = 3;
                rb_dt.setTypeface(null, Typeface.NORMAL);
                rb_gc.setTypeface(null, Typeface.NORMAL);
                rb_ht.setTypeface(null, Typeface.NORMAL);
                rb_sc.setTypeface(null, Typeface.BOLD);
                viewPager.setCurrentItem(3, false);
                iv_zhibo_now.setVisibility(View.GONE);
                break;
            // The only case that makes the live button visible; every other case hides it again.
            case R.id.rb_sp:
                viewPager.setCurrentItem(4, false);
                iv_zhibo_now.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        // A pending upload is checked on every resume, so coming back from the publishing screen
        // starts the upload without any other trigger.
        super.onResume();
        showUploadView();
    }

    /**
     * Starts an upload only when the stored type is "0", video_url is not empty and
     * ShiPinFragment.can_upload is true. It clears the flag at once so later resumes skip the
     * upload while this one runs, then builds the progress popup and the tip popup and hands off
     * to senVideoQiNiu.
     */
    public void showUploadView() {
        String video_url = PrefUtils.getString(getContext(), "video_url", "");
        PrefUtils.getString(getContext(), "trim", "");
        // These two values are kept in fields because sendData reads them after the asynchronous
        // uploads have finished.
        type_shipinfabu = PrefUtils.getString(getContext(), "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(getContext(), "circle_id_shipinfabu", "");
        if ("0".equals(type_shipinfabu)) {
            uploadManager = new UploadManager();
            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(video_url) && ShiPinFragment.can_upload) {
                // Cleared before any view work, so a second onResume that comes in during popup
                // setup cannot start a second upload.
                ShiPinFragment.can_upload = false;
                View viewZhiBo = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
                circlePercentView = (CirclePercentView) viewZhiBo.findViewById(R.id.progress);
                ImageView imageView = (ImageView) viewZhiBo.findViewById(R.id.iv);
                // Any earlier progress popup is closed before its reference is overwritten;
                // otherwise it could no longer be dismissed.
                if (popupBigPhoto != null) {
                    popupBigPhoto.dismiss();
                }
                // A fixed 300 by 500 pixel window; it is not focusable and ignores outside
                // touches, so the screen underneath stays usable during the upload.
                popupBigPhoto = new PopupWindow(viewZhiBo, 300, 500, true);
                popupBigPhoto.setOnDismissListener(this); // 设置添加弹窗消失事件
                popupBigPhoto.setOutsideTouchable(false);
                popupBigPhoto.setFocusable(false);
                popupBigPhoto.setTouchable(true);
                popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
                // circlePercentView is set here, and senVideoQiNiu and its progress callback
                // depend on it.
                circlePercentView.setPercentage(0);


                View viewUploadSuccess = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
                // The tip view is inflated on every call, but only the first one becomes tipsPop's
                // content; tipsPop can be dismissed by an outside touch.
                if (tipsPop == null) {
                    tipsPop = new PopupWindow(viewUploadSuccess, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                    tipsPop.setOnDismissListener(this); // 设置添加弹窗消失事件
                    // 点击PopupWindow之外其他地方能够dismiss
                    tipsPop.setOutsideTouchable(true);
                    tipsPop.setFocusable(true);
                    tipsPop.setTouchable(true);
                    tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
                }


                ImageView imageView1 = (ImageView) viewUploadSuccess.findViewById(R.id.fengmian);
                // The title passed to sendData is read from the "trim" preference inside
                // senVideoQiNiu.
                senVideoQiNiu("", imageView, imageView1);
            }
        }
    }

    /**
     * Sends two token requests, one for the cover and one for the video file, and uploads each
     * file to Qiniu once its token arrives. The two run independently, and only the video's
     * completion leads on to sendData; the cover result is only logged. Requires popupBigPhoto and
     * circlePercentView to be set, which showUploadView does first.
     */
    private void senVideoQiNiu(final String trim, final ImageView image, ImageView popView) {
        ShiPinFragment.can_upload = false;
        // 上传视频 七牛云
        final String video_url = PrefUtils.getString(getContext(), "video_url", "");
        // These preference values are captured as finals so the asynchronous callbacks use what
        // was stored when the upload began.
        final String finalTrim = PrefUtils.getString(getContext(), "trim", "");
        final String bitmap_video = PrefUtils.getString(getContext(), "bitmap_video", "");
        // With an empty video_url nothing is uploaded, no popup is shown and can_upload stays
        // false.
        if (!TextUtils.isEmpty(video_url)) {
            // Both names share one timestamp so the video and its cover can be matched: a time
            // value of 12345 gives key "fx_shipin12345.mp4" and key_image
            // "fx_shipin_image12345.jpg".
            final Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
            final long timeInMillis = ca.getTimeInMillis();
            key = "fx_shipin" + timeInMillis + ".mp4";
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            Glide.with(this).load(video_url).into(popView);
            Glide.with(this).load(video_url).into(image);
            // Each new upload starts the ring at 0 percent.
            circlePercentView.setPercentage(0);
            // The popup showUploadView just created is not yet showing, so the else branch runs
            // and places it 30 pixels in from the top-left of home_title's window.
            if (popupBigPhoto.isShowing()) {
                popupBigPhoto.dismiss();
            } else {
                popupBigPhoto.showAtLocation(home_title, Gravity.LEFT | Gravity.TOP, 30, 30);
            }
            // 先上传视频封面
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key_image)
                    .build()
                    .execute(new Callback() {

                        // The token endpoint returns a token bound to key_image; the cover is then
                        // read from the bitmap_video path and uploaded under that name.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                TokenBean jsonBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                                // Assumes the parsed bean and its content are not null; the token
                                // itself is checked for emptiness before the upload starts.
                                final TokenBean.ContentBean content = jsonBean.getContent();
                                String token = content.getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    File fileImage = new File(bitmap_video);
                                    // The upload is asynchronous and runs with no progress or
                                    // cancel options; its completion only writes a log line, so a
                                    // failed cover upload does not stop publishing.
                                    uploadManager.put(fileImage, key_image, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if (info.isOK()) {
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null);
                                }

                            }

                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

            // 再上传视频源文件
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key)
                    .build()
                    .execute(new Callback() {

                        // Asks for a token bound to key and uploads the local file at video_url,
                        // sending progress to the ring and calling sendData when the upload
                        // succeeds.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final Map<String, String> params = new HashMap<>();
                                // Keys of Qiniu custom variables must start with "x:"; the map is
                                // passed in the UploadOptions below.
                                params.put("x:phone", "1234567-8");
                                TokenBean jsonBean = JsonUtil.parseJsonToBean(string, TokenBean.class);
                                final TokenBean.ContentBean content = jsonBean.getContent();
                                String token = content.getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    File file = new File(video_url);

                                    uploadManager.put(file, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if (info.isOK()) {
                                                        Log.e("qiniu", "Upload Success");
                                                        // Publishes with the "trim" value read when the
                                                        // upload began as the title; key and key_image still
                                                        // hold this upload's names unless a newer upload has
                                                        // replaced them.
                                                        sendData(finalTrim);

                                                    } else {
                                                        String error = info.error;
                                                        // On failure it shows Qiniu's error text, re-opens
                                                        // uploads and closes the progress popup; the
                                                        // preference values stay, so the next resume with
                                                        // type "0" tries again.
                                                        showToastShort(error);
                                                        ShiPinFragment.can_upload = true;
                                                        if (popupBigPhoto != null) {
                                                            popupBigPhoto.dismiss();
                                                        }
                                                    }
                                                }
                                            }, new UploadOptions(params, null, false,
                                                    new UpProgressHandler() {
                                                        public void progress(String key, double percent) {
                                                            // 上传进度，到100%时关闭进度弹窗
                                                            Log.i("qiniu", key + ": " + percent);
                                                            // Qiniu reports progress as a fraction from 0 to 1;
                                                            // 0.537 becomes 53, and because the cast truncates,
                                                            // 100 is reached only at exactly 1.0.
                                                            int percentNow = (int) (percent * 100);
                                                            circlePercentView.setPercentage(percentNow);
                                                            // At 100 percent the flag is reset and the popup
                                                            // closed before the completion callback runs, so a
                                                            // new upload can start before sendData has finished
                                                            // publishing.
                                                            if (percentNow == 100) {
                                                                ShiPinFragment.can_upload = true;
                                                                popupBigPhoto.dismiss();
                                                            }
                                                        }
                                                    }, new UpCancellationSignal() {
                                                // Always returns false, so the upload runs to
                                                // completion or to an error.
                                                public boolean isCancelled() {
                                                    // 不取消上传
                                                    return false;
                                                }
                                            }));

                                }

                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // The token request itself failed, so no upload started: uploads are
                            // re-enabled, the popup closed and a failure toast shown, and the
                            // preference values stay for a retry.
                            ShiPinFragment.can_upload = true;
                            if (popupBigPhoto != null) {
                                popupBigPhoto.dismiss();
                            }
                            showToastShort("视频上传失败,请稍后再试!");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

        }
    }


    /**
     * Reads the post's metadata saved by the publishing screen and sends it with the uploaded URLs
     * to the endpoint chosen by type_shipinfabu. In both branches a server reply clears the same
     * ten preference keys, and clearing video_url keeps showUploadView from uploading the same
     * video again. A transport error keeps them and only shows a toast.
     */
    private void sendData(String title) {
        String is_public = PrefUtils.getString(getContext(), "quanxian", "");//谁可以观看
        String anniversary = PrefUtils.getString(getContext(), "cb_jinian", "");//纪念日
        String longitude = PrefUtils.getString(getContext(), "longitude", "");//经度
        String latitude = PrefUtils.getString(getContext(), "latitude", "");//纬度
        String address = PrefUtils.getString(getContext(), "cb_dingwei", "");
        String stores = PrefUtils.getString(getContext(), "goods_id", "");
        String tour_spot = PrefUtils.getString(getContext(), "jingdian_id", "");//景点id
        // "4" publishes to the shop video endpoint with mall_id; any other value publishes to the
        // circle endpoint with circle_id and the type as find_type.
        if ("4".equals(type_shipinfabu)) {
            //  小店视频
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", title)
                    .addParams("is_public", is_public)
                    .addParams("anniversary", anniversary)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("address", address)
                    .addParams("mall_id", stores)
                    .addParams("spot_id", tour_spot)//景点id
                    .build()
                    .execute(new Callback() {

                        // Runs on the worker thread; the UI and preference updates are posted to
                        // App.handler, and a body that does not parse into a bean is ignored.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean jsonBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (jsonBean != null) {
                                    final int code = jsonBean.getCode();
                                    final String msg = jsonBean.getMsg();
                                    // Code 200 clears the draft, re-opens uploads and shows the
                                    // tip; any other code also clears the draft and shows the
                                    // server message, but without the tip.
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                // These keys are the same ones sendData and
                                                // senVideoQiNiu read, so the next upload starts from
                                                // an empty draft.
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                ShiPinFragment.can_upload = true;
                                                // If the tip is already up this only closes it.
                                                // Otherwise it shows the tip at the top of
                                                // home_title's window and closes it after 2000 ms
                                                // through a Handler bound to the thread that runs
                                                // this Runnable.
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(home_title, Gravity.LEFT | Gravity.TOP, 0, 0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }

                                }

                            }

                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Only a toast: the draft stays in preferences, but type_shipinfabu is
                            // not reset, so whether a later resume uploads again depends on that
                            // stored type.
                            showToastShort("视频发布失败,请稍后再试!");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

        } else {
            // 发现圈子视频

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id_shipinfabu)
                    .addParams("title", title)
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", address)
                    .addParams("find_type", type_shipinfabu)
                    .addParams("longitude", longitude)//经度
                    .addParams("latitude", latitude)//纬度
                    .addParams("is_public", is_public)
                    .addParams("spot_id", tour_spot)//景点id
                    .addParams("anniversary", anniversary)
                    .build()
                    .execute(new Callback() {

                        // Same parsing and outcome handling as the shop branch; success also
                        // notifies other screens once the tip closes.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean jsonBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (jsonBean != null) {
                                    final int code = jsonBean.getCode();
                                    final String msg = jsonBean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                // The flag was already set at 100 percent progress;
                                                // setting it again here also covers an upload that
                                                // finished without reporting 100.
                                                ShiPinFragment.can_upload = true;
                                                // The notifications below are sent only when the tip
                                                // is newly shown, 2000 ms later, not when an already
                                                // visible tip is just closed.
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(home_title, Gravity.LEFT | Gravity.TOP, 0, 0);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            // Sent as a sticky event so a subscriber that
                                                            // registers after the post still gets the
                                                            // upload-success message, and as a local broadcast
                                                            // with the same action text for receivers outside
                                                            // EventBus.
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            LocalBroadcastManager.getInstance(App.context).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        // A non-200 reply clears the draft without the tip, the
                                        // sticky event or the broadcast.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                            }
                                        });
                                    }

                                }

                            }

                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Same failure handling as the shop branch: a toast only, with the
                            // draft left in preferences.
                            showToastShort("视频发布失败,请稍后再试!");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

        }
    }

    // popupwindow 消失事件
    @Override
    public void onDismiss() {
    }


}
