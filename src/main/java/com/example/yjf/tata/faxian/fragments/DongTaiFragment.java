/*
 * Shows a paged feed of circle posts in a ListView, with pull-to-refresh and load-more driving
 * requests to the circle feed service. Each row is a text-and-picture post, a video post or a
 * forwarded item. A first-page load clears the shared backing list and rebuilds the adapter, while
 * a load-more request appends to that list; both parse the body in the network callback and apply
 * the result through App.handler. The pager and content fields carry paging state between the
 * refresh layout's listeners and processData, and EventBus messages from publish or login screens
 * trigger a full reload. Most row taps first ask the server whether the target post still exists:
 * if it is gone, a dialog says so and reloads the feed; otherwise the matching detail screen
 * opens.
 */
package com.example.yjf.tata.faxian.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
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
import com.example.yjf.tata.faxian.bean.DongTaiListBean;
import com.example.yjf.tata.faxian.bean.LookDeleteBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.FaQuanDialog;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乘友圈 信息流
 */
public class DongTaiFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Stays null until the first non-empty response arrives. processData then creates it and binds
     * it to lv_fx_dt, and replaces it with a new instance on every first-page load.
     */
    private DongTaiAdapter dongTaiAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent with each feed request. getDataFromNet forces it back to 1, and the
     * load-more listener increments it before calling getMoreDataFromNet, so after two load-more
     * pulls the next request sends pager=3.
     */
    private int pager = 1;
    /**
     * Items of the latest load-more page, used only as an end-of-data signal. Null means no
     * load-more answer has been recorded since the last reload. An empty list means the server
     * returned nothing for the last page, so the next load-more pull stops instead of asking
     * again.
     */
    private List<DongTaiListBean.ContentBean> content;
    /**
     * Backing list read directly by DongTaiAdapter. First-page loads clear and refill it and
     * load-more pages are appended, so it holds every row currently shown, in page order.
     */
    private List<DongTaiListBean.ContentBean> list = new ArrayList<>();
    private ListView lv_fx_dt;//朋友信息流
    private ImageView iv_gc_add_video, iv_gc_add_tuwen;
    private ImageView iv_send, iv_denglu;

    @Override
    protected View setInitView() {
        // The layout is inflated without a parent, so the root's layout parameters are not
        // resolved against a container here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dt_fragment, null);
        lv_fx_dt = view.findViewById(R.id.lv_fx_dt);
        iv_gc_add_video = (ImageView) view.findViewById(R.id.iv_gc_add_video);
        iv_gc_add_tuwen = (ImageView) view.findViewById(R.id.iv_gc_add_tuwen);
        iv_send = view.findViewById(R.id.iv_send);
        iv_denglu = view.findViewById(R.id.iv_denglu);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Both helpers dereference the view fields, so they must run after every findViewById
        // above.
        getData();
        setListener();

        // The isRegistered guard keeps a second call of setInitView, for example when the
        // fragment's view is rebuilt, from registering the same subscriber twice, which EventBus
        // rejects with an exception. The first page request is then started, and its result
        // reaches processData asynchronously, so the list stays empty until it lands.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //乘友圈-信息流
        getDataFromNet();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriber that setInitView registered, so EventBus stops delivering MyEvent
        // messages to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives MyEvent posts through EventBus's onEvent naming convention. The video-upload, login
     * and text-post messages each reload the feed from page 1 and re-enable load-more. The last
     * message only scrolls the list back to its first row, and any other message is ignored.
     */
    public void onEvent(MyEvent event) {
        if ("视频上传成功".equals(event.getMsg())) {
            pager = 1;
            content = null;
            getDataFromNet();
            // finishRefresh runs right after the request is queued, so the header closes before
            // the new page arrives rather than when processData applies it. setNoMoreData(false)
            // undoes an earlier finishLoadMoreWithNoMoreData so paging works again after the
            // reload.
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        } else if (TextUtils.equals("登陆了一下", event.getMsg())) {
            pager = 1;
            content = null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);

        } else if (TextUtils.equals("图文发布成功", event.getMsg())) {
            pager = 1;
            content = null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        } else if ("再次点击了发现要刷新页面0".equals(event.getMsg())) {
            // setSelection(0) jumps straight to the first row and does not fetch anything.
            lv_fx_dt.setSelection(0);
        }
    }

    /**
     * Only wires the four header buttons to this fragment's onClick, so it must run after those
     * views are found.
     */
    public void getData() {
        //乘友圈-点击事件
        iv_gc_add_tuwen.setOnClickListener(this);
        iv_gc_add_video.setOnClickListener(this);
        iv_denglu.setOnClickListener(this);
        iv_send.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the login button disappears after the user returns from the
        // login screen. An empty or missing stored user_id counts as logged out.
        if (TextUtils.isEmpty(PrefUtils.getParameter("user_id"))) {
            iv_denglu.setVisibility(View.VISIBLE);
        } else {
            iv_denglu.setVisibility(View.GONE);
        }
    }

    /**
     * Both listeners wait 1500 ms on the layout's view before acting, then check connectivity.
     * Without a connection they close the header or footer and show a toast without touching pager
     * or content.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Connectivity is read when the delayed Runnable fires, not when the pull
                        // started.
                        boolean isNet = AppUtils.IsHaveInternet(App.context);
                        if (isNet) {
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // The header is closed even though no request is sent, otherwise the
                            // refresh spinner would stay open.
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
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same delayed connectivity check as refresh; the footer state decides
                        // whether paging continues.
                        boolean isNet = AppUtils.IsHaveInternet(App.context);
                        if (isNet) {
                            // Stops paging only when a load-more answer was recorded and it was
                            // empty. Example: page 3 comes back with no items, so processData
                            // stores an empty content, and the next pull shows the no-more toast
                            // and locks the footer. A null content, meaning nothing has been
                            // recorded since the last reload, still requests the next page.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is advanced before the request is sent, and nothing in the
                                // callbacks lowers it again.
                                ++pager;
                                getMoreDataFromNet();
                                // As with refresh, the footer closes as soon as the request is
                                // queued, not when the page is applied.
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
     * Requests page pager of the feed with the device id and stored user id, and hands a non-empty
     * body to processData in append mode. Nothing is sent without a connection.
     */
    public void getMoreDataFromNet() {
        boolean isNet = AppUtils.IsHaveInternet(getActivity());
        if (isNet) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/circleOfFriends.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", "" + pager)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // This local shadows the content field. The field is set only inside
                            // processData's posted Runnable, and the returned body becomes
                            // onResponse's argument.
                            final String content = response.body().string();
                            if (!TextUtils.isEmpty(content)) {
                                processData(content, true);
                            }
                            return content;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Both outcomes only close the progress dialog. A failed page shows no
                            // message and leaves list as it was.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Reloads the first page. It resets pager to 1 and content to null itself, so callers need
     * not, then requests page 1 and passes a non-empty body to processData in replace mode.
     */
    public void getDataFromNet() {
        pager = 1;
        content = null;
        boolean isNet = AppUtils.IsHaveInternet(getActivity());
        if (isNet) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/circleOfFriends.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", "" + pager)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String content = response.body().string();
                            // Logs the raw response body at error level under a fixed tag on every
                            // first-page load.
                            Log.e("111111111", content);
                            if (!TextUtils.isEmpty(content)) {
                                processData(content, false);
                            }
                            return content;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object o) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Parses the JSON into DongTaiListBean on the calling thread, then posts the list and adapter
     * changes through App.handler so they do not run inside the network callback. isMore selects
     * append mode (load-more) or replace mode (first page).
     */
    private void processData(String content, final boolean isMore) {
        final DongTaiListBean dongTaiListBean = JsonUtil.parseJsonToBean(content, DongTaiListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a non-empty page changes list. Example: list holds 10 rows and a load-more
                // page of 10 arrives, so list grows to 20 and content holds those 10. A first-page
                // load of 8 would instead leave list with exactly those 8 rows.
                if (dongTaiListBean != null && dongTaiListBean.getContent() != null && dongTaiListBean.getContent().size() != 0) {
                    if (isMore) {
                        DongTaiFragment.this.content = dongTaiListBean.getContent();
                        list.addAll(DongTaiFragment.this.content);
                        // A load-more answer can arrive before any adapter exists if the first
                        // page was empty. In that case the adapter is created and bound here
                        // instead of only being notified.
                        if (dongTaiAdapter == null) {
                            dongTaiAdapter = new DongTaiAdapter();
                            lv_fx_dt.setAdapter(dongTaiAdapter);
                        } else {
                            dongTaiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The clear runs before addAll so a reload does not duplicate rows already
                        // shown.
                        if (list.size() != 0) {
                            list.clear();
                        }
                        List<DongTaiListBean.ContentBean> con = dongTaiListBean.getContent();
                        if (con != null) {
                            list.addAll(con);
                        }
                        // A fresh adapter is set on each first-page load instead of calling
                        // notifyDataSetChanged. Old and new adapters both read the same list
                        // field.
                        dongTaiAdapter = new DongTaiAdapter();
                        lv_fx_dt.setAdapter(dongTaiAdapter);
                    }
                } else if (isMore && dongTaiListBean != null && dongTaiListBean.getContent() != null) {
                    // An empty load-more page records an empty content so the next load-more pull
                    // stops. An empty or unparsable first page leaves both list and content
                    // untouched.
                    DongTaiFragment.this.content = dongTaiListBean.getContent();
                }
            }
        });
    }

    /**
     * Handles the four header buttons. Both publish buttons require AppUtils.IsLogin() and
     * otherwise send the user to the login screen with a toast; both pass circle_id "1" and type
     * "0" to their publish screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gc_add_video:
                boolean result = AppUtils.IsLogin();
                if (result) {
                    // ShiPinFragment.can_upload is a shared static flag. While it is false, no new
                    // video publish screen opens and only a toast is shown.
                    if (ShiPinFragment.can_upload) {
                        Intent intents = new Intent(getContext(), ShiPinFaBuActivity.class);
                        intents.putExtra("type", "0");
                        intents.putExtra("circle_id", "1");
                        startActivity(intents);
                    } else {
                        showToastShort("上一段视频还未完成,请稍后再试!");
                    }
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_gc_add_tuwen:
                boolean result1 = AppUtils.IsLogin();
                if (result1) {
                    Intent intents = new Intent(getContext(), TuWenFaBuActivity.class);
                    intents.putExtra("circle_id", "1");
                    intents.putExtra("type", "0");
                    startActivity(intents);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_denglu:
                openActivity(LoginFirstStepActivity.class);
                break;
            case R.id.iv_send:
                // Opens the publish popup with the same circle id "1" and type "0" as the two
                // publish buttons; no login check is made on this path.
                FaQuanDialog.showPopupWindow(getContext(), getActivity(), "1", "0");
                break;
        }
    }

    //乘友圈-信息流--adapter
    public class DongTaiAdapter extends BaseAdapter {
        /**
         * DongTaiAdapter reads the fragment's list field directly, so its count and items always
         * reflect that list's current contents. getItemId just returns the position.
         */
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

        /**
         * Binds one post row. Because rows are recycled, each branch that hides part of the row
         * has a matching branch that shows it again. The media area is decided first by video_url,
         * then by multi_graph, and a non-empty forward_type finally replaces both with the
         * forwarded-item card.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            CircleViewHoler holer;
            // The holder is created only for a newly inflated row and stored as its tag, so
            // findViewById runs once per row view rather than on every bind.
            if (convertView == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.quan_content_list_item_tupian, null);
                holer = new CircleViewHoler(view);
                view.setTag(holer);
            } else {
                view = convertView;
                holer = (CircleViewHoler) view.getTag();
            }
            DongTaiListBean.ContentBean contentBean = list.get(position);
            // find_type picks the detail screen for the post's own click handlers: "0" opens
            // text-and-picture detail and "1" opens the topic page. Any other value makes those
            // handlers open nothing.
            final String find_type = contentBean.getFind_type(); //0图文 1话题
            final String circle_img = contentBean.getCircle_img();
            String circle_name = contentBean.getCircle_name();

            final int content_id = contentBean.getContent_id();
            final String follower_id = contentBean.getFollower_id();
            final String forward_type = contentBean.getForward_type();

            // The share row is shown only when is_public is "0".
            if ("0".equals(contentBean.getIs_public())) {
                holer.ll_zhuanfa.setVisibility(View.VISIBLE);
            } else {
                holer.ll_zhuanfa.setVisibility(View.GONE);
            }
            String head_img = contentBean.getHead_img();

            final int circle_id = contentBean.getCircle_id();
            final String nick_name = contentBean.getNick_name();
            final String forward_title = contentBean.getForward_title();
            final String address = contentBean.getAddress();   //转发

            //转发
            final String multi_graph = contentBean.getMulti_graph();
            final String forward_head_img = contentBean.getForward_head_img();
            final String forward_nick_name = contentBean.getForward_nick_name();
            final String forward_info_id = contentBean.getForward_info_id();
            final String forward_user_id = contentBean.getForward_user_id();

            String sys_time = contentBean.getSys_time();
            final String title = contentBean.getTitle(); //跳转
            final String praise = contentBean.getPraise();
            final String video_img = contentBean.getVideo_img();
            final String video_url = contentBean.getVideo_url();
            // praise "1" shows the liked icon and "0" the plain one.
            if ("0".equals(praise)) {
                holer.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
            } else if ("1".equals(praise)) {
                holer.iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
            }
            // Posts in circle 1, the circle this fragment's publish buttons use, hide the circle
            // header. Posts from any other circle show it with the circle image and name.
            if (circle_id == 1) {
                holer.rl_quan.setVisibility(View.GONE);
            } else {
                holer.rl_quan.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(circle_img)) {
                Picasso.with(App.context).
                        load(circle_img).
                        error(R.mipmap.tata).
                        placeholder(R.mipmap.tata).
                        into(holer.iv_aa);
            }
            holer.tv_quan_name.setText(circle_name);

            // Tapping the author area opens the member page for follower_id.
            holer.ll_user_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
            });

            //转发部分
            if (!TextUtils.isEmpty(forward_nick_name)) {
                holer.ll_user_content_zf.setVisibility(View.VISIBLE);
                holer.tv_name_zf.setText(forward_nick_name);
            } else {
                holer.ll_user_content_zf.setVisibility(View.GONE);
            }
            // This check runs after the nickname check, so the forward author header is visible
            // when either the forward nickname or the forward avatar is present. Example: an empty
            // nickname with an avatar URL is hidden by the first block and shown again here; with
            // both empty, it stays hidden.
            if (!TextUtils.isEmpty(forward_head_img)) {
                holer.ll_user_content_zf.setVisibility(View.VISIBLE);
                Picasso.with(App.context).
                        load(forward_head_img).
                        error(R.mipmap.tata).
                        placeholder(R.mipmap.tata).
                        into(holer.cv_head_zf);
            } else if (TextUtils.isEmpty(forward_nick_name)) {
                holer.ll_user_content_zf.setVisibility(View.GONE);
            }
            // multi_graph is a comma-separated list of image URLs, and only the first is used as
            // the forward thumbnail. For example, "a.jpg,b.jpg" shows a.jpg, and a value with no
            // comma splits into a one-element array.
            if (!TextUtils.isEmpty(multi_graph)) {
                Picasso.with(App.context).
                        load(multi_graph.split(",")[0]).
                        error(R.mipmap.tata).
                        placeholder(R.mipmap.tata).
                        into(holer.riv_zf_head);
            }
            holer.tv_zf_title.setText(forward_title);
            holer.tv_zf_content.setText(address);

            // The circle header opens that circle's detail page for logged-in users and the login
            // screen otherwise; the id is passed as a string.
            holer.rl_quan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean result = AppUtils.IsLogin();
                    if (result) {
                        Intent intent = new Intent(getContext(), QuanXiangQingActivity.class);
                        intent.putExtra("quan_id", "" + circle_id);
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            // The forward author header opens the member page of forward_user_id, not of the row's
            // own author.
            holer.ll_user_content_zf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", forward_user_id);
                    startActivity(intent);
                }
            });
            //点击触发判断
            holer.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {

                        Map<String, String> params = new HashMap<>();
                        params.put("content_id", content_id + "");
                        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/countforwardtype.do", params, LookDeleteBean.class, new RequestCallBack<LookDeleteBean>() {
                            @Override
                            public void requestSuccess(LookDeleteBean t) {
                                if (200 == t.getCode() && getActivity() != null) {
                                    if (t.getContent() == 0) {
                                        View view01 = LayoutInflater.from(App.context).inflate(R.layout.zhidaole_dia_log, null);
                                        TextView tv_content = (TextView) view01.findViewById(R.id.tv_content);
                                        TextView tv_queren = (TextView) view01.findViewById(R.id.tv_queren);
                                        tv_content.setText("该条动态已删除~");
                                        tv_queren.setText("知道了");
                                        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(view01).show();
                                        DisplayMetrics dm = new DisplayMetrics();
                                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                        int screenWidth = dm.widthPixels;
                                        int screenHeight = dm.heightPixels;

                                        WindowManager.LayoutParams attr01 = dialog.getWindow().getAttributes();
                                        attr01.width = 4 * screenWidth / 5;
                                        attr01.height = screenHeight / 2;
                                        dialog.getWindow().setAttributes(attr01);

                                        tv_queren.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getDataFromNet();
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    } else {
                                        if ("0".equals(find_type)) {
                                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                                            intent.putExtra("type_id", content_id + "");
                                            startActivity(intent);
                                        } else if ("1".equals(find_type)) {
                                            Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                            intent.putExtra("huati_id", "" + content_id);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void requestError(String reason, int errorType) {
                            }
                        });
                    }
                }
            });
            // Tapping the picture area first posts content_id to the forward-type count service. A
            // response code of 200 with content 0 means the post is gone, so a non-cancelable
            // dialog says so. Any other content opens the text detail for find_type "0" or the
            // topic page for "1". A request error is ignored.
            holer.ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {

                        Map<String, String> params = new HashMap<>();
                        params.put("content_id", content_id + "");
                        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/countforwardtype.do", params, LookDeleteBean.class, new RequestCallBack<LookDeleteBean>() {
                            @Override
                            public void requestSuccess(LookDeleteBean t) {
                                // getActivity() is checked because the answer can arrive after the
                                // fragment has left its activity, when building the dialog or
                                // starting a screen would fail.
                                if (200 == t.getCode() && getActivity() != null) {
                                    if (t.getContent() == 0) {
                                        View view01 = LayoutInflater.from(App.context).inflate(R.layout.zhidaole_dia_log, null);
                                        TextView tv_content = (TextView) view01.findViewById(R.id.tv_content);
                                        TextView tv_queren = (TextView) view01.findViewById(R.id.tv_queren);
                                        tv_content.setText("该条动态已删除~");
                                        tv_queren.setText("知道了");
                                        // Builder.show() both creates and displays the dialog, so
                                        // the size set below is applied to a window already on
                                        // screen.
                                        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(view01).show();
                                        DisplayMetrics dm = new DisplayMetrics();
                                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                        int screenWidth = dm.widthPixels;
                                        int screenHeight = dm.heightPixels;

                                        WindowManager.LayoutParams attr01 = dialog.getWindow().getAttributes();
                                        // The dialog is sized from the screen: 4/5 of the width
                                        // and half the height. Example: on a 1080 x 1920 display,
                                        // 4 * 1080 / 5 = 864 px wide and 1920 / 2 = 960 px tall.
                                        // Multiplying before dividing means integer truncation
                                        // happens only once.
                                        attr01.width = 4 * screenWidth / 5;
                                        attr01.height = screenHeight / 2;
                                        dialog.getWindow().setAttributes(attr01);

                                        tv_queren.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Confirming reloads the whole feed from page 1 so
                                                // the deleted post drops out of list, then closes
                                                // the dialog.
                                                getDataFromNet();
                                                dialog.dismiss();
                                            }
                                        });
                                        // Not cancelable, so the back key does not close it; only
                                        // the confirm button does.
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    } else {
                                        if ("0".equals(find_type)) {
                                            Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                                            intent.putExtra("type_id", content_id + "");
                                            startActivity(intent);
                                        } else if ("1".equals(find_type)) {
                                            Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                            intent.putExtra("huati_id", "" + content_id);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void requestError(String reason, int errorType) {
                            }
                        });
                    }
                }
            });

            // The video area reacts only when the row has a video_url. It runs the same existence
            // check, then opens video detail for find_type "0" or the topic page for "1".
            holer.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        if (!TextUtils.isEmpty(video_url)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("content_id", content_id + "");
                            HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/countforwardtype.do", params, LookDeleteBean.class, new RequestCallBack<LookDeleteBean>() {
                                @Override
                                public void requestSuccess(LookDeleteBean t) {
                                    if (200 == t.getCode() && getActivity() != null) {
                                        // Same deleted-post dialog as the picture area, with the
                                        // same sizing and a confirm button that reloads the feed.
                                        if (t.getContent() == 0) {
                                            View view01 = LayoutInflater.from(App.context).inflate(R.layout.zhidaole_dia_log, null);
                                            TextView tv_content = (TextView) view01.findViewById(R.id.tv_content);
                                            TextView tv_queren = (TextView) view01.findViewById(R.id.tv_queren);
                                            tv_content.setText("该条动态已删除~");
                                            tv_queren.setText("知道了");
                                            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(view01).show();
                                            DisplayMetrics dm = new DisplayMetrics();
                                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                            int screenWidth = dm.widthPixels;
                                            int screenHeight = dm.heightPixels;

                                            WindowManager.LayoutParams attr01 = dialog.getWindow().getAttributes();
                                            attr01.width = 4 * screenWidth / 5;
                                            attr01.height = screenHeight / 2;
                                            dialog.getWindow().setAttributes(attr01);

                                            tv_queren.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    getDataFromNet();
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.setCancelable(false);
                                            dialog.show();
                                        } else {
                                            if ("0".equals(find_type)) {
                                                Intent intent = new Intent(getContext(), GcVideoXiangQingActivityTwo.class);
                                                intent.putExtra("type_id", content_id + "");
                                                startActivity(intent);
                                            } else if ("1".equals(find_type)) {
                                                Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                                intent.putExtra("huati_id", "" + content_id);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void requestError(String reason, int errorType) {
                                }
                            });
                        }
                    }
                }
            });

            // The comment button runs the same existence check but picks the screen from both
            // video_url and find_type. With no video, "0" opens text detail; with a video, "0"
            // opens video detail; "1" opens the topic page either way.
            holer.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(content_id + "")) {
                        Map<String, String> params = new HashMap<>();
                        params.put("content_id", content_id + "");
                        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/countforwardtype.do", params, LookDeleteBean.class, new RequestCallBack<LookDeleteBean>() {
                            @Override
                            public void requestSuccess(LookDeleteBean t) {
                                if (200 == t.getCode() && getActivity() != null) {
                                    if (t.getContent() == 0) {
                                        View view01 = LayoutInflater.from(App.context).inflate(R.layout.zhidaole_dia_log, null);
                                        TextView tv_content = (TextView) view01.findViewById(R.id.tv_content);
                                        TextView tv_queren = (TextView) view01.findViewById(R.id.tv_queren);
                                        tv_content.setText("该条动态已删除~");
                                        tv_queren.setText("知道了");
                                        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(view01).show();
                                        DisplayMetrics dm = new DisplayMetrics();
                                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                        int screenWidth = dm.widthPixels;
                                        int screenHeight = dm.heightPixels;

                                        WindowManager.LayoutParams attr01 = dialog.getWindow().getAttributes();
                                        attr01.width = 4 * screenWidth / 5;
                                        attr01.height = screenHeight / 2;
                                        dialog.getWindow().setAttributes(attr01);

                                        tv_queren.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getDataFromNet();
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    } else {
                                        // The two conditions are exact opposites, so exactly one
                                        // of the two blocks runs.
                                        if (TextUtils.isEmpty(video_url)) {
                                            if ("0".equals(find_type)) {
                                                Intent intent = new Intent(getContext(), TuWenXiangQingActivity.class);
                                                intent.putExtra("type_id", content_id + "");
                                                startActivity(intent);
                                            } else if ("1".equals(find_type)) {
                                                Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                                intent.putExtra("huati_id", "" + content_id);
                                                startActivity(intent);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(video_url)) {
                                            if ("0".equals(find_type)) {
                                                Intent intent = new Intent(getContext(), GcVideoXiangQingActivityTwo.class);
                                                intent.putExtra("type_id", content_id + "");
                                                startActivity(intent);
                                            } else if ("1".equals(find_type)) {
                                                Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                                                intent.putExtra("huati_id", "" + content_id);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void requestError(String reason, int errorType) {
                            }
                        });
                    }
                }
            });

            // Builds the query suffix appended to the share link. For a forwarded item it names
            // the target screen for each forward_type; for an own post it names the video or text
            // detail screen. Example: forward_type "4" with forward_info_id "88" gives the
            // TaTaYouJiActivity pair ending in forward_info_id=88, while a forward_type outside
            // "0" to "10" leaves the suffix empty.
            String finalBihuan = "";
            if (!TextUtils.isEmpty(forward_info_id)) {
                if ("0".equals(forward_type) || "2".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity2&forward_info_id=" + forward_info_id;
                } else if ("1".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=GcVideoXiangQingActivityTwo&android=GcVideoXiangQingActivityTwo2&forward_info_id=" + forward_info_id;
                } else if ("3".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=视频评论详情&android=ShiPinPingLuXiangQingActivity2&forward_info_id=" + forward_info_id;
                } else if ("4".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=TaTaYouJiActivity&android=TaTaYouJiActivity2&forward_info_id=" + forward_info_id;
                } else if ("5".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=自驾路线&android=ZiJiaPictureWordContentActivity2&forward_info_id=" + forward_info_id;
                } else if ("6".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity2&forward_info_id=" + forward_info_id;
                } else if ("7".equals(forward_type)) {
                    // Type "7" carries the row's follower_id as zhubo_id instead of
                    // forward_info_id, matching the live-chat branch of the forward-card click
                    // handler.
                    finalBihuan = "&targetAction_iOS=TencentLiveChatActivity&android=TencentLiveChatActivity2&zhubo_id=" + follower_id;
                } else if ("8".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=店铺详情&android=DianPuXiangQingActivity2&forward_info_id=" + forward_info_id;
                } else if ("9".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=景点详情&android=SightSpotContentActivity2&forward_info_id=" + forward_info_id;
                } else if ("10".equals(forward_type)) {
                    finalBihuan = "&targetAction_iOS=话题详情&android=HuaTiContentActivity2&forward_info_id=" + forward_info_id;
                }
            } else {
                if (!TextUtils.isEmpty(video_url)) {
                    finalBihuan = "&targetAction_iOS=GcVideoXiangQingActivityTwo&android=GcVideoXiangQingActivityTwo";
                } else {
                    finalBihuan = "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity";
                }
            }
            // Copied into a final local so the anonymous share listener can capture it.
            final String finalBihuan1 = finalBihuan;
            //转发
            holer.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing requires login. The share picture is the first multi_graph URL with
                    // url_type "2", else video_img with "1", else the author's head_img with "0".
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            String pic_url = "";
                            String url_type = "";
                            if (!TextUtils.isEmpty(multi_graph)) {
                                String studentInfo[] = null;
                                // A single URL with no comma is wrapped in a one-element array, so
                                // studentInfo[0] works in both cases.
                                if (multi_graph.contains(",")) {
                                    studentInfo = multi_graph.split(",");

                                } else {
                                    studentInfo = new String[1];
                                    studentInfo[0] = multi_graph;
                                }
                                url_type = "2";
                                pic_url = studentInfo[0];
                            } else {
                                if (!TextUtils.isEmpty(video_img)) {
                                    pic_url = video_img;
                                    url_type = "1";
                                } else {
                                    pic_url = head_img;
                                    url_type = "0";
                                }
                            }
                            if (TextUtils.isEmpty(url_type)) {
                                SharedUtils.showPopupWindow(App.context, getActivity(), title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan1, "", pic_url, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan1, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : url_type, content_id + "", "0");

                            } else {
                                // The title falls back from forward_title, to title, to a "from
                                // nick_name" text. The description falls back from address to a
                                // fixed slogan when title is empty, or to the "from" text
                                // otherwise. The user-id argument is blanked when forward_user_id
                                // equals the stored user_id, and url_type is blanked when
                                // follower_id does. The last id is forward_info_id for forwards
                                // and content_id otherwise.
                                SharedUtils.showPopupWindow(App.context, getActivity(), TextUtils.isEmpty(forward_title) ? (TextUtils.isEmpty(title) ? ("来自" + nick_name + "的作品") : (title)) : (forward_title), "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan1, TextUtils.isEmpty(address) ? (TextUtils.isEmpty(title) ? ("沓沓~开启一次有温度的旅行") : ("来自" + nick_name + "的作品")) : (address), pic_url, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + finalBihuan1, TextUtils.equals(forward_user_id, PrefUtils.getParameter("user_id")) ? "" : follower_id, follower_id.equals(PrefUtils.getParameter("user_id")) ? "" : url_type, TextUtils.isEmpty(forward_info_id) ? (content_id + "") : forward_info_id, "0");

                            }
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });
            holer.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking requires login and goes through contentDianZan, which reloads the
                    // whole feed on success rather than updating only this row's icon.
                    if (AppUtils.IsLogin()) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            contentDianZan(content_id + "");
                        }
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            });

            // Forward descriptions of type "6" are drawn in pink and all others in grey. Both
            // branches set a colour, so a recycled row does not keep the previous one.
            if ("6".equals(forward_type)) {
                holer.tv_zf_content.setTextColor(Color.parseColor("#FB4786"));
            } else {
                holer.tv_zf_content.setTextColor(Color.parseColor("#666666"));
            }
            holer.ll_zf_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the forward card opens the forwarded item; an empty forward_info_id
                    // does nothing. Types "0", "2" and "1" go through panduanshanchu, so a deleted
                    // original shows the deleted dialog. Types "3", "4", "6", "8", "9" and "10"
                    // open their screens directly, each with the id under the key that screen
                    // reads. Type "5" also needs login, and "7" opens the live chat of the row's
                    // follower_id without creating a room.
                    if (!TextUtils.isEmpty(forward_info_id)) {
                        if ("0".equals(forward_type) || "2".equals(forward_type)) {
                            panduanshanchu("type_id", forward_info_id, TuWenXiangQingActivity.class);
                        } else if ("1".equals(forward_type)) {
                            panduanshanchu("type_id", forward_info_id, GcVideoXiangQingActivityTwo.class);
                        } else if ("3".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), ShiPinPingLuXiangQingActivity.class);
                            intent.putExtra("type_id", forward_info_id);
                            startActivity(intent);
                        } else if ("4".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), TaTaYouJiActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);
                        } else if ("5".equals(forward_type)) {
                            boolean result = AppUtils.IsLogin();
                            if (result) {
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
                            Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                            intent.putExtra("createRoom", false);
                            intent.putExtra("zhubo_id", follower_id);
                            startActivity(intent);
                        } else if ("8".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), DianPuXiangQingActivity.class);
                            intent.putExtra("shop_id", forward_info_id);
                            startActivity(intent);
                        } else if ("9".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), SightSpotContentActivity.class);
                            intent.putExtra("id", forward_info_id);
                            startActivity(intent);
                        } else if ("10".equals(forward_type)) {
                            Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                            intent.putExtra("huati_id", forward_info_id + "");
                            startActivity(intent);
                        }
                    }
                }
            });

            holer.tv_name.setText(nick_name);
            // A title tap runs the existence check with the key the target screen expects: type_id
            // for find_type "0" and huati_id for "1". The listener is set only when there is a
            // title; without one the view is GONE and cannot be tapped.
            if (!TextUtils.isEmpty(title)) {
                holer.tv_quan_title.setText(title);
                holer.tv_quan_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            if ("0".equals(find_type)) {
                                panduanshanchu("type_id", content_id + "", TuWenXiangQingActivity.class);
                            } else if ("1".equals(find_type)) {
                                panduanshanchu("huati_id", content_id + "", HuaTiContentActivity.class);
                            }
                        }
                    }
                });
                holer.tv_quan_title.setVisibility(View.VISIBLE);
            } else {
                holer.tv_quan_title.setVisibility(View.GONE);
            }
            holer.tv_release_time.setText(sys_time);
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).
                        load(head_img).
                        error(R.mipmap.tata).
                        placeholder(R.mipmap.tata).
                        into(holer.cv_head);
            }
            // For the media area, a video_url shows the cover through Glide and hides the
            // pictures. Otherwise a non-empty multi_graph fills a three-column staggered grid with
            // one cell per URL, and with neither, both areas are hidden. Example:
            // "a.jpg,b.jpg,c.jpg,d.jpg" gives four cells, three in the first row and one below.
            if (!TextUtils.isEmpty(video_url)) {
                holer.rl_video.setVisibility(View.VISIBLE);
                holer.ll_pic.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(video_img)) {
                    Glide.with(App.context).load(video_img).into(holer.iv_ship_bg);
                }
            } else {
                if (!TextUtils.isEmpty(multi_graph)) {
                    String studentInfo[] = null;
                    if (multi_graph.contains(",")) {
                        studentInfo = multi_graph.split(",");

                    } else {
                        studentInfo = new String[1];
                        studentInfo[0] = multi_graph;
                    }
                    // A new layout manager and adapter are set on every bind, so a recycled row
                    // never shows the previous post's pictures.
                    holer.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    QuanPicAdapter patternAdapter = new QuanPicAdapter(studentInfo, content_id + "", find_type);
                    holer.recyclerview.setAdapter(patternAdapter);
                    holer.ll_pic.setVisibility(View.VISIBLE);
                    holer.rl_video.setVisibility(View.GONE);
                } else {
                    holer.ll_pic.setVisibility(View.GONE);
                    holer.rl_video.setVisibility(View.GONE);
                }
            }
            // This runs after the media block, so for a forwarded item the forward card takes over
            // and both own-media areas end up hidden, whatever the branches above set.
            if (!TextUtils.isEmpty(forward_type)) {
                holer.ll_zhuanfa_item.setVisibility(View.VISIBLE);
                holer.ll_pic.setVisibility(View.GONE);
                holer.rl_video.setVisibility(View.GONE);
                // Own forwards are detected by comparing the row's follower_id with the stored
                // user_id.
                boolean isLogin = contentBean.getFollower_id().equals(PrefUtils.getParameter("user_id"));
                if (isLogin) {
                    holer.tv_shanchu.setVisibility(View.GONE);
                    holer.tv_shanchu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.Builder builder = new DialogUtils.Builder(getActivity(), true, true, "您确定要删除这条转发的信息吗?", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Map<String, String> parmas = new HashMap<>();
                                    parmas.put("user_id", PrefUtils.getParameter("user_id"));
                                    parmas.put("like_type", "1");
                                    parmas.put("", "");
                                    parmas.put("", "");
                                    HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do", parmas, BaseBean.class, new RequestCallBack<BaseBean>() {
                                        @Override
                                        public void requestSuccess(BaseBean t) {
                                        }

                                        @Override
                                        public void requestError(String reason, int errorType) {
                                        }
                                    });
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    });
                }
            } else {
                holer.ll_zhuanfa_item.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Caches the sub-views of one quan_content_list_item_tupian row. getView keeps one
         * instance per row view as that view's tag.
         */
        class CircleViewHoler {
            private LinearLayout ll_zf_item;//点击触发
            private CircleImageView iv_aa; //圈 头像
            private TextView tv_quan_name;//圈子名字
            private LinearLayout ll_user_content; //头像+名字
            private TextView tv_name;//名字
            private TextView tv_guanzhu;//关注
            private TextView tv_quan_title;//标题
            private LinearLayout ll_content;
            private CircleImageView cv_head;//头像
            private TextView tv_release_time;//发布时间
            private LinearLayout ll_pic; //点击触发
            private RecyclerView recyclerview; //图片列表
            private RelativeLayout rl_video;//视频
            private RoundImageView iv_ship_bg; //视频封面
            private LinearLayout ll_pinglun;//评论
            private LinearLayout ll_user_content_zf;//转发 head +姓名
            private CircleImageView cv_head_zf;
            private TextView tv_name_zf;
            private TextView tv_shanchu;
            private RelativeLayout rl_quan;//圈子点击触发
            private LinearLayout ll_zhuanfa, ll_dianzan;
            private LinearLayout ll_zhuanfa_item;
            private RoundImageView riv_zf_head;
            private TextView tv_zf_title;//转发标题
            private TextView tv_zf_content;
            private ImageView iv_dianzan;


            /**
             * Every lookup happens once, when a new row view is inflated; later binds reuse these
             * references.
             */
            public CircleViewHoler(View view) {
                ll_zf_item = view.findViewById(R.id.ll_zf_item);
                ll_user_content_zf = view.findViewById(R.id.ll_user_content_zf);
                cv_head_zf = view.findViewById(R.id.cv_head_zf);
                ll_zhuanfa_item = view.findViewById(R.id.ll_zhuanfa_item);
                riv_zf_head = view.findViewById(R.id.riv_zf_head);
                tv_zf_title = view.findViewById(R.id.tv_zf_title);
                tv_name_zf = view.findViewById(R.id.tv_name_zf);
                tv_shanchu = view.findViewById(R.id.tv_shanchu);
                tv_zf_content = view.findViewById(R.id.tv_zf_content);

                iv_dianzan = view.findViewById(R.id.iv_dianzan);
                ll_dianzan = view.findViewById(R.id.ll_dianzan);
                rl_quan = view.findViewById(R.id.rl_quan);
                ll_zhuanfa = view.findViewById(R.id.ll_zhuanfa);

                tv_quan_name = (TextView) view.findViewById(R.id.tv_quan_name);
                iv_aa = (CircleImageView) view.findViewById(R.id.iv_aa);
                tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
                ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                ll_user_content = (LinearLayout) view.findViewById(R.id.ll_user_content);

                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_quan_title = (TextView) view.findViewById(R.id.tv_quan_title);
                cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
                tv_release_time = view.findViewById(R.id.tv_release_time);
                ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
                recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
                rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
                iv_ship_bg = (RoundImageView) view.findViewById(R.id.iv_ship_bg);
                ll_pinglun = (LinearLayout) view.findViewById(R.id.ll_pinglun);
            }
        }
    }


    /**
     * Shows one post's picture URLs in the grid. Each cell loads its URL with Glide and, on tap,
     * runs the same existence check as the title, for the post given by content_id and keyed by
     * find_type.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        /**
         * The post id and type are captured per adapter instance, so each row's grid opens its own
         * post.
         */
        private String content_id, find_type;

        public QuanPicAdapter(String[] strs, String content_id, String find_type) {
            this.strs = strs;
            this.content_id = content_id;
            this.find_type = find_type;
        }

        @Override
        public int getItemCount() {
            // One cell per array entry. getView passes only non-empty arrays, with one element
            // when multi_graph has no comma.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false applies the item layout's
            // parameters without adding the view to the RecyclerView here.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final String strUrl = strs[position];
            Glide.with(App.context).load(strUrl).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // find_type "0" opens text detail under type_id and "1" opens the topic page
                    // under huati_id; other values do nothing on tap.
                    if ("0".equals(find_type)) {
                        panduanshanchu("type_id", content_id, TuWenXiangQingActivity.class);
                    } else if ("1".equals(find_type)) {
                        panduanshanchu("huati_id", content_id, HuaTiContentActivity.class);
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }


    /**
     * Asks the server whether the post with this id still exists, then either shows the
     * deleted-post dialog or opens activity c with the id under key. Parsing happens in
     * parseNetworkResponse and the UI work is posted to App.handler. No connection, a network
     * failure, an empty or unparsable body, or a code other than 200 all produce no visible
     * result.
     */
    private void panduanshanchu(final String key, final String forward_info_id, final Class c) {
        boolean isNet = AppUtils.IsHaveInternet(App.context);
        if (isNet) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/countforwardtype.do")
                    .addParams("content_id", forward_info_id + "")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // This local shadows the content field; only the parsed code and
                            // content values reach the posted Runnable.
                            final String content = response.body().string();
                            if (!TextUtils.isEmpty(content)) {
                                final LookDeleteBean zhidaoledetailbean = JsonUtil.parseJsonToBean(content, LookDeleteBean.class);
                                if (zhidaoledetailbean != null) {
                                    final int code = zhidaoledetailbean.getCode();
                                    final int conBean = zhidaoledetailbean.getContent();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checking getActivity() keeps a late answer from
                                            // building a dialog or starting an activity for a
                                            // fragment that has left its activity.
                                            if (200 == code && getActivity() != null) {
                                                if (conBean == 0) {
                                                    View view01 = LayoutInflater.from(App.context).inflate(R.layout.zhidaole_dia_log, null);
                                                    TextView tv_content = (TextView) view01.findViewById(R.id.tv_content);
                                                    TextView tv_queren = (TextView) view01.findViewById(R.id.tv_queren);
                                                    tv_content.setText("该条动态已删除~");
                                                    tv_queren.setText("知道了");
                                                    // Declared final so the confirm listener below can
                                                    // dismiss this dialog.
                                                    final AlertDialog dialog = new AlertDialog.Builder(getActivity(),
                                                            R.style.Dialog).setView(view01).show();
                                                    DisplayMetrics dm = new DisplayMetrics();
                                                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                                    int screenWidth = dm.widthPixels;
                                                    int screenHeight = dm.heightPixels;

                                                    WindowManager.LayoutParams attr01 = dialog.getWindow().getAttributes();
                                                    attr01.width = 4 * screenWidth / 5;
                                                    attr01.height = screenHeight / 2;
                                                    dialog.getWindow().setAttributes(attr01);

                                                    tv_queren.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            getDataFromNet();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.setCancelable(false);
                                                    dialog.show();
                                                } else {
                                                    // Any content other than 0 counts as existing, and
                                                    // the id is passed to the screen as a string extra
                                                    // under the caller's key.
                                                    Intent intent = new Intent(getContext(), c);
                                                    intent.putExtra(key, forward_info_id + "");
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            return content;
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

    //点赞
    private void contentDianZan(final String content_id) {
        // A null or empty id sends nothing. With a connection, a non-cancelable progress dialog is
        // shown and the praise request is sent with like_type "1". The request is the same whether
        // or not the row is already liked; the server's reply decides the result.
        if (content_id != null && !"".equals(content_id)) {
            boolean networkConnected = AppUtils.IsHaveInternet(App.context);
            if (networkConnected) {
                showProgressDialog(getActivity(), false);
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(getActivity()))
                        .addParams("like_type", "1")
                        .addParams("main_id", content_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                final String content = response.body().string();
                                if (!TextUtils.isEmpty(content)) {
                                    // Parsed in the network callback; the code and message are
                                    // captured into finals for the posted Runnable.
                                    final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(content, CallSuccessBean.class);
                                    if (callSuccessBean != null) {
                                        final int code = callSuccessBean.getCode();
                                        final String msg = callSuccessBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A code of 200 reloads the feed from page 1, so the
                                                // row's praise icon is redrawn from server data. The
                                                // server's message is shown as a toast for every
                                                // parsed reply, success or not.
                                                if (200 == code) {
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
                                            }
                                        });
                                    }
                                }
                                return content;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // Both callbacks close the progress dialog opened above, so it
                                // does not stay on screen after a failure.
                                stopProgressDialog();
                            }

                            @Override
                            public void onResponse(Object o) {
                                stopProgressDialog();
                            }
                        });
            }
        }
    }
    //点赞---结束
}
