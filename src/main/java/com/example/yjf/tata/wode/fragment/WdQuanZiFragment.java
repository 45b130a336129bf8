/*
 * Shows one circle's page inside a fragment: header info, a strip of overlapping member avatars,
 * and a paged feed of posts with pull-to-refresh and load-more. getData reads the saved user id
 * and calls getDataFromNet, which fetches page 1. Load-more increments pager and calls
 * getMoreDataFromNet. Both hand the body to processData, which parses it and posts all view and
 * list updates to App.handler. Rows build up in list, which QuanContentAdapter reads directly,
 * while content keeps only the last page received so load-more can tell when to stop.
 */
package com.example.yjf.tata.wode.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.NewQuanZiActivity;
import com.example.yjf.tata.faxian.activity.QuanBuChengYuanActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.QuanXiangQingBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.view.RoundHeadImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子
 */
public class WdQuanZiFragment extends BaseFragment implements View.OnClickListener {
    private AdListView lv_quan_content;
    /**
     * Saved login id. It is read from preferences on every getData call and sent as user_id in the
     * feed and like requests. It is an empty string when nothing is stored.
     */
    private String user_id;
    private ImageView iv_ht_add_tuwen;
    private ImageView iv_ht_add_video;
    private TextView tv_chengyuan_number;
    private TextView tv_circle_name;
    private TextView tv_join;
    private CircleImageView civ_head;
    private TextView tv_jianjie;
    /**
     * Info list from the most recent response, not the accumulated rows. Load-more stops only when
     * this is non-null and empty. Refresh sets it to null so an earlier empty page does not keep
     * blocking loads.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> content;
    private RelativeLayout rl_title;
    /**
     * Page number sent with each feed request. When online, getDataFromNet resets it to 1;
     * load-more increments it before calling getMoreDataFromNet. Example: after a first load and
     * two load-mores, the last request carried pager 3.
     */
    private int pager = 1;
    /**
     * Circle id taken from circle_info in the latest page-1 response and turned into text with +
     * "". It is passed to the publish and member-list screens, and stays null until such a
     * response arrives.
     */
    private String circle_id;
    /**
     * Every row shown so far, in arrival order. A page-1 response clears it before adding; a
     * load-more response appends. The adapter reads it by index, so it changes only inside the
     * posted runnable, right before a new adapter or notifyDataSetChanged.
     */
    private List<QuanXiangQingBean.ContentBean.InfoListBean> list = new ArrayList<>();
    private QuanContentAdapter quanContentAdapter;
    private LinearLayout ll_fabu;
    private ImageView iv_top_bg;
    private TextView tv_all_chengyuan;
    private RefreshLayout refreshLayout;
    private LinearLayout ll_group;
    private LinearLayout ll_chuangjian;
    private RelativeLayout title_include;
    private ScrollView scrollview;
    /**
     * Sent as the id parameter of every feed request; it starts as an empty string.
     */
    private String quan_id = "";

    @Override
    protected View setInitView() {
        // Inflated with a null parent, so the root layout params in the XML are not applied at
        // this point.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.quan_xq_activity, null);

        lv_quan_content = (AdListView) inflate.findViewById(R.id.lv_quan_content);
        iv_ht_add_tuwen = (ImageView) inflate.findViewById(R.id.iv_ht_add_tuwen);
        iv_ht_add_video = (ImageView) inflate.findViewById(R.id.iv_ht_add_video);
        tv_chengyuan_number = (TextView) inflate.findViewById(R.id.tv_chengyuan_number);
        tv_circle_name = (TextView) inflate.findViewById(R.id.tv_circle_name);
        tv_join = (TextView) inflate.findViewById(R.id.tv_join);
        // The join button starts hidden; processData shows it only when circle_info.isjoin is "0".
        tv_join.setVisibility(View.GONE);
        ll_fabu = (LinearLayout) inflate.findViewById(R.id.ll_fabu);
        tv_all_chengyuan = (TextView) inflate.findViewById(R.id.tv_all_chengyuan);
        iv_top_bg = (ImageView) inflate.findViewById(R.id.iv_top_bg);
        refreshLayout = (RefreshLayout) inflate.findViewById(R.id.refreshLayout);
        tv_jianjie = (TextView) inflate.findViewById(R.id.tv_jianjie);
        civ_head = (CircleImageView) inflate.findViewById(R.id.civ_head);
        rl_title = (RelativeLayout) inflate.findViewById(R.id.rl_title);
        ll_group = (LinearLayout) inflate.findViewById(R.id.ll_group);
        ll_chuangjian = (LinearLayout) inflate.findViewById(R.id.ll_chuangjian);
        title_include = (RelativeLayout) inflate.findViewById(R.id.title_include);
        // Hides the included title bar for this screen.
        title_include.setVisibility(View.GONE);
        scrollview = (ScrollView) inflate.findViewById(R.id.scrollview);


        // The list sits inside scrollview. Keeping it unfocusable stops it from taking focus when
        // rows load, which could otherwise make the ScrollView jump down to it.
        lv_quan_content.setVerticalScrollBarEnabled(false);
        lv_quan_content.setFastScrollEnabled(false);
        lv_quan_content.setFocusable(false);

        // Scrolling by zero and then to the origin asks the ScrollView to start at its top edge.
        scrollview.smoothScrollBy(0, 0);
        scrollview.smoothScrollTo(0, 0);

        // Data is requested before the listeners are set; that is harmless because responses come
        // back through App.handler after binding. onResume calls getData again, so a freshly
        // created fragment can request page 1 twice.
        getData();
        setListener();
        return inflate;
    }

    /**
     * Re-reads user_id on every call, so a login or logout between resumes is reflected in the
     * next request, then loads page 1.
     */
    public void getData() {
        user_id = PrefUtils.getString(getContext(), "user_id", "");
        getDataFromNet();
    }

    /**
     * Sends the four header taps to onClick and wires the refresh layout's pull-down and pull-up
     * gestures.
     */
    private void setListener() {
        iv_ht_add_tuwen.setOnClickListener(this);
        iv_ht_add_video.setOnClickListener(this);
        ll_chuangjian.setOnClickListener(this);
        tv_all_chengyuan.setOnClickListener(this);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The work runs after a fixed 1500 ms delay posted on the layout's own view, so
                // the spinner shows for at least that long.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Online: pager goes back to 1 and content to null, which resets the
                        // load-more stop check. The indicator is closed and the no-more-data flag
                        // cleared right after the request is queued. Offline: only the indicator
                        // is closed and a network toast is shown.
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                        } else {
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Stops only when the previous response carried an empty info list.
                            // Example: page 3 returns [], so content has size 0; the next pull
                            // shows the toast and marks no more data. A null content, as after a
                            // refresh or a reply with no info list, still lets pager grow.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Incremented before the request so the new page number is the one
                                // sent.
                                pager++;
                                getMoreDataFromNet();
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            refreshlayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Same request as getDataFromNet, but it keeps pager as set by the caller and passes
     * ismore=true, so processData appends rows instead of rebuilding the page. Offline it does
     * nothing and shows no toast.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(getContext())) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))//设备号
                    .addParams("pager", pager + "")
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here. An empty body skips processData and
                            // leaves the list unchanged; the string is returned so it reaches
                            // onResponse.
                            final String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {

                                processData(s, true);
                            }

                            return s;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();

                        }

                        @Override
                        public void onResponse(Object response) {
                            // Only closes the dialog; the view work was already posted by
                            // processData.
                            stopProgressDialog();

                        }
                    });
        }

    }

    /**
     * Loads page 1. It forces pager to 1 and calls processData with ismore=false, which replaces
     * the header, the avatars and the rows. It is also the reload path after a successful like or
     * follow call. Offline it shows a toast and changes nothing.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(getContext())) {
            pager = 1;
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))//设备号
                    .addParams("pager", pager + "")
                    .addParams("id", quan_id)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {

                                processData(s, false);
                            }

                            return s;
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

    private void processData(String s, boolean ismore) {

        // Parsing happens in the caller's thread. All view and list work goes into a runnable
        // posted to App.handler, so list and the adapter change together. A null bean, or a code
        // other than 200 or 201, changes nothing.
        QuanXiangQingBean quanXiangQingBean = JsonUtil.parseJsonToBean(s, QuanXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (quanXiangQingBean != null) {
                    int code = quanXiangQingBean.getCode();
                    // Code 200 hides the create entry and shows the publish bar before reading
                    // content. Code 201 does the reverse and reads nothing else.
                    if (200 == code) {
                        ll_chuangjian.setVisibility(View.GONE);
                        ll_fabu.setVisibility(View.VISIBLE);
                        QuanXiangQingBean.ContentBean content = quanXiangQingBean.getContent();
                        if (content != null) {

                            // Page-1 path: clear the rows, redraw the header and avatar strip,
                            // then install a fresh adapter. The else branch below only appends and
                            // notifies.
                            if (!ismore) {

                                if (list.size() != 0) {
                                    list.clear();
                                }

                                QuanXiangQingBean.ContentBean.CircleInfoBean circle_info = content.getCircle_info();
                                if (circle_info != null) {
                                    String isjoin = circle_info.getIsjoin();
                                    // isjoin "0" shows the join button; any other value, including
                                    // null, hides it.
                                    if ("0".equals(isjoin)) {
                                        tv_join.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_join.setVisibility(View.GONE);
                                    }
                                    String circle_img = circle_info.getCircle_img();
                                    circle_id = circle_info.getId() + "";
                                    String circle_name = circle_info.getCircle_name();
                                    String introduce = circle_info.getIntroduce();


                                    // An empty name, intro or image leaves the earlier text or
                                    // image in place rather than blanking it.
                                    if (!TextUtils.isEmpty(circle_name)) {
                                        tv_circle_name.setText(circle_name);
                                    }
                                    if (!TextUtils.isEmpty(introduce)) {
                                        tv_jianjie.setText(introduce);
                                    }
                                    if (!TextUtils.isEmpty(circle_img)) {
                                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(civ_head);
                                    }
                                }
                                // Reads attaction from the same content object checked above.
                                List<QuanXiangQingBean.ContentBean.AttactionBean> attaction = quanXiangQingBean.getContent().getAttaction();
                                if (attaction != null) {
                                    int size = attaction.size();
                                    // The count covers every member entry, including entries with
                                    // no head_img that get no avatar below.
                                    tv_chengyuan_number.setText("成员（" + size + "）");
                                    // Clears avatars from an earlier load so a refresh does not
                                    // stack duplicates.
                                    ll_group.removeAllViews();
                                    for (int i = 0; i < attaction.size(); i++) {
                                        String head_img = attaction.get(i).getHead_img();
                                        if (!TextUtils.isEmpty(head_img)) {
                                            RoundHeadImageView roundHeadImageView = new RoundHeadImageView(getContext());
                                            roundHeadImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            // Each avatar is 100 by 100 pixels, and every avatar
                                            // after index 0 gets a -20 left margin so it overlaps
                                            // its neighbour. Example: three avatars span 100 + 80
                                            // + 80 = 260 pixels. The check is on the list index,
                                            // so if entry 0 has no head_img, the first avatar
                                            // drawn still gets -20.
                                            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(100, 100);
                                            if (i == 0) {
                                                layoutParams.setMargins(0,0,0,0);
                                            } else {
                                                layoutParams.setMargins(-20, 0, 0, 0);
                                            }
                                            roundHeadImageView.setLayoutParams(layoutParams);
                                            Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(roundHeadImageView);
                                            ll_group.addView(roundHeadImageView);
                                        }
                                    }
                                }
                                // The local named content shadows the field, so the qualified name
                                // is needed to store this page's info list for the load-more stop
                                // check.
                                WdQuanZiFragment.this.content = content.getInfo_list();
                                if (WdQuanZiFragment.this.content != null) {
                                    list.addAll(WdQuanZiFragment.this.content);
                                }
                                // A new adapter on each page-1 load makes the list redraw from the
                                // cleared and refilled rows.
                                quanContentAdapter = new QuanContentAdapter();
                                lv_quan_content.setAdapter(quanContentAdapter);
                            } else {

                                WdQuanZiFragment.this.content = content.getInfo_list();
                                if (WdQuanZiFragment.this.content != null) {
                                    list.addAll(WdQuanZiFragment.this.content);
                                }
                                // A load-more reply can come before any successful page-1 reply,
                                // so the adapter is created here if it does not exist yet.
                                if (quanContentAdapter == null) {
                                    quanContentAdapter = new QuanContentAdapter();
                                    lv_quan_content.setAdapter(quanContentAdapter);
                                }
                                quanContentAdapter.notifyDataSetChanged();
                            }

                        }
                    } else if (201 == code) {
                        ll_chuangjian.setVisibility(View.VISIBLE);
                        ll_fabu.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Has no body; loading happens in setInitView and onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Publishing image-text or video needs a login. Both screens get type "0" and circle_id, which
     * is null until a page-1 response with circle_info has come in. The create-circle and
     * all-members taps do not check login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ht_add_tuwen://页面图文发布
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), TuWenFaBuActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("circle_id", circle_id);
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_ht_add_video://页面视频发布
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("circle_id", circle_id);
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.ll_chuangjian:
                openActivity(NewQuanZiActivity.class);
                break;
            case R.id.tv_all_chengyuan:
                Intent intent = new Intent(getContext(), QuanBuChengYuanActivity.class);
                intent.putExtra("circle_id", circle_id);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Reloads page 1 on every resume, so coming back from another screen shows fresh data under
     * the current user_id.
     */
    @Override
    public void onResume() {
        super.onResume();

        getData();
    }


    /**
     * Adapter over the list field itself rather than a copy, so getCount reflects what processData
     * adds. Row views are reused through a CircleViewHoler stored as the view tag.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            CircleViewHoler viewHoler = null;
            View view = null;
            // Inflates only when there is no view to reuse. A reused view brings its holder from
            // the tag, so anything not reset below keeps the earlier row's state.
            if (convertView == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                viewHoler = new CircleViewHoler(view);
                view.setTag(viewHoler);
            } else {
                view = convertView;
                viewHoler = (CircleViewHoler) view.getTag();
            }
            final CircleViewHoler finalViewHoler = viewHoler;

            QuanXiangQingBean.ContentBean.InfoListBean infoListBean = list.get(position);
            // Values are pulled into finals so the listeners made for this row capture this row's
            // data, not whatever the reused view shows later.
            final int circle_id = infoListBean.getCircle_id();
            String circle_img = infoListBean.getCircle_img();
            final String circle_name = infoListBean.getCircle_name();
            final int content_id = infoListBean.getContent_id();
            final String follower_id = infoListBean.getFollower_id();
            final String head_img = infoListBean.getHead_img();
            final String img = infoListBean.getMulti_graph();
            final String nick_name = infoListBean.getNick_name();
            final String sys_time = infoListBean.getSys_time();
            final String praise = infoListBean.getPraise();
            // "0" and "1" pick the icon; any other value leaves whatever icon the reused view
            // already had.
            if ("0".equals(praise)) {
                finalViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                finalViewHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            final String title = infoListBean.getTitle();
            final String video_img = infoListBean.getVideo_img();
            final String video_url = infoListBean.getVideo_url();
            // The circle header inside each row is always hidden here.
            finalViewHoler.rl_quan.setVisibility(View.GONE);


            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalViewHoler.iv_aa);
            }
            if (!TextUtils.isEmpty(circle_name)) {
                finalViewHoler.tv_quan_name.setText(circle_name);
            }
            String IsFollow = "";
            if (!TextUtils.isEmpty(IsFollow)) {
                finalViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
            }
            // tv_guanzhu ends up hidden for every row.
            finalViewHoler.tv_guanzhu.setVisibility(View.GONE);

            // Tapping the author area opens the profile for follower_id.
            finalViewHoler.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });
            finalViewHoler.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        Intent intent = new Intent(getActivity(), QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", circle_id + "");
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            // Opens the video detail, keyed by content_id, only when the row has a video_url.
            finalViewHoler.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(video_url)) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            Intent intent = new Intent(getActivity(), GcVideoXiangQingActivityTwo.class);
                            intent.putExtra("type_id", content_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });
            finalViewHoler.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        Intent intent = new Intent(getActivity(), TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id + "");
                        startActivity(intent);
                    }
                }
            });
            // Sharing needs a login. The preview picture is picked in order: first entry of
            // multi_graph (type "2"), then video_img (type "1"), then the author's head_img (type
            // "0"). Example: "x.jpg,y.jpg" gives strImg "x.jpg" and sharetype "2".
            finalViewHoler.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String strImg = "";
                            String sharetype = "";
                            if (!TextUtils.isEmpty(img)) {
                                String[] split2;
                                if (img.contains(",")) {
                                    split2 = img.split(",");
                                } else {
                                    split2 = new String[1];
                                    split2[0] = img;
                                }
                                strImg = split2[0];
                                sharetype = "2";
                            } else if (!TextUtils.isEmpty(video_img)) {
                                strImg = video_img;
                                sharetype = "1";
                            } else {
                                strImg = head_img;
                                sharetype = "0";
                            }
                            // Type "1" adds the video-detail target and types "0" and "2" both add
                            // the image-text target. The link built from content_id plus this
                            // suffix is passed twice to SharedUtils.showPopupWindow, along with
                            // the author, title, picture, sharer id and circle id.
                            String targetAction="";
                            if (sharetype.equals("1")){
                                targetAction = "&targetAction_iOS=GcVideoXiangQingActivityTwo&android=GcVideoXiangQingActivityTwo";
                            }else {
                                targetAction = "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity";
                            }
                            SharedUtils.showPopupWindow(App.context, getActivity(), nick_name, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id + targetAction, title, strImg, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id + targetAction, follower_id, sharetype, circle_id + "", "0");
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            // Likes go through contentDianZan, which reloads the whole first page on success
            // rather than flipping the icon here.
            finalViewHoler.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        contentDianZan(content_id + "", finalViewHoler.iv_dianzan);
                    }
                }
            });

            // The name and time are set only when non-empty, so a reused row can keep another
            // row's text; an empty title is hidden instead.
            if (!TextUtils.isEmpty(nick_name)) {
                finalViewHoler.tv_name.setText(nick_name);
            }
            if (!TextUtils.isEmpty(title)) {
                finalViewHoler.tv_quan_title.setText(title);
                finalViewHoler.tv_quan_title.setVisibility(View.VISIBLE);
            } else {
                finalViewHoler.tv_quan_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sys_time)) {
                finalViewHoler.tv_release_time.setText(sys_time);
            }
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalViewHoler.cv_head);
            }
            // Video wins over pictures: with a video_url the video block shows and the grid hides.
            // Otherwise multi_graph is split on commas into a three-column grid, or both blocks
            // hide. Example: "a.jpg,b.jpg,c.jpg,d.jpg" gives four cells, three on the first row
            // and one below.
            if (!TextUtils.isEmpty(video_url)) {
                finalViewHoler.rl_video.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(video_img)) {
                    Picasso.with(App.context).load(video_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalViewHoler.iv_ship_bg);
                }
                finalViewHoler.ll_pic.setVisibility(View.GONE);
            } else {

                if (!TextUtils.isEmpty(img)) {
                    String[] split;
                    if (img.contains(",")) {
                        // String.split drops trailing empty parts, so "a.jpg," yields one cell,
                        // while a leading comma yields an empty first entry.
                        split = img.split(",");
                    } else {
                        split = new String[1];
                        split[0] = img;
                    }
                    finalViewHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    // A new layout manager and adapter on every bind mean a reused row never shows
                    // another post's pictures.
                    QuanPicAdapter quanPicAdapter = new QuanPicAdapter(split, content_id + "");
                    finalViewHoler.recyclerview.setAdapter(quanPicAdapter);

                    finalViewHoler.ll_pic.setVisibility(View.VISIBLE);
                    finalViewHoler.rl_video.setVisibility(View.GONE);
                } else {
                    finalViewHoler.ll_pic.setVisibility(View.GONE);
                    finalViewHoler.rl_video.setVisibility(View.GONE);
                }
            }


            return view;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no stable key here.
            return position;
        }

        class CircleViewHoler {
            private CircleImageView iv_aa;

            private TextView tv_quan_name;
            private TextView tv_guanzhu;
            private LinearLayout ll_user_content;
            private ImageView iv_dianzan;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private LinearLayout ll_content;
            private RelativeLayout rl_quan;
            private RecyclerView recyclerview;

            private CircleImageView cv_head;

            private TextView tv_name;
            private TextView tv_release_time;

            private TextView tv_quan_title;
            private RelativeLayout rl_video;
            private RoundImageView iv_ship_bg;

            private LinearLayout ll_pic;

            /**
             * Looks up each row view once per inflated layout, so later binds skip findViewById.
             */
            public CircleViewHoler(View view) {

                tv_quan_name = (TextView) view.findViewById(R.id.tv_quan_name);
                iv_dianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
                recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
                rl_quan = (RelativeLayout) view.findViewById(R.id.rl_quan);
                ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                ll_zhuanfa = (LinearLayout) view.findViewById(R.id.ll_zhuanfa);
                ll_dianzan = (LinearLayout) view.findViewById(R.id.ll_dianzan);
                ll_user_content = (LinearLayout) view.findViewById(R.id.ll_user_content);
                ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);

                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_quan_title = (TextView) view.findViewById(R.id.tv_quan_title);
                tv_release_time = (TextView) view.findViewById(R.id.tv_release_time);
                iv_ship_bg = (RoundImageView) view.findViewById(R.id.iv_ship_bg);

                cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
                iv_aa = (CircleImageView) view.findViewById(R.id.iv_aa);

                rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            }
        }
    }


    /**
     * Sends a like with like_type "1" for content_id. On a parsed reply it toasts the server
     * message, and on code 200 it also reloads page 1 through getDataFromNet. That rebuilds the
     * list and the adapter, so the icon updates from the new praise value. An empty content_id or
     * no connection sends nothing.
     */
    private void contentDianZan(String content_id, final ImageView imageView) {
        if (!TextUtils.isEmpty(content_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(getActivity(), false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(getActivity()))//设备号
                        .addParams("like_type", "1")
                        .addParams("main_id", content_id)
                        .addParams("user_id", user_id)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                final String s = response.body().string();
                                // An empty body or a null bean skips both the toast and the
                                // reload; the dialog still closes in the callbacks below.
                                if (!TextUtils.isEmpty(s)) {

                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(s, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        String msg = callSuccessBean.getMsg();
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
                                return s;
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
    }

    /**
     * Shows one post's pictures with Glide. A tap on any cell opens that post's image-text detail
     * by content_id.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        /**
         * Picture URLs in display order; the caller's array reference is kept as is.
         */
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
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the RecyclerView parent without attaching, so the item layout's own
            // size params apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String s = strs[position];
            Glide.with(App.context).load(s).into(holder.imageView);


            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id)) {
                        Intent intent = new Intent(getActivity(), TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    }
                }
            });

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Posts follower_id from the saved user_id and fans_id from the argument. On a parsed reply it
     * toasts the server message and, for code 200, reloads page 1. There is no empty-argument
     * guard here, unlike the two methods below.
     */
    final void huiguan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))//当前粉丝的id
                    .addParams("fans_id", fans_id)//点击互关的id
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(s, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    String msg = callSuccessBean.getMsg();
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
                            return s;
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

    //关注
    final void guanzhu(String fans_id) {
        // Returns before any request when fans_id is empty, but only after the connection check.
        // The roles are the reverse of huiguan: the argument goes in follower_id and the saved
        // user id in fans_id.
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(fans_id)) {
                return;
            }
            String follower_id = PrefUtils.getParameter("user_id");
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", fans_id)//点击关注的id
                    .addParams("fans_id", follower_id)//当前粉丝的id
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(s, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                // Success reloads page 1, which also replaces the
                                                // header and avatars; the toast shows for any parsed
                                                // reply.
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });

                                }
                            }
                            return s;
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

    //取消关注
    final void quxiaoguanzhu(String fans_id) {
        // Same empty-id guard and the same parameter roles as guanzhu: the argument is follower_id
        // and the saved user id is fans_id. On code 200 it reloads page 1, and it toasts every
        // parsed message.
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(fans_id)) {
                return;
            }
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", fans_id)//点击取消关注的id
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))//当前用户的id
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(s, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    String msg = callSuccessBean.getMsg();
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
                            return s;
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
}
