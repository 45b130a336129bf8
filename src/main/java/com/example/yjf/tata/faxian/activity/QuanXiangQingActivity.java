/*
 * Shows one circle's detail screen, with its header, its member avatars and a paged feed of its
 * posts, and also finishes a video upload that another screen queued in preferences. `initData`
 * reads the circle id from the intent and the user id from preferences. `getDataFromNet` and
 * `getMoreDataFromNet` post to the same list endpoint. `processData` parses the reply and hands
 * all view work to `App.handler`: the first page rebuilds the header and list, and later pages are
 * appended. The fields `pager`, `content` and `list` hold the paging state shared by the refresh,
 * load-more, like and join paths. The upload chain runs from `onWindowFocusChanged` to
 * `showUploadView`, then `senVideoQiNiu`, then `sendData`, and the static
 * `ShiPinFragment.can_upload` flag keeps two uploads from overlapping.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.QuanXiangQingBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.view.RoundHeadImageView;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONObject;

/**
 * 圈详情
 */
public class QuanXiangQingActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private LinearLayout ll_fabu;
    /**
     * Small progress popup for the upload in flight; `showUploadView` replaces it on each upload,
     * and `onDestroy` dismisses it.
     */
    PopupWindow popupBigPhoto;
    /**
     * Circular progress view inside `popupBigPhoto`; the upload progress callback sets it from 0
     * to 100.
     */
    private CirclePercentView circlePercentView;
    private ImageView iv_ht_add_tuwen;
    private ImageView iv_ht_add_video;
    /**
     * Publish type read from preferences in `showUploadView`; only "0" starts an upload here, and
     * `sendData` picks its endpoint from the same value.
     */
    private String type_shipinfabu;
    /**
     * Target circle for the queued video, read from preferences and sent as `circle_id` when the
     * post is created.
     */
    private String circle_id_shipinfabu;
    private ImageView iv_send;
    /**
     * Mirrors the last value passed to `onWindowFocusChanged`; the circle branch of `sendData`
     * shows the success popup only while this is true.
     */
    private boolean hasFocus;
    /**
     * Set from the circle info in `processData` and passed to the member detail screen when the
     * circle owner's name is tapped.
     */
    private String quanzhu_user_id;
    /**
     * Created again by each `showUploadView` call that passes the type check, and used for both
     * the cover upload and the video upload.
     */
    private UploadManager uploadManager;
    private ImageView iv_common_back;
    private CircleImageView civ_head;
    /**
     * Feed list that sits inside `scrollview`, which is why `initView` turns off its focus and
     * scrolling extras.
     */
    private AdListView lv_quan_content;
    private TextView tv_join;
    private TextView tv_quan_zhu;
    private TextView tv_chengyuan_number;
    private TextView tv_all_chengyuan;
    private LinearLayout ll_group;
    private TextView tv_jianjie;
    /**
     * One-based page number sent as "pager". Refresh, resume, join and like reset it to 1,
     * load-more adds 1, and a failed load-more takes the 1 back off.
     */
    private int pager = 1;//初始化页面
    /**
     * Raw `info_list` of the last page parsed. Null means no page has come back since the last
     * reset, and an empty list means the last page had no items, which is what makes load-more
     * stop.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> content;
    /**
     * Backing store for `QuanContentAdapter`. A first-page load clears it and refills it, and each
     * later page is appended to it.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> list = new ArrayList<>();
    private QuanContentAdapter quanContentAdapter;
    private ImageView tv_caidan;
    /**
     * Circle id from the launching intent. It is sent as "id" when loading and as "circle_id" when
     * joining. It becomes null if the extra is missing.
     */
    private String quan_id = "";
    private String user_id;
    private TextView tv_circle_name;
    /**
     * Circle id as the server returns it in `circle_info`, filled by the first page load. Until
     * then it stays null, and it is what the publish, member, report and join-related intents
     * carry.
     */
    private String circle_id;
    private RelativeLayout rl_title;
    private PopupWindow tipsPop;
    private RelativeLayout title_include;
    /**
     * Object key of the uploaded video. `senVideoQiNiu` builds it, and `sendData` appends it to
     * the media base address to form the posted `video_url`.
     */
    private String key;
    /**
     * Object key of the uploaded cover image. It uses the same timestamp as `key`, so the two
     * files of one upload share one suffix.
     */
    private String key_image;
    private ImageView iv_top_bg;
    private ScrollView scrollview;
    /**
     * Pull-to-refresh container. Its two listeners drive `pager` and `content` through
     * `getDataFromNet` and `getMoreDataFromNet`.
     */
    private RefreshLayout refreshLayout;

    @Override
    protected void initView() {
        // Views are looked up on `view`, which is inherited from `BaseActivity`, because this
        // class never declares it. `initView` has to run before `initListener`, which dereferences
        // every field filled here.
        lv_quan_content = view.findViewById(R.id.lv_quan_content);
        title_include = view.findViewById(R.id.title_include);
        iv_common_back = view.findViewById(R.id.iv_common_back);
        tv_caidan = view.findViewById(R.id.tv_caidan);
        tv_join = view.findViewById(R.id.tv_join);
        tv_quan_zhu = view.findViewById(R.id.tv_quan_zhu);
        iv_send = view.findViewById(R.id.iv_send);
        ll_fabu = view.findViewById(R.id.ll_fabu);
        iv_ht_add_tuwen = view.findViewById(R.id.iv_ht_add_tuwen);
        iv_ht_add_video = view.findViewById(R.id.iv_ht_add_video);
        tv_chengyuan_number = view.findViewById(R.id.tv_chengyuan_number);
        tv_circle_name = view.findViewById(R.id.tv_circle_name);
        tv_all_chengyuan = view.findViewById(R.id.tv_all_chengyuan);
        iv_top_bg = view.findViewById(R.id.iv_top_bg);
        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        tv_jianjie = view.findViewById(R.id.tv_jianjie);
        civ_head = view.findViewById(R.id.civ_head);
        rl_title = view.findViewById(R.id.rl_title);
        ll_group = view.findViewById(R.id.ll_group);
        scrollview = (ScrollView)view.findViewById(R.id.scrollview);
        lv_quan_content.setVerticalScrollBarEnabled(false);
        lv_quan_content.setFastScrollEnabled(false);
        // The list sits inside a ScrollView. If the list took focus, the ScrollView would jump to
        // it, so focus is turned off and the two calls below put the ScrollView back at its top.
        lv_quan_content.setFocusable(false);
        scrollview.smoothScrollBy(0, 0);
        scrollview.smoothScrollTo(0, 0);
    }

    @Override
    protected void initListener() {
        iv_ht_add_tuwen.setOnClickListener(this);
        tv_join.setOnClickListener(this);
        iv_ht_add_video.setOnClickListener(this);
        iv_common_back.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        tv_all_chengyuan.setOnClickListener(this);
        tv_caidan.setOnClickListener(this);
        tv_quan_zhu.setOnClickListener(this);
        // Pull-to-refresh waits 1500 ms, then reloads page 1. It sets `content` to null so that a
        // load-more pull made before the reply arrives still asks for the next page, instead of
        // being taken as "no more data".
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // The refresh indicator is closed as soon as the request is sent, not
                            // when the reply arrives. `setNoMoreData(false)` turns load-more back
                            // on after an earlier empty page.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

        // Load-more also waits 1500 ms. An empty last page means the end of the feed. For example,
        // if page 3 came back with 0 items, the next pull shows the end toast and turns load-more
        // off until a refresh. A null or non-empty `content` moves `pager` forward and fetches.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // `content` is null right after a reset or before any reply. In that
                            // case the branch below still moves to the next page rather than
                            // stopping.
                            if (content != null) {
                                if (content.size() == 0) {
                                    showToastShort("没有更多数据啦！");
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    pager++;
                                    getMoreDataFromNet();
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initData() {
        // The circle id has to be known before the first fetch, because `getDataFromNet` sends it
        // as the "id" parameter.
        quan_id = getIntent().getStringExtra("quan_id");
        user_id = PrefUtils.getString(this, "user_id", "");
        getDataFromNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pager = 1;
        content = null;
        getDataFromNet();
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both popups are dismissed here so that no popup window stays attached after the
        // activity's window is gone.
        if (popupBigPhoto != null) {
            popupBigPhoto.dismiss();
        }
        if (tipsPop != null) {
            tipsPop.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;
        if (hasFocus) {
            showUploadView();
        }
    }

    /**
     * 有待上传的视频时显示上传进度并开始上传
     */
    public void showUploadView() {
        String string = PrefUtils.getString(QuanXiangQingActivity.this, "video_url", "");
        PrefUtils.getString(QuanXiangQingActivity.this, "trim", "");
        type_shipinfabu = PrefUtils.getString(this, "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(this, "circle_id_shipinfabu", "");

        // Only type "0" is handled on this screen. With any other stored type, including an empty
        // one, the method returns without touching the flag or the popups.
        if ("0".equals(type_shipinfabu)) {
            uploadManager = new UploadManager();
            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string) && ShiPinFragment.can_upload) {
                // The shared flag is cleared before any async work starts, so other screens that
                // check it refuse to start a second upload while this one runs.
                ShiPinFragment.can_upload = false;
                //显示上传视频的进度条
                View popView = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
                circlePercentView = popView.findViewById(R.id.progress);
                ImageView popImage = popView.findViewById(R.id.iv);
                // Any earlier progress popup is closed and dropped before a new one is created, so
                // only one progress popup exists at a time.
                if (popupBigPhoto != null) {
                    popupBigPhoto.dismiss();
                }
                if (popupBigPhoto != null) {
                    popupBigPhoto = null;
                }
                // The progress popup is a fixed 300 by 500 pixels. It can be touched but does not
                // take focus and does not close on outside touches, so the user can keep using the
                // screen during the upload.
                popupBigPhoto = new PopupWindow(popView, 300, 500, true);
                popupBigPhoto.setOnDismissListener(this);
                popupBigPhoto.setOutsideTouchable(false);
                popupBigPhoto.setFocusable(false);
                popupBigPhoto.setTouchable(true);
                popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
                // The progress view is reset to 0 so that a new upload does not start out showing
                // the last upload's final percentage.
                circlePercentView.setPercentage(0f);
                //上传成功的弹窗
                View successView = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
                // The success popup is built only once and reused for later uploads. Unlike the
                // progress popup, it closes on outside touches.
                if (tipsPop == null) {
                    tipsPop = new PopupWindow(successView, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                    tipsPop.setOnDismissListener(this);
                    tipsPop.setOutsideTouchable(true);
                    tipsPop.setFocusable(true);
                    tipsPop.setTouchable(true);
                    tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
                }
                ImageView fengmian = successView.findViewById(R.id.fengmian);
                senVideoQiNiu("", popImage, fengmian);
            }
        }
    }

    /**
     * 上传视频和封面进七牛
     *
     * @param s
     * @param popImage
     * @param fengmian
     */
    private void senVideoQiNiu(String s, ImageView popImage, ImageView fengmian) {
        // Sends two token requests in parallel: one for the cover image key and one for the video
        // key. Each token is then used with `UploadManager.put`. The cover upload only logs its
        // result, while the video upload drives the progress view and, once it succeeds, calls
        // `sendData`. The flag is cleared here too, so any caller leaves it false.
        ShiPinFragment.can_upload = false;
        String videoUrl = PrefUtils.getString(QuanXiangQingActivity.this, "video_url", "");
        String finalTrim = PrefUtils.getString(QuanXiangQingActivity.this, "trim", "");
        String bitmap_video = PrefUtils.getString(this, "bitmap_video", "");
        // Without a stored video path, nothing is sent and the flag stays false. On this path only
        // the showUploadView guard has checked the path is non-empty.
        if (!TextUtils.isEmpty(videoUrl)) {
            // Both keys take the same millisecond timestamp. A time value of 123456 gives
            // "fx_shipin123456.mp4" for the video and "fx_shipin_image123456.jpg" for the cover.
            Calendar calendar = Calendar.getInstance();
            long timeInMillis = calendar.getTimeInMillis();
            key = "fx_shipin" + timeInMillis + ".mp4";
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            // The local video file is loaded into the thumbnail of the success popup and the
            // thumbnail of the progress popup, so both show a preview of the video.
            Glide.with(this).load(videoUrl).into(fengmian);
            Glide.with(this).load(videoUrl).into(popImage);
            circlePercentView.setPercentage(0f);
            // Shows the progress popup at offset (30, 30) from the top-left of the window that
            // holds the title bar, or closes it if it is already showing.
            if (popupBigPhoto != null && popupBigPhoto.isShowing()) {
                popupBigPhoto.dismiss();
            } else {
                popupBigPhoto.showAtLocation(title_include, Gravity.LEFT + Gravity.TOP, 30, 30);
            }
            //发送图片
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key_image)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Object response) {
                        }

                        // The token reply is parsed here in `parseNetworkResponse`, and the upload
                        // starts from here. `onResponse` does nothing, and errors on this cover
                        // request are ignored.
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(result, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    // The cover comes from the image path stored under
                                    // "bitmap_video". It goes to `key_image`, which is the same
                                    // key the token was requested for.
                                    File file = new File(bitmap_video);
                                    uploadManager.put(file, key_image, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    if (info.isOK()) {
                                                        Log.e("qiniu", "Upload Success");
                                                    } else {
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null);
                                }
                            }
                            return result;
                        }
                    });

            //发送视频
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ShiPinFragment.can_upload = true;
                            if (popupBigPhoto != null) {
                                popupBigPhoto.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                // Upload parameters whose names start with "x:" are sent to the
                                // storage service as custom variables along with the file.
                                params.put("x:phone", "1234567-8");
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(result, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    // The video file comes from the path in "video_url", and it is
                                    // stored under `key`, the same key the token was requested
                                    // for.
                                    File file = new File(videoUrl);
                                    uploadManager.put(file, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                                    // Only a successful video upload goes on to create
                                                    // the post. `finalTrim`, the stored "trim" value,
                                                    // becomes the post's title or name.
                                                    if (info.isOK()) {
                                                        Log.e("qiniu", "Upload Success");
                                                        sendData(finalTrim);
                                                    } else {
                                                        // On a failed upload, the library's error text is
                                                        // shown as a toast, the flag is reset, and the
                                                        // progress popup is closed. The queued preferences
                                                        // stay as they are.
                                                        String error = info.error;
                                                        showToastShort(error);
                                                        ShiPinFragment.can_upload = true;
                                                        if (popupBigPhoto != null) {
                                                            popupBigPhoto.dismiss();
                                                        }
                                                    }
                                                }
                                            }, new
                                                    UploadOptions(params, null, false, new UpProgressHandler() {
                                                        @Override
                                                        public void progress(String key, double percent) {
                                                            Log.i("qiniu", key + ": " + percent);
                                                            // The library reports progress as a fraction. For
                                                            // example, 0.457 is multiplied by 100 and cast to
                                                            // 45. The flag is reset and the popup closed when
                                                            // the value reaches exactly 100, which happens
                                                            // before the completion handler calls `sendData`.
                                                            int progress = (int) (percent * 100);
                                                            circlePercentView.setPercentage(progress);
                                                            if (progress == 100) {
                                                                ShiPinFragment.can_upload = true;
                                                                if (popupBigPhoto != null) {
                                                                    popupBigPhoto.dismiss();
                                                                }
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
                            return result;
                        }
                    });
        }
    }

    /**
     * 发送参数
     */
    private void sendData(String finalTrim) {
        String quanxina_id = PrefUtils.getString(this, "quanxian", "");
        String cb_jinian_id = PrefUtils.getString(this, "cb_jinian", "");
        String longitude = PrefUtils.getString(this, "longitude", "");
        String latitude = PrefUtils.getString(this, "latitude", "");
        String address = PrefUtils.getString(this, "cb_dingwei", "");
        String goods_id = PrefUtils.getString(this, "goods_id", "");
        String jingdian_id = PrefUtils.getString(this, "jingdian_id", "");
        // The two endpoints take different parameter sets. Only the release call sends "mall_id"
        // and "video_name", and only the circle call sends "circle_id", "title" and "find_type".
        if ("4".equals(type_shipinfabu)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)//视频封面
                    .addParams("video_url", "http://media.example/" + key)//视频地址
                    .addParams("video_name", finalTrim)//视频名称
                    .addParams("is_public", quanxina_id)//权限
                    .addParams("anniversary ", cb_jinian_id)//纪念日
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("address", address)
                    .addParams("mall_id", goods_id)
                    .addParams("spot_id", jingdian_id)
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
                            CallSuccessBean callSuccessBean;
                            final String result = response.body().string();
                            // An empty body, or a body that cannot be parsed, leaves the queued
                            // preferences in place and shows nothing.
                            if (!TextUtils.isEmpty(result)) {
                                callSuccessBean = JsonUtil.parseJsonToBean(result,
                                        CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // A code of 200 counts as success. Success clears all ten
                                    // queued keys, reopens uploads and flashes the success popup.
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                // These are the same keys that `showUploadView`,
                                                // `senVideoQiNiu` and `sendData` read. Emptying
                                                // "video_url" is what stops the next focus event
                                                // from starting the upload again.
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");//清除数据
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");
                                                ShiPinFragment.can_upload = true;//可以上传新的视频
                                                // The success popup is shown only if it is not
                                                // already showing. A copy that is already showing is
                                                // closed instead.
                                                if (tipsPop != null && tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(title_include, Gravity.LEFT + Gravity.TOP, 0, 0);
                                                    //显示两秒自动消失
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (tipsPop != null && tipsPop.isShowing()) {
                                                                tipsPop.dismiss();
                                                            }
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    } else {
                                        // When the server returns a code other than 200, the
                                        // message is shown and the queued keys are cleared, so the
                                        // same upload is not retried on the next focus change.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");//清除数据
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");
                                            }
                                        });
                                    }
                                }

                            }
                            return result;
                        }
                    });
        } else {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id_shipinfabu)
                    .addParams("title", finalTrim)
                    .addParams("user_id", PrefUtils.getString(this, "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", address)
                    .addParams("find_type", type_shipinfabu)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("is_public", quanxina_id)
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", cb_jinian_id)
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
                            CallSuccessBean callSuccessBean;
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // The circle branch does the same cleanup on success. After
                                    // the 2-second delay, it also tells other screens about the
                                    // new post and reloads this feed.
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");//清除数据
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");
                                                ShiPinFragment.can_upload = true;//可以上传新的视频
                                                if (tipsPop != null && tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    // The success popup is shown only while this window
                                                    // has focus. If it lacks focus, the delayed refresh
                                                    // below still runs.
                                                    if (hasFocus) {
                                                        tipsPop.showAtLocation(title_include, Gravity.LEFT + Gravity.TOP, 0, 0);
                                                    }
                                                    //显示两秒自动消失
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (tipsPop != null && tipsPop.isShowing()) {
                                                                tipsPop.dismiss();
                                                            }
                                                            // After the popup delay, a sticky event and a local
                                                            // broadcast are sent, both carrying the same action
                                                            // text, so other screens can refresh. Page 1 of this
                                                            // feed is then reloaded, which makes the new post
                                                            // appear.
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            pager = 1;
                                                            content = null;
                                                            getDataFromNet();
                                                            refreshLayout.finishRefresh();
                                                            refreshLayout.setNoMoreData(false);
                                                            LocalBroadcastManager.getInstance(QuanXiangQingActivity.this).sendBroadcast(new Intent().setAction("视频上传成功"));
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
                                                PrefUtils.putString(QuanXiangQingActivity.this, "video_url", "");//清除数据
                                                PrefUtils.putString(QuanXiangQingActivity.this, "bitmap_video", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "trim", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "quanxian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_jinian", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "longitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "latitude", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "cb_dingwei", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "goods_id", "");
                                                PrefUtils.putString(QuanXiangQingActivity.this, "jingdian_id", "");
                                            }
                                        });
                                    }
                                }

                            }
                            return result;
                        }
                    });
        }
    }

    /**
     * 加载更多数据
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                // `isMore` set to true makes `processData` leave the header and
                                // the existing items alone and only append.
                                processData(result, true);
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Undoes the caller's increment, so the next pull asks for the same
                            // page again. For example, a failed fetch of page 3 puts `pager` back
                            // to 2, and the next pull retries page 3.
                            pager = pager - 1;
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * 从服务器获取首页数据
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            // The raw reply is logged under the endpoint name and a fixed tag
                            // before it is parsed.
                            LogUtil.i("http://203.0.113.10:8082/tt/tt_circle/select_circle_map_info.do", result);
                            if (!TextUtils.isEmpty(result)) {
                                LogUtil.e("dev_quanzi", result);
                                processData(result, false);
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }
                    });
        } else {
            showToastShort("请检查网络连接");
        }
    }

    /**
     * JSON is parsed on the calling network thread, and every view change runs inside the posted
     * Runnable on `App.handler`. A null bean or a null content section changes nothing. `isMore`
     * chooses between rebuilding the screen and appending to the list.
     */
    private void processData(String result, final boolean isMore) {
        final QuanXiangQingBean quanXiangQingBean = JsonUtil.parseJsonToBean(result, QuanXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (quanXiangQingBean != null) {
                    QuanXiangQingBean.ContentBean content = quanXiangQingBean.getContent();
                    if (content != null) {
                        if (!isMore) {
                            // A first-page load always begins from an empty list, so earlier pages
                            // are dropped before page 1 is added.
                            if (list.size() != 0) {
                                list.clear();
                            }
                            QuanXiangQingBean.ContentBean.CircleInfoBean circle_info = content.getCircle_info();
                            if (circle_info != null) {
                                String isjoin = circle_info.getIsjoin();
                                // An `isjoin` value of "0" shows the join button and hides the
                                // publish bar. Any other value, including null, counts as joined.
                                if ("0".equals(isjoin)) {
                                    tv_join.setVisibility(View.VISIBLE);
                                    ll_fabu.setVisibility(View.GONE);
                                } else {
                                    tv_join.setVisibility(View.GONE);
                                    ll_fabu.setVisibility(View.VISIBLE);
                                }
                                String circle_img = circle_info.getCircle_img();
                                // The numeric id is turned into a String by concatenation. The
                                // activities that publish, list members and report all use this
                                // value, not `quan_id`.
                                circle_id = "" + circle_info.getId();
                                String circle_name = circle_info.getCircle_name();
                                String introduce = circle_info.getIntroduce();
                                tv_quan_zhu.setText(circle_info.getNick_name());
                                quanzhu_user_id = circle_info.getUser_id();
                                if (!TextUtils.isEmpty(circle_name)) {
                                    tv_circle_name.setText(circle_name);
                                }
                                if (!TextUtils.isEmpty(introduce)) {
                                    tv_jianjie.setText(introduce);
                                } else {
                                    // An empty introduction shows a fixed fallback text rather
                                    // than leaving the last value on screen.
                                    tv_jianjie.setText("无");
                                }
                                // The circle image appears twice: as the round avatar and, blurred
                                // with radius 25 and sampling 1, as the header background. A
                                // missing image leaves both views as they were.
                                if (!TextUtils.isEmpty(circle_img)) {
                                    Picasso.with(App.context)
                                            .load(circle_img)
                                            .error(R.mipmap.tata)
                                            .placeholder(R.mipmap.tata)
                                            .into(civ_head);
                                    //添加模糊效果
                                    Glide.with(App.context).load(circle_img)
                                            .error(R.mipmap.tata)
                                            .transform(new BlurTransformation(25, 1)).into(iv_top_bg);
                                }
                            }
                            // The member label counts every entry, but only entries with a head
                            // image get an avatar. For example, 5 members of whom 2 have no image
                            // show a count of 5 and 3 avatars.
                            List<QuanXiangQingBean.ContentBean.AttactionBean> attaction = quanXiangQingBean.getContent().getAttaction();
                            if (attaction != null) {
                                int size = attaction.size();
                                tv_chengyuan_number.setText("成员（" + size + "）");
                                // The avatar row is emptied before it is rebuilt, so repeated
                                // page-1 loads do not add the same avatars again.
                                ll_group.removeAllViews();
                                for (int i = 0; i < attaction.size(); i++) {
                                    QuanXiangQingBean.ContentBean.AttactionBean attactionBean = attaction.get(i);
                                    String head_img = attactionBean.getHead_img();
                                    if (!TextUtils.isEmpty(head_img)) {
                                        RoundHeadImageView roundHeadImageView = new RoundHeadImageView(QuanXiangQingActivity.this);
                                        roundHeadImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // Each avatar is 100 by 100 pixels. Every avatar after the
                                        // first has a left margin of minus 20, so it overlaps the
                                        // one before it by 20 pixels.
                                        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(100, 100);
                                        if (i == 0) {
                                            params.setMargins(0, 0, 0, 0);
                                        } else {
                                            params.setMargins(-20, 0, 0, 0);
                                        }
                                        roundHeadImageView.setLayoutParams(params);
                                        Picasso.with(App.context)
                                                .load(head_img)
                                                .placeholder(R.mipmap.tata)
                                                .error(R.mipmap.tata)
                                                .into(roundHeadImageView);
                                        ll_group.addView(roundHeadImageView);
                                    }
                                }
                            }

                            //圈内容
                            QuanXiangQingActivity.this.content = content.getInfo_list();
                            if (QuanXiangQingActivity.this.content != null) {
                                list.addAll(QuanXiangQingActivity.this.content);
                            }
                            // A new adapter is set on every first-page load. Load-more uses
                            // `notifyDataSetChanged` instead, and so depends on a first-page load
                            // having created `quanContentAdapter`.
                            quanContentAdapter = new QuanContentAdapter();
                            lv_quan_content.setAdapter(quanContentAdapter);
                        } else {
                            QuanXiangQingActivity.this.content = content.getInfo_list();
                            if (QuanXiangQingActivity.this.content != null) {
                                list.addAll(QuanXiangQingActivity.this.content);
                            }
                            // Items were appended to the `list` the adapter already reads, so
                            // notifying is enough.
                            quanContentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            // Image and text publishing needs a signed-in user. Users who are not signed in are
            // sent to the login screen.
            case R.id.iv_ht_add_tuwen:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(QuanXiangQingActivity.this, TuWenFaBuActivity.class);
                    intent.putExtra("circle_id", circle_id);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_ht_add_video:
                if (AppUtils.IsLogin()) {
                    // A new video is refused while `can_upload` is false, which is the case while
                    // `showUploadView` or `senVideoQiNiu` has an upload running.
                    if (ShiPinFragment.can_upload) {
                        Intent intent1 = new Intent(QuanXiangQingActivity.this, ShiPinFaBuActivity.class);
                        intent1.putExtra("type", "0");
                        intent1.putExtra("circle_id", circle_id);
                        startActivity(intent1);
                    } else {
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_send:
                showPopupWindow();
                break;
            case R.id.tv_all_chengyuan:
                Intent intent1 = new Intent(this, QuanBuChengYuanActivity.class);
                intent1.putExtra("circle_id", circle_id);
                startActivity(intent1);
                break;
            case R.id.tv_caidan:
                // The circle id is passed under the key "jibao_id", with type "0".
                Intent intent = new Intent(this, JuBaoActivity.class);
                intent.putExtra("jibao_id", circle_id);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;

            case R.id.tv_join:
                joinCircle();
                break;
            case R.id.tv_quan_zhu:
                Intent intent2 = new Intent(this, ChengYuanXiangQingActivity.class);
                intent2.putExtra("user_id", quanzhu_user_id);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 加入 发圈  选择Pop
     */
    public void showPopupWindow() {
        final PopupWindow pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_send_circle, null);
        final RelativeLayout ll_popup = view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable together with outside-touchable makes taps outside the
        // content close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);


        RelativeLayout parent = view.findViewById(R.id.parent);
        ImageView iv_tuwen = view.findViewById(R.id.iv_tuwen);
        ImageView iv_shipin = view.findViewById(R.id.iv_shipin);
        ImageView iv_exit = view.findViewById(R.id.iv_exit);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        iv_tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same login check and opens the same publish screen as the
                // `iv_ht_add_tuwen` branch in `onClick`, then closes the popup whatever the
                // result.
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(QuanXiangQingActivity.this, TuWenFaBuActivity.class);
                    intent.putExtra("circle_id", circle_id);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //发短视频
        iv_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsLogin()) {
                    // Uses the same login and `can_upload` gates as the `iv_ht_add_video` branch
                    // in `onClick`.
                    if (ShiPinFragment.can_upload) {
                        Intent intent1 = new Intent(QuanXiangQingActivity.this, ShiPinFaBuActivity.class);
                        intent1.putExtra("type", "0");
                        intent1.putExtra("circle_id", circle_id);
                        startActivity(intent1);
                    } else {
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The content slides in from its own animation, which starts just before the popup is
        // shown at the bottom of the window.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_in));
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected int initContentView() {
        return R.layout.quan_xq_activity;
    }

    /**
     * 加入圈
     */
    private void joinCircle() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/join_circle.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("circle_id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                // A reply that cannot be parsed shows nothing. The progress dialog
                                // is closed in `onResponse` and `onError`.
                                if (callSuccessBean != null) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int code = callSuccessBean.getCode();
                                            String msg = callSuccessBean.getMsg();
                                            showToastShort(msg);
                                            if (200 == code) {
                                                tv_join.setVisibility(View.GONE);
                                                pager = 1;
                                                content = null;
                                                getDataFromNet();
                                            }
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }
                    });
        } else {
            showToastShort("请检查网络连接");
        }
    }

    /**
     * Feed adapter that reads the outer `list` directly, using positions as ids. Each row shows
     * its author, title and time, then either a video cover or a grid of images, and it wires up
     * the profile, video, picture, share and like actions for that item.
     */
    public class QuanContentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final CircleViewHoler finalCircleViewHoler;
            // New rows are inflated once and keep a `CircleViewHoler` in their tag. Reused rows
            // take the holder from that tag and skip the view lookups.
            if (null == view) {
                view = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                finalCircleViewHoler = new CircleViewHoler(view);
                view.setTag(finalCircleViewHoler);
            } else {
                finalCircleViewHoler = (CircleViewHoler) view.getTag();
            }
            QuanXiangQingBean.ContentBean.InfoListBean infoListBean = list.get(position);
            final int circle_id = infoListBean.getCircle_id();
            String circle_img = infoListBean.getCircle_img();
            String circle_name = infoListBean.getCircle_name();
            final int content_id = infoListBean.getContent_id();
            final String follower_id = infoListBean.getFollower_id();
            String head_img = infoListBean.getHead_img();
            final String img = infoListBean.getMulti_graph();
            final String nick_name = infoListBean.getNick_name();
            String sys_time = infoListBean.getSys_time();
            final String praise = infoListBean.getPraise();
            // The like state arrives as a string. "0" shows the plain icon and "1" shows the
            // selected icon.
            if ("0".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                finalCircleViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            final String title = infoListBean.getTitle();
            final String video_img = infoListBean.getVideo_img();
            final String video_url = infoListBean.getVideo_url();
            // The circle header row is always hidden in this list, because every item belongs to
            // the circle being viewed.
            finalCircleViewHoler.rl_quan.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context)
                        .load(circle_img)
                        .error(R.mipmap.tata)
                        .placeholder(R.mipmap.tata)
                        .into(finalCircleViewHoler.iv_aa);
            }
            if (!TextUtils.isEmpty(circle_name)) {
                finalCircleViewHoler.tv_quan_name.setText(circle_name);
            }
            if (!TextUtils.isEmpty("")) {
                finalCircleViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
            }
            // The follow button is always hidden in these rows.
            finalCircleViewHoler.tv_guanzhu.setVisibility(View.GONE);
            // Listeners are set again on every bind, so on a reused row each one captures the
            // values of the item now bound to it.
            finalCircleViewHoler.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuanXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });
            finalCircleViewHoler.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        Intent intent1 = new Intent(QuanXiangQingActivity.this, QuanXiangQingActivity.class);
                        intent1.putExtra("quan_id", "" + circle_id);
                        startActivity(intent1);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            finalCircleViewHoler.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A video item opens the video detail screen with its content id. Items
                    // without a video URL do nothing when tapped.
                    if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {
                        Intent intent1 = new Intent(QuanXiangQingActivity.this, GcVideoXiangQingActivityTwo.class);
                        intent1.putExtra("type_id", content_id + "");
                        startActivity(intent1);
                    }
                }
            });
            finalCircleViewHoler.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        Intent intent = new Intent(QuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id + "");
                        startActivity(intent);
                    }
                }
            });
            //转发
            finalCircleViewHoler.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing needs a signed-in user. The cover and the share type are chosen in
                    // order: the first entry of the comma-separated `multi_graph` gives type "2",
                    // otherwise `video_img` gives "1", and otherwise the author's head image gives
                    // "0". For example, "a.jpg,b.jpg" gives the cover a.jpg with type "2".
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String fengmian_url;
                            String type;
                            if (!TextUtils.isEmpty(img)) {
                                String[] split;
                                if (img.contains(",")) {
                                    split = img.split(",");
                                } else {
                                    split = new String[1];
                                    split[0] = img;
                                }
                                fengmian_url = split[0];
                                type = "2";//分享类型 0图文 1视频 2多图
                            } else if (!TextUtils.isEmpty(video_img)) {
                                fengmian_url = video_img;
                                type = "1";//分享类型 0图文 1视频 2多图
                            } else {
                                fengmian_url = head_img;
                                type = "0";//分享类型 0图文 1视频 2多图
                            }
                            // The share address is built from `content_id` and used both as the
                            // link and as the target address. The author id, type and content id
                            // are passed along with it.
                            SharedUtils.showPopupWindow(App.context, QuanXiangQingActivity.this, nick_name,
                                    "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + "&targetAction_iOS=圈详情&android=QuanXiangQingActivity",
                                    title,
                                    fengmian_url,
                                    "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + "&targetAction_iOS=圈详情&android=QuanXiangQingActivity",
                                    follower_id,
                                    type, content_id + "", "0");
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            //点赞
            finalCircleViewHoler.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        // Liking calls `contentDianZan`. The icon changes only after that call
                        // reloads page 1 and the server's new `praise` value comes back.
                        contentDianZan(content_id + "", finalCircleViewHoler.iv_dianzan);
                    }
                }
            });
            if (!TextUtils.isEmpty(nick_name)) {
                finalCircleViewHoler.tv_name.setText(nick_name);
            } else {
                // Text fields are cleared when their value is empty, so a reused row does not keep
                // showing the last item's name or time.
                finalCircleViewHoler.tv_name.setText("");
            }

            if (!TextUtils.isEmpty(title)) {
                finalCircleViewHoler.tv_quan_title.setVisibility(View.VISIBLE);
                finalCircleViewHoler.tv_quan_title.setText(title);
            } else {
                finalCircleViewHoler.tv_quan_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sys_time)) {
                finalCircleViewHoler.tv_release_time.setText(sys_time);
            } else {
                finalCircleViewHoler.tv_release_time.setText("");
            }
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context)
                        .load(head_img)
                        .error(R.mipmap.tata)
                        .placeholder(R.mipmap.tata)
                        .into(finalCircleViewHoler.cv_head);
            } else {
                // Without a head image, any pending load into this reused view is cancelled, so a
                // late image from the previous item cannot overwrite the placeholder.
                Picasso.with(App.context).cancelRequest(finalCircleViewHoler.cv_head);
                finalCircleViewHoler.cv_head.setImageResource(R.mipmap.tata);
            }
            // A video takes priority: if `video_url` is set, the image grid is hidden even when
            // `multi_graph` also has entries. Items with neither hide both areas.
            if (!TextUtils.isEmpty(video_url)) {
                finalCircleViewHoler.rl_video.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(video_img)) {
                    Picasso.with(App.context)
                            .load(video_img)
                            .error(R.mipmap.tata)
                            .placeholder(R.mipmap.tata)
                            .into(finalCircleViewHoler.iv_ship_bg);
                }
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(img)) {
                String[] split;
                if (img.contains(",")) {
                    split = img.split(",");
                } else {
                    split = new String[1];
                    split[0] = img;
                }
                // Image posts get a new three-column vertical staggered grid and a new
                // `QuanPicAdapter` on every bind.
                finalCircleViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                QuanPicAdapter quanPicAdapter = new QuanPicAdapter(split, content_id + "");
                finalCircleViewHoler.recyclerview.setAdapter(quanPicAdapter);
                finalCircleViewHoler.ll_pic.setVisibility(View.VISIBLE);
                finalCircleViewHoler.rl_video.setVisibility(View.GONE);
            } else {
                finalCircleViewHoler.ll_pic.setVisibility(View.GONE);
                finalCircleViewHoler.rl_video.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Caches the item layout's views once per inflated row, so `getView` only binds data.
         */
        class CircleViewHoler {
            private CircleImageView iv_aa;
            private final TextView tv_quan_name;
            private final TextView tv_guanzhu;
            private final RelativeLayout rl_quan;
            private final LinearLayout ll_content;
            private final LinearLayout ll_dianzan;
            private final LinearLayout ll_zhuanfa;
            private final LinearLayout ll_user_content;
            private final TextView tv_name;
            private final TextView tv_quan_title;
            private final TextView tv_release_time;
            private final RelativeLayout rl_video;
            private final RoundImageView iv_ship_bg;
            private final RecyclerView recyclerview;
            private final CircleImageView cv_head;
            private final ImageView iv_dianzan;
            private final LinearLayout ll_pic;

            public CircleViewHoler(View view) {
                tv_quan_name = view.findViewById(R.id.tv_quan_name);
                iv_dianzan = view.findViewById(R.id.iv_dianzan);
                recyclerview = view.findViewById(R.id.recyclerview);
                tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
                rl_quan = view.findViewById(R.id.rl_quan);
                ll_content = view.findViewById(R.id.ll_content);
                ll_zhuanfa = view.findViewById(R.id.ll_zhuanfa);
                ll_dianzan = view.findViewById(R.id.ll_dianzan);
                ll_user_content = view.findViewById(R.id.ll_user_content);
                ll_pic = view.findViewById(R.id.ll_pic);
                tv_name = view.findViewById(R.id.tv_name);
                tv_quan_title = view.findViewById(R.id.tv_quan_title);
                tv_release_time = view.findViewById(R.id.tv_release_time);
                iv_ship_bg = view.findViewById(R.id.iv_ship_bg);
                cv_head = view.findViewById(R.id.cv_head);
                iv_aa = view.findViewById(R.id.iv_aa);
                rl_video = view.findViewById(R.id.rl_video);
            }
        }
    }

    /**
     * Grid adapter over an array of image URLs, one cell for each entry. Tapping any cell opens
     * the image-and-text detail screen for the post the adapter was built with.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each cell loads its URL with Glide. An empty entry, such as one from "a.jpg,", still
            // gets a cell.
            String s = strs[position];
            Glide.with(App.context)
                    .load(s)
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id)) {
                        Intent intent = new Intent(QuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Sends a like of type "1" for the given post id behind a progress dialog. The server's
     * message is always shown. A code of 200 reloads page 1 so the list shows the new like state.
     * With an empty id or no network, the method does nothing.
     */
    private void contentDianZan(String id, ImageView iv_dianzan) {
        if (!TextUtils.isEmpty(id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type", "1")
                        .addParams("main_id", id)
                        .addParams("user_id", user_id)
                        .build()
                        .execute(new Callback() {

                            @Override
                            public void onResponse(Object o) {
                                stopProgressDialog();
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                final String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The feed is reset and reloaded because the like
                                                // state is shown only from server data.
                                                if (200 == code) {
                                                    pager = 1;
                                                    content = null;
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
                                            }
                                        });
                                    }
                                }
                                return result;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                stopProgressDialog();
                            }
                        });
            }
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * 回关
     *
     * @param fans_id
     */
    final void huiguan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", fans_id)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * 关注
     *
     * @param follower_id
     */
    final void guanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (!TextUtils.isEmpty(follower_id)) {
                String fans_id = PrefUtils.getParameter("user_id");
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/message/followUser.do")
                        .addParams("follower_id", follower_id)
                        .addParams("fans_id", fans_id)
                        .build()
                        .execute(new Callback() {

                            @Override
                            public void onResponse(Object o) {
                                stopProgressDialog();
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                final String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
                                            }
                                        });
                                    }
                                }
                                return result;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                stopProgressDialog();
                            }
                        });
            }
        }
    }

    /**
     * 取消关注
     *
     * @param follower_id
     */
    final void quxiaoguanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            if (!TextUtils.isEmpty(follower_id)) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                        .addParams("follower_id", follower_id)
                        .addParams("fans_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {

                            @Override
                            public void onResponse(Object o) {
                                stopProgressDialog();
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                final String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
                                            }
                                        });
                                    }
                                }
                                return result;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                stopProgressDialog();
                            }
                        });
            }
        }
    }
}
