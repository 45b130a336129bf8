/*
 * Shows a paged, pull-to-refresh list of shared posts for one spot, whose id arrives in the intent
 * extra spot_id. Page 1 is fetched on every resume and on pull-to-refresh, and later pages are
 * appended on load-more. Both requests post the same form and pass the response to processData,
 * which parses the JSON and, through App.handler, either replaces or extends the shared list.
 * TaTaSharedAdapter draws that list with one of four row layouts chosen from each item's type
 * string, and QuanPicAdapter fills the nested image grid of picture rows. A successful like from
 * any row reloads page 1, which also resets paging.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.bean.MoreTaTaFriendSharedBean;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 沓友分享列表
 */
public class MoreTaTaFriendSharedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_title,tvRemark;
    private RecyclerView listView;
    private RefreshLayout refreshLayout;
    /**
     * Backing data for TaTaSharedAdapter, which reads it by position in getItemViewType and
     * onBindViewHolder. Page-1 responses replace its contents and load-more responses append to
     * it.
     */
    private List<MoreTaTaFriendSharedBean.ContentBean> list = new ArrayList<>();
    private TaTaSharedAdapter sharedAdapter;
    /**
     * Items of the most recent load-more page, or an empty list after a successful response with
     * no items. The load-more handler reads it to decide whether to fetch again. getDataFromNet
     * and pull-to-refresh reset it to null, and load-more treats null as a reason to keep going.
     */
    List<MoreTaTaFriendSharedBean.ContentBean> content;
    /**
     * Id of the spot whose posts are listed. It is read from the launching intent, sent with every
     * list request and passed on to the remark screen.
     */
    private String spot_id;


    /**
     * Binds the list, the included title bar's back button, title and remark views, and the
     * refresh layout. The list uses a vertical linear layout.
     */
    @Override
    protected void initView() {
        listView = (RecyclerView) view.findViewById(R.id.lv_list);
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvRemark = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tvRemark);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int initContentView() {
        return R.layout.only_list_two_activity;
    }

    /**
     * Reloads page 1 each time the screen becomes visible. Returning from a detail or remark
     * screen therefore drops any appended pages and restarts paging at 1. This request relies on
     * initData having already set spot_id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDataFromNet();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back and the remark label both route their clicks through onClick.
     */
    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
    }

    /**
     * Sets the title, reads spot_id and installs the pull-to-refresh and load-more handlers. Both
     * handlers wait 1500 ms before acting. They end the refresh or load-more animation as soon as
     * the request is started, not when its response arrives.
     */
    @Override
    protected void initData() {
        tv_title.setText("沓友分享");
        spot_id = getIntent().getStringExtra("spot_id");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // With a connection, paging restarts at 1 and the no-more-data state is
                        // cleared, so load-more works again after a refresh. Without one, only the
                        // animation is stopped and a network toast is shown.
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
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // content tells which paging state applies. Null means no load-more
                            // page has been parsed since the last page-1 load, so the next page is
                            // requested. An empty list means the last response carried no items,
                            // so loading stops with no more data. Anything else requests the next
                            // page. Example: after page 1, pager is 1 and content is null, so page
                            // 2 is requested; if page 2 comes back empty, content becomes empty
                            // and the next pull stops.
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
                            // Without a connection the page number is left untouched and nothing
                            // is requested.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Page number sent with each list request, where 1 is the first page. Load-more increments it
     * before requesting, and a failed load-more request decrements it again so that the same page
     * is retried.
     */
    private int pager = 1;

    /**
     * Requests page pager and appends its items through processData(result, true). Nothing happens
     * without a connection. The progress dialog is dismissed on both success and error.
     */
    private void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/spotDetailMore.do")
                    .addParams("pager",""+pager)
                    .addParams("spot_id",spot_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed here rather than in onResponse.
                            // processData hands its UI work to App.handler, so list changes are
                            // not made inside this callback. An empty body skips parsing, but
                            // onResponse still dismisses the dialog.
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                processData(result, true);
                            }
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Undoes the increment made by the load-more handler, so pager again
                            // names the last page actually loaded. Example: pager goes from 2 to
                            // 3, the request fails, pager returns to 2, and the next pull asks for
                            // page 3 again.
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
     * Loads the first page and replaces the whole list with it. pager and content are reset before
     * the connection check, so the paging state returns to its start even when there is no
     * connection.
     */
    private void getDataFromNet() {
        pager = 1;
        content = null;
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/spotDetailMore.do")
                    .addParams("pager",""+pager)
                    .addParams("spot_id",spot_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                processData(result, false);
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
     * Parses a list response and applies it on App.handler. isMore false replaces list and sets a
     * new adapter; isMore true appends and notifies. A null bean, or a code other than 200, leaves
     * list, the adapter and content unchanged.
     */
    private void processData(String result, final boolean isMore) {
        final MoreTaTaFriendSharedBean moreTaTaFriendSharedBean = JsonUtil.parseJsonToBean(result, MoreTaTaFriendSharedBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (moreTaTaFriendSharedBean != null && 200 == moreTaTaFriendSharedBean.getCode()) {

                    // Only a non-empty content list reaches the replace or append branches. A null
                    // or empty one goes to the last branch.
                    if (moreTaTaFriendSharedBean.getContent() != null && moreTaTaFriendSharedBean.getContent().size() != 0) {
                        if (!isMore) {
                            if (list.size() != 0) {
                                list.clear();
                            }
                            // This declares a local variable that shadows the field content. After
                            // a page-1 load the field therefore keeps the null set by
                            // getDataFromNet, and the next load-more requests the following page.
                            List<MoreTaTaFriendSharedBean.ContentBean> content = moreTaTaFriendSharedBean.getContent();
                            if (content != null)
                                list.addAll(content);
                            // A new adapter is set on every page-1 load instead of notifying the
                            // old one. It reads the same list, so the RecyclerView rebinds all
                            // rows from it.
                            sharedAdapter = new TaTaSharedAdapter();
                            listView.setAdapter(sharedAdapter);
                        } else {
                            // Stores this page so that the next load-more sees a non-empty list
                            // and requests the following page.
                            content = moreTaTaFriendSharedBean.getContent();
                            list.addAll(content);
                            // No adapter exists yet if no non-empty page 1 has arrived, and then
                            // one is created here. Otherwise the appended items are shown through
                            // a full notify.
                            if (sharedAdapter == null) {
                                sharedAdapter = new TaTaSharedAdapter();
                                listView.setAdapter(sharedAdapter);
                            } else {
                                sharedAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A successful response with no items sets content to an empty list, which
                        // makes the next load-more stop with no more data. For page 1 the list is
                        // also emptied. For a later page the existing rows stay.
                        content = new ArrayList<>();
                        if (!isMore) {
                            list.clear();
                            if (sharedAdapter != null) {
                                sharedAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Back finishes the screen. The remark label opens SightSpotRemarkActivity with spot_id for a
     * logged-in user, and opens the login screen otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvRemark:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(App.context, SightSpotRemarkActivity.class);
                    intent.putExtra("spot_id", spot_id);
                    startActivity(intent);
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    /**
     * 点赞
     *
     * @param content_id
     */
    private void contentDianZan(String content_id) {
        // An empty id or a missing connection sends nothing and shows nothing.
        if (!TextUtils.isEmpty(content_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                // Posts a like with this device's id, like_type 1, the post id as main_id and the
                // stored user_id.
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type", "1")
                        .addParams("main_id", content_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new com.zhy.http.okhttp.callback.Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                final String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    CallSuccessBean dianZanBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (dianZanBean != null) {
                                        final int code = dianZanBean.getCode();
                                        final String msg = dianZanBean.getMsg();
                                        // On code 200, page 1 is reloaded, so the list is replaced
                                        // and paging restarts. The server's msg is shown as a
                                        // toast for any parsed response. An empty or unparsable
                                        // body shows nothing.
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
                                // A transport failure only shows the network toast and leaves the
                                // list as it was.
                                showToastShort("请检查网络连接");
                            }

                            @Override
                            public void onResponse(Object response) {

                            }
                        });
            }
        }
    }

    /**
     * Adapter over the activity's list. getItemViewType maps each item's type string to one of
     * four view types, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
     * fills whichever holder class it receives.
     */
    public class TaTaSharedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type codes returned by getItemViewType and checked in onCreateViewHolder. Each code
         * selects one layout and one holder class.
         */
        public static final int Type_one = 0;
        public static final int Type_two = 1;
        public static final int Type_three = 2;
        public static final int Type_four = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each known view type inflates its own layout without attaching it to parent;
            // RecyclerView attaches the row later.
            if (viewType == Type_one) {
                View item1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                ViewHolder1 viewHolder1 = new ViewHolder1(item1);
                return viewHolder1;
            } else if (viewType == Type_two) {
                View item2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_shipin_list_item, parent, false);
                ViewHolder2 viewHolder2 = new ViewHolder2(item2);
                return viewHolder2;
            } else if (viewType == Type_three) {
                View item3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_lushu_list_item, parent, false);
                ViewHolder3 viewHolder3 = new ViewHolder3(item3);
                return viewHolder3;
            } else if (viewType == Type_four) {
                View item4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_luxian_list_item, parent, false);
                ViewHolder4 viewHolder4 = new ViewHolder4(item4);
                return viewHolder4;
            }
            //随便返回一项，不然没返回是会报错的
            View item1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
            ViewHolder1 viewHolder1 = new ViewHolder1(item1);
            return viewHolder1;
        }

        /**
         * Reads the item's fields once, then branches on the holder's class, which follows from
         * getItemViewType for the same position. Every branch hides rl_line, splits sys_time into
         * a date and a time, and wires the like button to contentDianZan with the item id as a
         * string.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (list != null) {
                MoreTaTaFriendSharedBean.ContentBean itemBean = list.get(position);
                String address = itemBean.getAddress();
                final String circle_img = itemBean.getCircle_img();
                itemBean.getBrowse();
                final String video_url = itemBean.getVideo_url();
                final String circle_name = itemBean.getCircle_name();
                itemBean.getComment_num();
                String img = itemBean.getImg();
                itemBean.getPraise_num();
                final String circle_id = itemBean.getCircle_id();
                final int content_id = itemBean.getId();
                String sys_time = itemBean.getSys_time();
                String title = itemBean.getTitle();

                // Picture rows show the title, an image grid, the circle name and head image, the
                // address, the date and the time.
                if (holder instanceof ViewHolder1) {
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder1) holder).tv_title.setText(title);
                    }
                    // img holds one URL or several joined by commas, and each URL becomes a cell
                    // of a three-column staggered grid. Example: "a,b,c" gives three cells and "a"
                    // gives one. Without img the picture block is hidden.
                    if (!TextUtils.isEmpty(img)) {
                        String[] str;
                        if (img.contains(",")) {
                            str = img.split(",");
                        } else {
                            str = new String[]{img};
                        }
                        ((ViewHolder1) holder).recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        // The post id is handed to the grid adapter, so tapping any picture opens
                        // the picture-and-text detail for this post.
                        QuanPicAdapter picAdapter = new QuanPicAdapter(str, content_id + "");
                        ((ViewHolder1) holder).recyclerview.setAdapter(picAdapter);
                        ((ViewHolder1) holder).ll_pic.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).ll_pic.setVisibility(View.GONE);
                    }
                    // The circle block is shown only when the item has a circle name. Its click
                    // handler below is set either way.
                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder1) holder).tv_quan_name.setText(circle_name);
                        ((ViewHolder1) holder).ll_quanzi.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder1) holder).tvAddress.setText(address);
                    }
                    ((ViewHolder1) holder).rl_line.setVisibility(View.GONE);
                    // Picasso shows the tata image while loading and if the load fails.
                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context)
                                .load(circle_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder1) holder).ciCircleHead);
                    }
                    // sys_time is split by position. Characters 0 to 9 go to the date view, and
                    // everything from index 11 onward goes to the time view, skipping the
                    // character at index 10. A value shaped like YYYY-MM-DD hh:mm:ss gives
                    // YYYY-MM-DD and hh:mm:ss.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder1) holder).tv_date.setText(substring);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder1) holder).tvTime.setText(substring);
                    }

                    ((ViewHolder1) holder).ll_quanzi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening a circle needs a login, and the login screen opens
                            // otherwise. The circle id is sent as the extra quan_id.
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty("" + circle_id)) {
                                    Intent intent = new Intent(App.context, QuanXiangQingActivity.class);
                                    intent.putExtra("quan_id", "" + circle_id);
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    ((ViewHolder1) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                TextUtils.isEmpty("" + content_id);
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    ((ViewHolder1) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This branch runs no login check before a like. contentDianZan sends
                            // the stored user_id together with the device id.
                            if (!TextUtils.isEmpty("" + content_id)) {
                                contentDianZan("" + content_id);
                            }
                        }
                    });

                } else if (holder instanceof ViewHolder2) {
                    // Video rows show the img field as the cover in iv_ship_bf. The circle,
                    // address, date and time are handled the same way as in picture rows.
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder2) holder).tv_title.setText(title);
                    }
                    ((ViewHolder2) holder).rl_line.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context)
                                .load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder2) holder).iv_ship_bf);
                    }
                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder2) holder).tv_quan_name.setText(circle_name);
                        ((ViewHolder2) holder).ll_quanzi.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder2) holder).ll_quanzi.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder2) holder).tvAddress.setText(address);
                    }

                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context)
                                .load(circle_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder2) holder).ciCircleHead);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder2) holder).tv_date.setText(substring);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder2) holder).tvTime.setText(substring);
                    }

                    ((ViewHolder2) holder).rl_shipin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The video detail opens only when the item has a video_url. The post
                            // id is sent as type_id.
                            if (!TextUtils.isEmpty(video_url)) {
                                if (!TextUtils.isEmpty("" + content_id)) {
                                    Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class);
                                    intent.putExtra("type_id", "" + content_id);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    ((ViewHolder2) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                TextUtils.isEmpty("" + content_id);
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    ((ViewHolder2) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty("" + content_id)) {
                                contentDianZan("" + content_id);
                            }
                        }
                    });
                } else if (holder instanceof ViewHolder3) {
                    // ViewHolder3 rows show the date and the time, img as the background and the
                    // title. The address goes into tv_content.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder3) holder).tv_date.setText(substring);
                    }
                    ((ViewHolder3) holder).rl_line.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder3) holder).tv_time.setText(substring);
                    }

                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context)
                                .load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder3) holder).riv_bg);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder3) holder).tv_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder3) holder).tv_content.setText(address);
                    }

                    ((ViewHolder3) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens TaTaYouJiActivity with the post id as the extra id. No login
                            // check guards this screen.
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                            intent.putExtra("id", "" + content_id);
                            startActivity(intent);
                        }
                    });
                    ((ViewHolder3) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                TextUtils.isEmpty("" + content_id);
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    ((ViewHolder3) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty("" + content_id)) {
                                contentDianZan("" + content_id);
                            }
                        }
                    });
                } else if (holder instanceof ViewHolder4) {
                    // ViewHolder4 rows load img into riv_head and put the title into both tv_title
                    // and tv_luxian_title. The address goes into tv_luxian_content.
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder4) holder).tv_date.setText(substring);
                    }
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder4) holder).tvTime.setText(substring);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context)
                                .load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder4) holder).riv_head);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder4) holder).tv_title.setText(title);
                        ((ViewHolder4) holder).tv_luxian_title.setText(title);
                    }

                    ((ViewHolder4) holder).rl_line.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder4) holder).tv_luxian_content.setText(address);
                    }

                    ((ViewHolder4) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the content opens ZiJiaPictureWordContentActivity with the
                            // post id as trip_id, without a login check.
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                            intent.putExtra("trip_id", "" + content_id);
                            startActivity(intent);
                        }
                    });
                    ((ViewHolder4) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                TextUtils.isEmpty("" + content_id);
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    ((ViewHolder4) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty("" + content_id)) {
                                contentDianZan("" + content_id);
                            }
                        }
                    });
                }
            }

        }

        /**
         * Type strings 0 and 2 give Type_one, 1 and 3 give Type_two, 4 gives Type_three and 5
         * gives Type_four. An empty or any other value falls back to Type_one. Example: type 3
         * inflates wd_dt_shipin_list_item and binds ViewHolder2.
         */
        @Override
        public int getItemViewType(int position) {
            MoreTaTaFriendSharedBean.ContentBean itemBean = list.get(position);
            String showsType = itemBean.getType();
            if (!TextUtils.isEmpty(showsType)) {
                if ("0".equals(showsType) || "2".equals(showsType)) {
                    return Type_one;
                } else if ("1".equals(showsType) || "3".equals(showsType)) {
                    return Type_two;
                } else if ("4".equals(showsType)) {
                    return Type_three;
                } else if ("5".equals(showsType)) {
                    return Type_four;
                }
            }
            return Type_one;
        }

        /**
         * Counts list directly. Any change to list must therefore be followed by a notify or a new
         * adapter before the RecyclerView next lays out.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the views of wd_dt_tupian_list_item, including the nested grid recyclerview and
         * the ll_pic block that wraps it.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            private RecyclerView recyclerview;
            private TextView tv_location;
            private TextView tv_date;
            private RelativeLayout rl_line;
            private TextView tvJingQu;
            private TextView tv_title;
            private TextView tvAddress;
            private TextView tv_quan_name;
            private TextView tvTime;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;
            private LinearLayout ll_pic;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private ImageView iv_dianzan;

            public ViewHolder1(View item1) {
                super(item1);
                recyclerview = (RecyclerView) item1.findViewById(R.id.recyclerview);
                tv_location = (TextView) item1.findViewById(R.id.tv_location);
                tv_date = (TextView) item1.findViewById(R.id.tv_date);
                rl_line = (RelativeLayout) item1.findViewById(R.id.rl_line);
                tvJingQu = (TextView) item1.findViewById(R.id.tvJingQu);
                tv_title = (TextView) item1.findViewById(R.id.tv_title);
                tvAddress = (TextView) item1.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) item1.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) item1.findViewById(R.id.tvTime);
                tv_dianzan_number = (TextView) item1.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) item1.findViewById(R.id.tv_pinglun_number);
                ll_pic = (LinearLayout) item1.findViewById(R.id.ll_pic);
                ll_quanzi = (LinearLayout) item1.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) item1.findViewById(R.id.ciCircleHead);
                ll_dianzan = (LinearLayout) item1.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) item1.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) item1.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Holds the views of wd_dt_shipin_list_item. rl_shipin is the tap target for the video
         * detail, and iv_ship_bf shows the cover.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {

            TextView tv_date;
            TextView tvJingQu;
            TextView tv_title;
            TextView tvAddress;
            TextView tv_quan_name;
            TextView tvTime;
            private RelativeLayout rl_line;
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private RoundImageView iv_ship_bf;
            private RelativeLayout rl_shipin;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;

            public ViewHolder2(View item2) {
                super(item2);
                tv_date = (TextView) item2.findViewById(R.id.tv_date);
                tvJingQu = (TextView) item2.findViewById(R.id.tvJingQu);
                tv_title = (TextView) item2.findViewById(R.id.tv_title);
                tvAddress = (TextView) item2.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) item2.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) item2.findViewById(R.id.tvTime);
                rl_line = (RelativeLayout) item2.findViewById(R.id.rl_line);
                tv_dianzan_number = (TextView) item2.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) item2.findViewById(R.id.tv_pinglun_number);
                ll_quanzi = (LinearLayout) item2.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) item2.findViewById(R.id.ciCircleHead);
                iv_ship_bf = (RoundImageView) item2.findViewById(R.id.iv_ship_bf);
                rl_shipin = (RelativeLayout) item2.findViewById(R.id.rl_shipin);
                ll_dianzan = (LinearLayout) item2.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) item2.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) item2.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Holds the views of wd_sgzj_lushu_list_item. The field tv_time is bound to the tvTime id.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {
            private LinearLayout ll_content;
            private TextView tv_time;
            private RoundUpImageView riv_bg;
            private TextView tv_content;
            private TextView tv_date;
            private TextView tv_title;
            private RelativeLayout rl_line;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;

            public ViewHolder3(View item3) {
                super(item3);
                ll_content = (LinearLayout) item3.findViewById(R.id.ll_content);
                tv_time = (TextView) item3.findViewById(R.id.tvTime);
                riv_bg = (RoundUpImageView) item3.findViewById(R.id.riv_bg);
                tv_content = (TextView) item3.findViewById(R.id.tv_content);
                tv_date = (TextView) item3.findViewById(R.id.tv_date);
                tv_title = (TextView) item3.findViewById(R.id.tv_title);
                rl_line = (RelativeLayout) item3.findViewById(R.id.rl_line);
                ll_dianzan = (LinearLayout) item3.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) item3.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) item3.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * Holds the views of wd_sgzj_luxian_list_item. ll_content is the tap target for the detail
         * screen.
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder {
            private LinearLayout ll_content;
            TextView tv_date;
            TextView tv_title;
            RoundImageView riv_head;
            private RelativeLayout rl_line;
            TextView tv_luxian_title;
            TextView tv_luxian_content;
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;
            TextView tvTime;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;

            public ViewHolder4(View item4) {
                super(item4);
                ll_content = (LinearLayout) item4.findViewById(R.id.ll_content);
                tv_date = (TextView) item4.findViewById(R.id.tv_date);
                tv_title = (TextView) item4.findViewById(R.id.tv_title);
                riv_head = (RoundImageView) item4.findViewById(R.id.riv_head);
                rl_line = (RelativeLayout) item4.findViewById(R.id.rl_line);
                tv_luxian_title = (TextView) item4.findViewById(R.id.tv_luxian_title);
                tv_luxian_content = (TextView) item4.findViewById(R.id.tv_luxian_content);
                tv_dianzan_number = (TextView) item4.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) item4.findViewById(R.id.tv_pinglun_number);
                tvTime = (TextView) item4.findViewById(R.id.tvTime);
                ll_dianzan = (LinearLayout) item4.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) item4.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) item4.findViewById(R.id.iv_dianzan);
            }
        }
    }

    /**
     * Adapter for the image grid inside a picture row. strs holds one URL per cell, and content_id
     * is the post that every cell opens.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;

        /**
         * With this constructor content_id stays null, so taps on its cells open nothing.
         */
        public QuanPicAdapter(String[] strs) {
            this.strs = strs;
        }

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }
        /**
         * Returns one cell per URL, so strs must not be null.
         */
        @Override
        public int getItemCount() {
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(item);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Glide loads each URL into its cell with no placeholder.
            String s = strs[position];
            Glide.with(App.context)
                    .load(s)
                    .into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen opens only when a post id was given. The id is sent as
                    // type_id.
                    if (!TextUtils.isEmpty(content_id)) {
                        Intent intent = new Intent(App.context, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", content_id);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Holds the single RoundImageView of quan_piclist_item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;

            public ViewHolder(View item) {
                super(item);
                imageView = (RoundImageView) item.findViewById(R.id.imageView);
            }
        }
    }
}
