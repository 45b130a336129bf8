/*
 * Lets the user compose a video post or a topic post: they pick a gallery video or record one,
 * then optionally link a product, a scenic spot, a location and a visibility level. The publish
 * button does not upload anything. It writes the current choices to shared preferences under fixed
 * keys and closes the screen. The intent extra "type" chooses the mode: "1" makes text required,
 * "4" shows the product row, and sendData picks its endpoint by it. senVideoQiNiu uploads the
 * cover frame and the video to Qiniu with server-issued tokens, then calls sendData once the video
 * upload succeeds. The isBack flag makes finish() a no-op while upload progress is below 100.
 */
package com.example.yjf.tata.faxian.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.CustomHorizontalProgresWithNum;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.VideoChooseUtilsForAndroidQ;
import com.example.yjf.tata.zijia.activity.InternetPOIActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShiPinFaBuActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout ll_common_back, ll_guanlian,ll_jindu;
    private TextView tv_common_title, tv_fabu,tv_location;
    private ImageView iv_video, iv_delete;
    private LinearLayout llChange;
    /**
     * video_url is the local path of the chosen video; null or empty means no video, which the
     * thumbnail tap, delete and publish branches all test.
     */
    private String video_url, user_id,type;
    private UploadManager uploadManager;
    private EditText et_name,et_content;
    private PopupWindow pop;
    LinearLayout ll_popup;
    /**
     * key and key_image are storage object names made once per upload in senVideoQiNiu and reused
     * by sendData to build the media URLs; goods_id and jingdian_id start empty and only change
     * when a chooser returns a non-empty id.
     */
    private String key, key_image, goods_id = "",jingdian_id="";
    private CustomHorizontalProgresWithNum horizontalProgress;
    private RadioGroup rg_all;
    /**
     * quanxian is the visibility code set by the radio group ("0" is the default and matches
     * rb_dt); circle_id is overwritten in initData by the intent extra.
     */
    private String quanxian = "0",circle_id="1";
    /**
     * While false, finish() does nothing; the upload progress callback clears it and sets it again
     * at 100 percent.
     */
    private boolean isBack = true;
    private CheckBox cb_dingwei,cb_jinian;
    private RelativeLayout rl_jingdian;
    /**
     * The four location strings are copied from preferences in initData and sent or stored when
     * publishing.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String address;
    /**
     * Frame grabbed from the chosen or recorded video; it is the cover image for both the draft
     * and the upload.
     */
    private Bitmap bitmap_video;
    private TextView tv_time;

    @Override
    protected int initContentView() {
        return R.layout.fx_fabu_shipin_activity;
    }

    @Override
    protected void initView() {
        // The back button and title sit inside the included title layout, so they are looked up
        // through title_include first.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);

        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        ll_guanlian = (LinearLayout) view.findViewById(R.id.ll_guanlian);

        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_video = (ImageView) view.findViewById(R.id.iv_video);
        et_name = (EditText) view.findViewById(R.id.et_name);
        llChange = (LinearLayout) view.findViewById(R.id.llChange);
        horizontalProgress = (CustomHorizontalProgresWithNum) view.findViewById(R.id.horizontalProgress);
        ll_jindu = (LinearLayout) view.findViewById(R.id.ll_jindu);
        tv_fabu = (TextView) view.findViewById(R.id.tv_fabu);
        et_content = (EditText) view.findViewById(R.id.et_content);
        rl_jingdian = (RelativeLayout) view.findViewById(R.id.rl_jingdian);
        cb_dingwei = (CheckBox) view.findViewById(R.id.cb_dingwei);
        cb_jinian = (CheckBox) view.findViewById(R.id.cb_jinian);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        // The radio group listener is registered here, not in initListener, so the visibility
        // choice is tracked from the start.
        rg_all.setOnCheckedChangeListener(this);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        ll_guanlian.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        rl_jingdian.setOnClickListener(this);
        cb_dingwei.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Falls back to an empty user id when none is stored.
        user_id = PrefUtils.getString(this, "user_id", "");
        type = getIntent().getStringExtra("type");
        circle_id = getIntent().getStringExtra("circle_id");
        // Only mode "4" shows the product-link row, and only that mode sends mall_id in sendData.
        if ("4".equals(type)){
            ll_guanlian.setVisibility(View.VISIBLE);
        }else {
            ll_guanlian.setVisibility(View.GONE);
        }

        // Topic mode ("1") uses the grey frame and a white add icon, shows the text field, and
        // later requires a non-empty name.
        if ("1".equals(type)){
            tv_common_title.setText("创建话题");
            tv_fabu.setText("创建话题");
            llChange.setBackgroundResource(R.drawable.tuwen_gray_bg);
            iv_video.setImageResource(R.mipmap.pic_picture_add_white);
            et_content.setVisibility(View.VISIBLE);
        }else {
            tv_common_title.setText("发布视频");
            tv_fabu.setText("发布");
            llChange.setBackgroundResource(R.drawable.white_bg);
            iv_video.setImageResource(R.drawable.iv_add_the_pic);
            et_content.setVisibility(View.GONE);
        }
        // One upload manager is created here and shared by both uploads in senVideoQiNiu.
        uploadManager = new UploadManager();

        // The coordinates are read from preferences right after the location call starts, so they
        // hold whatever was stored under those keys at that moment. Latitude comes from "y" and
        // longitude from "x".
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        city = PrefUtils.getString(App.context, "city", "");
        address = PrefUtils.getString(App.context, "xiangxi_address", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_video:
                // With a video chosen, a thumbnail tap previews it; without one it opens the
                // source popup.
                if (!TextUtils.isEmpty(video_url)){
                    PictureSelector.create(this).externalPictureVideo(video_url);
                }else {
                    showPopupWindow();
                    // showPopupWindow must run before these two lines because it creates both pop
                    // and ll_popup.
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_delete:
                // Clearing only the path is enough for every later check to treat the screen as
                // having no video; bitmap_video keeps its old frame.
                if (!TextUtils.isEmpty(video_url)){
                    video_url = null;
                    iv_video.setImageResource(R.drawable.iv_add_the_pic);
                    iv_delete.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_guanlian:
                // Passes the current product id; the returned one is taken in onActivityResult
                // case 111.
                Intent intent = new Intent(this,GuanLianGoodsActivity.class);
                intent.putExtra("goods_id",goods_id);
                startActivityForResult(intent,111);
                break;
            case R.id.rl_jingdian:
                // The chosen scenic spot comes back as extra "id" under request code 333.
                Intent intent1 = new Intent(this, InternetPOIActivity.class);
                startActivityForResult(intent1,333);
                break;
            case R.id.tv_fabu:
                final String trim = et_name.getText().toString().trim();

                // The name check applies only in topic mode, but a video is required in every
                // mode.
                if ("1".equals(type)){//话题帖
                    if (TextUtils.isEmpty(trim)){
                        ToastUtil.toastShortMessage("请填写您的想法~~");
                        return;
                    }
                }

                if (TextUtils.isEmpty(video_url)) {
                    showToastShort("请选择视频");
                    return;
                }
                // Saves the draft under fixed preference keys and closes the screen, which only
                // happens while isBack is true. The cover is stored as the String.valueOf form of
                // what AppUtils.compressImage returns.
                PrefUtils.putString(App.context, "video_url", video_url);
                PrefUtils.putString(App.context, "bitmap_video", String.valueOf(AppUtils.compressImage(bitmap_video)));
                PrefUtils.putString(App.context, "trim", trim);
                PrefUtils.putString(App.context, "quanxian", quanxian);
                PrefUtils.putString(App.context, "cb_jinian", cb_jinian.isChecked()?"1":"0");
                PrefUtils.putString(App.context, "longitude", longitude);
                PrefUtils.putString(App.context, "latitude", latitude);
                // Stores the shown location text, or an empty string when the placeholder label is
                // shown.
                PrefUtils.putString(App.context, "cb_dingwei",(tv_location.getText().toString()).equals("不显示地理位置") ? "" : tv_location.getText().toString());
                PrefUtils.putString(App.context, "goods_id",goods_id);
                PrefUtils.putString(App.context, "jingdian_id",jingdian_id);
                PrefUtils.putString(App.context, "type_shipinfabu",type);
                PrefUtils.putString(App.context, "circle_id_shipinfabu",circle_id);
                finish();
                break;
            case R.id.cb_dingwei:
                // The checkbox has already toggled when onClick runs, so a checked box shows the
                // address and an unchecked one shows the placeholder.
                if (cb_dingwei.isChecked()){
                    tv_location.setText(address);
                }else {
                    tv_location.setText("不显示地理位置");
                }
                break;
        }
    }

    /**
     * Sends two token requests, one for the cover and one for the video, and each upload starts
     * inside its own parseNetworkResponse. Nothing happens when no video is chosen.
     */
    private void senVideoQiNiu(final String trim) {
        if (!TextUtils.isEmpty(video_url)) {
            ll_jindu.setVisibility(View.VISIBLE);
            // One timestamp names both objects so they pair up; for example, 1000 gives
            // "fx_shipin1000.mp4" and "fx_shipin_image1000.jpg".
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin" + currentTimeMillis + ".mp4";
            key_image = "fx_shipin_image" + currentTimeMillis + ".jpg";
            // The cover upload result is only logged, and the post does not wait for it.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key_image).build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String strjson = response.body().string();
                    // An empty body skips the upload; the body string is returned either way.
                    if (!TextUtils.isEmpty(strjson)) {
                        TokenBean tokenBean = JsonUtil.parseJsonToBean(strjson, TokenBean.class);
                        String token = tokenBean.getContent().getToken();

                        if (!TextUtils.isEmpty(token)) {
                            uploadManager.put(AppUtils.compressImage(bitmap_video), key_image, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                            } else {
                                                //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                                String error = info.error;
                                            }
                                        }
                                    }, null);
                        }
                    }
                    return strjson;
                }
            });
            // Second token request, this one for the video object key.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do").addParams("key", key).build().execute(new Callback() {


                @Override
                public void onError(Request request, Exception e) {
                }


                @Override
                public void onResponse(Object response) {

                }


                @Override
                public Object parseNetworkResponse(Response response) throws IOException {

                    String strjson = response.body().string();
                    if (strjson != null && !"".equals(strjson)) {
                        // Qiniu custom variables must have the "x:" prefix; this map goes to
                        // UploadOptions below.
                        HashMap<String, String> params = new HashMap<>();
                        // 自定义参数
                        params.put("x:phone", "12345678");

                        TokenBean tokenBean = JsonUtil.parseJsonToBean(strjson, TokenBean.class);
                        String token = tokenBean.getContent().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            File file = new File(video_url);
                            uploadManager.put(file, key, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            // The post metadata goes out only after the video
                                            // upload succeeds, through sendData with the caption
                                            // captured when upload began.
                                            if (info.isOK()) {
                                                ll_jindu.setVisibility(View.GONE);
                                                Log.e("qiniu", "Upload Success");
                                                sendData(trim);
                                            } else {
                                                //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                                                stopProgressDialog();
                                                // On failure the progress views are hidden and the
                                                // upload error text is shown as a toast.
                                                ll_jindu.setVisibility(View.GONE);
                                                horizontalProgress.setVisibility(View.GONE);
                                                String error = info.error;
                                                showToastShort(error);
                                            }
                                        }
                                    },

                                    new UploadOptions(params, null, false,
                                            new UpProgressHandler() {
                                                // percent runs from 0 to 1 and is truncated to a
                                                // whole percent, so 0.457 shows 45. Each call clears
                                                // isBack, and only reaching exactly 100 sets it
                                                // again, so the screen cannot close mid-upload.
                                                public void progress(String key, double percent) {
                                                    Log.i("qiniu", key + ": " + percent);
                                                    int i = (int) (percent * 100);
                                                    isBack = false;
                                                    horizontalProgress.setProgress(i);
                                                    if (i == 100) {
                                                        ll_jindu.setVisibility(View.GONE);
                                                        isBack = true;
                                                    }
                                                }
                                            }, new UpCancellationSignal() {
                                        // Always returns false, so the upload is never cancelled.
                                        public boolean isCancelled() {
                                            return false;
                                        }
                                    }));

                        }
                    }
                    return strjson;
                }
            });
        }
    }

    private void sendData(String trim) {
        // Mode "4" posts to the video release endpoint with mall_id; every other mode posts to the
        // circle endpoint with circle_id and find_type. Both build the media URLs from the keys
        // made in senVideoQiNiu.
        if ("4".equals(type)){
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id",user_id)
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", trim)
                    .addParams("is_public", quanxian)
                    .addParams("anniversary ", cb_jinian.isChecked()?"1":"0")
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("address", cb_dingwei.isChecked()?city+"·"+address:"")
                    .addParams("mall_id", goods_id)
                    .addParams("spot_id", jingdian_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The address is sent as city and address joined by "·" only when the location
                    // box is checked, and as an empty string otherwise.
                    String strjson = response.body().string();
                    if (!TextUtils.isEmpty(strjson)){
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(strjson, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            // Only code 200 toasts the server message and closes the screen; other
                            // codes and network errors leave it open with no message.
                            if (200 == code) {//请求成功
                                // The toast and finish run through App.handler instead of directly
                                // inside parseNetworkResponse.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                    return strjson;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                }
            });
        }else {
            //发布
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id)
                    .addParams("title", trim)
                    .addParams("user_id", user_id)
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", cb_dingwei.isChecked()?city+"·"+address:"")
                    .addParams("find_type", type)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("is_public", quanxian)
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", cb_jinian.isChecked()?"1":"0")
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // Same handling as the mode "4" branch: parse the body, and on code 200 post
                    // the toast and finish.
                    String strjson = response.body().string();
                    if (!TextUtils.isEmpty(strjson)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(strjson, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            if (200 == code) {//请求成功
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                    return strjson;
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

    @Override
    public void finish() {
        // Blocks every close path, including the back item, publish and a successful post, while
        // isBack is false.
        if (isBack){
            super.finish();
        }
    }

    private void choseVideo() {
        // Video-only gallery limited to one item, with no camera tile; the result arrives under
        // request code 222.
        PictureSelector.create(ShiPinFaBuActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .isPreviewVideo(true)
                .isCamera(false)
                .forResult(222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code uses its own extras; codes not listed here are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111://关联商品
                if (data != null){
                    // An empty returned id keeps the previous product selection.
                    String goods_ids = data.getStringExtra("goods_id");
                    if (!TextUtils.isEmpty(goods_ids)){
                        goods_id=goods_ids;
                    }
                }
                break;
            case 222://选择本地视频
                // An empty or null result list shows the "nothing chosen" toast.
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null && localMedia.size() > 0) {
                    try {
                        File videoFile;
                        // Above API 28 the picker path is a content URI, so it is opened as a
                        // descriptor and turned into a File by the helper. On older versions the
                        // path is used as a file path directly.
                        if(Build.VERSION.SDK_INT > 28){
                            ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(Uri.parse(localMedia.get(0).getPath()), "r");
                            videoFile = VideoChooseUtilsForAndroidQ.getVideoGalleryFile(this,fileDescriptor);
                        }else {
                            videoFile = new File(localMedia.get(0).getPath());
                        }
                         // 200*1024*1024 is 209,715,200 bytes; larger files are rejected and
                         // video_url is left unchanged.
                         if (!videoFile.exists()) {
                            showToastShort("视频文件不存在,请重新选择");
                        } else if (getFileSize(videoFile) > 200*1024 * 1024) {
                            showToastShort("选择文件不能大于200M,请重新选择");
                        } else {
                             // The path is committed before the frame grab, so a failure in the
                             // retriever lands in the catch with video_url already set.
                             video_url = videoFile.getPath();
                             // 创建一个视频文件路径画面
                             MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                             // 设置您的视频源
                             retriever.setDataSource(video_url);
                             // 从时间位置获取帧
                             bitmap_video = retriever.getFrameAtTime(1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                             retriever.release();
                            // The thumbnail is loaded from the picker path, not from the resolved
                            // file.
                            Glide.with(this)
                                    .load(localMedia.get(0).getPath())
                                    .into(iv_video);
                             iv_delete.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToastShort("视频读取失败,请重新选择");
                    }
                }else {
                    showToastShort("您未选择任何视频");
                }
                break;
            case 333://选择景点 返回
                if (data != null){
                    String jingdian_ids = data.getStringExtra("id");
                    if (!TextUtils.isEmpty(jingdian_ids)){
                        jingdian_id=jingdian_ids;
                    }
                }
                break;
            case 1122://录制视频 返回
                if (null != data) {
                    // The recorder result type defaults to 1, and only type 1 is handled as a
                    // video path.
                    int data_type = data.getIntExtra("result_data_type", 1);
                    if (data_type == 1) {
                        video_url = data.getStringExtra("intent_path");
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        // 设置您的视频源
                        retriever.setDataSource(video_url);
                        // 从时间位置获取帧
                        bitmap_video = retriever.getFrameAtTime(1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // Release is guarded here, unlike the gallery branch, where it sits inside
                        // the outer try.
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Glide.with(this)
                                .load(video_url)
                                .into(iv_video);
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 获取指定文件大小
     */
    public long getFileSize(File f) throws Exception {
        // Reads the size with available() on a new stream. A missing file is created empty and the
        // method returns 0; the caller only calls it after an exists() check.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
            Log.i("获取文件大小", "文件不存在!");
        }
        return size;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // rb_gc sets "1", rb_dt sets "0" and rb_ht sets "2"; any other id leaves quanxian
        // unchanged.
        switch (i){
            case R.id.rb_gc:
                quanxian = "1";
                break;
            case R.id.rb_dt:
                quanxian = "0";
                break;
            case R.id.rb_ht:
                quanxian = "2";
                break;
        }
    }

    public void showPopupWindow() {
        // A new popup and view are built on every call, replacing pop and ll_popup.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        // The layout's first option is relabelled in code to read as a video action.
        tv_take_photo.setText("拍摄");
        TextView tv_photo_book = (TextView) view.findViewById(R.id.tv_photo_book);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //权限申请
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera, storage and audio permissions are requested together; only a full grant
                // opens the recorder, whose result arrives as 1122.
                AndPermission.with(ShiPinFaBuActivity.this)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(ShiPinFaBuActivity.this, RecordedActivity.class);
                                startActivityForResult(intent,1122);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showToastShort("未授权无法录像");
                            }
                        }).start();
                // The popup closes right away, without waiting for the permission result.
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //相册
        tv_photo_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery, whose result comes back as 222, then closes the popup.
                choseVideo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //退出
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

}
