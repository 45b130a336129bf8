/*
 * Shows the public circle feed: a horizontal strip of popular circles above a paged list of posts,
 * each row with media, like, comment, share and forwarded-item parts. A POST to the circle-list
 * endpoint is parsed in processData, which then fills the shared list field on App.handler;
 * GcQuanContentAdapter renders that list and RenMenQuanAdapter renders hotlist. Pull-down, getData
 * and several EventBus messages reset pager to 1 and replace the list, while pull-up moves pager
 * on and appends. Most taps on posts first go through panduanshanchu, which checks with the server
 * that the post still exists before opening its detail screen.
 */
package com.example.yjf.tata.faxian.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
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
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GuangChangListBean;
import com.example.yjf.tata.faxian.bean.LookDeleteBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.loginsdk.annotation.LoginFilter;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.FaQuanDialog;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.xiaodian.DianPuXiangQingActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * Fragment for the feed; its click handler serves the publish button, and the inner adapters reach
 * its fields and helper methods directly as inner classes.
 */
public class GuangChangFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Horizontal popular-circle strip; its layout manager is set once in setInitView, and a new
     * RenMenQuanAdapter is attached on every first-page load.
     */
    private RecyclerView rv_remen_quanzi;
    private RefreshLayout refreshLayout;
    private ScrollView scrollView;
    private AdListView lv_quan_content_tuijian;
    private GcQuanContentAdapter gcQuanContentAdapter;
    /**
     * Page number sent with each list request, where 1 is the first page. It is reset to 1 before
     * every full reload and incremented before each load-more request, so after a refresh and two
     * pull-ups it is 3.
     */
    private int pager = 1;
    /**
     * The one backing list for the post rows, handed by reference to GcQuanContentAdapter.
     * First-page loads clear and refill it and load-more appends to it, so notifyDataSetChanged is
     * enough for the adapter to see the change.
     */
    private List<GuangChangListBean.ContentBean.CirclelistBean> list = new ArrayList<>();
    private ImageView iv_send;
    /**
     * Popular circles from the latest first-page reply; when the reply has none it is null and the
     * strip shows no cells.
     */
    private List<GuangChangListBean.ContentBean.HotlistBean> hotlist;
    /**
     * Rows of the most recent load-more page, also stored in content as the end marker.
     */
    private List<GuangChangListBean.ContentBean.CirclelistBean> circlelist;
    /**
     * End-of-data marker for pull-up: it holds the list of the last load-more page. Every reset
     * sets it to null and first-page loads never fill it, so null means no load-more reply since
     * the reset (or a reply without a list), and an empty list means the last page came back with
     * no rows.
     */
    private List<GuangChangListBean.ContentBean.CirclelistBean> content;

    /**
     * Nothing to do here: loading starts in setInitView through getData.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * greenrobot EventBus 2 delivers events to this method by its onEvent name. Four messages (a
     * video upload finished, the user's own video was deleted, a login happened, an image-text
     * post was published) share one reset: pager 1, end marker cleared, page 1 requested, and the
     * refresh layout stopped with pull-up enabled again. The fifth message moves the outer
     * ScrollView back to the top. Any other message is ignored.
     */
    public void onEvent(MyEvent event) {
        String msg = event.getMsg();
        if ("视频上传成功".equals(event.getMsg())) {
            pager = 1;
            content = null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        } else if (TextUtils.equals("删除了自己的视频", msg)) {
            pager = 1;
            content = null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        } else if (TextUtils.equals("登陆了一下", msg)) {
            pager = 1;
            content = null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        } else if (TextUtils.equals("图文发布成功", msg)) {
            pager = 1;
            content = null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        } else if ("再次点击了发现要刷新页面1".equals(msg)) {
            scrollView.scrollBy(0, 0);
            scrollView.scrollTo(0, 0);
            scrollView.smoothScrollBy(0, 0);
        }
    }

    private boolean isPrepared;

    /**
     * Builds the view once: binds widgets, makes the popular strip horizontal, starts the page-1
     * request through getData, wires the refresh and click listeners, registers for EventBus and
     * adds a scroll listener that throttles image loading. The request is sent before the
     * listeners exist, and its rows arrive later through App.handler.
     */
    @Override
    protected View setInitView() {
        View view = View.inflate(getContext(), R.layout.gc_fragment, null);
        rv_remen_quanzi = view.findViewById(R.id.rv_remen_quanzi);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollView = view.findViewById(R.id.scrollView);
        lv_quan_content_tuijian = view.findViewById(R.id.lv_quan_content_tuijian);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_remen_quanzi.setLayoutManager(linearLayoutManager);
        isPrepared = true;
        lv_quan_content_tuijian.setVerticalScrollBarEnabled(false);
        lv_quan_content_tuijian.setFastScrollEnabled(false);
        lv_quan_content_tuijian.setFocusable(false);
        iv_send = view.findViewById(R.id.iv_send);
        scrollView.smoothScrollBy(0, 0);
        scrollView.smoothScrollTo(0, 0);
        getData();
        setListener();

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first; onDestroy removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Glide requests are paused while the list is flung or dragged by touch and resumed once
        // it is idle, so rows passing by quickly start no image loads. Each call checks for a null
        // context and catches exceptions, since Glide.with fails for a context whose activity is
        // already destroyed.
        lv_quan_content_tuijian.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        try {
                            if (getContext() != null)
                                Glide.with(getContext()).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SCROLL_STATE_IDLE:
                        try {
                            if (getContext() != null)
                                Glide.with(getContext()).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        try {
                            if (getContext() != null)
                                Glide.with(getContext()).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    /**
     * Full reload used by setInitView and after a successful follow, like or a deleted-post
     * dialog: pager 1 and a null end marker make processData replace the list instead of
     * appending.
     */
    public void getData() {
        pager = 1;
        content = null;
        getDataFromNet();
    }


    /**
     * Pairs with the registration in setInitView so EventBus stops calling onEvent on a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        iv_send.setOnClickListener(this);
        // Pull-down acts after a 1500 ms delay. With a connection it resets paging and requests
        // page 1; finishRefresh and setNoMoreData(false) run right after the request is queued, so
        // the spinner closes before the new rows come in and pull-up is enabled again after an
        // earlier no-more-data state. Without a connection it only closes the spinner and shows a
        // toast.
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
                            refreshLayout.setNoMoreData(false);//恢复上拉状态
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        // Pull-up also waits 1500 ms. An empty end marker from the previous load-more shows a
        // toast and locks pull-up, leaving pager unchanged; a null or non-empty marker moves pager
        // on and requests that page. Example: after refresh (pager 1, marker null) a pull-up asks
        // for page 2, which returns 10 rows; the next asks for page 3, which returns 0 rows; the
        // one after sends nothing and stays locked until a refresh calls setNoMoreData(false).
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send:
                FaQuanDialog.showPopupWindow(getContext(), getActivity(), "1", "0");
                break;
            case R.id.iv_gc_add_video:
                if (AppUtils.IsLogin()) {
                    // can_upload is a static flag of ShiPinFragment; this screen only reads it and
                    // never changes it.
                    if (ShiPinFragment.can_upload) {
                        Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                        intent.putExtra("type", "0");
                        intent.putExtra("circle_id", "1");
                        startActivity(intent);
                    } else {
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_gc_add_tuwen:
                gotoTuWen();
                break;
        }
    }

    @LoginFilter
    private void gotoTuWen() {
        Intent intent = new Intent(getContext(), TuWenFaBuActivity.class);
        intent.putExtra("circle_id", "1");
        intent.putExtra("type", "0");
        startActivity(intent);
    }

    /**
     * Requests the page held in pager with the device id and stored user_id, and shows a progress
     * dialog that both callbacks close. The reply is handled with isMore true, so its rows are
     * appended. Without a connection nothing is sent and no dialog appears.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(getActivity())) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_tt_circle_list.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))

                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed here; processData only queues the UI
                            // work on App.handler, so the append happens after this method
                            // returns. An empty body is skipped, which leaves list and the end
                            // marker as they were.
                            String string = response.body().string();
                            LogUtil.i("log_广场", "parseNetworkResponse: " + string);
                            if (!TextUtils.isEmpty(string)) {
                                processData(string, true);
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

    /**
     * Same request as getMoreDataFromNet for a page-1 load: no progress dialog is opened here,
     * though both callbacks still call stopProgressDialog, and the reply is handled with isMore
     * false so the list is replaced. Callers set pager to 1 first.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(getActivity())) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/select_tt_circle_list.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            LogUtil.i("log_广场", string);
                            if (!TextUtils.isEmpty(string)) {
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
        }
    }

    /**
     * Parses the body on the calling thread, then posts a single Runnable to App.handler that does
     * all list and adapter work. A failed parse (null bean) or a reply without a content block
     * changes nothing.
     */
    private void processData(String string, boolean isMore) {
        GuangChangListBean guangChangListBean = JsonUtil.parseJsonToBean(string, GuangChangListBean.class);
        if (guangChangListBean != null) {
            // This local content shadows the field of the same name; the field is reached only as
            // GuangChangFragment.this.content in the load-more branch.
            GuangChangListBean.ContentBean content = guangChangListBean.getContent();
            App.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (content != null) {
                        if (content != null) {
                            // Page-1 branch: list is emptied and refilled from circlelist, hotlist
                            // is replaced, and new adapters are attached to both views, the list
                            // adapter being a fresh GcQuanContentAdapter over the same list
                            // object. A null circlelist leaves the list empty.
                            if (!isMore) {
                                //第一次获取数据或者下拉刷新
                                if (list.size() != 0) {
                                    list.clear();
                                }
                                List<GuangChangListBean.ContentBean.CirclelistBean> circle_list = content.getCirclelist();
                                hotlist = content.getHotlist();
                                if (circle_list != null) {
                                    list.addAll(circle_list);
                                    //适配器刷新
                                    if (gcQuanContentAdapter != null) {
                                        gcQuanContentAdapter.notifyDataSetChanged();
                                    }
                                }
                                //热门圈子数据
                                rv_remen_quanzi.setAdapter(new RenMenQuanAdapter());
                                gcQuanContentAdapter = new GcQuanContentAdapter(list);
                                lv_quan_content_tuijian.setAdapter(gcQuanContentAdapter);
                            } else {
                                circlelist = content.getCirclelist();
                                GuangChangFragment.this.content = circlelist;
                                if (circlelist != null) {
                                    list.addAll(circlelist);
                                }
                                if (gcQuanContentAdapter != null) {
                                    gcQuanContentAdapter.notifyDataSetChanged();
                                } else {
                                    gcQuanContentAdapter = new GcQuanContentAdapter(list);
                                    lv_quan_content_tuijian.setAdapter(gcQuanContentAdapter);
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Adapter for the popular strip; it reads the fragment's hotlist field instead of keeping its
     * own list, so getItemCount is 0 whenever hotlist is null.
     */
    public class RenMenQuanAdapter extends RecyclerView.Adapter<RenMenQuanAdapter.ViewHolder> {


        @Override
        public int getItemCount() {
            return hotlist != null ? hotlist.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Views are looked up once per holder and stored on it, so binding does no view
            // lookups.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.remen_quan_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            viewHolder.tv_title = inflate.findViewById(R.id.tv_title);
            viewHolder.tv_content = inflate.findViewById(R.id.tv_content);
            viewHolder.tv_chuangjian_name = inflate.findViewById(R.id.tv_chuangjian_name);
            viewHolder.ll_all = inflate.findViewById(R.id.ll_all);
            viewHolder.riv_head = inflate.findViewById(R.id.riv_head);
            viewHolder.civ_head = inflate.findViewById(R.id.civ_head);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // An empty introduction shows the fixed text "无". A missing circle cover is cleared
            // through Glide so that a recycled cell does not keep the cover of the circle it
            // showed before.
            if (hotlist != null) {
                GuangChangListBean.ContentBean.HotlistBean hotlistBean = hotlist.get(position);
                if (hotlistBean != null) {
                    String circle_name = hotlistBean.getCircle_name();
                    if (!TextUtils.isEmpty(circle_name))
                        holder.tv_title.setText(circle_name);
                    String nick_name = hotlistBean.getNick_name();
                    if (!TextUtils.isEmpty(nick_name))
                        holder.tv_chuangjian_name.setText(nick_name);
                    String circle_img = hotlistBean.getCircle_img();
                    String head_img = hotlistBean.getHead_img();
                    String introduce = hotlistBean.getIntroduce();
                    final int id = hotlistBean.getCircle_id();
                    if (!TextUtils.isEmpty(introduce)) {
                        holder.tv_content.setText(introduce);
                    } else {
                        holder.tv_content.setText("无");
                    }
                    if (!TextUtils.isEmpty(head_img)) {
                        Glide.with(App.context).load(head_img).into(holder.civ_head);
                    }
                    if (!TextUtils.isEmpty(circle_img)) {
                        Glide.with(App.context).load(circle_img).into(holder.riv_head);
                    } else {
                        Glide.with(App.context).clear(holder.riv_head);
                    }
                    // Tapping a cell opens the circle detail with quan_id set to the int circle_id
                    // as a string; a logged-out user goes to the first login step instead.
                    holder.ll_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(id + "")) {
                                    Intent intent = new Intent(getContext(), QuanXiangQingActivity.class);
                                    intent.putExtra("quan_id", id + "");
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_content, tv_chuangjian_name;
            LinearLayout ll_all;
            RoundImageView riv_head;
            CircleImageView civ_head;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * ListView adapter over the list it is given, which is the fragment's shared list, so rows
     * appended there appear after notifyDataSetChanged. getCount is 0 for a null or empty list and
     * getItemId is just the position.
     */
    public class GcQuanContentAdapter extends BaseAdapter {
        private List<GuangChangListBean.ContentBean.CirclelistBean> circleList;


        public GcQuanContentAdapter(List<GuangChangListBean.ContentBean.CirclelistBean> list) {
            this.circleList = list;
        }

        @Override
        public int getCount() {
            if (circleList != null && circleList.size() > 0) {
                return circleList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return circleList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Holds the views of one row, found once when the row is inflated and kept in the row's
         * tag. The views with zf in their names are filled only in the forwarded-item part of
         * getView.
         */
        class CircleViewHoler {
            private TextView tv_zf_title;
            private TextView tv_name_zf;
            private TextView tv_zf_content;
            private RoundImageView riv_zf_head;
            private CircleImageView cv_head_zf;
            private LinearLayout ll_zhuanfa_item;
            private LinearLayout ll_user_content_zf;
            private LinearLayout ll_zf_item;
            private RoundImageView iv_ship_bg;
            private RelativeLayout rl_video;
            private TextView tv_name;
            private TextView tv_quan_title;
            private RecyclerView recyclerview;
            private ImageView iv_dianzan;
            private TextView tv_release_time;
            private RelativeLayout rl_quan;
            private TextView tv_quan_name;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_pinglun;
            private LinearLayout ll_zhuanfa;
            private LinearLayout ll_content;
            private LinearLayout ll_user_content;
            private CircleImageView cv_head;
            private LinearLayout ll_pic;
            private CircleImageView iv_aa;
            private TextView tv_guanzhu;

            public CircleViewHoler(View view) {

                ll_zf_item = view.findViewById(R.id.ll_zf_item);
                ll_user_content_zf = view.findViewById(R.id.ll_user_content_zf);
                cv_head_zf = view.findViewById(R.id.cv_head_zf);
                ll_zhuanfa_item = view.findViewById(R.id.ll_zhuanfa_item);
                riv_zf_head = view.findViewById(R.id.riv_zf_head);
                tv_zf_title = view.findViewById(R.id.tv_zf_title);
                tv_name_zf = view.findViewById(R.id.tv_name_zf);
                tv_zf_content = view.findViewById(R.id.tv_zf_content);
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
                ll_pinglun = view.findViewById(R.id.ll_pinglun);
                iv_ship_bg = view.findViewById(R.id.iv_ship_bg);
                cv_head = view.findViewById(R.id.cv_head);
                iv_aa = view.findViewById(R.id.iv_aa);
                rl_video = view.findViewById(R.id.rl_video);
            }
        }

        /**
         * 绘制每一个条目
         */

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Rows are recycled: a row is inflated only when convertView is null, otherwise its
            // holder comes back from the tag. For that reason the listeners and most texts and
            // visibilities are set again on every call from this position's CirclelistBean.
            final CircleViewHoler holer;
            View inflate;
            if (view == null) {
                inflate = View.inflate(App.context, R.layout.quan_content_list_item_tupian, null);
                holer = new CircleViewHoler(inflate);
                inflate.setTag(holer);

            } else {
                inflate = view;
                holer = (CircleViewHoler) inflate.getTag();

            }

            final CircleViewHoler finalHoler = holer;
            // Fields of the bound post; the final ones are captured by the click listeners built
            // below, so each listener acts on the post bound in this call.
            GuangChangListBean.ContentBean.CirclelistBean circleBean = circleList.get(position);


            String attention = circleBean.getAttention();//同时关注圈子
            final int circle_id = circleBean.getCircle_id();//圈子ID
            String circle_img = circleBean.getCircle_img();//圈子头像
            String circle_name = circleBean.getCircle_name();//圈子名称
            final int content_id = circleBean.getContent_id();//动态ID
            final String follower_id = circleBean.getFollower_id(); //用户主体id

            final String head_img = circleBean.getHead_img();//用户头像
            final String nick_name = circleBean.getNick_name();//昵称

            final String forward_type = circleBean.getForward_type();//类型
            final String forward_title = circleBean.getForward_title();//标题
            final String address = circleBean.getAddress();//内容
            final String multi_graph = circleBean.getMulti_graph();//组图可以为多张图片以（，）隔开

            String forward_head_img = circleBean.getForward_head_img();//你的头像
            String forward_nick_name = circleBean.getForward_nick_name();//你的昵称
            final String forward_info_id = circleBean.getForward_info_id();//信息的ID
            final String forward_user_id = circleBean.getForward_user_id();//你的用户主体
            String praise = circleBean.getPraise();//是否点赞0否1是
            // Only the values "0" and "1" change the like icon.
            if ("0".equals(praise)) {
                finalHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                finalHoler.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }

            String sys_time = circleBean.getSys_time();//时间
            final String title = circleBean.getTitle();//主内容标题
            String video_img = circleBean.getVideo_img();//视频封面
            String video_url = circleBean.getVideo_url();//视频播放url

            // 1 is also the circle_id that the publish screens in onClick receive.
            if (1 == circle_id) {//跳转到官方圈子就隐藏跳转圈子按钮

                finalHoler.rl_quan.setVisibility(View.GONE);

            } else {
                finalHoler.rl_quan.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).load(circle_img)
                        .error(R.mipmap.tata)//加载失败现实图片
                        .placeholder(R.mipmap.tata)//加载中显示
                        .into(finalHoler.iv_aa);
            }

            // The circle name is set even when empty, so a recycled row never shows the name from
            // another post.
            finalHoler.tv_quan_name.setText(circle_name);

            // attention "0" shows a follow button wired to guanzhu with this row's follower_id;
            // any other non-empty value hides the button but keeps its space (INVISIBLE).
            if (!TextUtils.isEmpty(attention)) {
                if ("0".equals(attention)) {//不是同时关注圈主
                    finalHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                    finalHoler.tv_guanzhu.setText("关注");
                    finalHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guanzhu(follower_id);
                        }
                    });
                } else {

                    finalHoler.tv_guanzhu.setVisibility(View.INVISIBLE);

                }
            }

            // The user area opens the member detail with user_id set to follower_id; unlike the
            // circle, share and like buttons it makes no login check.
            finalHoler.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击头像进入用户详情
                    Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });

            //条目中小圆图点击事件
            finalHoler.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Opening a circle needs a login; quan_id carries the int circle_id as a
                    // string, the same extra the popular strip sends.
                    if (AppUtils.IsLogin()) {
                        //有登录就进行跳转

                        Intent intent = new Intent(getContext(), QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", circle_id + "");
                        startActivity(intent);


                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }


                }
            });

            // The image area and the video area both open details through panduanshanchu with the
            // post id; the video area also needs a non-empty video_url.
            finalHoler.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        panduanshanchu("type_id", content_id + "", TuWenXiangQingActivity.class);
                    }
                }
            });

            finalHoler.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "") && !TextUtils.isEmpty(video_url)) {
                        panduanshanchu("type_id", content_id + "", GcVideoXiangQingActivityTwo.class);
                    }
                }
            });

            //评论按钮事件
            finalHoler.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video posts use the four-argument overload so the video detail opens with
                    // showPingLun true; posts without a video_url open the image-text detail
                    // without that extra.
                    if (!TextUtils.isEmpty(content_id + "")) {
                        if (!TextUtils.isEmpty(video_url)) {
                            panduanshanchu("type_id", content_id + "", GcVideoXiangQingActivityTwo.class, true);

                        } else {
                            panduanshanchu("type_id", content_id + "", TuWenXiangQingActivity.class);
                        }
                    }
                }
            });
            //转发按钮点击事件
            String urls = "";
            // urls is a query segment that the share listener appends to the share link. With a
            // forward_info_id it names the forwarded item's screens: forward_type "4" with
            // forward_info_id "55" gives
            // &targetAction_iOS=TaTaYouJiActivity&android=TaTaYouJiActivity2&forward_info_id=55.
            // Type "7" carries follower_id as zhubo_id instead, and a type outside 0 to 10 leaves
            // urls empty. Without a forward_info_id the segment only names the video or image-text
            // detail, picked by video_url.
            if (!TextUtils.isEmpty(forward_info_id)) {
                //如果这个forward_info_id不为空说明绝壁转发的评论内容

                if ("0".equals(forward_type) || "2".equals(forward_type)) {
                    //加入了多图片因为处理都是一样的所以复用了这里
                    //如果是0就是转发的图文详情
                    urls = "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity2&forward_info_id=" + forward_info_id;
                } else if ("1".equals(forward_type)) {
                    //如果是1就是转发的视频详情
                    urls = "&targetAction_iOS=GcVideoXiangQingActivityTwo&android=GcVideoXiangQingActivityTwo2&forward_info_id=" + forward_info_id;
                } else if ("3".equals(forward_type)) {
                    //如果是3就是转发的视频评论详情

                    urls = "&targetAction_iOS=视频评论详情&android=ShiPinPingLuXiangQingActivity2&forward_info_id=" + forward_info_id;

                } else if ("4".equals(forward_type)) {
                    urls = "&targetAction_iOS=TaTaYouJiActivity&android=TaTaYouJiActivity2&forward_info_id=" + forward_info_id;
                } else if ("5".equals(forward_type)) {

                    urls = "&targetAction_iOS=自驾路线&android=ZiJiaPictureWordContentActivity2&forward_info_id=" + forward_info_id;

                } else if ("6".equals(forward_type)) {
                    urls = "&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity2&forward_info_id=" + forward_info_id;

                } else if ("7".equals(forward_type)) {
                    //直播间详情
                    urls = "&targetAction_iOS=TencentLiveChatActivity&android=TencentLiveChatActivity2&zhubo_id=" + follower_id;

                } else if ("8".equals(forward_type)) {
                    //店铺详情
                    urls = "&targetAction_iOS=店铺详情&android=DianPuXiangQingActivity2&forward_info_id=" + forward_info_id;

                } else if ("9".equals(forward_type)) {
                    //景点详情
                    urls = "&targetAction_iOS=景点详情&android=SightSpotContentActivity2&forward_info_id=" + forward_info_id;

                } else if ("10".equals(forward_type)) {
                    //话题详情
                    urls = "&targetAction_iOS=话题详情&android=HuaTiContentActivity2&forward_info_id=" + forward_info_id;

                }

            } else {

                //就是转发的主内容
                //处理条目
                if (!TextUtils.isEmpty(video_url)) {
                    //不为空说明是视频不重写个字段就行了
                    urls = "&targetAction_iOS=GcVideoXiangQingActivityTwo&android=GcVideoXiangQingActivityTwo";

                } else {
                    //否则就是图文详情
                    urls = "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity";
                }

            }

            // A final copy is needed because urls is reassigned above, and an anonymous listener
            // can only capture effectively final locals.
            final String finalBihuan = urls;
            finalHoler.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sharing needs a login. The preview image and type code are picked in order:
                    // first multi_graph entry with "2", else video_img with "1", else head_img
                    // with "0". Example: multi_graph "a.jpg,b.jpg" gives imgUrl "a.jpg" and types
                    // "2"; a value without a comma is used whole.
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String types = "";
                            String imgUrl = "";
                            if (!TextUtils.isEmpty(multi_graph)) {


                                String[] split1;
                                //有逗号的话先分割为多张图片默认展示第一张
                                if (multi_graph.contains(",")) {
                                    split1 = multi_graph.split(",");
                                } else {
                                    split1 = new String[]{multi_graph};
                                }
                                imgUrl = split1[0];
                                types = "2";
                            } else if (!TextUtils.isEmpty(video_img)) {

                                //是视频图片
                                imgUrl = video_img;
                                types = "1";
                            } else {
                                imgUrl = head_img;
                                types = "0";
                            }

                            if (TextUtils.isEmpty(types)) {

                                SharedUtils.showPopupWindow(App.context, getActivity(), title, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan, "",
                                        imgUrl, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : types, content_id + "", "0");

                            } else {

                                // The title falls back from forward_title to title to
                                // "来自<nick_name>的作品". The description is address; when that is
                                // empty it is the fixed tagline if title is empty and
                                // "来自<nick_name>的作品" if title is set. follower_id is passed as ""
                                // when forward_user_id is the stored user_id, types is passed as
                                // "" when follower_id is, and the last id is forward_info_id or,
                                // when that is empty, content_id.
                                SharedUtils.showPopupWindow(App.context, getActivity(), TextUtils.isEmpty(forward_title) ? (TextUtils.isEmpty(title) ? ("来自" + nick_name + "的作品") : title) : forward_title, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan, TextUtils.isEmpty(address) ? (TextUtils.isEmpty(title) ? "沓沓~开启一次有温度的旅行" : ("来自" + nick_name + "的作品")) : address,
                                        imgUrl, "http://www.share-site.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan, TextUtils.equals(forward_user_id, PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : types, TextUtils.isEmpty(forward_info_id) ? (content_id + "") : forward_info_id, "0");

                            }

                        }


                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }

                }
            });

            // Likes need a login and go through contentDianZan; the icon is not changed here but
            // after a 200 reply, when page 1 is reloaded and praise is read again.
            finalHoler.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            contentDianZan(content_id + "", finalHoler.iv_dianzan);
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            // Name and time are set unconditionally so a recycled row always shows this post's
            // values.
            finalHoler.tv_name.setText(nick_name);

            //标题
            if (!TextUtils.isEmpty(title)) {
                // A post without a title hides the title line with GONE, which leaves no empty
                // gap.
                finalHoler.tv_quan_title.setText(title);
                finalHoler.tv_quan_title.setVisibility(View.VISIBLE);

            } else {
                finalHoler.tv_quan_title.setVisibility(View.GONE);
            }
            finalHoler.tv_release_time.setText(sys_time);

            //用户头像
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img)
                        .error(R.mipmap.tata)//加载失败现实图片
                        .placeholder(R.mipmap.tata)//加载中显示
                        .into(finalHoler.cv_head);
            }
            // Media choice: a video_url shows the video block with its cover from video_img, or
            // else from the first multi_graph entry; without video, multi_graph fills a
            // three-column staggered grid; with neither, both blocks are hidden. The
            // forwarded-item part further down hides both again whenever forward_type is set.
            if (!TextUtils.isEmpty(video_url)) {
                //显示视频主内容

                finalHoler.rl_video.setVisibility(View.VISIBLE);
                finalHoler.ll_pic.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(video_img)) {
                    //加载视频封面
                    Glide.with(App.context).load(video_img).into(finalHoler.iv_ship_bg);
                } else if (!TextUtils.isEmpty(multi_graph)) {

                    String[] split;
                    //有逗号的话先分割为多张图片默认展示第一张
                    if (multi_graph.contains(",")) {
                        split = multi_graph.split(",");
                    } else {
                        split = new String[]{multi_graph};
                    }
                    Glide.with(App.context).load(split[0]).into(finalHoler.iv_ship_bg);

                }
            } else if (!TextUtils.isEmpty(multi_graph)) {
                //显示图片内容
                String[] split;
                //有逗号的话先分割为多张图片默认展示第一张
                if (multi_graph.contains(",")) {
                    split = multi_graph.split(",");
                } else {
                    split = new String[]{multi_graph};
                }
                // A new layout manager and QuanPicAdapter are created on each bind, because the
                // recycled row's grid must show this post's images and open this post's id.
                finalHoler.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                QuanPicAdapter quanPicAdapter = new QuanPicAdapter(split, content_id + "");
                finalHoler.recyclerview.setAdapter(quanPicAdapter);
                finalHoler.ll_pic.setVisibility(View.VISIBLE);
                finalHoler.rl_video.setVisibility(View.GONE);

            } else {
                //都没有就都隐藏
                finalHoler.ll_pic.setVisibility(View.GONE);
                finalHoler.rl_video.setVisibility(View.GONE);

            }

            //视频转发图重写下

            if ("3".equals(forward_type)) {
                Glide.with(App.context).load(video_img).into(finalHoler.iv_ship_bg);
            }


            // Forwarded goods (type "6") get the pink text colour; every other row sets grey
            // explicitly so a recycled goods row does not leave its colour behind.
            if ("6".equals(forward_type)) {
                //如果是商品就设置字体颜色为红色
                finalHoler.tv_zf_content.setTextColor(Color.parseColor("#FB4786"));
            } else {
                finalHoler.tv_zf_content.setTextColor(Color.parseColor("#666666"));

            }

            // Routes by forward_type to the forwarded item's screen. Types 0 and 2, 1 and 10 go
            // through the deletion check first; 3, 4, 6, 8 and 9 open directly; 5 needs a login.
            // Extra keys vary per screen (type_id, id, trip_id, goods_id, shop_id, huati_id), and
            // 7 opens the live room with createRoom false and follower_id as zhubo_id. With an
            // empty forward_info_id or an unknown type a tap does nothing.
            finalHoler.ll_zf_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转发Item点击事件
                    //更具类型获取
                    if (!TextUtils.isEmpty(forward_info_id)) {
                        if ("0".equals(forward_type) || "2".equals(forward_type)) {
                            //加入了多图片因为处理都是一样的所以复用了这里
                            //如果是0就是转发的图文详情
                            panduanshanchu("type_id", forward_info_id, TuWenXiangQingActivity.class);

                        } else if ("1".equals(forward_type)) {
                            //如果是1就是转发的视频详情

                            panduanshanchu("type_id", forward_info_id, GcVideoXiangQingActivityTwo.class);

                        } else if ("3".equals(forward_type)) {
                            //如果是3就是转发的视频评论详情
                            Intent intent = new Intent(getContext(), ShiPinPingLuXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);

                        } else if ("4".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), TaTaYouJiActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);
                        } else if ("5".equals(forward_type)) {
                            if (AppUtils.IsLogin()) {
                                Intent intent = new Intent(getContext(), ZiJiaPictureWordContentActivity.class);
                                intent.putExtra("trip_id", forward_info_id);
                                startActivity(intent);
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        } else if ("6".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), ShiPinGoodsContentActivity.class);
                            intent.putExtra("goods_id", forward_info_id);
                            startActivity(intent);

                        } else if ("7".equals(forward_type)) {
                            //直播间详情
                            Intent intent = new Intent(App.context, TencentLiveChatActivity.class);//需要判断直播间是否开播
                            intent.putExtra("createRoom", false);
                            intent.putExtra("zhubo_id", follower_id);
                            startActivity(intent);

                        } else if ("8".equals(forward_type)) {
                            //店铺详情

                            Intent intent = new Intent(getContext(), DianPuXiangQingActivity.class);
                            intent.putExtra("shop_id", forward_info_id);
                            startActivity(intent);

                        } else if ("9".equals(forward_type)) {
                            //景点详情
                            Intent intent = new Intent(getContext(), SightSpotContentActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);

                        } else if ("10".equals(forward_type)) {
                            //话题详情
                            panduanshanchu("huati_id", forward_info_id, HuaTiContentActivity.class);
                        }

                    }
                }
            });
            //处理转发显示信息
            if (!TextUtils.isEmpty(forward_type)) {
                //说明是转发
                //显示主标题
                finalHoler.tv_zf_title.setText(forward_title);
                // A non-empty forward_type marks a forwarded post: its title and address go into
                // the forwarded block, and the block's thumbnail is then chosen by type.
                finalHoler.tv_zf_content.setText(address);
                // Types 1 and 3: Picasso keeps only the newest request for an ImageView, so the
                // thumbnail that stays is the one from the final pair, the whole multi_graph
                // string when present, else circle_img.
                if ("1".equals(forward_type) || "3".equals(forward_type)) {
                    //转发的视频

                    if (!TextUtils.isEmpty(video_img)) {
                        Picasso.with(App.context).load(video_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);
                    } else if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);

                    }
                    if ("3".equals(forward_type) && !TextUtils.isEmpty(multi_graph)) {
                        Picasso.with(App.context).load(multi_graph).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);
                    }
                    if (!TextUtils.isEmpty(multi_graph)) {
                        Picasso.with(App.context).load(multi_graph).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);
                    } else {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);

                    }

                } else if ("2".equals(forward_type)) {
                    //转发的多张图片
                    if (!TextUtils.isEmpty(multi_graph)) {
                        // Type 2 takes only the first comma-separated image; the other forwarded
                        // types load the multi_graph string unsplit.
                        Picasso.with(App.context).load(multi_graph.split(",")[0]).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);

                    } else {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);

                    }

                } else {
                    //转发的单张图片
                    if (!TextUtils.isEmpty(multi_graph)) {
                        Picasso.with(App.context).load(multi_graph).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);

                    } else {
                        Picasso.with(App.context).load(circle_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.riv_zf_head);

                    }
                }
                // Visibility of the forwarded author row is set twice and the avatar test runs
                // last, so the row shows only when forward_head_img is set. Example: a nickname
                // without an avatar ends GONE.
                if (!TextUtils.isEmpty(forward_nick_name)) {
                    finalHoler.ll_user_content_zf.setVisibility(View.VISIBLE);
                    finalHoler.tv_name_zf.setText(forward_nick_name);
                } else {
                    finalHoler.ll_user_content_zf.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(forward_head_img)) {
                    finalHoler.ll_user_content_zf.setVisibility(View.VISIBLE);
                    Picasso.with(App.context).load(forward_head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(finalHoler.cv_head_zf);

                } else {
                    finalHoler.ll_user_content_zf.setVisibility(View.GONE);

                }
                // A forwarded post shows only the forwarded block; the image grid and video block
                // are hidden whatever the media choice above made visible.
                finalHoler.ll_zhuanfa_item.setVisibility(View.VISIBLE);
                finalHoler.ll_pic.setVisibility(View.GONE);
                finalHoler.rl_video.setVisibility(View.GONE);

            } else {
                // Rows that are not forwarded hide the block, which a recycled forwarded row may
                // have left visible.
                finalHoler.ll_zhuanfa_item.setVisibility(View.GONE);
            }

            return inflate;
        }
    }

    /**
     * ---------------------------------------------多张图片适配器----------------------------------------------------
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        /**
         * Image URLs from one post's multi_graph, one grid cell each; content_id is the post every
         * cell opens, whichever image is tapped.
         */
        private String[] strs;
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            // getView always passes a non-null array: either the split result or a single-element
            // array.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            //实例化项上元素
            viewHolder.imageView = inflate.findViewById(R.id.imageView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Tapping any image opens the post's image-text detail through the deletion check, not
            // a view of that single image.
            String str = strs[position];
            Glide.with(App.context).load(str).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    panduanshanchu("type_id", content_id + "", TuWenXiangQingActivity.class);
                }
            });
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View inflate) {
                super(inflate);
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Follows a post's author: follower_id is the author and fans_id the stored user_id. An empty
     * follower_id or no connection sends nothing. Code 200 reloads page 1, so the row's attention
     * flag and with it the follow button come from the server again; the server's msg is toasted
     * whatever the code.
     */
    private void guanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {

            //关注需要userid
            if (TextUtils.isEmpty(follower_id)) {
                return;
            }
            String user_id = PrefUtils.getParameter("user_id");
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The reply is parsed here and the toast and reload are posted to
                            // App.handler; the progress dialog is closed by onResponse or onError.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                getData();//重新获取数据
                                            }
                                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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

    /**
     * Same request shape and 200-then-reload handling as guanzhu, sent to the cancel-follow
     * endpoint.
     */
    private void quxiaoguanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {

            //关注需要userid
            if (TextUtils.isEmpty(follower_id)) {
                return;
            }
            String user_id = PrefUtils.getParameter("user_id");
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", user_id)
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
                                            if (200 == code) {
                                                getData();//重新获取数据
                                            }
                                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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

    /*
     * 相互关注
     *
     * @param fans_id
     */
    private void huiguan(String fans_id) {
        // Mutual follow with the roles reversed from guanzhu: the stored user_id goes out as
        // follower_id and the argument as fans_id.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", fans_id)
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
                                            if (200 == code) {
                                                getData();//重新获取数据
                                            }
                                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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

    /**
     * 点赞
     *
     * @param content_id
     */
    private void contentDianZan(final String content_id, final ImageView iv_dianzan) {
        // Sends a like with like_type "1", the post id as main_id and the device and user ids; an
        // empty id or no connection sends nothing. Parameters and reply are logged, and a 200
        // reply reloads page 1 so the like icon follows the server's praise value.
        if (!TextUtils.isEmpty(content_id)) {


            if (AppUtils.IsHaveInternet(App.context)) {
                //请求网络
                showProgressDialog(getActivity(), false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(getActivity()))
                        .addParams("like_type", "1")
                        .addParams("main_id", content_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override

                            public Object parseNetworkResponse(Response response) throws IOException {
                                String string = response.body().string();
                                if (!TextUtils.isEmpty(string)) {
                                    LogUtil.i("广场视频详情", "device_id" + AppUtils.getId(getActivity()));
                                    LogUtil.i("广场视频详情", "like_type" + 1);
                                    LogUtil.i("广场视频详情", "main_id" + content_id);
                                    LogUtil.i("广场视频详情", "user_id" + PrefUtils.getParameter("user_id"));

                                    LogUtil.i("广场视频详情", "string" + string);
                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    getData();//重新获取数据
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
    }

    /**
     * 查询动态是否已删除，已删除弹窗提示，否则跳转到目标页面
     */
    private void panduanshanchu(final String key_type_id, final String type_Id, final Class targetActivity) {

        // Posts the id as content_id, whatever key_type_id is, and reads the integer content of
        // the reply. With code 200 and the fragment still attached to an activity, 0 shows a
        // deleted-post dialog and any other value starts targetActivity with the id under
        // key_type_id. Another code, a failed parse or a network error shows nothing.
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/countforwardtype.do")
                    .addParams("content_id", "" + type_Id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                LookDeleteBean lookDeleteBean = JsonUtil.parseJsonToBean(string, LookDeleteBean.class);
                                if (lookDeleteBean != null) {

                                    final int code = lookDeleteBean.getCode();
                                    final int content = lookDeleteBean.getContent();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code && getActivity() != null) {
                                                if (content == 0) {
                                                    View inflate2 = LayoutInflater.from(App.context).inflate(R.layout.zhidaole_dia_log, null);
                                                    TextView tv_content = inflate2.findViewById(R.id.tv_content);
                                                    TextView tv_queren = inflate2.findViewById(R.id.tv_queren);
                                                    tv_content.setText("该条动态已删除~");
                                                    tv_queren.setText("知道了");
                                                    // The dialog is sized after it is shown, to 4/5 of
                                                    // the screen width and half its height; on a
                                                    // 1080×1920 screen that is 864×960 pixels. It cannot
                                                    // be cancelled, so it closes only through the
                                                    // confirm button, which also reloads page 1.
                                                    final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(inflate2).show();
                                                    DisplayMetrics dm = new DisplayMetrics();
                                                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                                    int width = dm.widthPixels;
                                                    int height = dm.heightPixels;
                                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                                    layoutParams.width = width * 4 / 5;
                                                    layoutParams.height = height / 2;
                                                    dialog.getWindow().setAttributes(layoutParams);
                                                    tv_queren.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            getData();

                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.setCancelable(false);
                                                    dialog.show();
                                                } else {
                                                    Intent intent = new Intent(getContext(), targetActivity);
                                                    intent.putExtra(key_type_id, "" + type_Id);
                                                    startActivity(intent);
                                                }
                                            }


                                        }
                                    });

                                }
                            }
                            return string;
                        }

                        // Errors are dropped silently; no progress dialog was opened for this
                        // check, so there is nothing to close.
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
     * 查询动态是否已删除，已删除弹窗提示，否则带上showPingLun跳转到目标页面
     */
    private void panduanshanchu(final String key_type_id, final String type_Id, final Class targetActivity, final boolean showPingLun) {

        // Same check as the three-argument version; when the post exists the intent also carries
        // showPingLun, which the comment button passes as true for video posts.
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/countforwardtype.do")
                    .addParams("content_id", "" + type_Id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                LookDeleteBean lookDeleteBean = JsonUtil.parseJsonToBean(string, LookDeleteBean.class);
                                if (lookDeleteBean != null) {

                                    final int code = lookDeleteBean.getCode();
                                    final int content = lookDeleteBean.getContent();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code && getActivity() != null) {
                                                if (content == 0) {
                                                    View inflate2 = LayoutInflater.from(App.context).inflate(R.layout.zhidaole_dia_log, null);
                                                    TextView tv_content = inflate2.findViewById(R.id.tv_content);
                                                    TextView tv_queren = inflate2.findViewById(R.id.tv_queren);
                                                    tv_content.setText("该条动态已删除~");
                                                    tv_queren.setText("知道了");
                                                    final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(inflate2).show();
                                                    DisplayMetrics dm = new DisplayMetrics();
                                                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                                    int width = dm.widthPixels;
                                                    int height = dm.heightPixels;
                                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                                    layoutParams.width = width * 4 / 5;
                                                    layoutParams.height = height / 2;
                                                    dialog.getWindow().setAttributes(layoutParams);
                                                    tv_queren.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            getData();

                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.setCancelable(false);
                                                    dialog.show();
                                                } else {
                                                    Intent intent = new Intent(getContext(), targetActivity);
                                                    intent.putExtra(key_type_id, "" + type_Id);
                                                    intent.putExtra("showPingLun", showPingLun);
                                                    startActivity(intent);
                                                }
                                            }


                                        }
                                    });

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
}
