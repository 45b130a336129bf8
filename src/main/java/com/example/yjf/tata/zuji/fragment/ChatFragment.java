/*
 * Shows the signed-in user's friend screen: a horizontal strip of recommended users and a friend
 * list grouped by initial, both rebuilt from one friendList2.do response. getDataFromNet posts the
 * stored user_id and hands the body to processData, which parses it and posts all view work to
 * App.handler. That view work tags each friend with a lowercase initial or "#", sorts by it, fills
 * the sections array and installs new adapters. The sections array is shared with the
 * QuickIndexBar listener, which scrolls the outer ScrollView to the first row whose initial
 * matches the touched letter. Pull-to-refresh, two EventBus messages and a successful follow-back
 * all end in getDataFromNet, and tapping a friend row opens a one-to-one chat through imlogin.
 */
package com.example.yjf.tata.zuji.fragment;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.GetFirstLetterUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.QuickIndexBar;
import com.example.yjf.tata.wode.MoreRecommendFriendActivity;
import com.example.yjf.tata.wode.QunLiaoListActivity;
import com.example.yjf.tata.wode.SearchFriendActivity;
import com.example.yjf.tata.wode.TongXunLuActivity;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.example.yjf.tata.wode.bean.LitaoTianHaoYouListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ScrollView scrollview;
    private ImageView iv_denglu;
    private TextView tv_letter_city;
    private TextView tv_more_recommend;
    private QuickIndexBar quickIndexBar;
    private RelativeLayout rl_chakan;
    private RelativeLayout rl_qunliao;
    private RefreshLayout refreshLayout;
    /**
     * Sent as the "pager" parameter by getMoreDataFromNet; pull-to-refresh resets it to 1, and no
     * shown code raises it.
     */
    private int pager = 1;
    /**
     * One initial per row of the sorted friend list, in row order, so index i matches list row i.
     * It is not a list of distinct letters: initials "#", "#", "a" give three entries. It stays
     * null until the first response with a friend list arrives, and the index bar checks for that.
     */
    private String[] sections;
    private DaZhaoHuAdapter daZhaoHuAdapter;
    private LinearLayout ll_search;
    private RecyclerView rv_tuijian;
    private AdListView lv_list;


    /**
     * Builds the whole view tree once, caches every child view in a field, then starts the first
     * load and wires the click, refresh and index-bar listeners. The listeners use the cached
     * fields, so the lookups must come before setListener.
     */
    @Override
    protected View setInitView() {
        // The layout is shared with a standalone screen, so its title bar include is hidden here
        // while its back button and title are still looked up and kept.
        View zuji_layout = View.inflate(getContext(), R.layout.wd_haoyou_activity, null);
        View title_include = zuji_layout.findViewById(R.id.title_include);
        title_include.setVisibility(View.GONE);
        ll_common_back = zuji_layout.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = zuji_layout.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        ll_search = (LinearLayout) zuji_layout.findViewById(R.id.ll_search);
        scrollview = zuji_layout.findViewById(R.id.scrollview);
        iv_denglu = zuji_layout.findViewById(R.id.iv_denglu);
        lv_list = zuji_layout.findViewById(R.id.lv_list);
        // Scrolling is left to the outer ScrollView: the index bar scrolls that ScrollView, not
        // the list, to reach a letter.
        lv_list.setVerticalScrollBarEnabled(false);
        lv_list.setFastScrollEnabled(false);
        lv_list.setFocusable(false);
        tv_letter_city = zuji_layout.findViewById(R.id.tv_letter_city);
        tv_more_recommend = zuji_layout.findViewById(R.id.tv_more_recommend);
        quickIndexBar = zuji_layout.findViewById(R.id.quickIndexBar);
        rl_chakan = zuji_layout.findViewById(R.id.rl_chakan);
        rl_qunliao = zuji_layout.findViewById(R.id.rl_qunliao);
        rv_tuijian = zuji_layout.findViewById(R.id.rv_tuijian);
        refreshLayout = zuji_layout.findViewById(R.id.refreshLayout);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded; onDestroy is the matching unregister.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        //获取数据
        getDataFromNet();
        setListener();

        return zuji_layout;
    }

    /**
     * Left empty: loading starts from setInitView, from the EventBus handler and from the refresh
     * and follow actions.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Unregisters so the bus no longer holds this fragment and stops calling onEvent after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus 2 delivers events to public methods named onEvent. Only the two message
     * strings compared below trigger a full reload of both lists; any other message is ignored.
     */
    public void onEvent(MyIMEvent myEvent){
        String msg = myEvent.getMsg();
        if("修改了备注".equals(msg)){
            getDataFromNet();
        }else if("执行了一次拉黑".equals(msg)){
            getDataFromNet();
        }
    }
    private void setListener() {
        ll_common_back.setOnClickListener(this);
        iv_denglu.setOnClickListener(this);
        rl_chakan.setOnClickListener(this);
        rl_qunliao.setOnClickListener(this);
        tv_more_recommend.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        //创建下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The 1500 ms delay keeps the refresh header visible for a moment before the
                // network check runs.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean iNetWork = AppUtils.IsHaveInternet(App.context);
                        if (iNetWork) {
                            // pager returns to 1, then getDataFromNet starts. finishRefresh runs
                            // right after the request is queued, not when the response arrives, so
                            // the header closes while the data may still be loading.
                            pager = 1;
                            getDataFromNet();
                            refreshlayout.finishRefresh();
                            // Both branches clear the "no more data" flag so a later pull-up can
                            // trigger loading again.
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
        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        // Same delayed pattern as refresh: after 1500 ms the network is checked and
        // getMoreDataFromNet is started. The footer is closed at once either way.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean iNetWork = AppUtils.IsHaveInternet(App.context);
                        if (iNetWork) {
                            getMoreDataFromNet();
                            refreshlayout.finishLoadMore();//加载完成
                        } else {
                            refreshlayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });



        // Maps a touched index letter to a scroll offset, then shows that letter in tv_letter_city
        // for one second.
        quickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scans sections from the top and stops at the first match, which is the first row
                // of that letter's group because the list is sorted by initial. The bar may send
                // uppercase letters, so the test ignores case.
                for (int i = 0; sections != null && i < sections.length; i++) {
                    String firstLetter = sections[i];
                    if (letter.equalsIgnoreCase(firstLetter)) {
                        //当前右侧索引对应的listview的位置
                        LogUtil.i("debugtag", "onLetterChanged:lv_list.getTop() =" + lv_list.getTop());
                        // Both window positions are measured so the scroll distance is relative to
                        // the ScrollView. The distance is the list's offset inside the ScrollView
                        // plus the top of child row i. For example, a list at window y 400, a
                        // ScrollView at y 100 and a row top of 250 give scrollBy(0, 550).
                        int[] list_location = new int[2];
                        lv_list.getLocationInWindow(list_location);

                        int[] scroll_location = new int[2];
                        scrollview.getLocationInWindow(scroll_location);
                        LogUtil.i("debugtag", "onLetterChanged:lv_list.getTop() =" + lv_list.getChildAt(i).getTop());
                        //滚动到该字母对应条目的顶部
                        scrollview.scrollBy(0, list_location[1] - scroll_location[1] +
                                lv_list.getChildAt(i).getTop());
                        break;
                    }
                }
                // "#" sorts first, because '#' (35) is below 'a' (97), so it means the top of the
                // list.
                if (letter.equals("#")) {
                    lv_list.setSelection(0);
                }
                tv_letter_city.setText(letter);
                tv_letter_city.setVisibility(View.VISIBLE);
                // The letter overlay is hidden 1000 ms later. Each touch posts a new hide, so an
                // earlier pending hide can close an overlay that a later touch just showed.
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //需在主线程中执行
                        tv_letter_city.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Requests the friend list and recommendations for the stored user_id and rebuilds both lists.
     * Nothing happens when there is no connection; the dialog is shown only when a request is
     * actually sent.
     */
    private void getDataFromNet() {
        boolean iNetWork = AppUtils.IsHaveInternet(App.context);
        if (iNetWork) {
            // The dialog is closed in both onError and onResponse, so every request that starts
            // ends with it dismissed.
            showProgressDialog(getActivity(), false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/friendList2.do")
                    .addParams("follower_id",PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed inside parseNetworkResponse. processData
                            // posts its view changes to App.handler, so no view is touched from
                            // this callback directly.
                            String string = response.body().string();
                            if(!TextUtils.isEmpty(string)){
                                processData(string,false);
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
     * Sends the same request with extra device_id and pager parameters. The result goes through
     * processData with isMore false, so it rebuilds both lists exactly like a full load instead of
     * appending rows.
     */
    public void getMoreDataFromNet() {
        boolean iNetWork = AppUtils.IsHaveInternet(getContext());
        if (iNetWork) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/friendList2.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .addParams("pager", pager + "")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if(!TextUtils.isEmpty(string)){
                                processData(string,false);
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
     * Parses the response into LitaoTianHaoYouListBean, then posts the rest to App.handler. A null
     * bean or null content changes nothing. With isMore true, nothing is updated either, because
     * only the false branch fills the views.
     */
    private void processData(String string,boolean isMore) {

        LogUtil.i("debugtag_聊天页面数据","processData: "+string);
        final LitaoTianHaoYouListBean haoYouListBean = JsonUtil.parseJsonToBean(string, LitaoTianHaoYouListBean.class);
        // Parsing happens on the caller's thread; only the adapter and view work runs through the
        // handler.
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if(haoYouListBean !=null ){
                    final LitaoTianHaoYouListBean.ContentBean content = haoYouListBean.getContent();
                    if(content!=null){
                        if(!isMore){
                            List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> recommendList = haoYouListBean.getContent().getRecommendList();
                            List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList = haoYouListBean.getContent().getFriendList();
                            // A new horizontal layout manager and a new HaoYouAdapter are set on
                            // each response, so the strip always shows the latest recommendation
                            // list in full.
                            if(recommendList!=null){
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                rv_tuijian.setLayoutManager(linearLayoutManager);
                                HaoYouAdapter haoYouAdapter = new HaoYouAdapter(recommendList);
                                rv_tuijian.setAdapter(haoYouAdapter);
                            }
                            if(friendList!=null){
                                // sections is replaced with an array sized to the new friend list
                                // before the list is sorted. It is filled only after the sort, so
                                // entries follow the sorted row order.
                                sections = new String[friendList.size()];
                                for (int i = 0; i < friendList.size(); i++) {
                                    String nick_name = friendList.get(i).getNick_name();
                                    String firstLetter = GetFirstLetterUtils.getSpells(nick_name);
                                    // GetFirstLetterUtils.getSpells gives the spelled form of the
                                    // nickname. Only a first character from lowercase 'a' to 'z'
                                    // is kept. Anything else, including an uppercase letter, a
                                    // digit or an empty spelling, becomes "#". For example, a
                                    // spelling starting "w" gives "w" and "3x" gives "#".
                                    if(firstLetter.length()>0){
                                        if('a'<=firstLetter.charAt(0)&&'z'>=firstLetter.charAt(0)) {//判断首字母是不是英文
                                            friendList.get(i).setPinyin(firstLetter.charAt(0)+"");
                                        }else {
                                            friendList.get(i).setPinyin("#");
                                        }
                                    }else {
                                        friendList.get(i).setPinyin("#");
                                    }
                                }
                                //排序
                                Collections.sort(friendList, new Comparator<LitaoTianHaoYouListBean.ContentBean.FriendListBean>() {
                                    @Override
                                    public int compare(LitaoTianHaoYouListBean.ContentBean.FriendListBean o1, LitaoTianHaoYouListBean.ContentBean.FriendListBean o2) {
                                        // Rows are ordered by the character code of their initial,
                                        // so every "#" row comes before "a" to "z". For example,
                                        // 'w' (119) minus '#' (35) gives 84, which places "#"
                                        // first. Collections.sort is stable, so rows with the same
                                        // initial keep the server's order.
                                        return o1.getPinyin().charAt(0)-o2.getPinyin().charAt(0);
                                    }
                                });
                                //获取首字母
                                for (int i = 0; i < friendList.size(); i++) {
                                    // Recomputes the initial from each sorted row's nickname with
                                    // the same rule as above, so sections[i] equals the pinyin
                                    // already stored on row i.
                                    String nick_name = friendList.get(i).getNick_name();
                                    String firstLetter = GetFirstLetterUtils.getSpells(nick_name);
                                    if(firstLetter.length()>0){
                                        if('a'<=firstLetter.charAt(0)&&'z'>=firstLetter.charAt(0)) {//判断首字母是不是英文
                                            sections[i] = firstLetter.charAt(0)+"";
                                        }else {
                                            sections[i] = "#";
                                        }
                                    }else {
                                        sections[i] = "#";
                                    }
                                }


                                // Each response creates a new adapter over the sorted list. The
                                // adapter reads each row's pinyin to decide where letter headers
                                // appear.
                                MyTaFriendAdapter myTaFriendAdapter = new MyTaFriendAdapter(friendList);
                                lv_list.setAdapter(myTaFriendAdapter);
                            }
                        }
                    }
                }
            }
        });




    }

    /**
     * Runs on every return to the screen, so the login button shows again after logging out and
     * hides once AppUtils.IsLogin reports a logged-in user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(AppUtils.IsLogin()){
            iv_denglu.setVisibility(View.GONE);
        }else{
            iv_denglu.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Routes taps on the cached views to their screens. The back button is registered but has no
     * case here, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_denglu:
                openActivity(LoginFirstStepActivity.class);
                break;
            case R.id.rl_chakan:
                // The contacts screen opens only after READ_CONTACTS is granted. If the permission
                // is refused, a short toast is shown and nothing opens.
                AndPermission.with(this)
                        .permission(Manifest.permission.READ_CONTACTS)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(getContext(), TongXunLuActivity.class);
                                startActivity(intent);
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showToastShort("未授权无法使用");
                            }
                        })
                        .start();
                break;
            case R.id.rl_qunliao:
                startActivity(new Intent(getContext(),QunLiaoListActivity.class));
                break;
            case R.id.tv_more_recommend:
                startActivity(new Intent(getContext(), MoreRecommendFriendActivity.class));
                break;
            case R.id.ll_search:
                startActivity(new Intent(getContext(), SearchFriendActivity.class));
                break;
        }
    }

    /**
     * Binds the recommended-user strip. It holds the list passed in by processData and is
     * replaced, not updated, on each response.
     */
    public class HaoYouAdapter extends RecyclerView.Adapter<HaoYouAdapter.ViewHolder> {

        List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> content;

        /**
         * Returns 0 for a null list, so the RecyclerView shows an empty strip instead of failing.
         */
        @Override
        public int getItemCount() {
            if(content !=null){
                return content.size();
            }
            return 0;
        }

        public HaoYouAdapter(List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> content) {
            this.content = content;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liaotian_tuijian_haoyou,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if(content!=null){
                LitaoTianHaoYouListBean.ContentBean.RecommendListBean contentBean = content.get(position);
                String head_img = contentBean.getHead_img();
                String sex = contentBean.getSex();
                String level_star = contentBean.getLevel();
                // An empty image URL cancels any Picasso load still pending for this recycled
                // view, so an old request cannot later replace the default avatar.
                if(!TextUtils.isEmpty(head_img)){
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.riv_head);
                }else{
                    Picasso.with(App.context).cancelRequest(holder.riv_head);
                    holder.riv_head.setImageResource(R.mipmap.tata);
                }
                String nick_name = contentBean.getNick_name();
                holder.tv_name.setText(nick_name);
                // "0" shows the female icon, "1" the male icon and any other non-empty value hides
                // the icon. An empty value leaves the icon as the recycled holder last had it.
                if(!TextUtils.isEmpty(sex)){
                    if("0".equals(sex)){
                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    }else if("1".equals(sex)){
                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    }else{
                        holder.ivSex.setVisibility(View.GONE);
                    }
                }
                // Level "1" means no VIP badge and dark name text. Any other non-empty level shows
                // the badge and a red name. An empty level leaves both unchanged.
                if(!TextUtils.isEmpty(level_star)){
                    if("1".equals(level_star)){
                        holder.ivVip.setVisibility(View.GONE);
                        holder.tv_name.setTextColor(getResources().getColor(R.color._101010));
                    }else{
                        holder.ivVip.setVisibility(View.VISIBLE);
                        holder.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }

                // Maps the relation code to the button label: 0 "关注", 1 "回关", 2 "已关注", 3 "相互关注".
                // Code 4 hides the button. Visibility is reset to VISIBLE first so a recycled
                // holder hidden by code 4 shows again.
                String each_other = contentBean.getEach_other();
                holder.tv_guanzhu.setVisibility(View.VISIBLE);
                if("0".equals(each_other)){
                    holder.tv_guanzhu.setText("关注");
                }else if("1".equals(each_other)){
                    holder.tv_guanzhu.setText("回关");
                }else if("2".equals(each_other)){
                    holder.tv_guanzhu.setText("已关注");
                }else if("3".equals(each_other)){
                    holder.tv_guanzhu.setText("相互关注");
                }else if("4".equals(each_other)){
                    holder.tv_guanzhu.setVisibility(View.GONE);
                }




                //添加关注
                holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Any visible label sends the same follow-back request for this user's
                        // fans_id; on code 200, huiGuan reloads both lists.
                        huiGuan(contentBean.getFans_id());
                    }
                });
                // Tapping the row opens the member detail screen for this user's fans_id.
                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                        intent.putExtra("user_id",contentBean.getFans_id());
                        startActivity(intent);

                    }
                });



            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            CircleImageView riv_head;
            TextView tv_name;
            TextView tv_des;
            TextView tv_guanzhu;
            ImageView ivSex;
            ImageView ivVip;
            LinearLayout ll_item;
            public ViewHolder( View itemView) {
                super(itemView);

                riv_head = itemView.findViewById(R.id.riv_head);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_des = itemView.findViewById(R.id.tv_des);
                tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
                ivSex = itemView.findViewById(R.id.ivSex);
                ivVip = itemView.findViewById(R.id.ivVip);
                ll_item = itemView.findViewById(R.id.ll_item);




            }
        }
    }

    /**
     * List adapter for follow-list beans. It is not installed on any list in this file; its rows
     * always read "互相关注" and open the member detail screen.
     */
    public class DaZhaoHuAdapter extends BaseAdapter {
        private List<GuanZhuListBean.ContentBean> content;
        public DaZhaoHuAdapter(List<GuanZhuListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard convertView reuse: a new row is inflated and tagged with its holder only when
         * none is recycled, so findViewById runs once per row view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DaZhaoHuViewHoler holer = null;
            if(convertView==null){
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item,null);
                holer = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(holer);
            }else{
                holer = (DaZhaoHuViewHoler) convertView.getTag();
            }
            if(content!=null){
                GuanZhuListBean.ContentBean bean = content.get(position);
                if(bean!=null){
                    holer.tv_guanzhu.setText("互相关注");
                    bean.getFollower_id();
                    String fans_id = bean.getFans_id();
                    String nick_name = bean.getNick_name();
                    holer.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener is replaced on each bind, so a recycled row always
                            // opens the user it currently shows. An empty fans_id makes the tap do
                            // nothing.
                            if(!TextUtils.isEmpty(fans_id)){
                                Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id",fans_id);
                                startActivity(intent);

                            }
                        }
                    });

                    holer.tv_name.setText(nick_name);

                    String head_img = bean.getHead_img();
                    String level_star = bean.getLevel();
                    String sex = bean.getSex();

                    if(!TextUtils.isEmpty(head_img)){
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.ciHead);
                    }else{
                        Picasso.with(App.context).cancelRequest(holer.ciHead);
                        holer.ciHead.setImageResource(R.mipmap.tata);
                    }
                    if(!TextUtils.isEmpty(level_star)){
                        if("1".equals(level_star)){
                            holer.ivVip.setVisibility(View.GONE);
                            holer.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        }else{
                            holer.ivVip.setVisibility(View.VISIBLE);
                            holer.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    if(!TextUtils.isEmpty(sex)){
                        if("0".equals(sex)){
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        }else if("1".equals(sex)){
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        }else{
                            holer.ivSex.setVisibility(View.GONE);
                        }
                    }

                }
            }

            return convertView;
        }
        class DaZhaoHuViewHoler{
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;

            public DaZhaoHuViewHoler( View convertView) {
                ll_item = convertView.findViewById(R.id.ll_item);
                ciHead = convertView.findViewById(R.id.ciHead);
                tv_name = convertView.findViewById(R.id.tv_name);
                ivSex = convertView.findViewById(R.id.ivSex);
                ivVip = convertView.findViewById(R.id.ivVip);
                tv_guanzhu = convertView.findViewById(R.id.tv_guanzhu);
            }
        }
    }

    /**
     * Adapter for the grouped friend list. It depends on processData having sorted the list by
     * pinyin, because headers are placed by comparing each row with the one before it.
     */
    public class MyTaFriendAdapter extends BaseAdapter{
        private List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList;

        public MyTaFriendAdapter(List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList) {
            this.friendList = friendList;
        }

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through the tagged ViewHolder. It then binds the avatar, badges, name
         * and the letter header, and sets taps: the avatar opens the profile, the row opens a
         * chat.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(convertView==null){
                convertView = View.inflate(App.context, R.layout.item_wode_tayou,null);
                viewHolder = new ViewHolder();
                viewHolder.ll_item = convertView.findViewById(R.id.ll_item);
                viewHolder.ciHead = convertView.findViewById(R.id.ciHead);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.ivSex = convertView.findViewById(R.id.ivSex);
                viewHolder.ivVip = convertView.findViewById(R.id.ivVip);
                viewHolder.tv_guanzhu = convertView.findViewById(R.id.tv_guanzhu);
                viewHolder.tv_item_city_listview_letter = convertView.findViewById(R.id.tv_item_city_listview_letter);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows are bound only for a non-empty list; getCount makes position valid here.
            if(friendList!=null &&friendList.size()>0){
                final LitaoTianHaoYouListBean.ContentBean.FriendListBean friendListBean = friendList.get(position);
                String head_img = friendListBean.getHead_img();
                String level_star = friendListBean.getLevel();
                String sex = friendListBean.getSex();
                if(!TextUtils.isEmpty(head_img)){
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.ciHead);
                }else{
                    Picasso.with(App.context).cancelRequest(viewHolder.ciHead);
                    viewHolder.ciHead.setImageResource(R.mipmap.tata);
                }
                if(!TextUtils.isEmpty(level_star)){
                    if("1".equals(level_star)){
                        viewHolder.ivVip.setVisibility(View.GONE);
                        viewHolder.tv_name.setTextColor(getResources().getColor(R.color._101010));
                    }else{
                        viewHolder.ivVip.setVisibility(View.VISIBLE);
                        viewHolder.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }
                if(!TextUtils.isEmpty(sex)){
                    if("0".equals(sex)){
                        viewHolder.ivSex.setVisibility(View.VISIBLE);
                        viewHolder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    }else if("1".equals(sex)){
                        viewHolder.ivSex.setVisibility(View.VISIBLE);
                        viewHolder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    }else{
                        viewHolder.ivSex.setVisibility(View.GONE);
                    }
                }
                // The avatar opens the member detail screen, while the row tap below opens a chat.
                // The avatar has its own listener, so tapping the avatar opens the profile instead
                // of the chat.
                viewHolder.ciHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //查看用户的信息
                        String fans_id = friendListBean.getFans_id();
                        if(!TextUtils.isEmpty(fans_id)){
                            Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id",fans_id);
                            startActivity(intent);
                        }
                    }
                });
                // A row with an empty fans_id is not tappable into chat; otherwise imlogin opens a
                // one-to-one chat using the nickname as the title.
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String fans_id = friendListBean.getFans_id();
                        final String nick_name = friendListBean.getNick_name();
                        if(!TextUtils.isEmpty(fans_id)){
                            imlogin(nick_name,fans_id);
                        }
                    }
                });
                viewHolder.tv_name.setText(friendListBean.getNick_name());
                String currentLetter = friendListBean.getPinyin();

                // Row 0 is compared with an empty string, so it shows its header whenever its
                // pinyin is set. For initials "#", "#", "a", headers show on rows 0 and 2 only.
                String previousLetter = "";
                if(position>=1){
                    previousLetter = friendList.get(position-1).getPinyin();
                }
                if(!TextUtils.equals(currentLetter,previousLetter)){//当前位置不等于之前位置
                    //传进去两个字符串,比较是否相等
                    viewHolder.tv_item_city_listview_letter.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.tv_item_city_listview_letter.setVisibility(View.GONE);
                }
                // The text is set even when the header is hidden, so a recycled view shown again
                // always carries its current row's letter.
                viewHolder.tv_item_city_listview_letter.setText(currentLetter);
            }

            return convertView;
        }

        public class ViewHolder{
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;
            private TextView tv_item_city_listview_letter;
        }
    }

    /**
     * Sends a follow-back with the target as fans_id and the stored user_id as follower_id. With
     * no connection, nothing is sent.
     */
    private void huiGuan(String followerId) {
        boolean iNetWork = AppUtils.IsHaveInternet(App.context);
        if (iNetWork) {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/message/eachOtherFollow.do")
                    .addParams("fans_id",followerId)
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if(!TextUtils.isEmpty(string)){
                        // A body that fails to parse, or is empty, ends silently with no toast and
                        // no reload.
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);

                        if(callSuccessBean!=null){
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            // The result handling is posted to App.handler because it shows a
                            // toast and reloads the lists. The server's message is shown for any
                            // code; only 200 triggers getDataFromNet.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(200==code){
                                        //刷新列表
                                        getDataFromNet();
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
                    // A failed request shows only the connection toast; the lists are not
                    // reloaded.
                    showToastShort("请检查网络连接");
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        }
    }


    /**
     * Sends an unfollow request, mapping userId to follower_id and followerId to fans_id. The
     * response is handled like huiGuan: code 200 reloads the lists and the server message is
     * always shown. Network errors are ignored.
     */
    private void quXiaoGuanZhu(String userId, String followerId) {
        boolean iNetWork = AppUtils.IsHaveInternet(App.context);
        if (iNetWork) {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/message/cancleFollowUser.do")
                    .addParams("fans_id",followerId)
                    .addParams("follower_id", userId)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if(!TextUtils.isEmpty(string)){
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);

                        if(callSuccessBean!=null){
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(200==code){
                                        //刷新列表
                                        getDataFromNet();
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
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        }
    }

    /**
     * Opens a one-to-one conversation with userID, titled with the nickname, by passing a ChatInfo
     * to ChatActivity under the "chatInfo" key.
     */
    private void imlogin(String  nick_name,String userID) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userID);
        chatInfo.setChatName(nick_name);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo",chatInfo);
        // The activity is started from the application context instead of this fragment. Android
        // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);

    }
}
