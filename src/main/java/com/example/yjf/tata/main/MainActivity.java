/*
 * Hosts the app's five-tab main screen and runs a background video publish that other screens
 * queue through shared preferences. Tabs switch pages of a NoScrollViewPager, and a plus button
 * fans two shortcut icons out in a quarter circle. showUploadView reads the queued video, opens a
 * progress popup and calls senVideoQiNiu. senVideoQiNiu fetches upload tokens, sends the cover
 * image and the video through UploadManager, and after the video succeeds calls sendData, which
 * registers the post and clears the queued preference keys. initData also reports the stored
 * location and logs the user into the chat kit; the static can_upload flag is false while a video
 * upload is running.
 */
package com.example.yjf.tata.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.adapter.MyBasePagerAdapter;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.faxian.tencentlive.bean.TencentUserSignBean;
import com.example.yjf.tata.message.UserInfo;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.XieYiDialogUtils;
import com.example.yjf.tata.view.NoScrollViewPager;
import com.example.yjf.tata.zijia.activity.MadeRouteActivity;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.lidroid.xutils.util.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the tab listener, the click listener for the fan menu and the dismiss listener of both
 * popups. Several views sit in static fields so the static getMain can switch tabs without an
 * instance; they refer to whichever instance last ran initView.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Set to false when an upload starts. It returns to true when the video upload fails, reaches
     * 100 percent progress or its token request errors, or when the publish call returns code 200.
     */
    public static boolean can_upload = true;
    /**
     * Static so getMain can reach it; null until initView runs.
     */
    private static NoScrollViewPager mVP_main;
    private static FrameLayout fl_caidan;
    private static RadioButton rb_one, rb_two, rb_three, rb_four, rb_five;
    private RadioGroup mRG_menutab;
    private ImageView iv_add_line, iv_zijia_line, iv_zijia_roadbook;
    /**
     * Fan-menu icons in the order initData adds them; the index decides each icon's angle in
     * showSectorMenu and closeSectorMenu.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Distance in pixels each fan icon travels from its resting place.
     */
    private final int radius1 = 200;

    /**
     * Progress popup for the running upload; rebuilt on each showUploadView call after any
     * previous one is dismissed.
     */
    PopupWindow popupBigPhoto;
    /**
     * Object key of the video upload; sendData prefixes it with the media host to build video_url.
     */
    private String key;
    /**
     * Object key of the cover image, built from the same timestamp as key.
     */
    private String key_image;
    /**
     * Created afresh by each showUploadView call and used by both upload callbacks in
     * senVideoQiNiu.
     */
    private UploadManager uploadManager;
    private CirclePercentView circlePercentView;
    /**
     * Publish category read from preferences. "4" sends the post to the video release service; any
     * other value sends it to the circle posting service.
     */
    private String type_shipinfabu;
    /**
     * Circle the post joins when the category is not "4".
     */
    private String circle_id_shipinfabu;

    @Override
    protected void initView() {
        mVP_main = (NoScrollViewPager) view.findViewById(R.id.vp_main);
        mRG_menutab = (RadioGroup) view.findViewById(R.id.rg_menutab);
        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        rb_three = (RadioButton) view.findViewById(R.id.rb_three);
        rb_four = (RadioButton) view.findViewById(R.id.rb_four);
        rb_five = (RadioButton) view.findViewById(R.id.rb_five);

        iv_add_line = (ImageView) view.findViewById(R.id.iv_add_line);
        iv_zijia_line = (ImageView) view.findViewById(R.id.iv_zijia_line);
        iv_zijia_roadbook = (ImageView) view.findViewById(R.id.iv_zijia_roadbook);
        fl_caidan = (FrameLayout) view.findViewById(R.id.fl_caidan);
        mVP_main.setCurrentItem(0);
        // The tabs use pages 0 to 4, so a limit of 10 keeps every page alive once created and
        // switching tabs does not rebuild them.
        mVP_main.setOffscreenPageLimit(10);

        // Shown on every launch until the user agrees.
        initDialogXieYi();
    }
    /**
     * Builds the agreement dialog. Agreeing stores "no" under first_time_use, so the check below
     * skips the dialog on later launches. The other button dismisses it and exits the whole app
     * through AppUtils.AppExit.
     */
    private void initDialogXieYi() {
        XieYiDialogUtils.Builder builder = new XieYiDialogUtils.Builder(this, false, false, "",
                "同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefUtils.putParameter("first_time_use", "no");
                dialog.dismiss();
            }
        },
                "暂不使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppUtils.AppExit(MainActivity.this);
            }
        });
        // 创建提示框
        if (!"no".equals(PrefUtils.getParameter("first_time_use"))) {
            // Any stored value other than "no", including no value at all, counts as first use.
            builder.create().show();
        }
    }
    /**
     * Only calls through to the superclass and writes a log line.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("cuimeinadeyisheng", "wo si le ");



    }
    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }



    //显示进度view,开始上传

    public void showUploadView(){
        // Entry point for a queued publish. It reads the video path, title, category and circle id
        // from preferences and does nothing when no video path is stored. Otherwise it marks an
        // upload as running and builds the progress popup, replacing any earlier one. It also
        // builds the success popup once and reuses it, then hands the image views to senVideoQiNiu
        // for thumbnails.
        String video_url = PrefUtils.getString(this, "video_url", "");
        String trim = PrefUtils.getString(this, "trim", "");
        type_shipinfabu = PrefUtils.getString(this, "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(this, "circle_id_shipinfabu", "");
        if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(video_url)) {
            // A new manager for each call; both upload callbacks in senVideoQiNiu use this field.
            uploadManager = new UploadManager();
            can_upload=false;
            View popupView = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
            circlePercentView = (CirclePercentView) popupView.findViewById(R.id.progress);
            ImageView iv = (ImageView) popupView.findViewById(R.id.iv);
            if (popupBigPhoto != null) {
                popupBigPhoto.dismiss();
            }
            // A 300 by 500 pixel popup. The focusable flag passed here is overridden to false a
            // few lines below, so the popup does not take focus.
            popupBigPhoto = new PopupWindow(popupView, 300, 500, true);
            popupBigPhoto.setOnDismissListener(this);
            popupBigPhoto.setOutsideTouchable(false);
            popupBigPhoto.setFocusable(false);
            popupBigPhoto.setTouchable(true);
            popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
            circlePercentView.setPercentage(0f);
            View popupView1 = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
            // Created only on the first upload; later calls reuse the same popup and its settings.
            if(tipsPop==null){
                tipsPop = new PopupWindow(popupView1, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                tipsPop.setOnDismissListener(this);
                tipsPop.setOutsideTouchable(true);
                tipsPop.setFocusable(true);
                tipsPop.setTouchable(true);
                tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
            }
            ImageView iv_fengmian = (ImageView) popupView1.findViewById(R.id.fengmian);
            // Passes trim along, but senVideoQiNiu reads the title from preferences again itself.
            senVideoQiNiu(trim, iv, iv_fengmian);
        }
    }



    /**
     * Starts two independent token requests, one per object key, and uploads the cover file and
     * the video file with the returned tokens. Only the video upload drives the progress ring, the
     * error handling and the follow-up sendData call; the cover upload result is only logged.
     * showUploadView must first set uploadManager, circlePercentView and popupBigPhoto.
     */
    private void senVideoQiNiu(final String trim,final ImageView imageView ,final ImageView imageView1) {
        can_upload=false;
        final String videoPath = PrefUtils.getString(this, "video_url", "");
        final String finalTrim = PrefUtils.getString(this, "trim", "");
        final String bitmap_video = PrefUtils.getString(this, "bitmap_video", "");//上传封面地址
        if (!TextUtils.isEmpty(videoPath)) {
            // Both keys share one timestamp. For example, 1000 gives fx_shipin1000.mp4 and
            // fx_shipin_image1000.jpg, so the two objects carry the same number.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin" + currentTimeMillis + ".mp4";
            key_image = "fx_shipin_image" + currentTimeMillis + ".jpg";


            // Glide loads a frame of the local video file into both the progress popup and the
            // success popup.
            Glide.with(this).load(videoPath).into(imageView1);
            Glide.with(this).load(videoPath).into(imageView);
            circlePercentView.setPercentage(0f);
            // Shows the progress popup if it is hidden, but dismisses it if it is already showing.
            if(popupBigPhoto.isShowing()){
                popupBigPhoto.dismiss();
            }else{
                popupBigPhoto.showAtLocation(mVP_main, Gravity.TOP | Gravity.LEFT, 30, 30);


            }
            //获取七牛云上传需要的tocen
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/mg/qiniuun/token.do")
                    .addParams("key", key_image)
                    .build()
                    .execute(new Callback() {
                        // The cover token is parsed and the cover upload is started inside
                        // parseNetworkResponse; onResponse and onError do nothing for this
                        // request.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // The JSON is parsed into TokenBean, and the token sits under its
                                // content.
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    // Uploads the file whose path was stored as bitmap_video,
                                    // under key_image.
                                    uploadManager.put(new File(bitmap_video), key_image, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // Success and failure are only logged or read here;
                                            // neither one changes can_upload or the popups.
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");

                                            } else {
                                                String error = info.error;
                                            }
                                        }
                                    }, null);
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

            // A separate token request for the video key, running alongside the cover request.
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/mg/qiniuun/token.do")
                    .addParams("key", key)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                // Custom variable map that is passed to the upload through
                                // UploadOptions.
                                params.put("x:phone", "1234567-8");
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    File file = new File(videoPath);

                                    // On success it calls sendData with the title read from
                                    // preferences. On failure it toasts the SDK error, clears the
                                    // busy flag and closes the progress popup.
                                    uploadManager.put(file, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                                sendData(finalTrim);

                                            } else {
                                                String error = info.error;
                                                showToastShort(error);
                                                can_upload = true;
                                                popupBigPhoto.dismiss();
                                            }
                                        }
                                    }, new UploadOptions(params, null, false, new UpProgressHandler() {
                                        public void progress(String key, double percent) {
                                            Log.i("qiniu", key + ": " + percent);
                                            // Converts the fraction to a whole percent by
                                            // truncation; for example, 0.456 becomes 45. The value
                                            // reaches 100 only when percent is at least 1.0.
                                            int cuurent_progress = (int) (percent * 100);
                                            circlePercentView.setPercentage(cuurent_progress);
                                            // Clears the busy flag and closes the popup once
                                            // progress reads 100, separately from the completion
                                            // handler above.
                                            if (cuurent_progress == 100) {
                                                can_upload = true;
                                                popupBigPhoto.dismiss();

                                            }
                                        }
                                    }, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            return false;
                                        }
                                    }));
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            can_upload = true;
                            popupBigPhoto.dismiss();
                            showToastShort("视频上传失败,请稍后再试!");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }


                    });
        }

    }
    //上传成功进行数据上传接口
    private void sendData(String trim) {
        // Registers the uploaded video with the server after the video upload has succeeded. It
        // reads the remaining publish fields from preferences and builds both media URLs by
        // prefixing key and key_image with the media host. Category "4" goes to the video release
        // service with mall_id; any other category goes to the circle posting service with
        // circle_id and find_type. A server code of 200 clears the queued keys, frees can_upload
        // and shows the success popup; any other code shows the message and only clears the keys.
        String quanxian = PrefUtils.getString(this, "quanxian", "");
        String cb_jinian = PrefUtils.getString(this, "cb_jinian", "");
        String longitude = PrefUtils.getString(this, "longitude", "");
        String latitude = PrefUtils.getString(this, "latitude", "");
        String cb_dingwei = PrefUtils.getString(this, "cb_dingwei", "");
        String goods_id = PrefUtils.getString(this, "goods_id", "");
        String jingdian_id = PrefUtils.getString(this, "jingdian_id", "");

        // Compares against type_shipinfabu as read in showUploadView, so showUploadView must have
        // run first.
        if("4".equals(type_shipinfabu)){
            OkHttpUtils.post()
                .url("http://203.0.113.1:8082/tt/service/releaseVideo.do")
                .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                .addParams("video_img", "http://media.example/" + key_image)
                .addParams("video_url", "http://media.example/" + key)
                .addParams("video_name", trim)
                .addParams("is_public", quanxian)
                .addParams("anniversary ", cb_jinian)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .addParams("address", cb_dingwei)
                .addParams("mall_id", goods_id)
                .addParams("spot_id", jingdian_id)
                .build().execute(new Callback() {
                // The response is parsed here and the UI work is posted to App.handler as
                // Runnables; onResponse stays empty.
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String jsonString = response.body().string();
                    if (!TextUtils.isEmpty(jsonString)) {
                        final CallSuccessBean dataSuccessBean = JsonUtil.parseJsonToBean(jsonString, CallSuccessBean.class);
                        if (dataSuccessBean != null) {
                            final int code = dataSuccessBean.getCode();
                            final String msg = dataSuccessBean.getMsg();
                            if (200 == code) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        // Every outcome branch clears the same ten keys, so a
                                        // later showUploadView finds no video path and does
                                        // nothing. type_shipinfabu and circle_id_shipinfabu are
                                        // not cleared.
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                        can_upload = true;
                                        // Shows the success popup for 2000 ms and then dismisses
                                        // it; if the popup is already showing, it is only
                                        // dismissed.
                                        if(tipsPop.isShowing()){
                                            tipsPop.dismiss();
                                        }else{
                                            tipsPop.showAtLocation(mVP_main, Gravity.TOP | Gravity.LEFT, 0, 0);
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tipsPop.dismiss();
                                                }
                                            },2000);
                                        }
                                    }
                                });


                            } else {
                                // A non-200 code still clears the queued keys but leaves
                                // can_upload as the progress handler left it.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                    }
                                });
                            }
                        }
                    }
                    return jsonString;
                }

                // Network errors of the publish call are not reported, and the queued keys stay
                // set.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {

                }
            });
        }
        else{//其他视频分类的上传

            // The circle branch sends circle_id, title and find_type instead of mall_id.
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id_shipinfabu)
                    .addParams("title", trim)
                    .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", cb_dingwei)
                    .addParams("find_type", type_shipinfabu)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("is_public", quanxian)
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", cb_jinian)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String jsonString = response.body().string();
                    if (!TextUtils.isEmpty(jsonString)) {
                        final CallSuccessBean dataSuccessBean = JsonUtil.parseJsonToBean(jsonString, CallSuccessBean.class);
                        if (dataSuccessBean != null) {
                            final int code = dataSuccessBean.getCode();
                            final String msg = dataSuccessBean.getMsg();
                            if (200 == code) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                        can_upload = true;
                                        if(tipsPop.isShowing()){
                                            tipsPop.dismiss();
                                        }else{
                                            // Same popup sequence as the release branch. After the
                                            // 2000 ms dismissal it also posts a MyEvent and a
                                            // local broadcast with the same action text.
                                            tipsPop.showAtLocation(mVP_main, Gravity.TOP | Gravity.LEFT, 0, 0);
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tipsPop.dismiss();
                                                    // Posted as sticky, so a subscriber that registers
                                                    // later still receives the last event of this type.
                                                    EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                }
                                            },2000);
                                        }
                                    }
                                });
                            } else {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        PrefUtils.putString(MainActivity.this, "video_url", "");
                                        PrefUtils.putString(MainActivity.this, "bitmap_video", "");
                                        PrefUtils.putString(MainActivity.this, "trim", "");
                                        PrefUtils.putString(MainActivity.this, "quanxian", "");
                                        PrefUtils.putString(MainActivity.this, "cb_jinian", "");
                                        PrefUtils.putString(MainActivity.this, "longitude", "");
                                        PrefUtils.putString(MainActivity.this, "latitude", "");
                                        PrefUtils.putString(MainActivity.this, "cb_dingwei", "");
                                        PrefUtils.putString(MainActivity.this, "goods_id", "");
                                        PrefUtils.putString(MainActivity.this, "jingdian_id", "");
                                    }
                                });
                            }
                        }
                    }
                    return jsonString;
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
    //上传成功提示
    private PopupWindow tipsPop;
    /**
     * Registered on both popups, but dismissal triggers no extra work.
     */
    @Override
    public void onDismiss() {
    }


    /**
     * Wires the fan-menu icons to onClick. rb_four also gets its own click listener that counts
     * repeated taps on the fourth tab.
     */
    @Override
    protected void initListener() {
        iv_add_line.setOnClickListener(this);
        iv_zijia_line.setOnClickListener(this);
        iv_zijia_roadbook.setOnClickListener(this);
        rb_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompoundButton toggles, which fires onCheckedChanged and resets currentState to
                // 0, before it calls this click listener. So the tap that selects the tab leaves
                // the count at 1, and only later taps exceed 1.
                currentState++;
                int checkedRadioButtonId = mRG_menutab.getCheckedRadioButtonId();
                if(currentState>1){
                    //刷新数据
                    EventBus.getDefault().post(new MyEvent("再次点击了发现要刷新页面"));
                    // Keeps the counter bounded. The eleventh tap posts the refresh and then
                    // resets the counter to 2, which is still above 1, so every later tap keeps
                    // refreshing.
                    if(currentState>10){
                        currentState=2;
                    }
                }

            }
        });
    }


    /**
     * Closes the fan menu only if it is open, using the same rotation and retraction as the
     * closing branch of onClick. Every tab change calls it, so the menu is collapsed whenever the
     * page switches.
     */
    public void disvoid(){
        // The tag holds the open state; null means never opened and counts as closed.
        Boolean isDropDownMenuVisible = (Boolean) iv_add_line.getTag();
        if (isDropDownMenuVisible != null && isDropDownMenuVisible) {
            iv_add_line.setTag(false);
            ObjectAnimator oaRotation = ObjectAnimator.ofFloat(iv_add_line, "rotation", 45, 0);
            oaRotation.setDuration(500);
            oaRotation.start();
            closeSectorMenu();
        }
    }

    /**
     * imageViews is filled here before any fan-menu click can use it, and the tab listener is
     * attached only after the adapter is set.
     */
    @Override
    protected void initData() {
        imageViews.add(iv_zijia_line);
        imageViews.add(iv_zijia_roadbook);
        MyBasePagerAdapter mVPadapter = new MyBasePagerAdapter(getSupportFragmentManager());
        mVP_main.setAdapter(mVPadapter);
        mRG_menutab.setOnCheckedChangeListener(this);

        // Starts the location helper. The coordinates reported below are whatever "x" and "y" hold
        // in preferences at this moment.
        new BaiduLocation().baiduLocation();

        String x = PrefUtils.getString(App.context, "x", "");
        String y = PrefUtils.getString(App.context, "y", "");
        // "y" is sent as latitude and "x" as longitude.
        postUserLocation(y,x);
        //腾讯登录
        Messagelogin();

    }

    /**
     * Logs into the chat kit only when a user is logged in and the device has a connection. It
     * requests a user signature for the stored user_id; on code 200 with content, it stores the id
     * and nickname in UserInfo and calls TUIKit.login. After a successful login it turns on
     * auto-login and pushes the avatar URL and nickname as the user's own profile. Failures at
     * each stage are only logged, and nothing is retried.
     */
    private void Messagelogin() {
        if (AppUtils.IsLogin() && AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/TencentCloud/getIMSig.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        TencentUserSignBean tencentUserSignBean = JsonUtil.parseJsonToBean(string, TencentUserSignBean.class);
                        if(tencentUserSignBean!=null&&200==tencentUserSignBean.getCode()){
                            final TencentUserSignBean.ContentBean content=	tencentUserSignBean.getContent();
                            if(content!=null){
                                final String userSig = content.getUserSig();
                                final String head_img = content.getHead_img();
                                final String nick_name = content.getNick_name();
                                // UserInfo is filled before TUIKit.login runs, so it holds the
                                // user even if the login fails.
                                UserInfo.getInstance().setUserId(PrefUtils.getParameter("user_id"));
                                UserInfo.getInstance().setName(nick_name);
                                TUIKit.login(PrefUtils.getParameter("user_id"), userSig, new IUIKitCallBack() {
                                    @Override
                                    public void onError(String module, final int code, final String desc) {
                                        //登录错误
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtils.e("登录失败, errCode = " + code + ", errInfo = " + desc);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        //登录成功
                                        MainActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //记录已登录用户的信息
                                                UserInfo.getInstance().setAutoLogin(true);

                                                // Only the face URL and the nickname are set on the
                                                // profile object before it is sent.
                                                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                                v2TIMUserFullInfo.setFaceUrl(head_img);
                                                v2TIMUserFullInfo.setNickname(nick_name);
                                                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        DemoLog.e("imlogin", "modifySelfProfile err code = " + code + ", desc = " + desc);
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        DemoLog.i("imlogin", "modifySelfProfile success");
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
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

        }
    }


    /**
     * Sends the coordinates for the stored user_id when a connection exists; the response body is
     * read and ignored.
     */
    private void postUserLocation(String latitude,String longitude) {
        if(AppUtils.IsHaveInternet(App.context)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/userInfo/updateUserLatLng.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("latitude", latitude)
                    .addParams("longitude", longitude)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            return string;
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

    /**
     * Handles the three fan-menu icons. The route and photo icons open their screens only for a
     * logged-in user; otherwise they show a login prompt and open LoginFirstStepActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_line:
                // The plus icon toggles between two states, each animated over 500 ms. Open means
                // rotated to 45 degrees with the icons fanned out; closed means rotated back to 0
                // with the icons retracted.
                Boolean isDropDownMenuVisible = (Boolean) iv_add_line.getTag();
                if (isDropDownMenuVisible != null && isDropDownMenuVisible) {
                    iv_add_line.setTag(false);
                    ObjectAnimator oaRotation = ObjectAnimator.ofFloat(iv_add_line, "rotation", 45, 0);
                    oaRotation.setDuration(500);
                    oaRotation.start();
                    closeSectorMenu();

                } else {
                    ObjectAnimator oaRotation = ObjectAnimator.ofFloat(iv_add_line, "rotation", 0, 45);
                    oaRotation.setDuration(500);
                    oaRotation.start();
                    iv_add_line.setTag(true);
                    showSectorMenu();
                }
                break;
            case R.id.iv_zijia_line:
                if (AppUtils.IsLogin()) {
                    openActivity(MadeRouteActivity.class);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_zijia_roadbook:
                //选择照片
                if (AppUtils.IsLogin()) {
                    // Opens the photo picker with limit 1 and type "0"; the result arrives under
                    // request code 0.
                    Intent intent0 = new Intent(App.context, PhotoSelectorActivity.class);
                    intent0.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent0.putExtra("limit", 1);
                    intent0.putExtra("type", "0");
                    startActivityForResult(intent0, 0);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            default:
                break;
        }
    }



    /**
     * Moves each icon radius1 pixels along an angle; the angles are spaced evenly over 90 degrees,
     * from left to up. With two icons the step is 90 / 1 = 90 degrees. Index 0 gets 0 degrees and
     * moves to (-200, 0), straight left; index 1 gets 90 degrees and moves to about (0, -200),
     * straight up.
     */
    private void showSectorMenu() {
        for (int i = 0; i < imageViews.size(); i++) {
            PointF cPoint = new PointF();
            // 90 / (size - 1) is integer division, so three icons get a 45-degree step and four
            // get 30 degrees.
            double angle = (90 / (imageViews.size() - 1)) * i * (Math.PI / 180);
            cPoint.y = (float) -Math.sin(angle) * radius1;
            cPoint.x = (float) -Math.cos(angle) * radius1;

            ObjectAnimator oaTranslationX = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", 0, cPoint.x);
            ObjectAnimator oaTranslationY = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", 0, cPoint.y);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.play(oaTranslationX).with(oaTranslationY);
            animatorSet.start();
        }

    }

    /**
     * 关闭载体部分的菜单
     */
    private void closeSectorMenu() {
        // Mirrors showSectorMenu with the same angles, animating each icon from its fanned-out
        // offset back to a translation of 0. Because the start value is given explicitly, an icon
        // still mid-animation jumps to that offset first.
        for (int i = 0; i < imageViews.size(); i++) {
            PointF cPoint = new PointF();
            double angle = (90 / (imageViews.size() - 1)) * i * (Math.PI / 180);
            cPoint.x = (float) -Math.cos(angle) * radius1;
            cPoint.y = (float) -Math.sin(angle) * radius1;

            ObjectAnimator oaTranslationX = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", cPoint.x, 0);
            ObjectAnimator oaTranslationY = ObjectAnimator.ofFloat(imageViews.get(i), "translationY", cPoint.y, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.play(oaTranslationX).with(oaTranslationY);
            animatorSet.start();
        }


    }

    /**
     * Tap counter for the fourth tab; every tab selection in onCheckedChanged resets it to 0.
     */
    int currentState=0;



    /**
     * Time of the last back press that showed the exit hint; it is 0 until the first press.
     */
    private long exitTime;

    /**
     * Back presses go to exit() and return false without being passed to the superclass; all other
     * keys keep the superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two back presses within 2000 ms exit the app. For example, a press at 5000 ms shows the hint
     * and stores 5000. A press at 6500 ms gives 1500, which is not above 2000, so AppUtils.AppExit
     * runs; a press at 7500 ms would show the hint again instead.
     */
    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再点击一次退出沓沓", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AppUtils.AppExit(this);
        }
    }

    /**
     * Static shortcut to the third tab. It works only after initView has assigned the static
     * views; otherwise the first line throws a NullPointerException. Checking rb_three also fires
     * onCheckedChanged if it was not already checked, which repeats the page switch and calls
     * disvoid.
     */
    public static void getMain() {
        mVP_main.setCurrentItem(2, false);
        rb_three.setChecked(true);
        fl_caidan.setVisibility(View.GONE);
    }


    /**
     * Maps each tab to page 0 to 4 without a page animation, and only the second tab shows
     * fl_caidan. Every tab resets the fourth-tab tap counter and closes the fan menu.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_one:
                mVP_main.setCurrentItem(0, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                currentState=0;
                break;
            case R.id.rb_two:
                currentState=0;
                fl_caidan.setVisibility(View.VISIBLE);
                mVP_main.setCurrentItem(1, false);
                disvoid();
                break;
            case R.id.rb_three:
                currentState=0;

                mVP_main.setCurrentItem(2, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                break;
            case R.id.rb_four:
                currentState=0;

                mVP_main.setCurrentItem(3, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                break;
            case R.id.rb_five:
                currentState=0;

                mVP_main.setCurrentItem(4, false);
                fl_caidan.setVisibility(View.GONE);
                disvoid();
                break;
            default:
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

}
