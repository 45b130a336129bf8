/*
 * Shows a paged list of circle posts fetched by POST from a remote list endpoint, with
 * pull-to-refresh and load-more driven by a SmartRefresh layout. getDataFromNet loads page one and
 * getMoreDataFromNet loads the next page. Both hand the JSON to processData, which posts the list
 * and adapter changes through App.handler. The fields pager, content and list carry the paging
 * state between the refresh listeners, the network callbacks and DongTaiAdapter. Each row shows
 * its author, circle and text plus a video cover or an image grid, and its buttons open detail
 * screens, open a share popup or send a like that reloads page one.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.DongTaiListBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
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
 * Screen that also serves as the click listener for the back button in the included title bar;
 * initContentView supplies its layout, and the list is reloaded in onResume.
 */
public class QuanListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Back button and title of the included title bar, looked up in initView.
     */
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    /**
     * Backing rows for DongTaiAdapter, read directly by position; processData clears it for page
     * one and appends later pages to it.
     */
    private List<DongTaiListBean.ContentBean> list = new ArrayList<>();
    private ListView lv_quan;
    /**
     * Replaced by a fresh instance on each first-page load in processData; the load-more path
     * reuses it and only notifies it.
     */
    private DongTaiAdapter dongTaiAdapter;
    /**
     * Page number sent as the pager parameter, starting at 1. Load-more increments it before the
     * request, and getMoreDataFromNet's onError decrements it again, so a failed page is asked for
     * on the next pull. Example: on page 2, a failed load-more goes 2 to 3 and back to 2.
     */
    private int pager = 1;
    private RefreshLayout refreshLayout;
    /**
     * Items of the last load-more page, or null after a reset. The load-more listener reads it as
     * three states: null means keep paging, an empty list means the server returned nothing, and
     * any other list means try the next page.
     */
    private List<DongTaiListBean.ContentBean> content;

    @Override
    protected void initView() {

        // Both header views live inside the included title layout, so they are looked up through
        // R.id.title_include.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_quan = view.findViewById(R.id.lv_quan);
        // Cast to the SmartRefresh RefreshLayout interface that the listeners in initListener
        // attach to.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);

        // Pull-to-refresh: after a fixed 1500 ms delay posted on the layout, it resets to page one
        // when online.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Connectivity is checked when the delayed task runs, not when the pull
                        // started.
                        boolean b = AppUtils.IsHaveInternet(App.context);
                        if (b) {
                            // These resets repeat what getDataFromNet does itself; the header is
                            // closed right after the request is sent, not when the response
                            // arrives.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshlayout.finishRefresh();
                            // Clears any no-more-data state left by an earlier load-more so the
                            // footer can page again.
                            refreshlayout.setNoMoreData(false);                     //恢复上拉状态
                        } else {
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);                     //恢复上拉状态
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

        // Load-more: after the same 1500 ms delay, decides from content whether another page may
        // exist.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean b = AppUtils.IsHaveInternet(App.context);
                        if (b) {
                            if (content != null) {
                                // processData stored an empty list because the server returned no
                                // items, so the footer switches to its no-more-data state and
                                // pager stays unchanged.
                                if (content.size() == 0) {
                                    showToastShort("没有更多数据啦！");
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    // Advances the page before the request; getMoreDataFromNet's
                                    // onError rolls it back.
                                    pager++;
                                    getMoreDataFromNet();
                                    refreshlayout.finishLoadMore();
                                }
                            } else {
                                // content is null right after a reset, and it stays null after a
                                // non-empty first page, because processData stores the field only
                                // on the load-more path.
                                pager++;
                                getMoreDataFromNet();
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            // Offline: closes the footer and shows a network toast, leaving pager
                            // untouched.
                            refreshlayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });


    }

    @Override
    protected void initData() {
        tv_common_title.setText("更多圈子");

    }

    @Override
    protected int initContentView() {
        // Layout for this screen; initView looks up title_include, lv_quan and refreshLayout in
        // it.
        return R.layout.sy_quan_list_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one on every resume, so returning from a detail or login screen resets both
        // paging and the list.
        getDataFromNet();
    }

    /**
     * Fetches the page held in pager and appends it. It shows no progress dialog and sends nothing
     * when offline, and callers must increment pager first.
     */
    public void getMoreDataFromNet() {
        boolean networkConnected = AppUtils.IsHaveInternet(QuanListActivity.this);
        if (networkConnected) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/tt_circle/ttcirclelist.do")
                    .addParams("device_id", AppUtils.getId(QuanListActivity.this))
                    .addParams("pager", "" + pager)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed here in the network callback, and
                            // processData posts the UI part to App.handler. An empty body leaves
                            // list and content untouched.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, true);
                            }

                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Undoes the increment made by the load-more listener so the same page
                            // is requested next time.
                            pager--;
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
     * Loads page one and replaces the list. Resetting pager and content first means the next
     * load-more asks for page 2 and is not blocked by an earlier empty page.
     */
    public void getDataFromNet() {
        pager = 1;
        content = null;
        boolean networkConnected = AppUtils.IsHaveInternet(QuanListActivity.this);
        if (networkConnected) {
            // The dialog is closed in both onError and onResponse.
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/tt_circle/ttcirclelist.do")
                    .addParams("device_id", AppUtils.getId(QuanListActivity.this))
                    .addParams("pager", "" + pager)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {
                                processData(json, false);
                            }

                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // On failure the list keeps its current rows.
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
     * Parses one page of JSON, then applies it to list and the adapter on App.handler. isMore
     * chooses between appending (load-more) and replacing (first page). A null parse result
     * changes nothing.
     */
    private void processData(String json, final boolean isMore) {
        //圈子列表
        final DongTaiListBean dongTaiListBean = JsonUtil.parseJsonToBean(json, DongTaiListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (dongTaiListBean != null) {
                    // No items: stores an empty content so load-more stops. On a first-page load
                    // the old rows are also removed, while on load-more the existing rows stay.
                    if (dongTaiListBean.getContent() == null || dongTaiListBean.getContent().size() == 0) {
                        content = new ArrayList<>();
                        if (!isMore) {
                            list.clear();
                            if (dongTaiAdapter != null) {
                                // Guarded because no adapter exists yet if the first load returned
                                // no items.
                                dongTaiAdapter.notifyDataSetChanged();
                            }
                        }
                        return;
                    }
                    if (!isMore) {
                        if (list.size() != 0) {
                            list.clear();
                        }

                        // This local shadows the field, so the field keeps the null set by
                        // getDataFromNet and load-more stays enabled.
                        List<DongTaiListBean.ContentBean> content = dongTaiListBean.getContent();
                        if (content != null) {
                            list.addAll(content);
                        }

                        // A new adapter is set on every first-page load instead of notifying the
                        // old one.
                        dongTaiAdapter = new DongTaiAdapter();
                        lv_quan.setAdapter(dongTaiAdapter);
                    } else {
                        // Kept for the load-more check; a non-empty page means another page may
                        // follow.
                        content = dongTaiListBean.getContent();
                        list.addAll(content);
                        // The adapter can still be null if no first page filled the list before
                        // this load-more.
                        if (dongTaiAdapter == null) {
                            dongTaiAdapter = new DongTaiAdapter();
                            lv_quan.setAdapter(dongTaiAdapter);
                        } else {
                            dongTaiAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    /**
     * ListView adapter over list that recycles row views through a CircleViewHoler kept in the
     * view tag. Each bind sets every click listener again so each one captures the current row's
     * values.
     */
    public class DongTaiAdapter extends BaseAdapter {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //首先实例化viewHoler
            CircleViewHoler holer = null;
            // Inflates only when the ListView offers no recycled row; otherwise it reuses the
            // holder stored in the tag and skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                holer = new CircleViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (CircleViewHoler) convertView.getTag();
            }

            // Values that the click listeners use are copied into final locals, so each listener
            // keeps this row's data after the view is rebound.
            DongTaiListBean.ContentBean contentBean = list.get(position);
            final int circle_id = contentBean.getCircle_id();
            final String find_type = contentBean.getFind_type();
            String circle_img = contentBean.getCircle_img();
            final String circle_name = contentBean.getCircle_name();
            final int content_id = contentBean.getContent_id();
            final String follower_id = contentBean.getFollower_id();
            final String head_img = contentBean.getHead_img();
            final String multi_graph1 = contentBean.getMulti_graph();
            final String nick_name = contentBean.getNick_name();
            final String sys_time = contentBean.getSys_time();
            final String title = contentBean.getTitle();
            String praise = contentBean.getPraise();
            final String address = contentBean.getAddress();
            final String forward_title = contentBean.getForward_title();
            final String forward_user_id = contentBean.getForward_user_id();
            final String multi_graph = contentBean.getMulti_graph();

            // "0" shows the plain like icon and "1" the selected one; any other value leaves the
            // icon unchanged.
            if ("0".equals(praise)) {
                holer.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);

            } else if ("1".equals(praise)) {
                holer.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);

            }
            final String video_img = contentBean.getVideo_img();
            final String video_url = contentBean.getVideo_url();

            // Circle id 1 hides the circle header row and its tap target; any other id shows it.
            if (1 == circle_id) {
                holer.rl_quan.setVisibility(View.GONE);
            } else {
                holer.rl_quan.setVisibility(View.VISIBLE);
            }

            // Images load only for non-empty URLs, with the same mipmap as placeholder and error
            // image.
            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.iv_aa);
            }
            holer.tv_quan_name.setText(circle_name);
            holer.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {   //跳转成员详情
                    Intent intent = new Intent(QuanListActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);

                }
            });

            // Opening the circle needs a logged-in user, otherwise the first login step opens. The
            // id is sent as the string extra quan_id.
            holer.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean login = AppUtils.IsLogin();
                    if (login) {
                        Intent intent = new Intent(QuanListActivity.this, QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", "" + circle_id);
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            // Comment tap: posts with a video_url open the video detail and all others open the
            // image-text detail, both keyed by type_id.
            holer.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {               //评论     跳转内容详情
                    if (!TextUtils.isEmpty("" + content_id)) {
                        if (!TextUtils.isEmpty(video_url)) {
                            Intent intent = new Intent(QuanListActivity.this, GcVideoXiangQingActivityTwo.class);
                            intent.putExtra("type_id", "" + content_id);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(QuanListActivity.this, TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", "" + content_id);
                            startActivity(intent);
                        }
                    }

                }
            });

            // Share tap, login required. It picks a thumbnail and a media type code, then opens
            // the share popup with a share page link built from the content id.
            holer.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {               //转发     打开分享dialog
                    boolean login = AppUtils.IsLogin();
                    if (login) {
                        if (!TextUtils.isEmpty("" + content_id)) {
                            String url = "";
                            String type = "";
                            // Thumbnail priority: the first image of the comma-separated
                            // multi_graph with type "2", else the video cover with "1", else the
                            // author avatar with "0". Example: multi_graph "a.jpg,b.jpg" gives url
                            // "a.jpg" and type "2".
                            if (!TextUtils.isEmpty(multi_graph)) {
                                if (multi_graph.contains(",")) {
                                    String[] split = multi_graph.split(",");
                                    url = split[0];
                                } else {
                                    url = multi_graph;
                                }
                                type = "2";
                            } else if (!TextUtils.isEmpty(video_img)) {
                                url = video_img;
                                type = "1";
                            } else {
                                url = head_img;
                                type = "0";
                            }

                            // An empty forward_user_id means an original post, shared with its
                            // title and the chosen thumbnail. When the author is the current user,
                            // the user and type arguments are passed as empty strings.
                            if (TextUtils.isEmpty(forward_user_id)) {
                                SharedUtils.showPopupWindow(App.context, QuanListActivity.this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" +
                                                content_id, "",
                                        url, "http://share.example:89/cms/wap/share/dynamic.html?id=" +
                                                content_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : type, "" + content_id
                                        , "0");

                            } else {
                                // Forwarded post: shares forward_title with address and the whole
                                // multi_graph string. Here the user argument is blanked when
                                // forward_user_id is the current user, while the type argument
                                // still compares follower_id.
                                SharedUtils.showPopupWindow(App.context, QuanListActivity.this, forward_title, "http://share.example:89/cms/wap/share/dynamic.html?id=" +
                                                content_id, address,
                                        multi_graph, "http://share.example:89/cms/wap/share/dynamic.html?id=" +
                                                content_id, forward_user_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id,
                                        follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : type, "" + content_id
                                        , "0");

                            }

                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);

                    }

                }
            });

            // Image area tap: find_type "0" opens the image-text detail with type_id, "1" opens
            // the topic content with huati_id, and any other value does nothing.
            holer.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {                 //图片点击  跳转详情
                    if (!TextUtils.isEmpty("" + content_id)) {
                        if ("0".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, TuWenXiangQingActivity.class);
                            intent.putExtra("type_id", "" + content_id);
                            startActivity(intent);
                        } else if ("1".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, HuaTiContentActivity.class);
                            intent.putExtra("huati_id", "" + content_id);
                            startActivity(intent);
                        }
                    }

                }
            });

            // Same routing as the image area, but only when the row has a video_url, and find_type
            // "0" opens the video detail instead.
            holer.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {                 //视频点击  跳转详情
                    if (!TextUtils.isEmpty("" + content_id) && !TextUtils.isEmpty(video_url)) {
                        if ("0".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, GcVideoXiangQingActivityTwo.class);
                            intent.putExtra("type_id", "" + content_id);
                            startActivity(intent);
                        } else if ("1".equals(find_type)) {
                            Intent intent = new Intent(QuanListActivity.this, HuaTiContentActivity.class);
                            intent.putExtra("huati_id", "" + content_id);
                            startActivity(intent);
                        }
                    }

                }
            });
            // Like tap, login required; contentDianZan sends the like and reloads page one on
            // success.
            holer.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {                 //点赞
                    boolean login = AppUtils.IsLogin();
                    if (login) {
                        if (!TextUtils.isEmpty("" + content_id)) {
                            contentDianZan("" + content_id);
                        }

                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }

                }
            });

            holer.tv_name.setText(nick_name);
            // The title line collapses when empty, so no blank gap remains.
            if(!TextUtils.isEmpty(title)){
                holer.tv_quan_title.setText(title);
                holer.tv_quan_title.setVisibility(View.VISIBLE);
            }else{
                holer.tv_quan_title.setVisibility(View.GONE);
            }
            holer.tv_release_time.setText(sys_time);
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.cv_head);//头像
            }

            // A video_url makes this a video row: the cover shows and the image grid hides.
            // Otherwise the grid shows only when multi_graph has an entry, and text-only posts
            // hide both blocks.
            if (!TextUtils.isEmpty(video_url)) {
                holer.rl_video.setVisibility(View.VISIBLE);
                holer.ll_pic.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(video_img)) {
                    Glide.with(App.context).load(video_img).into(holer.iv_ship_bg);
                }
            } else {
                if (!TextUtils.isEmpty(multi_graph1)) {
                    String[] strs = {};
                    // A value without commas becomes a one-element array. Example: "a,b,c,d"
                    // yields four cells laid across the three-column staggered grid.
                    if (multi_graph1.contains(",")) {
                        strs = multi_graph1.split(",");
                    } else {
                        strs = new String[]{multi_graph1};
                    }
                    // A new layout manager and adapter are set on every bind, so a recycled row
                    // does not keep the previous post's images.
                    holer.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs, "" + content_id, find_type);
                    holer.recyclerview.setAdapter(quanPicAdapter);
                    holer.ll_pic.setVisibility(View.VISIBLE);
                    holer.rl_video.setVisibility(View.GONE);

                } else {
                    holer.ll_pic.setVisibility(View.GONE);
                    holer.rl_video.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        class CircleViewHoler {
            private TextView tv_quan_name, tv_guanzhu,tv_quan_title;
            private ImageView iv_dianzan;
            private RecyclerView recyclerview;
            private TextView tv_name;
            private CircleImageView iv_aa, cv_head;
            private RelativeLayout rl_quan, rl_video;
            private LinearLayout ll_content, ll_zhuanfa, ll_dianzan, ll_user_content, ll_pic, ll_pinglun;
            private RoundImageView iv_ship_bg;
            private TextView tv_release_time;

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
                ll_pinglun = (LinearLayout) view.findViewById(R.id.ll_pinglun);
                tv_name = (TextView) view.findViewById(R.id.tv_name);

                tv_quan_title = (TextView) view.findViewById(R.id.tv_quan_title);
                tv_release_time = (TextView) view.findViewById(R.id.tv_release_time);
                iv_ship_bg = view.findViewById(R.id.iv_ship_bg);
                cv_head = view.findViewById(R.id.cv_head);
                iv_aa = view.findViewById(R.id.iv_aa);
                rl_video = view.findViewById(R.id.rl_video);


            }
        }


    }

    /**
     * RecyclerView adapter for one post's image grid. strs holds the image URLs, and content_id
     * with find_type decide which detail screen a tap opens.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;
        private String find_type;

        public QuanPicAdapter(String[] strs, String content_id, String find_type) {
            this.strs = strs;
            this.content_id = content_id;
            this.find_type = find_type;
        }

        @Override
        public int getItemCount() {
            // One cell per URL; getView always passes an array built from a non-empty multi_graph.
            return strs.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against parent without attaching it, so the RecyclerView adds the cell
            // itself and layout params come from the parent.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String url = strs[position];
            // Glide loads each cell with no placeholder or error image.
            Glide.with(App.context).load(url).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every cell opens the same screen as tapping the image area: "0" the
                    // image-text detail, "1" the topic content, anything else nothing.
                    if ("0".equals(find_type)) {
                        Intent intent = new Intent(QuanListActivity.this, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    } else if ("1".equals(find_type)) {
                        Intent intent = new Intent(QuanListActivity.this, HuaTiContentActivity.class);
                        intent.putExtra("huati_id", "" + content_id);
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Sends a like with like_type "1" for one content id, and does nothing when the id is empty or
     * the device is offline. A 200 code reloads page one so the row's praise icon follows the
     * server; the server's msg is shown as a toast for every parsed reply.
     */
    private void contentDianZan(String content_id) {
        boolean b = AppUtils.IsHaveInternet(App.context);
        if (!TextUtils.isEmpty(content_id)) {
            if (b) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.1:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type", "1")
                        .addParams("main_id", content_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String json = response.body().string();

                                if (!TextUtils.isEmpty(json)) {
                                    // Parsing happens here, and only the code check, reload and
                                    // toast are posted to App.handler. An empty body or a reply
                                    // that does not parse shows nothing.
                                    CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    // getDataFromNet opens its own progress dialog and
                                                    // resets pager to 1.
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
                                            }
                                        });
                                    }
                                }
                                return json;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                stopProgressDialog();

                            }

                            @Override
                            public void onResponse(Object response) {
                                // Closes the dialog opened before the request.
                                stopProgressDialog();


                            }


                        });
            }
        }
    }

}
