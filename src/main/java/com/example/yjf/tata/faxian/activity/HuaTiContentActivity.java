/*
 * Shows one topic post with its replies beneath it. The post header has an avatar, title, text,
 * address, read and join counts, an optional auto-started video and an optional image grid.
 * onResume, pull-to-refresh and pull-up each call one of two fetch methods on the same endpoint.
 * The response is parsed in the HTTP callback and handed to processData, which posts its UI work
 * to App.handler. A first-page load rebuilds the header and replaces the reply list. A load-more
 * appends to the list and records the page so the next pull-up can tell when no more data is left.
 * The menu icon opens a popup with delete, report and share. Delete goes through a confirmation
 * dialog (tishi) and then a request (shanchu); a success closes the screen and posts an EventBus
 * event.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.HuaTiXiangQingBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.NetUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.zijia.view.SimplePopupWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The onClick handler here serves both the activity's own views and the popup views inflated in
 * toDialog. Most fields are filled in by processData once the header data arrives.
 */
public class HuaTiContentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_canyu_huida;
    private AdListView lv_ht_huida;
    private ScrollView scrollview;
    private TextView tv_name;
    private String head_img;
    private TextView tv_ht_title;
    private TextView tv_ht_content;
    /**
     * 1-based page number sent as the "pager" parameter. It is reset to 1 on resume and on
     * refresh, raised before each load-more, and lowered again when a load-more request fails.
     */
    private int pager = 1;
    private HuaTiXiangQingBean.ContentBean.InfoHeadBean infoHead;
    private String video_url;
    private String video_img;
    private String multi_graph;
    private TextView tv_address;
    private TextView tv_yd;
    private ImageView iv_caidan;
    /**
     * Backing data for HtContentAdapter. A first-page load clears and refills it, and a load-more
     * appends to it. Every adapter instance reads this same field, so replacing the adapter does
     * not lose rows.
     */
    private List<HuaTiXiangQingBean.ContentBean.InfoListBean> list = new ArrayList<>();
    /**
     * Author id of the header post, taken from infoHead. It stays null until the first load, which
     * is why the avatar click and the delete-item visibility check it for emptiness first.
     */
    private String user_id1;
    private HtContentAdapter htContentAdapter;
    /**
     * Reply page last returned by a load-more. Null means no load-more has finished since the last
     * reset. An empty list means the server returned nothing, and the next pull-up then reports
     * that no more data is left. It is only assigned on the append path.
     */
    private List<HuaTiXiangQingBean.ContentBean.InfoListBean> content;
    /**
     * Header text. Besides filling tv_ht_content, it is passed as the "title" extra when opening
     * CanYuHuiDaActivity.
     */
    private String infomation;
    private String huati_id;
    /**
     * Current user's id, read from preferences with an empty-string default and sent as "user_id"
     * with every detail request.
     */
    private String user_id;
    private TextView tv_number_canyu;
    private String title;
    private TextView tv_time;
    private JCVideoPlayerStandard videoplayer;
    /**
     * Header image URLs, split from multi_graph.
     */
    private String[] strs;
    private RecyclerView recyclerview;
    private LinearLayout ll_pic;
    /**
     * Activity-level list reused by every QuanPicAdapter click to hand the tapped grid's URLs to
     * the image viewer.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private CircleImageView cv_head;
    private RefreshLayout refreshLayout;
    @Override
    protected void initView() {
        // The back button and menu icon live inside the included title bar, so they are looked up
        // under title_include rather than directly on the root view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        iv_caidan = (ImageView) view.findViewById(R.id.title_include).findViewById(R.id.iv_caidan);
        // The menu icon is made visible because its click is the only way to open the popup built
        // in toDialog.
        iv_caidan.setVisibility(View.VISIBLE);
        lv_ht_huida = (AdListView) view.findViewById(R.id.lv_ht_huida);
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_canyu_huida = (TextView) view.findViewById(R.id.tv_canyu_huida);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_yd = (TextView) view.findViewById(R.id.tv_yd);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        videoplayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
        videoplayer.setFocusable(true);
        tv_ht_title = (TextView) view.findViewById(R.id.tv_ht_title);
        tv_ht_content = (TextView) view.findViewById(R.id.tv_ht_content);
        tv_number_canyu = (TextView) view.findViewById(R.id.tv_number_canyu);
    }

    /**
     * 防止锁屏或者切出的时候，音频在播放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        // Releasing players on pause stops playback when the screen loses the foreground. On
        // return, onResume reloads the header, and processData hands the video to bofang again.
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initListener() {
        tv_canyu_huida.setOnClickListener(this);
        ll_common_back.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        // After a 1.5 s delay, the refresh resets to page 1 and clears content so load-more starts
        // over. finishRefresh runs right after the request is issued, not when it completes.
        // setNoMoreData(false) re-enables pull-up after an earlier finishLoadMoreWithNoMoreData.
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
        // Example: after a reset, content is null, so the first pull-up requests page 2. If that
        // page has 0 items, content becomes empty and the next pull-up shows the no-more toast
        // instead of asking for page 3. finishLoadMore likewise runs before the response arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {

                            //上次加载的数据为空时无更多数据，否则加载下一页
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // The page is raised before the request; the load-more error
                                // callback lowers it again so a retry asks for the same page.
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

    /**
     * Only a mobile or wifi network state leads to the video being set up, given a thumbnail and
     * auto-started. Mobile also shows a toast first. For any other state the player is left as it
     * is, even though processData has already made it visible.
     */
    private void bofang(String video_url, String video_img) {
        if (!TextUtils.isEmpty(video_url)) {
            //判断网络状态
            int netWorkState = NetUtil.getNetWorkState(App.context);
            if (netWorkState == NetUtil.NETWORK_MOBILE) {
                showToastShort("建议Wifi环境下观看视频");
                //设置播放地址
                videoplayer.setUp(video_url, 1, "");
                //设置预览图，铺满ImageView
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //设置url加载
                Glide.with(this).load(video_img).into(videoplayer.thumbImageView);
                // Simulating a tap on the start button starts playback right away. The player is
                // then stored in App.application.VideoPlaying so it can be reached from outside
                // this screen.
                videoplayer.startButton.performClick();
                App.application.VideoPlaying = videoplayer;
            }
            else if (netWorkState == NetUtil.NETWORK_WIFI) {
                //设置播放地址
                videoplayer.setUp(video_url, 1, "");
                //设置预览图，铺满ImageView
                videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //设置url加载
                Glide.with(this).load(video_img).into(videoplayer.thumbImageView);
                videoplayer.startButton.performClick();
                App.application.VideoPlaying = videoplayer;
            }

        }
    }


    @Override
    protected void initData() {
        // Starts the page scrolled to the top.
        scrollview.smoothScrollTo(0, 0);
        Intent intent = getIntent();
        // Topic id that drives the whole screen. It is sent as content_id when loading, as
        // circle_id to the reply screen, and as the id for both delete and report.
        huati_id = intent.getStringExtra("huati_id");
        user_id = PrefUtils.getString(this, "user_id", "");
        // Initial empty adapter so the list is bound before any data arrives; processData replaces
        // it on every first-page load.
        htContentAdapter = new HtContentAdapter();
        lv_ht_huida.setAdapter(htContentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.cv_head:
                // Until the header has loaded, user_id1 is empty and tapping the avatar does
                // nothing.
                if (!TextUtils.isEmpty(user_id1)) {

                    Intent intent = new Intent(this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", user_id1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_canyu_huida:
                Intent intent1 = new Intent(this, CanYuHuiDaActivity.class);
                intent1.putExtra("title",infomation);
                intent1.putExtra("circle_id",huati_id);
                startActivity(intent1);
                break;

            // Delete entry from the popup. The type sent depends on the header's media: "1" for a
            // video, "2" for images, "0" for text only. A video wins when both a video and images
            // are present.
            case R.id.tv_1:
                if (!TextUtils.isEmpty(video_url)) {

                    //代表视频
                    tishi("1", huati_id);
                } else if (!TextUtils.isEmpty(multi_graph)) {
                    //代表图片
                    tishi("2", huati_id);

                } else {
                    //代表文字
                    tishi("0", huati_id);

                }
                break;
            case R.id.tv_2:
                // Report entry. It passes the topic id with type "0" to JuBaoActivity.
                Intent intent2 = new Intent(App.context, JuBaoActivity.class);
                intent2.putExtra("jibao_id", huati_id);
                intent2.putExtra("type", "0");
                startActivity(intent2);
                break;
            case R.id.iv_caidan:
                toDialog();
                break;
            case R.id.tv_share:
                // Before the first load infoHead is null, so share does nothing.
                if (infoHead == null) {
                    break;
                }
                // Only the preview image changes between the three branches. The video thumbnail
                // is used first, then the first image of the comma list (e.g. "a.jpg,b.jpg" gives
                // "a.jpg"), then the author's avatar. The description falls back to the title when
                // the post text is empty.
                if (!TextUtils.isEmpty(infoHead.getVideo_url())) {
                    SharedUtils.showPopupWindow(App.context, this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + infoHead.getContent_id() + "&targetAction_iOS=话题详情&android=HuaTiContentActivity", TextUtils.isEmpty(infoHead.getInfomation())?title:infoHead.getInfomation(), infoHead.getVideo_img(), "http://share.example:89/cms/wap/share/dynamic.html?id=" + infoHead.getContent_id() + "&targetAction_iOS=话题详情&android=HuaTiContentActivity",infoHead.getUser_id(),"10",infoHead.getContent_id()+"","0");
                } else if (!TextUtils.isEmpty(infoHead.getMulti_graph())) {
                    String s = infoHead.getMulti_graph().split(",")[0];
                    SharedUtils.showPopupWindow(App.context, this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + infoHead.getContent_id() + "&targetAction_iOS=话题详情&android=HuaTiContentActivity", TextUtils.isEmpty(infoHead.getInfomation())?title:infoHead.getInfomation(), s, "http://share.example:89/cms/wap/share/dynamic.html?id=" + infoHead.getContent_id() + "&targetAction_iOS=话题详情&android=HuaTiContentActivity",infoHead.getUser_id(),"10",infoHead.getContent_id()+"","0");
                } else {
                    SharedUtils.showPopupWindow(App.context, this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + infoHead.getContent_id() + "&targetAction_iOS=话题详情&android=HuaTiContentActivity",TextUtils.isEmpty(infoHead.getInfomation())?title: infoHead.getInfomation(),infoHead.getHead_img(), "http://share.example:89/cms/wap/share/dynamic.html?id=" + infoHead.getContent_id() + "&targetAction_iOS=话题详情&android=HuaTiContentActivity",infoHead.getUser_id(),"10",infoHead.getContent_id()+"","0");
                }
                break;
            default:

                break;
        }
    }

    /**
     * A fresh popup is inflated on every tap, with its items routed back to onClick. It is
     * anchored below the menu icon, centred, and closes on an outside touch.
     */
    private void toDialog() {
        //2.1拿到布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_add, null);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);
        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        // The delete item's visibility is only changed once the author is known. It is shown when
        // the stored user id equals the author and hidden otherwise; before that the layout's own
        // visibility applies.
        if (!TextUtils.isEmpty(user_id1)) {
            if (PrefUtils.getParameter("user_id").equals(user_id1)) {
//            自己的话题才显示删除
                tv_1.setVisibility(View.VISIBLE);
            } else {
                tv_1.setVisibility(View.GONE);
            }
        }
        //创建窗体
        SimplePopupWindow popup = SimplePopupWindow.Builder.build(this, view)
                .setAlpha(1.0f)
                .setOutsideTouchDismiss(true)
                .createPopupWindow();
        popup.showAtAnchorView(iv_caidan, SimplePopupWindow.BELOW, SimplePopupWindow.CENTER);

    }


    /********************网络请求********************/
    /**
     * 获取加载更多的数据
     */
    public void getMoreDataFromNet() {
        // With no connection this returns without a toast; the load-more listener has already
        // shown one. It uses the same endpoint and parameters as getDataFromNet but passes true to
        // processData, so results are appended instead of rebuilding the header.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_circle/selectCircleContentMap.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", "" + pager)
                    .addParams("content_id", huati_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                //解析数据
                                processData(string, true);
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Roll back the increment made by the load-more listener so the failed
                            // page is requested again next time.
                            pager = pager - 1;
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
     * 获取话题详情的数据
     */
    public void getDataFromNet() {
        // Loads the page given by pager, normally 1, and lets processData rebuild the header and
        // reply list. The progress dialog is stopped on both success and error.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_circle/selectCircleContentMap.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", "" + pager)
                    .addParams("content_id", huati_id)
                    .addParams("user_id",user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            Log.e("1111111111111",string);
                            if (!TextUtils.isEmpty(string)) {
                                //解析数据
                                processData(string, false);
                            }
                            return string;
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
        } else {
            showToastShort("请检查网络连接");
        }
    }

    /**
     * The flag b selects the mode. True appends one reply page and records it in content. False
     * clears the list, rebinds every header view, refills the list and installs a new adapter.
     * Parsing runs on the calling thread, and all view changes are posted to App.handler. A null
     * bean or null content changes nothing.
     */
    private void processData(String string, final boolean b) {
        final HuaTiXiangQingBean huaTiXiangQingBean = JsonUtil.parseJsonToBean(string, HuaTiXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (huaTiXiangQingBean != null) {
                    HuaTiXiangQingBean.ContentBean content = huaTiXiangQingBean.getContent();
                    if (content != null) {
                        if (b) {
                            // Stored so the load-more listener can detect an empty page on the
                            // next pull-up.
                            HuaTiContentActivity.this.content = content.getInfoList();
                            if (HuaTiContentActivity.this.content != null) {
                                list.addAll(HuaTiContentActivity.this.content);
                            }
                            htContentAdapter.notifyDataSetChanged();
                        } else {
                            // Clearing before refilling keeps a reload, such as onResume after
                            // returning from another screen, from duplicating replies.
                            if (list.size() != 0) {
                                list.clear();
                            }
                            infoHead = content.getInfoHead();

                            if (infoHead != null) {
                                head_img = infoHead.getHead_img();
                                if (!TextUtils.isEmpty(head_img)) {
                                    Glide.with(HuaTiContentActivity.this).load(head_img).into(cv_head);
                                }
                                video_url = infoHead.getVideo_url();
                                String address = infoHead.getAddress();
                                if (TextUtils.isEmpty(address)) {
                                    tv_address.setVisibility(View.GONE);
                                } else {
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_address.setText(address);
                                }
                                video_img = infoHead.getVideo_img();

                                multi_graph = infoHead.getMulti_graph();
                                // With no video URL the player is hidden. Otherwise it is shown
                                // and handed to bofang, which may auto-start it depending on the
                                // network.
                                if (TextUtils.isEmpty(video_url)) {
//                            隐藏视频
                                    videoplayer.setVisibility(View.GONE);
                                } else {
                                    videoplayer.setVisibility(View.VISIBLE);
                                    bofang(video_url, video_img);
                                }
                                //多图，list展示，包含","代表多图，不包含为单图
                                if (TextUtils.isEmpty(multi_graph)) {
                                    ll_pic.setVisibility(View.GONE);
                                } else {
                                    ll_pic.setVisibility(View.VISIBLE);
                                    // A comma means several images. Example: "a,b,c" splits into
                                    // three URLs laid out in a 3-column staggered grid. A value
                                    // without a comma becomes a one-element array. Java's split
                                    // drops trailing empty strings, so "a," also gives one URL.
                                    if (multi_graph.contains(",")) {
                                        strs = multi_graph.split(",");
                                    } else {
                                        strs = new String[1];
                                        strs[0] = multi_graph;
                                    }
                                    recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                                    QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs);
                                    recyclerview.setAdapter(quanPicAdapter);
                                }

                                String browse = infoHead.getBrowse();
                                tv_yd.setText(browse + "次阅读");
                                infomation = infoHead.getInfomation();
                                tv_ht_content.setText(infomation);
                                String join_people = infoHead.getJoin_people();
                                tv_number_canyu.setText(""+join_people);
                                title = infoHead.getTitle();
                                tv_ht_title.setText(title);
                                String nick_name = infoHead.getNick_name();
                                tv_name.setText(nick_name);

                                String sys_time = infoHead.getSys_time();
                                tv_time.setText(sys_time);
                                // Stored last. It is the value that makes the avatar clickable and
                                // lets toDialog decide whether to show delete.
                                user_id1 = infoHead.getUser_id();
                            }
                            List<HuaTiXiangQingBean.ContentBean.InfoListBean> infoList = content.getInfoList();
                            if (infoList != null) {
                                list.addAll(infoList);
                            }
                            // A new adapter is installed instead of notifying the old one. Both
                            // read the same list field, so the effect is a full rebind.
                            htContentAdapter = new HtContentAdapter();
                            lv_ht_huida.setAdapter(htContentAdapter);
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除提示
     */
    private void tishi(final String type, final String id) {
        //2.1拿到布局
        View view = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = (TextView) view.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该条动态？");
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view)
                .show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;       //分辨率宽度
        int height = dm.heightPixels;     //分辨率高度
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes(); //获取弹出框的属性
        params.width = width - 300;        // 调整弹出框的宽度
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);
        //设置点击事件
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dialog01.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                //请求接口
                shanchu(type, id);
                dialog01.dismiss();
            }
        });
        //dialog不可取消，点击空白不消失
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * 删除
     */
    private void shanchu(String type, String id) {
        // Without a connection nothing is sent. The request carries the topic id, the media type
        // chosen in onClick, and the stored user id. The JSON reply is parsed in the callback; the
        // result handling is posted to App.handler.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", "1")
                    .addParams("type", type)
                    .addParams("is_public", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Code 200 counts as success: the screen closes and a
                                            // MyEvent is posted on the default EventBus so
                                            // subscribers can react to the deletion. The server
                                            // message is shown as a toast for any code.
                                            if (200 == code) {
                                                finish();
                                                EventBus.getDefault().post(new MyEvent("删除了自己的话题"));
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return string;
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first start and the return from
        // CanYuHuiDaActivity, so a reply just written appears without a manual refresh.
        pager = 1;
        content = null;
        getDataFromNet();
    }

    /**
     * Reply list adapter over the activity's list. Each row has an avatar, name, time and text,
     * plus an image grid when the reply has images.
     */
    public class HtContentAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolerTuPian qaViewHoler = null;
            // Standard view-holder reuse: a new row is inflated and its holder stored in the tag
            // only when no recycled view is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.ht_content_list_item_tupian, null);
                qaViewHoler = new ViewHolerTuPian(convertView);
                convertView.setTag(qaViewHoler);
            } else {
                qaViewHoler = (ViewHolerTuPian) convertView.getTag();
            }
            if (list.size() > 0) {
                HuaTiXiangQingBean.ContentBean.InfoListBean infoListBean = list.get(position);
                if (infoListBean != null) {
                    String head_img = infoListBean.getHead_img();
                    final String user_id = infoListBean.getUser_id();
                    if (!TextUtils.isEmpty(head_img)) {
                        Glide.with(HuaTiContentActivity.this).load(head_img).into(qaViewHoler.cv_head);
                    } else {
                        // Clearing the avatar keeps a recycled row from showing the previous row's
                        // picture when this reply has none.
                        qaViewHoler.cv_head.setImageDrawable(null);
                    }
                    // The reply's user id is captured per row, so each avatar opens its own
                    // author's detail screen.
                    qaViewHoler.cv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(HuaTiContentActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", user_id);
                            startActivity(intent);
                        }
                    });

                    String infomation = infoListBean.getInfomation();
                    qaViewHoler.tv_quan_title.setText("" + infomation);
                    String sys_time = infoListBean.getSys_time();
                    qaViewHoler.tv_time.setText("" + sys_time);
                    String nick_name = infoListBean.getNick_name();
                    qaViewHoler.tv_name.setText(nick_name + "");

                    // Same split rule as the header grid. A new layout manager and adapter are
                    // created on every bind, so a recycled row never keeps the previous row's
                    // URLs.
                    String multi_graph = infoListBean.getMulti_graph();
                    if (!TextUtils.isEmpty(multi_graph)) {
                        qaViewHoler.ll_pic_item.setVisibility(View.VISIBLE);
                        String[] strs;
                        if (multi_graph.contains(",")) {
                            strs = multi_graph.split(",");
                        } else {
                            strs = new String[1];
                            strs[0] = multi_graph;
                        }
                        qaViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs);
                        qaViewHoler.recyclerview.setAdapter(quanPicAdapter);

                    } else {
                        // Hiding the grid when there are no images keeps a recycled row from
                        // showing an old grid.
                        qaViewHoler.ll_pic_item.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }

        class ViewHolerTuPian {
            private TextView tv_time;
            private TextView tv_quan_title;
            private LinearLayout ll_pic_item;
            private RecyclerView recyclerview;
            private TextView tv_name;
            private CircleImageView cv_head;

            public ViewHolerTuPian(View view) {
                ll_pic_item = (LinearLayout) view.findViewById(R.id.ll_pic_item);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                tv_quan_title = (TextView) view.findViewById(R.id.tv_quan_title);
                cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            }

        }
    }

    /**
     * Shows one array of image URLs as thumbnails. Tapping one opens the image viewer on the whole
     * array at that index. The array is kept as passed in, and getItemCount reads its length.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;

        public QuanPicAdapter(String[] strs) {
            this.strs = strs;
        }

        @Override
        public int getItemCount() {
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quan_piclist_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            //拿到字符串数据
            final String picUrl = strs[position];
            //获取图片的url，加载图片
            Glide.with(App.context).load(picUrl).into(holder.imageView);
            //给图片设置监听
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // imageList is shared by every instance of this adapter, so it is cleared
                    // first. Example: tapping the third of [a,b,c] sends [a,b,c] with position 2.
                    imageList.clear();
                    for (String str : strs) {
                        imageList.add(str);
                    }
                    SharedUtils.ImageShowList(HuaTiContentActivity.this, imageList, position, "", "2");
                }
            });
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            public ViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageView);

            }
        }
    }

    @Override
    protected int initContentView() {
        // Layout resource used as this activity's content view.
        return R.layout.ht_content_activity;
    }

}
