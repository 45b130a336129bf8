/*
 * Shows a two-column staggered grid of videos that is fetched page by page from the server, with
 * pull-to-refresh, load-more and a tap that opens the player for the chosen item. It also finishes
 * a pending publish: a draft saved in preferences is detected on resume, its cover image and video
 * file are uploaded to Qiniu storage with per-file tokens, a progress popup tracks the video
 * upload, and on success the draft is posted to one of two release endpoints. The paging state
 * (pager, content, list) is shared between the refresh, load-more and response-handling paths. The
 * object keys key and key_image are shared between the upload and release steps. The static
 * can_upload flag blocks starting a new publish while one is still running.
 */
package com.example.yjf.tata.zuji.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.ShiPinListBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.loginsdk.annotation.LoginFilter;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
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
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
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
 * Acts as its own click listener for the publish button and as the dismiss listener for both
 * popups; the dismiss callback is empty, so closing a popup does not change any state.
 */
public class ShiPinFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener {

    private RecyclerView rv_fx_shipin;
    private FxVideoAdapter videoAdapter;
    /**
     * Backing list for the grid; the adapter keeps a reference to this same object, so processData
     * mutates it in place and then calls notifyDataSetChanged.
     */
    private List<ShiPinListBean.ContentBean> list = new ArrayList<>();
    /**
     * 1-based page number sent as the "pager" parameter; reset to 1 on refresh and in onResume,
     * and incremented by one before each load-more request.
     */
    private int pager = 1;
    /**
     * Items of the most recent page reply, or null before any reply or right after a refresh; an
     * empty list here is how load-more learns there are no further pages.
     */
    private List<ShiPinListBean.ContentBean> content;
    private RefreshLayout refreshLayout;
    private UploadManager uploadManager;
    private ImageView iv_zijia_roadbook;
    private List<ImageView> imageViews = new ArrayList<>();
    private PopupWindow tipsPop;
    private RelativeLayout pop;
    /**
     * Storage key of the uploaded video, set in senVideoQiNiu and read later by sendData to build
     * the published video URL, so it must not change between upload and release.
     */
    private String key;
    /**
     * Storage key of the uploaded cover image, built from the same timestamp as key and used by
     * sendData as the video_img URL.
     */
    private String key_image;
    private final int radius1 = 100 * 2;
    /**
     * Progress ring inside the current upload popup; it is replaced each time showUploadView
     * inflates a new popup, and the upload progress handler writes to whichever instance is
     * current.
     */
    private CirclePercentView circlePercentView;
    /**
     * Draft type read from preferences in showUploadView; "4" starts an upload here and sends the
     * release to the video endpoint, any other value routes sendData to the circle endpoint.
     */
    private String type_shipinfabu;
    private String circle_id_shipinfabu;
    /**
     * Static, so it is shared by every instance of this fragment; false while an upload is under
     * way. It is set back to true when progress reaches 100, when the video upload or its token
     * request fails, and when the release succeeds.
     */
    public static boolean can_upload = true;

    @Override
    protected View setInitView() {
        // Inflates the layout, starts loading the first page and wires listeners; onResume fetches
        // page 1 again, and both replies replace the list because they are handled as non-append
        // replies.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sp_fragment, null);
        rv_fx_shipin  = view.findViewById(R.id.rv_fx_shipin);
        pop = view.findViewById(R.id.pop);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        iv_zijia_roadbook = (ImageView) view.findViewById(R.id.iv_zijia_roadbook);
        getData();
        setListener();
        return view;
    }

    @Override
    protected void lazyLoad() {}

    public void getData() {
        getDataFromNet();
    }

    private void setListener() {
        // The single UploadManager used by senVideoQiNiu for both the cover and the video upload.
        uploadManager = new UploadManager();
        iv_zijia_roadbook.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The refresh body runs 1500 ms after the pull. finishRefresh is called right
                // after the request is started, so the spinner stops before the reply arrives and
                // the list updates later, when processData runs.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            // Clearing content matters: otherwise an empty page remembered from
                            // earlier paging would make the next load-more stop at once.
                            content = null;
                            getDataFromNet();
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

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Same 1500 ms delay as refresh; finishLoadMore is likewise called before the
                // reply is processed.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Only a known empty page ends paging; content is null before the
                            // first reply and after a refresh, and in that case another page is
                            // still requested. Example: page 3 came back empty, so content.size()
                            // is 0 and the footer switches to its no-more-data state instead of
                            // requesting page 4.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // The page number is advanced before the request is sent, so the
                                // request carries the new value; for example, going from 1 to 2
                                // asks the server for page 2.
                                pager = pager + 1;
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

    public void getDataFromNet() {
        // Does nothing when there is no connection; onError and onResponse are empty, so the reply
        // is only acted on inside parseNetworkResponse.
        if (AppUtils.IsHaveInternet(getContext())) {

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/TencentCloud/videoList2.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body can be read only once; the same string is logged, passed to
                    // processData as a replacing page (isMore false) and returned as the parsed
                    // result.
                    String shiPinJson = response.body().string();
                    LogUtil.i("dev_tag", "刷新参数: " + "device_id" + AppUtils.getId(getActivity()));
                    LogUtil.i("dev_tag", "刷新参数: " + "pager" + pager);
                    LogUtil.i("dev_tag", "刷新参数: " + "user_id" + PrefUtils.getParameter("user_id"));
                    LogUtil.i("dev_tag", "刷新参数: " + shiPinJson);
                    if (!TextUtils.isEmpty(shiPinJson)) {
                        processData(shiPinJson, false);
                    }
                    return shiPinJson;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });
        }
    }

    /**
     * 加载更多数据方法
     */
    private void getMoreDataFromNet() {

        // Sends the same request as getDataFromNet, using the already-incremented pager, and hands
        // the reply to processData with isMore true so the items are appended rather than
        // replacing the list.
        if (AppUtils.IsHaveInternet(getContext())) {

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/TencentCloud/videoList2.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String shiPinJson = response.body().string();
                    LogUtil.i("dev_tag", "加载更多参数: " + "device_id" + AppUtils.getId(getActivity()));
                    LogUtil.i("dev_tag", "加载更多参数: " + "pager" + pager);
                    LogUtil.i("dev_tag", "加载更多参数: " + "user_id" + PrefUtils.getParameter("user_id"));
                    LogUtil.i("dev_tag", "加载更多参数: " + shiPinJson);
                    if (!TextUtils.isEmpty(shiPinJson)) {
                        processData(shiPinJson, true);
                    }
                    return shiPinJson;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });
        }

    }

    /**
     * Parses the JSON where the network reply is handled, then hands every list and view change to
     * App.handler. content is updated for every reply, including null or empty ones, but the grid
     * is touched only when the page has at least one item; an empty page leaves the current items
     * on screen.
     */
    private void processData(String shiPinJson, final boolean isMore) {
        final ShiPinListBean shiPinListBean = JsonUtil.parseJsonToBean(shiPinJson, ShiPinListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {

                // This write reaches the field, not the local below, and is what the load-more
                // listener checks; a bean that fails to parse sets it to null, which lets
                // load-more keep requesting.
                content = shiPinListBean == null ? null : shiPinListBean.getContent();
                if (shiPinListBean != null && shiPinListBean.getContent() != null && shiPinListBean.getContent().size() != 0) {

                    if (!isMore) {
                        // A refresh throws away every page loaded so far before adding the new
                        // first page.
                        if (list.size() != 0) {
                            list.clear();
                        }

                        // This local shadows the field of the same name; the field already holds
                        // the same items from the assignment above.
                        List<ShiPinListBean.ContentBean> content = shiPinListBean.getContent();


                        if (content != null) {
                            list.addAll(content);
                        }

                        // Every refresh installs a new two-column vertical layout manager and a
                        // new adapter, which also resets the scroll position to the top.
                        rv_fx_shipin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        videoAdapter = new FxVideoAdapter(list);

                        rv_fx_shipin.setAdapter(videoAdapter);

                    } else {
                        // No local is declared in this branch, so this assigns the field again
                        // with the value it already holds.
                        content = shiPinListBean.getContent();
                        list.addAll(content);
                        // Creates the adapter if load-more produced items before any refresh had
                        // set one up, so notifyDataSetChanged below has something to call.
                        if (videoAdapter == null) {
                            rv_fx_shipin.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            videoAdapter = new FxVideoAdapter(list);
                            rv_fx_shipin.setAdapter(videoAdapter);
                        }
                    }
                    // Runs for both the replacing and the appending branch; the adapter shares the
                    // list object, so it sees the new items without being handed them again.
                    videoAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The publish button is the only view this listener is attached to.
            case R.id.iv_zijia_roadbook://上传视频
                faBuShiPin();
                break;
        }
    }

    @LoginFilter
    private void faBuShiPin() {

        // Opens the publish screen with type "4" and circle id "1" only when no earlier upload is
        // still running; otherwise it shows a toast and does nothing else.
        if (can_upload) {
            Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
            intent.putExtra("type", "4");
            intent.putExtra("circle_id", "1");
            startActivity(intent);
        } else {

            showToastShort("上一段视频还未完成,请稍后再试!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and replaces the list, whatever page the user had reached
        // before.
        pager = 1;
        getDataFromNet();
        // A running upload has set can_upload to false, so resuming again during an upload does
        // not start a second one.
        if (can_upload) {
            showUploadView();
        }
    }

    /**
     * The upload-progress popup; a new one is built on each showUploadView call and the previous
     * one is dismissed first.
     */
    PopupWindow popupBigPhoto ;

    public void showUploadView() {
        // The draft is kept in preferences, so an upload starts on the next resume after a type
        // "4" draft with a video path has been saved. sendData clears video_url after the server
        // replies, which stops the same draft from uploading twice.
        String video_url = PrefUtils.getString(getContext(), "video_url", "");
        PrefUtils.getString(getContext(), "trim", "");
        type_shipinfabu = PrefUtils.getString(getContext(), "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(getContext(), "circle_id_shipinfabu", "");

        // Both a "4" draft type and a non-empty video path are required; for example, type "4"
        // with path "/sdcard/a.mp4" starts an upload, while a draft of any other type is never
        // uploaded from here.
        if ("4".equals(type_shipinfabu)  && !TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(video_url)) {
            // Set before any popup or network work so the rest of the app sees the upload as busy
            // at once.
            can_upload = false;
            View view = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
            circlePercentView = (CirclePercentView) view.findViewById(R.id.progress);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);

            if (popupBigPhoto != null) {
                popupBigPhoto.dismiss();
            }
            // A 300 x 500 px window; it is then made non-focusable and ignores outside touches, so
            // the screen behind stays usable and tapping outside does not close it.
            popupBigPhoto = new PopupWindow(view, 300, 500, true);

            popupBigPhoto.setOnDismissListener(this);
            popupBigPhoto.setOutsideTouchable(false);
            popupBigPhoto.setFocusable(false);
            popupBigPhoto.setTouchable(true);
            popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
            // The ring starts at zero because the popup view is new on every call.
            circlePercentView.setPercentage(0f);


            View viewMsg = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
            // The success tip is built lazily and reused; the type "4" success path sets it back
            // to null after showing it, so a later call builds a fresh one.
            if (tipsPop == null) {
                tipsPop = new PopupWindow(viewMsg, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                tipsPop.setOnDismissListener(this);
                tipsPop.setOutsideTouchable(true);
                tipsPop.setFocusable(true);
                tipsPop.setTouchable(true);
                tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
            }
            ImageView iv2 = (ImageView) viewMsg.findViewById(R.id.fengmian);
            senVideoQiNiu("", iv, iv2);

        }
    }

    @Override
    public void onDismiss() {

    }


    /**
     * Starts two independent token requests, one for the cover and one for the video. Only the
     * video upload drives the progress ring, the busy flag and the release request; the cover
     * result is only logged.
     */
    private void senVideoQiNiu(String video_name, ImageView iv, ImageView iv2) {
        // Marks the upload as busy again even though showUploadView has already done so.
        can_upload = false;
        final String video_url = PrefUtils.getString(getContext(), "video_url", "");
        final String finalTrim =  PrefUtils.getString(getContext(), "trim", "");
        final String bitmap_video = PrefUtils.getString(getContext(), "bitmap_video", "");
        LogUtil.i("qiniu", "senVideoQiNiu: " + new File(bitmap_video).length() + new File(bitmap_video).exists() + "bitmap_video" + bitmap_video);
        if (!TextUtils.isEmpty(video_url)) {
            // Both keys share one millisecond timestamp, so a cover and its video can be paired;
            // for example, 123 gives "fx_shipin123.mp4" and "fx_shipin_image123.jpg".
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            key = "fx_shipin" + timeInMillis + ".mp4";
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            //展示在ImageView上
            Glide.with(this).load(video_url).into(iv);
            Glide.with(this).load(video_url).into(iv2);
            //设置初始进度
            circlePercentView.setPercentage(0f);
            // The popup built just before this call is not showing yet, so the usual path shows it
            // 30 px from the top-left, anchored to the pop view.
            if (popupBigPhoto.isShowing()) {
                // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
                popupBigPhoto.dismiss();
            } else {
                // 显示窗口
                popupBigPhoto.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 30, 30); // 设置layout在PopupWindow中显示的位置
            }
            // The token is requested for the exact cover key, so the key sent here must match the
            // key passed to put below.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key_image)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    final String tokenJson = response.body().string();
                    if (!TextUtils.isEmpty(tokenJson)) {
                        TokenBean tokenBean = JsonUtil.parseJsonToBean(tokenJson, TokenBean.class);
                        // The token is read from the reply's content object; an empty token means
                        // the cover is never uploaded, and nothing else reacts to that.
                        final String token = tokenBean.getContent().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            // The cover upload takes no upload options; its outcome is logged in
                            // both the success and the error branch and has no effect on the
                            // release.
                            uploadManager.put(new File(bitmap_video), key_image, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success" + "封面上传了" + key_image);
                                            } else {
                                                String error = info.error;
                                                Log.e("qiniu", "error" + "封面上传了" + key_image + "info==" + info + "=response" + res);
                                            }

                                        }
                                    }, null);
                        }
                    }
                    return tokenJson;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });

            // A second token request, for the video key; the release step depends only on this
            // upload.
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {


                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    final String tokenJson = response.body().string();
                    if (!TextUtils.isEmpty(tokenJson)) {

                        HashMap<String, String> params = new HashMap<>();
                        // Passed to the upload as a custom variable through UploadOptions; the
                        // "x:" prefix is the form Qiniu uses for user-defined upload variables.
                        params.put("x:phone", "1234567-8");
                        TokenBean tokenBean = JsonUtil.parseJsonToBean(tokenJson, TokenBean.class);
                        String token = tokenBean.getContent().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            File file = new File(video_url);
                            // Uploads the local file at video_url under key; the completion
                            // handler below decides whether the draft is released.
                            uploadManager.put(file, key, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success send data");
                                                // The trim preference is passed on as the release
                                                // title: it becomes video_name on the video endpoint
                                                // and title on the circle endpoint.
                                                sendData(finalTrim);
                                            } else {
                                                String error = info.error;
                                                showToastShort(error);
                                                // On a failed upload the busy flag is cleared and
                                                // the popup closed, so the user can publish again;
                                                // the draft stays in preferences, so the next resume
                                                // retries it.
                                                can_upload = true;
                                                popupBigPhoto.dismiss();

                                            }

                                        }
                                    }, new UploadOptions(params, null, false,
                                    new UpProgressHandler() {
                                        // percent runs from 0 to 1 and is truncated to a whole
                                        // percentage; for example, 0.456 becomes 45. At 100 the
                                        // flag is cleared and the popup closed, which can happen
                                        // before the completion handler has run.
                                        public void progress(String key, double percent) {
                                            LogUtil.i("qiniu", key + ": " + percent);
                                            int p = (int) (percent * 100);
                                            circlePercentView.setPercentage(p);
                                            if (p == 100) {//上传完毕
                                                can_upload = true;
                                                popupBigPhoto.dismiss();
                                            }
                                        }
                                    }, new UpCancellationSignal() {
                                // Returning false means the upload is never cancelled from this
                                // side.
                                public boolean isCancelled() {
                                    return false;
                                }
                            }));
                        }
                    }
                    return tokenJson;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // Only a failed request for the video token resets the busy state here; a
                    // failed cover token request has an empty handler.
                    can_upload = true;
                    popupBigPhoto.dismiss();
                    showToastShort("视频上传失败,请稍后再试!");
                }

                @Override
                public void onResponse(Object o) {

                }
            });
        }
    }

    /**
     * Reads the rest of the draft from preferences and posts it with the storage URLs built from
     * key_image and key. A 200 reply clears every draft field, frees can_upload and shows the
     * success tip for 2 seconds. Any other code clears the same draft fields but leaves can_upload
     * as it is.
     */
    private void sendData(String video_name) {
        String quanxian = PrefUtils.getString(getContext(), "quanxian", "");
        String cb_jinian = PrefUtils.getString(getContext(), "cb_jinian", "");
        String longitude = PrefUtils.getString(getContext(), "longitude", "");
        String latitude = PrefUtils.getString(getContext(), "latitude", "");
        String cb_dingwei = PrefUtils.getString(getContext(), "cb_dingwei", "");
        String goods_id = PrefUtils.getString(getContext(), "goods_id", "");
        String jingdian_id = PrefUtils.getString(getContext(), "jingdian_id", "");

        // This if has no braces, so its body is the single request statement that runs up to the
        // matching else.
        if ("4".equals(type_shipinfabu))
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("video_name", video_name)
                    .addParams("is_public", quanxian)
                    .addParams("anniversary ", cb_jinian)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("address", cb_dingwei)
                    .addParams("mall_id", goods_id)
                    .addParams("spot_id", jingdian_id)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    final String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        LogUtil.i("dev_tag_上传视频", string);
                        CallSuccessBean successBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (successBean != null) {
                            int code = successBean.getCode();
                            final String msg = successBean.getMsg();
                            // 200 is the only code treated as success; any other code still shows
                            // the server's message and discards the draft.
                            if (200 == code) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastShort(msg);
                                        // Emptying video_url is what keeps showUploadView from
                                        // uploading this draft again on the next resume.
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
                                        can_upload = true;
                                        // If the tip is already showing, it is only closed;
                                        // otherwise it is shown at the top-left and removed after
                                        // 2000 ms.
                                        if (tipsPop.isShowing()) {
                                            tipsPop.dismiss();

                                        } else {
                                            tipsPop.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 0, 0); // 设置layout在PopupWindow中显示的位置
                                            /**
                                             * 延时两秒后让弹出的view消失
                                             */
                                            Handler handler = new Handler();
                                            final Runnable r = new Runnable() {
                                                public void run() {
                                                    tipsPop.dismiss();
                                                    // Nulling the tip lets showUploadView build a new
                                                    // one next time. The list is then reloaded with the
                                                    // current pager value, replacing its contents so the
                                                    // new video can appear.
                                                    tipsPop = null;
                                                    getDataFromNet();
                                                }
                                            };
                                            handler.postDelayed(r, 2000);
                                        }
                                    }
                                });
                            } else {
                                // On a non-200 reply the draft is discarded while the popups and
                                // can_upload are left unchanged.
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
                    // A failed release request only shows a toast; the draft stays in preferences,
                    // so the next resume uploads it again.
                    showToastShort("视频发布失败,请稍后再试!");
                }

                @Override
                public void onResponse(Object o) {

                }
            });
        else {
            // Any type other than "4" is posted to the circle endpoint, together with the circle
            // id and type saved with the draft.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id_shipinfabu)
                    .addParams("title", video_name)
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))
                    .addParams("video_img", "http://media.example/" + key_image)
                    .addParams("video_url", "http://media.example/" + key)
                    .addParams("address", cb_dingwei)
                    .addParams("find_type", type_shipinfabu)
                    .addParams("longitude", longitude)
                    .addParams("latitude", latitude)
                    .addParams("is_public", quanxian)
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", cb_jinian)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    final String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        CallSuccessBean successBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (successBean != null) {
                            int code = successBean.getCode();
                            final String msg = successBean.getMsg();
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
                                        can_upload = true;
                                        if (tipsPop.isShowing()) {
                                            tipsPop.dismiss();

                                        } else {
                                            tipsPop.showAtLocation(pop, Gravity.TOP | Gravity.LEFT, 0, 0); // 设置layout在PopupWindow中显示的位置
                                            /**
                                             * 延时两秒后让弹出的view消失
                                             */
                                            Handler handler = new Handler();
                                            final Runnable r = new Runnable() {
                                                public void run() {
                                                    tipsPop.dismiss();
                                                    // After the tip closes, success is announced both as
                                                    // a sticky EventBus event and as a local broadcast
                                                    // with the same action string; tipsPop is not nulled
                                                    // on this path, so the same window is reused.
                                                    EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                    LocalBroadcastManager.getInstance(App.context).sendBroadcast(new Intent().setAction("视频上传成功"));
                                                }
                                            };
                                            handler.postDelayed(r, 2000);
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

                // Errors on the circle release are ignored, so the draft stays saved and nothing
                // is shown.
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object o) {

                }
            });
        }
    }

    /**
     * Holds the fragment's own list object rather than a copy, so items added or cleared by
     * processData show up once the adapter is notified.
     */
    public class FxVideoAdapter extends RecyclerView.Adapter<FxVideoAdapter.ViewHolder> {

        private List<ShiPinListBean.ContentBean> list;

        public FxVideoAdapter(List<ShiPinListBean.ContentBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //创建ViewHodler，返回每一项的布局
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fx_shipin_list_item, parent, false);
            // Child views are looked up once per holder here rather than on every bind.
            ViewHolder holder = new ViewHolder(itemView);
            holder.video_teach_bg = (RoundImageView) itemView.findViewById(R.id.video_teach_bg);
            holder.rl_video_item = (RelativeLayout) itemView.findViewById(R.id.rl_video_item);
            holder.cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            holder.iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            holder.name = (TextView) itemView.findViewById(R.id.name);
            holder.ll_head = (LinearLayout) itemView.findViewById(R.id.ll_head);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Item 1 gets a 150 dp cover with its header row 110 dp from the top, while every
            // other item gets 250 dp and 210 dp. In both cases the header ends up 40 dp above the
            // bottom of the cover (150 - 110 = 40, 250 - 210 = 40), and the differing heights
            // stagger the two columns.
            if (position == 1) {
                //设置头像位置

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 36));
                // dip2px turns these dp values into pixels for the current screen density, so the
                // offsets keep their proportions on any display.
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 110), 0, 0);
                holder.ll_head.setLayoutParams(layoutParams);
                // 设置图片位置
                RelativeLayout.LayoutParams bg_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 150));
                bg_params.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 5), 0);
                holder.video_teach_bg.setLayoutParams(bg_params);
            } else {
                //设置头像位置

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 36));
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 210), 0, 0);
                holder.ll_head.setLayoutParams(layoutParams);
                // 设置图片位置
                RelativeLayout.LayoutParams bg_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 250));
                bg_params.setMargins(DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 5), 0);
                holder.video_teach_bg.setLayoutParams(bg_params);
            }


            // A bound position always has a list entry, because getItemCount reports list.size().
            if (list != null && list.size() > 0) {

                ShiPinListBean.ContentBean bean = list.get(position);
                if (bean != null) {
                    String head_img = bean.getHead_img();
                    // id stays 0 until the bean's id is read below, and that value is what the
                    // click handler sends to the player.
                    int id = 0;
                    if (!TextUtils.isEmpty(head_img)) {
                        // 加载头像
                        Glide.with(getActivity()).load(head_img).into(holder.cv_head);
                    }
                    String img = bean.getImg();
                    id = bean.getId();
                    // 加载视频封面
                    if (!TextUtils.isEmpty(img)) {
                        // If starting the cover load throws, the video URL is loaded into the same
                        // view instead; an empty cover URL leaves whatever image the recycled view
                        // already holds.
                        try {
                            Glide.with(getActivity()).load(img).into(holder.video_teach_bg);
                        } catch (Exception e) {
                            Glide.with(getActivity()).load(bean.getVideo_url()).into(holder.video_teach_bg);
                        }
                    }
                    holder.name.setText(bean.getNick_name());
                    if ("1".equals(bean.getType())){
                        holder.iv_type.setVisibility(View.GONE);
                    }else {
                        holder.iv_type.setVisibility(View.GONE);
                    }

                    // A final copy is needed for the anonymous listener; a new listener is set on
                    // every bind, so a recycled row opens the video it currently shows.
                    final int finalId = id;
                    holder.rl_video_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击对应的视频item，跳转到播放页面
                            if (list != null) {
                                Intent intent = new Intent(getActivity(), ActivityTikTok.class);
                                // The player screen receives the video id as a string extra.
                                intent.putExtra("video_id", finalId + "");
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }

        //自定义的ViewHolder，持有每个Item的的所有界面元素
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * These fields are assigned in onCreateViewHolder rather than in the constructor, so a
             * holder built any other way would have them null.
             */
            RoundImageView video_teach_bg;
            RelativeLayout rl_video_item;
            CircleImageView cv_head;
            ImageView iv_type;
            TextView name;
            LinearLayout ll_head;

            public ViewHolder(View itemView) {
                super(itemView);

            }
        }


    }
}
