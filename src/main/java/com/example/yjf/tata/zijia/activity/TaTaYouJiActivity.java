/*
 * Shows the detail page of one road book whose id arrives in the launching intent, and lets the
 * viewer follow its author, collect it, like it, comment on it, share it or delete it.
 * getDataFromNet posts that id to the trip service and fills the header, the list of stops
 * (ContentAdapter, which nests a PicAdapter for each stop's pictures) and the comment list
 * (RemarkAdapter). The last successful load stores is_follow, collect, follower_id, trip_name,
 * trip_img, browse and comment_list in fields. The click handlers read those fields, so the follow
 * and collect buttons do nothing until a load has succeeded. Every follow, collect, like or
 * comment request that gets code 200 calls getDataFromNet again to redraw the whole page rather
 * than patching single views. A successful delete closes the screen and posts a MyEvent on the
 * default EventBus.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.dialog.CommentDialog;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.zijia.bean.MoreLineBean;
import com.example.yjf.tata.zijia.bean.SelectTripSpotBean;
import com.example.yjf.tata.zijia.view.Config;
import com.example.yjf.tata.zijia.view.DbTOPxUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 她她的游记详情界面
 */
public class TaTaYouJiActivity extends BaseActivity implements View.OnClickListener {

    private List<MoreLineBean.ContentBean.BookListBean> content;
    private LinearLayout ll_common_back;
    private TextView tv_title, tvGuanZhu, tvYinYan, tv_title_youji, tvLookNum, tvName, tvDate;
    private TextView tv_remark;
    private TextView tv_wenxintishi;
    private TextView tv_gv_content;

    private CircleImageView ciHeadImg;

    /**
     * Despite the tv_ prefix these three are ImageViews; the collect and like icons are swapped by
     * getDataFromNet to show the current state.
     */
    private ImageView tv_sc_number, tv_fx_number, tv_dianzan;

    private int pager = 1;

    private ImageView iv_fengmian;
    /**
     * Filled from the last successful load, except id, which comes from the intent. trip_name,
     * trip_img and browse are reused by the share handler. id is the key sent with every request
     * on this page.
     */
    private String trip_img, trip_name, id, summary, browse;
    private List<MoreLineBean.ContentBean.BookListBean> list = new ArrayList<>();


    private int screen_widthOffset;//计算图片宽度
    private int screen_widthOffset1;//计算图片宽度

    private AdListView lv_list, lv_list_remark;
    /**
     * Starts empty and is replaced on each successful load, falling back to an empty list when the
     * response has none, so comment_list.size() in the share text never reads null.
     */
    private List<SelectTripSpotBean.ContentBean.CommentListBean> comment_list = new ArrayList<>();
    /**
     * User id of the road book's author as given by the server; it is the target of follow
     * requests, the profile opened from the head image, and a share argument.
     */
    private String follower_id;
    /**
     * Server follow code, kept as a string: "0" hides the follow button, "1" follow, "2" follow
     * back, "3" already following, "4" mutual. onClick and getDataFromNet both branch on the same
     * five values.
     */
    private String is_follow;
    private ScrollView scrollView;
    /**
     * Server collect flag, "0" or "1"; the click handler sends it back unchanged as is_del, and
     * getDataFromNet picks the matching icon.
     */
    private String collect;

    @Override
    protected void initView() {
        // Title-bar views live inside the included layout, so they are looked up through the
        // include's id first; the back, title and right-hand text views all come from there.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);//右边的文字信息：删除
        tvGuanZhu = (TextView) view.findViewById(R.id.tvGuanZhu);
        lv_list_remark = (AdListView) view.findViewById(R.id.lv_list_remark);
        tv_title_youji = (TextView) view.findViewById(R.id.tv_title_youji);
        tvLookNum = (TextView) view.findViewById(R.id.tvLookNum);
        ciHeadImg = (CircleImageView) view.findViewById(R.id.ciHeadImg);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);


        //bottom
        tv_gv_content = (TextView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_gv_content);
        // The bottom bar is another include; its comment, collect, share and like controls are
        // found through content_bottom_include.
        tv_sc_number = (ImageView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_sc_number);
        tv_fx_number = (ImageView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_fx_number);
        tv_dianzan = (ImageView) view.findViewById(R.id.content_bottom_include).findViewById(R.id.tv_dianzan);

        tvName = (TextView) view.findViewById(R.id.tvName);

        Config.ScreenMap = Config.getScreenSize(this, TaTaYouJiActivity.this);
        Display display = getWindowManager().getDefaultDisplay();
        // Width of one picture when a stop has three or more, used by PicAdapter. For example, on
        // a 1080 px wide display where dip2px(this, 2) returns 6: (1080 - 18 - 120) / 3 = 314 px.
        screen_widthOffset = (display.getWidth() - DbTOPxUtils.dip2px(this, 2) * 3 - 10 * 12) / 3;//获得屏幕的宽(扣除间距后)
        // Width of one picture when a stop has fewer than three, one picture per row. With the
        // same numbers, (1080 - 18 - 70) / 1 = 992 px.
        screen_widthOffset1 = (display.getWidth() - DbTOPxUtils.dip2px(this, 2) * 3 - 10 * 7) / 1;//获得屏幕的宽(扣除间距后)


        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        lv_list = (AdListView) view.findViewById(R.id.lv_list);
        iv_fengmian = view.findViewById(R.id.iv_fengmian);
        tvYinYan = (TextView) view.findViewById(R.id.tvYinYan);
        tvDate = (TextView) view.findViewById(R.id.tvDate);


        // Three different calls all move the ScrollView to the top, so the page opens at the cover
        // and title rather than further down.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollBy(0, 0);
        scrollView.smoothScrollTo(0, 0);

        // Both lists sit inside the ScrollView; turning off their focus keeps them from taking
        // focus when their adapters are set, which would otherwise scroll the page down to them.
        lv_list.setFocusable(false);
        lv_list_remark.setFocusable(false);
    }

    @Override
    protected void initListener() {
        // Every clickable view is routed to onClick. These fields must already have been assigned
        // by initView, or the setOnClickListener calls would hit null.
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        tv_gv_content.setOnClickListener(this);
        tvGuanZhu.setOnClickListener(this);
        tv_sc_number.setOnClickListener(this);
        tv_fx_number.setOnClickListener(this);
        ciHeadImg.setOnClickListener(this);
        tv_dianzan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The right-hand title text always reads the delete label, but getDataFromNet decides
        // whether it is visible.
        tv_title.setText("路书");
        tv_wenxintishi.setText("删除");

        // The road book id used by all requests on this screen; it is read once here and never
        // changes afterward.
        id = getIntent().getStringExtra("id");
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The follow and collect branches depend on fields
        // that only a finished load fills in.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvGuanZhu://关注
                // An empty or null is_follow (no load yet) does nothing. "3" and "4" both
                // unfollow, and any value outside "0" to "4" is ignored.
                if (!TextUtils.isEmpty(is_follow)) {
                    if ("0".equals(is_follow)) {       //0 不显示
                        tvGuanZhu.setVisibility(View.GONE);
                    } else if ("1".equals(is_follow)) {  //1 关注
                        guanzhu();
                    } else if ("2".equals(is_follow)) {  //2 回关
                        huiguan();
                    } else if ("3".equals(is_follow)) {  //3已关注
                        quxiaoguanzhu();
                    } else if ("4".equals(is_follow)) {  //4 相互关注
                        quxiaoguanzhu();
                    }
                }
                break;

            case R.id.tv_sc_number://收藏
                // Nothing happens when collect is empty. Either known value is passed straight
                // through, so the server receives the current state as is_del.
                if (!TextUtils.isEmpty(collect)) {
                    if ("0".equals(collect)) {
                        collection(id, "0");
                    } else if ("1".equals(collect)) {
                        collection(id, "1");
                    }
                }
                break;
            case R.id.tv_fx_number://分享
                StringBuilder sb = new StringBuilder();
                // The share link is a fixed share page with the road book id added twice, once as
                // id and once as forward_info_id, plus screen names for each platform.
                String shareUrl = sb.append("http://www.share.example:89/cms/wap/share/book.html?id=").append(id).append("&targetAction_iOS=TaTaYouJiActivity&android=TaTaYouJiActivity2&forward_info_id=").append(id).toString();
                String shareQQUrl = shareUrl;
                String title = trip_name;
                String image_item = trip_img;
                StringBuilder sb1 = new StringBuilder();
                // Share summary built from the last load, e.g. browse "120" and three loaded
                // comments gives "120人浏览·3人评论".
                String content = sb1.append(browse).append("人浏览·").append(comment_list.size()).append("人评论").toString();
                SharedUtils.showPopupWindow(App.context, TaTaYouJiActivity.this, title, shareUrl, content, image_item, shareQQUrl, follower_id, "4", id, "0");
                break;
            case R.id.tv_gv_content://评论
                // Commenting is the only action here that checks login first; a logged-out user is
                // sent to LoginFirstStepActivity instead of the dialog.
                if (AppUtils.IsLogin()) {
                    showCommentDialog();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.tv_dianzan:
                contentDianZan(id);
                break;

            case R.id.ciHeadImg:
                // Opens the author's profile using follower_id from the last load; the extra key
                // is "user_id".
                Intent intent = new Intent(this, ChengYuanXiangQingActivity.class);
                intent.putExtra("user_id", follower_id);
                startActivity(intent);
                break;

            case R.id.tv_wenxintishi:
                // Asks for confirmation first; the "4" is handed on unchanged as the type
                // parameter of the delete request.
                tishi("4", id);
                break;
        }
    }

    /**
     * 收藏
     */
    private void collection(String md_uuid, String state) {
        // Collect or uncollect by posting type "2" and refer_id = the road book id. Unlike the
        // other actions it shows no progress dialog, and an offline device or a network error
        // produces no feedback at all.
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/service/collect.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("type", "2")
                    .addParams("refer_id", md_uuid)
                    .addParams("is_del", state)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body can be read only once, so it is read into a string here and
                            // every later step works from that string.
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                CallSuccessBean bean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (bean != null) {
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    // The response is parsed off the main thread. The toast and
                                    // the reload are posted through App.handler so that the view
                                    // work runs there.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 triggers a reload, which refreshes the
                                            // collect icon. The server message is shown for any
                                            // code.
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            // The returned string reaches onResponse, which ignores it; all
                            // handling happens in the posted Runnable above.
                            return result;
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * 回关
     */
    private void huiguan() {
        // Follow back: compared with guanzhu, the two ids are swapped. The current user is sent as
        // follower_id and the author as fans_id.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", follower_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // The progress dialog is closed on both the error and the response
                            // paths. An empty or unparseable body therefore still ends with it
                            // closed, just without a toast.
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                CallSuccessBean bean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (bean != null) {
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            // Shown after the reload has been started, so the
                                            // message appears while the page is refetching.
                                            Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }


    /**
     * 关注
     */
    private void guanzhu() {
        // Follow the author: follower_id is the author from the last load, and fans_id is the
        // logged-in user's id from PrefUtils.getParameter.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                CallSuccessBean bean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (bean != null) {
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // On success the page reloads so the button text and
                                            // background follow the new is_follow value returned
                                            // by the server.
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }


    /**
     * 取消关注
     */
    private void quxiaoguanzhu() {
        // Unfollow, used for both "already following" and "mutual" states. It sends the same id
        // pairing as guanzhu, author as follower_id and current user as fans_id.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                CallSuccessBean bean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (bean != null) {
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }


    /**
     * 显示评论输入框
     */
    private void showCommentDialog() {
        // The dialog hands back the typed text through SendListener; the request is sent from that
        // callback, not when the dialog opens.
        CommentDialog mCommentDialog = new CommentDialog("说点什么...", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                // Empty input sends nothing and only shows a prompt, so the dialog's listener
                // decides whether a request is made.
                if (!TextUtils.isEmpty(inputText)) {
                    // Reads user_id through PrefUtils.getString with an empty default, whereas the
                    // other requests here use PrefUtils.getParameter.
                    String user_id = PrefUtils.getString(App.context, "user_id", "");
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:8082/tt/service/comment.do")
                            .addParams("user_id", user_id)
                            .addParams("device_id", AppUtils.getId(TaTaYouJiActivity.this))
                            .addParams("like_type", "4")
                            .addParams("comment", inputText)
                            .addParams("main_id", id)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    // A network failure only shows a retry message; the dialog
                                    // result and the page are left as they were.
                                    Toast.makeText(TaTaYouJiActivity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String result = response.body().string();
                                    if (!TextUtils.isEmpty(result)) {
                                        CallSuccessBean bean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                        if (bean != null) {
                                            final int code = bean.getCode();
                                            final String msg = bean.getMsg();
                                            if (!TextUtils.isEmpty(code + "")) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (200 == code) {
                                                            // A successful comment reloads the page, which
                                                            // recounts comment_list and rewrites the "全部评论（n）"
                                                            // header.
                                                            getDataFromNet();
                                                        }
                                                        Toast.makeText(TaTaYouJiActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return result;
                                }

                                @Override
                                public void onResponse(Object response) {
                                }
                            });
                } else {
                    Toast.makeText(TaTaYouJiActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shown through the support fragment manager under the tag "comment".
        mCommentDialog.show(getSupportFragmentManager(), "comment");
    }

    /**
     * 路书点赞
     */
    private void contentDianZan(String id) {
        // The parameter shadows the field; onClick passes the field, so an empty id (bad intent
        // extra) skips the request entirely.
        if (!TextUtils.isEmpty(id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(TaTaYouJiActivity.this))
                        .addParams("like_type", "4")
                        .addParams("main_id", id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                stopProgressDialog();
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    CallSuccessBean bean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (bean != null) {
                                        final int code = bean.getCode();
                                        final String msg = bean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // After a successful like the reload sets the like
                                                // icon from the praise value the server returns;
                                                // nothing is toggled locally.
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
                            public void onResponse(Object response) {
                                stopProgressDialog();
                            }
                        });
            }
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.lushu_content_activity;
    }


    /**
     * Loads the full page. It shows the progress dialog, posts id, a page number and the user id,
     * and on code 200 rewrites the fields and views from the response.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            String user_id = PrefUtils.getParameter("user_id");
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/selectTripSpot2.do")
                    .addParams("id", id)
                    .addParams("pager", "1")
                    .addParams("user_id", TextUtils.isEmpty(user_id) ? "" : user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            // Logs the raw response body before parsing.
                            LogUtil.i("wangwu_沓沓的游记", "parseNetworkResponse: " + result);
                            if (!TextUtils.isEmpty(result)) {
                                SelectTripSpotBean selectTripSpotBean = JsonUtil.parseJsonToBean(result, SelectTripSpotBean.class);
                                if (selectTripSpotBean != null) {
                                    final int code = selectTripSpotBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-200 code or a null content leaves every view
                                            // and field as it was, with no message.
                                            if (200 == code) {
                                                SelectTripSpotBean.ContentBean content = selectTripSpotBean.getContent();
                                                if (content != null) {

                                                    trip_img = content.getTrip_img();
                                                    trip_name = content.getTrip_name();
                                                    String head_img = content.getHead_img();
                                                    String user_name = content.getUser_name();
                                                    String start_time = content.getStart_time();
                                                    summary = content.getSummary();
                                                    browse = content.getBrowse();
                                                    follower_id = content.getFollower_id();
                                                    List<SelectTripSpotBean.ContentBean.TripSpotBean> tripSpot = content.getTripSpot();
                                                    // A null comment list becomes an empty one so later
                                                    // size() calls, including in the share handler, are
                                                    // safe.
                                                    comment_list = content.getComment_list() != null ? content.getComment_list() : new ArrayList<SelectTripSpotBean.ContentBean.CommentListBean>();
                                                    is_follow = content.getIs_follow();

                                                    collect = content.getCollect();
                                                    String praise = content.getPraise();

                                                    //收藏
                                                    if (!TextUtils.isEmpty(collect)) {
                                                        if ("0".equals(collect)) {
                                                            tv_sc_number.setImageResource(R.mipmap.sc_bt);
                                                        } else if ("1".equals(collect)) {
                                                            tv_sc_number.setImageResource(R.mipmap.sc_bt_select);
                                                        }
                                                    }
                                                    // praise is only used for the icon and is not kept
                                                    // in a field, so the like handler never looks at it.
                                                    if (!TextUtils.isEmpty(praise)) {
                                                        if ("0".equals(praise)) {
                                                            tv_dianzan.setImageResource(R.mipmap.lushu_dianzan_no);
                                                        } else if ("1".equals(praise)) {
                                                            tv_dianzan.setImageResource(R.mipmap.lushu_dianzan_ok);
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(is_follow)) {
                                                        //关注
                                                        if ("0".equals(is_follow)) {       //0 不显示
                                                            // The delete text becomes visible only for follow
                                                            // code "0"; every other known code hides it, and an
                                                            // unknown code leaves both views as they were.
                                                            tv_wenxintishi.setVisibility(View.VISIBLE);
                                                            tvGuanZhu.setVisibility(View.GONE);
                                                        } else if ("1".equals(is_follow)) {  //1 关注
                                                            tvGuanZhu.setText("关注");
                                                            tv_wenxintishi.setVisibility(View.GONE);
                                                            tvGuanZhu.setBackgroundResource(R.drawable.pink_button_bg);
                                                        } else if ("2".equals(is_follow)) {  //2 回关
                                                            tv_wenxintishi.setVisibility(View.GONE);
                                                            tvGuanZhu.setText("回关");
                                                            tvGuanZhu.setBackgroundResource(R.drawable.pink_button_bg);
                                                        } else if ("3".equals(is_follow)) {  //3已关注
                                                            tv_wenxintishi.setVisibility(View.GONE);
                                                            tvGuanZhu.setText("已关注");
                                                            tvGuanZhu.setBackgroundResource(R.drawable.gray_button_bg);
                                                        } else if ("4".equals(is_follow)) {  //4 相互关注
                                                            tv_wenxintishi.setVisibility(View.GONE);
                                                            tvGuanZhu.setText("相互关注");
                                                            tvGuanZhu.setBackgroundResource(R.drawable.gray_button_bg);
                                                        }
                                                    }

                                                    // Picasso shows the default image while loading and
                                                    // on failure; an empty URL skips the load and keeps
                                                    // whatever the view already had.
                                                    if (!TextUtils.isEmpty(trip_img)) {
                                                        Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(iv_fengmian);
                                                    }

                                                    if (!TextUtils.isEmpty(head_img)) {
                                                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHeadImg);
                                                    }
                                                    if (!TextUtils.isEmpty(trip_name)) {
                                                        tv_title_youji.setText(trip_name);
                                                    }
                                                    if (!TextUtils.isEmpty(user_name)) {
                                                        tvName.setText(user_name);
                                                    }
                                                    if (!TextUtils.isEmpty(browse)) {
                                                        tvLookNum.setText(browse + "人浏览");
                                                    }
                                                    if (!TextUtils.isEmpty(start_time)) {
                                                        tvDate.setText(start_time);
                                                    }
                                                    if (!TextUtils.isEmpty(summary)) {
                                                        tvYinYan.setText(summary);
                                                    }
                                                    // A new ContentAdapter is set on each successful
                                                    // load with stops, so a reload after an action
                                                    // rebuilds the stop list from the fresh response.
                                                    if (tripSpot != null && tripSpot.size() > 0) {
                                                        lv_list.setAdapter(new ContentAdapter(tripSpot));
                                                    }
                                                    if (comment_list != null && comment_list.size() > 0) {
                                                        // Header text is the loaded count, e.g. three
                                                        // comments gives "全部评论（3）". It is only rewritten
                                                        // when the list is non-empty.
                                                        tv_remark.setText("全部评论（" + comment_list.size() + "）");
                                                        lv_list_remark.setAdapter(new RemarkAdapter(comment_list));
                                                    }
                                                }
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

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * One row per stop of the road book: title, place name, description and a nested picture list
     * whose layout depends on how many pictures the stop has.
     */
    public class ContentAdapter extends BaseAdapter {

        List<SelectTripSpotBean.ContentBean.TripSpotBean> tripSpot;
        /**
         * Reassigned on every getView call. The PicAdapter created for that row keeps its own
         * reference, so this field just holds the most recently built list.
         */
        private ArrayList<String> imgList = new ArrayList<>();

        public ContentAdapter(List<SelectTripSpotBean.ContentBean.TripSpotBean> tripSpot) {
            this.tripSpot = tripSpot;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, though getItem and getView assume a non-null list.
            if (tripSpot != null) {
                return tripSpot.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return tripSpot.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentViewHoler mContentViewHoler = null;

            // Standard holder reuse: a new row is inflated only when the ListView has none to
            // recycle, and the holder travels in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(App.context, R.layout.lushu_content_list_item, null);
                mContentViewHoler = new ContentViewHoler(convertView);
                convertView.setTag(mContentViewHoler);
            } else {
                mContentViewHoler = (ContentViewHoler) convertView.getTag();
            }
            SelectTripSpotBean.ContentBean.TripSpotBean tripSpotBean = tripSpot.get(position);
            //经纬度
            final String latitude = tripSpotBean.getLatitude();
            final String longtitute = tripSpotBean.getLongtitute();

            String sort_num = tripSpotBean.getSort_num();
            final String trip_scenic_name = tripSpotBean.getTrip_scenic_name();
            String trip_scenic_remark = tripSpotBean.getTrip_scenic_remark();
            String previous_distance = tripSpotBean.getPrevious_distance();
            String previous_time = tripSpotBean.getPrevious_time();
            String title = tripSpotBean.getTitle();

            List<SelectTripSpotBean.ContentBean.TripSpotBean.VolutionImgBean> volutionImg = tripSpotBean.getVolutionImg();

            // A new list is created instead of clearing the old one, because the PicAdapter of a
            // row bound earlier still holds the old list; clearing it would empty that row's
            // pictures too.
            imgList = new ArrayList<>();
            if (volutionImg != null && volutionImg.size() > 0) {
                for (int i = 0; i < volutionImg.size(); i++) {
                    String trip_img_volution = volutionImg.get(i).getTrip_img_volution();
                    imgList.add(trip_img_volution);
                }
                // Fewer than three pictures are stacked one per row; three or more go into a
                // three-column staggered grid. PicAdapter uses the same threshold of 3 to size
                // each picture.
                if (volutionImg.size() < 3) {
                    mContentViewHoler.recyclerview.setLayoutManager(new LinearLayoutManager(App.context));
                } else {
                    mContentViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                }

                // Both lists describe the same pictures in the same order. volutionImg drives
                // binding and imgList is what the full-screen viewer receives.
                mContentViewHoler.recyclerview.setAdapter(new PicAdapter(volutionImg, imgList));
            } else {
                // A recycled row may still hold the previous stop's pictures, so a stop with none
                // clears the adapter.
                mContentViewHoler.recyclerview.setAdapter(null);
            }

            if (!TextUtils.isEmpty(trip_scenic_remark)) {
                mContentViewHoler.tv_miaoshu.setText(trip_scenic_remark);
                mContentViewHoler.tv_miaoshu.setVisibility(View.VISIBLE);
            } else {
                mContentViewHoler.tv_miaoshu.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(trip_scenic_name)) {
                mContentViewHoler.tv_address.setText(trip_scenic_name);
                mContentViewHoler.tv_address.setVisibility(View.VISIBLE);
            } else {
                mContentViewHoler.tv_address.setVisibility(View.GONE);
            }

            // The title block hides when a stop has no title. The text is reset too, so a recycled
            // row cannot show an old title.
            if (!TextUtils.isEmpty(title)) {
                mContentViewHoler.tv_title.setText(title);
                mContentViewHoler.rlTitle.setVisibility(View.VISIBLE);
            } else {
                mContentViewHoler.tv_title.setText("");
                mContentViewHoler.rlTitle.setVisibility(View.GONE);
            }

            //点击地址打开导航
            mContentViewHoler.tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Latitude and longitude are passed as the raw strings from the response, and
                    // the place name is used for both name arguments.
                    AppUtils.getDiaLocation(TaTaYouJiActivity.this, latitude, longtitute, trip_scenic_name, trip_scenic_name);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views once per inflated row so getView does not search the layout
         * again on reuse.
         */
        class ContentViewHoler {
            private TextView tv_miaoshu;
            private TextView tv_title;
            private TextView tv_address;
            private RecyclerView recyclerview;
            private RelativeLayout rlTitle;

            public ContentViewHoler(View view) {
                tv_miaoshu = view.findViewById(R.id.tv_miaoshu);
                tv_title = view.findViewById(R.id.tv_title);
                tv_address = view.findViewById(R.id.tv_address);
                recyclerview = view.findViewById(R.id.recyclerview);
                rlTitle = view.findViewById(R.id.rlTitle);
            }
        }
    }

    /**
     * One row per comment from the last load, showing avatar, nickname, time and text; tapping the
     * avatar opens that commenter's profile.
     */
    public class RemarkAdapter extends BaseAdapter {

        List<SelectTripSpotBean.ContentBean.CommentListBean> comment_list;

        public RemarkAdapter(List<SelectTripSpotBean.ContentBean.CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        @Override
        public int getCount() {
            if (comment_list != null) {
                return comment_list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return comment_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RemarkViewHoler mRemarkViewHoler = null;
            // Same recycling scheme as ContentAdapter, using the comment row layout and its own
            // holder type.
            if (convertView == null) {
                convertView = View.inflate(App.context, R.layout.tatayouji_remark_list_item_layout, null);
                mRemarkViewHoler = new RemarkViewHoler(convertView);
                convertView.setTag(mRemarkViewHoler);
            } else {
                mRemarkViewHoler = (RemarkViewHoler) convertView.getTag();
            }


            SelectTripSpotBean.ContentBean.CommentListBean commentListBean = comment_list.get(position);
            String comment = commentListBean.getComment();
            String comment_time = commentListBean.getComment_time();
            String head_img = commentListBean.getHead_img();
            final String user_id = commentListBean.getUser_id();
            String nick_name = commentListBean.getNick_name();

            // Time, avatar, nickname and comment text are each set only when the value is
            // non-empty.
            if (!TextUtils.isEmpty(comment_time)) {
                mRemarkViewHoler.tvTime.setText(comment_time);
            }
            // The listener is replaced on every bind so it opens the profile of the comment now in
            // the row. An empty user id makes the tap do nothing.
            mRemarkViewHoler.ciHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(user_id)) {
                        Intent intent = new Intent(TaTaYouJiActivity.this, ChengYuanXiangQingActivity.class);
                        intent.putExtra("user_id", user_id);
                        startActivity(intent);
                    }
                }
            });
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(mRemarkViewHoler.ciHead);
            }
            if (!TextUtils.isEmpty(nick_name)) {
                mRemarkViewHoler.tvName.setText(nick_name);
            }
            if (!TextUtils.isEmpty(comment)) {
                mRemarkViewHoler.tvContent.setText(comment);
            }
            return convertView;
        }

        class RemarkViewHoler {
            private CircleImageView ciHead;
            private TextView tvName;
            private TextView tvTime;
            private TextView tvContent;

            public RemarkViewHoler(View view) {
                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvTime = (TextView) view.findViewById(R.id.tvTime);
                tvContent = (TextView) view.findViewById(R.id.tvContent);
            }
        }
    }

    /**
     * Pictures of a single stop. The size of each picture follows the count in imageList: large
     * full-width pictures below three, small three-per-row pictures otherwise.
     */
    public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

        private ArrayList<String> imageList;
        List<SelectTripSpotBean.ContentBean.TripSpotBean.VolutionImgBean> volutionImg;

        public PicAdapter(List<SelectTripSpotBean.ContentBean.TripSpotBean.VolutionImgBean> volutionImg, ArrayList<String> imgList) {
            this.volutionImg = volutionImg;
            this.imageList = imgList;
        }

        @Override
        public int getItemCount() {
            // volutionImg is never null here, because ContentAdapter only creates this adapter for
            // a non-empty picture list.
            return volutionImg.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zijia_pic_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String trip_img_volution = volutionImg.get(position).getTrip_img_volution();

            // Glide crops to fill the view, shows a plain color until the image arrives, and
            // caches on disk.
            Glide.with(holder.itemView.getContext()).load(trip_img_volution)
                    .centerCrop()
                    .placeholder(R.color.app_color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);

            // Sizes are forced per item. Fewer than three pictures gives 550 px tall by
            // screen_widthOffset1 wide, otherwise 220 px tall by screen_widthOffset wide, matching
            // the layout manager chosen in ContentAdapter.
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            if (imageList != null && imageList.size() > 0) {
                if (imageList.size() < 3) {
                    lp.height = 550;
                    lp.width = screen_widthOffset1;
                    holder.imageView.setLayoutParams(lp);
                } else {
                    lp.height = 220;
                    lp.width = screen_widthOffset;
                    holder.imageView.setLayoutParams(lp);
                }
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the picture viewer with the stop's whole list and the tapped index, so
                    // the user can swipe through the stop's pictures starting at the one tapped.
                    SharedUtils.ImageShowList(TaTaYouJiActivity.this, imageList, position, "", "2");
                }
            });
        }

        /**
         * Holds the single rounded image view of a picture item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * 删除确认提示
     */
    private void tishi(final String type, final String id) {
        // Builds the confirm dialog from its own layout; the confirm button's label and the prompt
        // text are set here, so the same layout can serve other confirmations.
        View InputServer = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        final TextView tv_quxiao = (TextView) InputServer.findViewById(R.id.tv_quxiao);
        final TextView tv_queren = (TextView) InputServer.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = (TextView) InputServer.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该路书？");
        // show() is called here so the window exists before its attributes are changed below.
        final AlertDialog dialog01 = new AlertDialog.Builder(TaTaYouJiActivity.this, R.style.Dialog).setView(InputServer).show();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int width = d.widthPixels;
        int hight = d.heightPixels;
        WindowManager.LayoutParams p = dialog01.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Sized from the display, e.g. 1080 × 1920 px gives a 780 px wide, 960 px tall dialog.
        p.width = width - 300;
        p.height = hight / 2;
        dialog01.getWindow().setAttributes(p);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        // Confirm starts the delete request and closes the dialog at once; the progress dialog
        // shown by shanchu covers the wait.
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanchu(type, id);
                dialog01.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // close it.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * 删除路书
     *
     * @param type
     * @param id
     */
    private void shanchu(String type, String id) {
        // Sends the road book id with the given type, like_type "1", is_public "0" and the current
        // user id. Offline, nothing is sent and no message appears.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", "1")
                    .addParams("type", type)
                    .addParams("is_public", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                CallSuccessBean bean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (bean != null) {
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                // On success the screen closes and a MyEvent is
                                                // posted so that EventBus subscribers elsewhere can
                                                // refresh their lists. Any other code leaves the
                                                // page open and only shows the server message.
                                                finish();
                                                EventBus.getDefault().post(new MyEvent("删除了自己的路书"));
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return result;
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });

        }
    }
}
