/*
 * Runs the friends screen: a horizontal row of recommended users above an alphabetically grouped
 * friend list with a letter index bar. getDataFromNet posts the user_id stored in PrefUtils, and
 * processData parses the reply, builds HaoYouAdapter for the recommendations, gives each friend a
 * one-letter key, sorts by that key, and fills sections and MyTaFriendAdapter. The letter bar
 * reads sections to scroll. Following back through huiGuan, or unfollowing through quXiaoGuanZhu,
 * reloads the whole screen when the server returns code 200. Tapping a friend row opens a
 * one-to-one chat through imlogin, tapping an avatar opens a profile screen, and the header rows
 * lead to search, contacts, group chats and more recommendations.
 */
package com.example.yjf.tata.wode;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.GetFirstLetterUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.view.QuickIndexBar;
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

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//用户好友列表
public class HaoYouListActivity extends BaseActivity implements View.OnClickListener{
    private DaZhaoHuAdapter daZhaoHuAdapter;
    /**
     * Page number that getMoreDataFromNet sends. Pull-to-refresh sets it back to 1 before
     * reloading.
     */
    private int pager = 1;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private LinearLayout ll_search;
    /**
     * Friend list placed inside the scrollview. The letter listener scrolls that outer view using
     * the row positions of this list.
     */
    private AdListView lv_list;
    private QuickIndexBar quickIndexBar;
    /**
     * Bubble that shows the touched index letter. It is hidden again 1000 ms after each touch.
     */
    private TextView tv_letter_city;
    private RelativeLayout rl_chakan;
    private RelativeLayout rl_qunliao;
    /**
     * Horizontal list of recommended users. processData sets its layout manager and adapter on
     * every full load.
     */
    private RecyclerView rv_tuijian;
    private RefreshLayout refreshLayout;
    private TextView tv_more_recommend; //更多推荐好友

    @Override
    protected void initView() {
        // The back button and the title are looked up inside the included title bar, so their ids
        // only need to be unique within that include.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        ll_search = view.findViewById(R.id.ll_search);
        lv_list = view.findViewById(R.id.lv_list);
        // The list is scrolled through the enclosing scrollview, not by itself, so its own scroll
        // bar and fast scroll are turned off.
        lv_list.setVerticalScrollBarEnabled(false);
        lv_list.setFastScrollEnabled(false);
        lv_list.setFocusable(false);
        tv_letter_city = view.findViewById(R.id.tv_letter_city);
        tv_more_recommend = view.findViewById(R.id.tv_more_recommend);
        quickIndexBar = view.findViewById(R.id.quickIndexBar);
        rl_chakan = view.findViewById(R.id.rl_chakan);
        rl_qunliao = view.findViewById(R.id.rl_qunliao);
        rv_tuijian = view.findViewById(R.id.rv_tuijian);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }
    @Override
    protected void initData() {
        // Relies on initView having already found tv_common_title. The first load sends no page
        // number, only follower_id.
        tv_common_title.setText("好友");
        //请求好友列表
        getDataFromNet();
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        rl_chakan.setOnClickListener(this);
        rl_qunliao.setOnClickListener(this);
        tv_more_recommend.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        // After a 1500 ms delay, a connected device resets pager to 1 and starts a reload.
        // finishRefresh runs as soon as the request is sent, not when the reply arrives.
        // setNoMoreData(false) clears the no-more-data state set on the footer by
        // finishLoadMoreWithNoMoreData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)){
                            pager = 1;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }else{
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

        // Puts the footer in its no-more-data state from the start. Only the refresh handler above
        // clears it, through setNoMoreData(false).
        refreshLayout.finishLoadMoreWithNoMoreData();
        // Same 1500 ms delay as refresh. getMoreDataFromNet sends the current pager value, and
        // finishLoadMore runs right after the request is sent.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //上拉加载
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)){
                            getMoreDataFromNet();
                            refreshLayout.finishLoadMore();
                        }else{
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        //监听
        quickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            // sections holds one key per row in sorted order, so the first index whose key matches
            // is the first row of that letter. The outer ScrollView then moves to the list's top
            // plus that row's top. Example: keys [#, a, a, c] and a touch on c scroll to row 3. A
            // letter no friend has leaves the position unchanged.
            @Override
            public void onLetterChanged(String letter) {
                //根据被触摸到的字母,在sections中找到对应的好友位置,跳转listView
                if (sections != null) {
                    for (int i = 0; i < sections.length; i++) {
                        if (letter.equals(sections[i]))  {//找到点击的字母对应的位置
                            ((ScrollView) view.findViewById(R.id.scrollview)).scrollTo(0, lv_list.getTop() + lv_list.getChildAt(i).getTop());  //跳转到列表的对应位置。
                            break;
                        }
                    }
                }
                // # always goes to the list's top. In the character-code sort, # (35) comes before
                // a (97), so #-keyed friends are always the first rows.
                if(letter.equals("#")){
                    ((ScrollView) view.findViewById(R.id.scrollview)).scrollTo(0, lv_list.getTop());
                }

                tv_letter_city.setText(letter);
                tv_letter_city.setVisibility(View.VISIBLE);

                // Each touch posts its own hide after 1000 ms, so the bubble disappears about a
                // second after the last letter shown.
                App.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_letter_city.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Does nothing when there is no connection: no dialog appears and both lists keep their
     * current content. The body is read and parsed in parseNetworkResponse, and processData posts
     * the view work to App.handler. onResponse and onError only close the progress dialog.
     */
    private  void getDataFromNet(){
        if(AppUtils.IsHaveInternet(App.context)){
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/message/friendList2.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            // A response body can be read only once. The same text is returned as
                            // the result that reaches onResponse.
                            String json = response.body().string();
                            if(!TextUtils.isEmpty(json)){
                                processData(json,false);
                            }
                            return json;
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

    //上拉加载  请求更多数据
    public void getMoreDataFromNet() {
        // Unlike getDataFromNet, this request adds device_id and pager and opens no progress
        // dialog, although its callbacks still call stopProgressDialog. The reply goes through
        // processData with isMore false, so it rebuilds both adapters the same way a full load
        // does.
        if(AppUtils.IsHaveInternet(this)){
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/message/friendList2.do")
                    .addParams("device_id", AppUtils.getId(this))//设备号
                    .addParams("pager",pager+"")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            String json = response.body().string();
                            if(!TextUtils.isEmpty(json)){
                                processData(json,false);
                            }
                            return json;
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

    private void processData(final String json, final boolean isMore) {
        // Parsing happens on the callback's thread. All adapter and view changes happen inside the
        // runnable posted to App.handler.
        final LitaoTianHaoYouListBean haoYouListBean = JsonUtil.parseJsonToBean(json, LitaoTianHaoYouListBean.class);
        App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean or null content is ignored. A call with isMore true changes
                        // nothing either, so only full loads update the screen. Recommendations
                        // and friends are handled separately, and a null list leaves its part of
                        // the screen as it was.
                        if (haoYouListBean != null && haoYouListBean.getContent() != null) {
                            if (!isMore) {
                                List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> recommendList = haoYouListBean.getContent().getRecommendList(); //推荐好友
                                List<LitaoTianHaoYouListBean.ContentBean.FriendListBean> friendList = haoYouListBean.getContent().getFriendList();         //我的好友
                                if (recommendList != null) {
                                    // A new horizontal layout manager and a new adapter replace
                                    // the previous ones on each load.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(HaoYouListActivity.this, LinearLayoutManager.HORIZONTAL,false);
                                    rv_tuijian.setLayoutManager(layoutManager);
                                    HaoYouAdapter haoYouAdapter = new HaoYouAdapter(recommendList);
                                    rv_tuijian.setAdapter(haoYouAdapter);
                                }
                                if (friendList != null ) {
                                    // A fresh array sized to the friend list replaces sections. It
                                    // is filled only after the sort, so index i matches row i of
                                    // the list.
                                    sections = new String[friendList.size()];
                                    for(int i=0;i<friendList.size();i++){
                                        // The key is the first character of
                                        // GetFirstLetterUtils.getSpells for the nick name, kept
                                        // only if it lies from lowercase a to z. Anything else,
                                        // including an empty spelling, becomes #. Example: a
                                        // spelling starting with 'w' gives w, while one starting
                                        // with '7' or 'W' gives #.
                                        String spells = GetFirstLetterUtils.getSpells(friendList.get(i).getNick_name());
                                        if(spells.length() > 0){
                                            if('a' <= spells.charAt(0) && 'z' >= spells.charAt(0)){
                                                friendList.get(i).setPinyin(spells.charAt(0)+"");
                                            }else{
                                                friendList.get(i).setPinyin("#");
                                            }
                                        }else{
                                            friendList.get(i).setPinyin("#");
                                        }
                                    }

                                    // Sorts by the key's character code, so # (35) comes before a
                                    // (97) through z (122). Collections.sort is stable, so friends
                                    // sharing a key keep the order the server sent.
                                    Collections.sort(friendList, new Comparator<LitaoTianHaoYouListBean.ContentBean.FriendListBean>() {
                                        @Override
                                        public int compare(LitaoTianHaoYouListBean.ContentBean.FriendListBean o1, LitaoTianHaoYouListBean.ContentBean.FriendListBean o2) {
                                            return o1.getPinyin().charAt(0) - o2.getPinyin().charAt(0);
                                        }
                                    });

                                    // Recomputes each key from the nick name in the new order
                                    // instead of reading getPinyin. Both give the same value per
                                    // friend, and doing this after the sort keeps sections aligned
                                    // with the list rows.
                                    for(int i=0;i<friendList.size();i++){
                                        String spells = GetFirstLetterUtils.getSpells(friendList.get(i).getNick_name());
                                        if(spells.length() > 0){
                                            if('a' <= spells.charAt(0) && 'z' >= spells.charAt(0)){
                                                sections[i] = ""+spells.charAt(0);
                                            }else{
                                                sections[i] = "#";
                                            }
                                        }else{
                                            sections[i] = "#";
                                        }
                                    }


                                    // A new adapter over the sorted list replaces the old one, so
                                    // the header letters and sections come from the same ordering.
                                    MyTaFriendAdapter myTaFriendAdapter = new MyTaFriendAdapter(friendList);
                                    lv_list.setAdapter(myTaFriendAdapter);
                                }
                            }
                        }
                    }
                });
    }

    // 好友列表中每一项对应的首字母索引
    private String[] sections;

    //点击监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.ll_search:
                startActivity(new Intent(this,SearchFriendActivity.class));
                break;
            case R.id.rl_chakan:
                // The contacts screen opens only after READ_CONTACTS is granted. A denial shows a
                // short toast and the user stays on this screen.
                AndPermission.with(this)
                        .permission(Manifest.permission.READ_CONTACTS).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(HaoYouListActivity.this, TongXunLuActivity.class);
                        startActivity(intent);
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToastShort("未授权无法使用");
                    }
                }).start();
                break;
            case R.id.rl_qunliao:
                //群聊
                startActivity(new Intent(this,QunLiaoListActivity.class));
                break;
            case R.id.tv_more_recommend:
                //更多推荐
                startActivity(new Intent(this,MoreRecommendFriendActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Binds recommended users into the horizontal RecyclerView. The list passed to the constructor
     * is held as given, and a null list counts as zero items.
     */
    public class HaoYouAdapter extends RecyclerView.Adapter<HaoYouAdapter.ViewHolder> {
        List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> content;
        public HaoYouAdapter(List<LitaoTianHaoYouListBean.ContentBean.RecommendListBean> recommendList) {
            this.content = recommendList;
        }
        @Override
        public int getItemCount() {
            if(content != null){
                return content.size();
            }
            return 0;
        }

        //创建ViewHolder
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liaotian_tuijian_haoyou, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if(content != null){

                final LitaoTianHaoYouListBean.ContentBean.RecommendListBean contentBean = content.get(position);
                String head_img = contentBean.getHead_img();
                String sex = contentBean.getSex();
                String level = contentBean.getLevel();
                // With no image URL, any pending Picasso load into this recycled view is cancelled
                // first, so an older request cannot replace the default picture.
                if(!TextUtils.isEmpty(head_img)){
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.riv_head);
                }else{
                    Picasso.with(App.context).cancelRequest(holder.riv_head);
                    holder.riv_head.setImageResource(R.mipmap.tata);
                }
                holder.tv_name.setText(contentBean.getNick_name());
                // A sex value of 0 or 1 picks an icon, and any other non-empty value hides it. An
                // empty value leaves the icon as the recycled holder already had it.
                if(!TextUtils.isEmpty(sex)){
                    if("0".equals(sex)){
                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    }else if ("1".equals(sex)) {
                        holder.ivSex.setVisibility(View.VISIBLE);
                        holder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    }else{
                        holder.ivSex.setVisibility(View.GONE);
                    }
                }
                // A level of 1 gives a plain name with no badge. Any other non-empty level shows
                // the badge and a red name.
                if (!TextUtils.isEmpty(level)) {
                    if ("1".equals(level)) {
                        holder.ivVip.setVisibility(View.GONE);
                        holder.tv_name.setTextColor(getResources().getColor(R.color._101010));
                    } else{
                        holder.ivVip.setVisibility(View.VISIBLE);
                        holder.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }

                // Visibility is reset to VISIBLE first, so a recycled holder hidden earlier by
                // value 4 shows again. Values 0 to 3 each set their own label, and 4 hides the
                // button.
                String each_other = contentBean.getEach_other();
                holder.tv_guanzhu.setVisibility(View.VISIBLE);
                if("0".equals(each_other)){ //关注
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

                // Every visible label calls huiGuan with this user's fans id, whatever the label
                // text. On success the whole screen reloads.
                holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回关：
                        huiGuan(contentBean.getFans_id());
                    }
                });

                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //传过去用户ID
                        Intent intent = new Intent(HaoYouListActivity.this, ChengYuanXiangQingActivity.class);
                        // The profile screen receives the recommended user's fans id as its
                        // user_id extra.
                        intent.putExtra("user_id", contentBean.getFans_id());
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
            /**
             * Looks up the item views once when a holder is created, so binding a reused holder
             * needs no further findViewById calls.
             */
            public ViewHolder(View view) {
                super(view);
                riv_head = view.findViewById(R.id.riv_head);
                tv_name = view.findViewById(R.id.tv_name);
                tv_des = view.findViewById(R.id.tv_des);
                tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
                ivSex = view.findViewById(R.id.ivSex);
                ivVip = view.findViewById(R.id.ivVip);
                ll_item = view.findViewById(R.id.ll_item);

            }
        }
    }

    //我的好友
    public class MyTaFriendAdapter extends BaseAdapter {
        /**
         * Holds the sorted list from processData, so row positions here match indices in sections.
         * getCount requires it to be non-null.
         */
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new row inflates item_wode_tayou and stores its views in a ViewHolder tag. A
            // recycled row reads the same holder back from the tag.
            if(convertView == null){
                convertView = View.inflate(App.context, R.layout.item_wode_tayou,null);
                viewHolder = new ViewHolder();
                viewHolder.ll_item = convertView.findViewById(R.id.ll_item);
                viewHolder.ciHead= convertView.findViewById(R.id.ciHead);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.ivSex = convertView.findViewById(R.id.ivSex);
                viewHolder.ivVip = convertView.findViewById(R.id.ivVip);
                viewHolder.tv_guanzhu = convertView.findViewById(R.id.tv_guanzhu);
                viewHolder.tv_item_city_listview_letter = convertView.findViewById(R.id.tv_item_city_listview_letter);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The size check only skips binding for an empty list, which getCount already reports
            // as zero rows.
            if(friendList!=null&&friendList.size()>0){

                final LitaoTianHaoYouListBean.ContentBean.FriendListBean friendListBean = friendList.get(position);
                String head_img = friendListBean.getHead_img();
                String level = friendListBean.getLevel();
                String sex = friendListBean.getSex();
                if(!TextUtils.isEmpty(head_img)){
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHolder.ciHead);
                }else{
                    Picasso.with(App.context).cancelRequest(viewHolder.ciHead);
                    viewHolder.ciHead.setImageResource(R.mipmap.tata);
                }
                if(!TextUtils.isEmpty(level)){
                    if ("1".equals(level)) {
                        viewHolder.ivVip.setVisibility(View.GONE);
                        viewHolder.tv_name.setTextColor(getResources().getColor(R.color._101010));
                    } else{
                        viewHolder.ivVip.setVisibility(View.VISIBLE);
                        viewHolder.tv_name.setTextColor(getResources().getColor(R.color.red));
                    }
                }

                if(!TextUtils.isEmpty(sex)){
                    if("0".equals(sex)){
                        viewHolder.ivSex.setVisibility(View.VISIBLE);
                        viewHolder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                    }else if ("1".equals(sex)) {
                        viewHolder.ivSex.setVisibility(View.VISIBLE);
                        viewHolder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                    }else{
                        viewHolder.ivSex.setVisibility(View.GONE);
                    }
                }

                //点头像去详情
                viewHolder.ciHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile screen opens only when the friend has a non-empty fans id,
                        // which is sent as user_id.
                        String fans_id = friendListBean.getFans_id();
                        if(!TextUtils.isEmpty(fans_id)){

                            Intent intent = new Intent(HaoYouListActivity.this,ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id",fans_id);
                            startActivity(intent);

                        }

                    }
                });

                // Tapping the rest of the row opens a one-to-one chat titled with the nick name
                // and keyed by fans id. Nothing happens when that id is empty.
                viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(friendListBean.getFans_id())){
                            //能获取到Fans_id
                            imlogin(friendListBean.getNick_name(),friendListBean.getFans_id());

                        }
                    }
                });

                viewHolder.tv_name.setText(friendListBean.getNick_name());
                //根据位置获取拼音的首字母
                //当是第一条item时, 或者前一个条目的拼音的首字母跟当前不一样时,在显示首字母
                //拿到当前的拼音首字母
                String currentPinYin = friendListBean.getPinyin();
                // The header letter shows when this row's key differs from the previous row's. Row
                // 0 compares against an empty string, so its header always shows. Example: keys
                // [#, a, a, b] show headers on rows 0, 1 and 3. This only groups correctly because
                // processData sorted the list by key.
                String previousPinyin = position >= 1 ? friendList.get(position - 1).getPinyin() : "";//获取前一个拼音字母
                //如果两个拼音的首字母相同就只有第一个显示拼音首字母，其他的都隐藏了
                if (!TextUtils.equals(currentPinYin, previousPinyin)) {//当前拼音在首字母栏隐藏与显示的控制
                    viewHolder.tv_item_city_listview_letter.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_item_city_listview_letter.setVisibility(View.GONE);
                }
                // The text is set even while the header is hidden, so a recycled view never shows
                // another row's letter when it becomes visible.
                viewHolder.tv_item_city_listview_letter.setText(currentPinYin);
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


    //回关
    private void huiGuan(String fans_id) {
        // Posts this user's fans_id, with the stored user_id as follower_id. In the posted
        // runnable, a code of 200 reloads the whole screen through getDataFromNet, and the
        // server's msg is shown for any code. A network error shows a connection toast, and an
        // empty or unparsable body shows nothing.
        if(AppUtils.IsHaveInternet(App.context)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/eachOtherFollow.do")
                    .addParams("fans_id",fans_id)
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if(!TextUtils.isEmpty(json)){
                                final CallSuccessBean bean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if(bean != null){
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(200 == code ){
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
                            showToastShort("请检查网络连接");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * Same flow as huiGuan, but both ids come from the caller instead of the stored user_id. A
     * code of 200 reloads the screen and msg is always shown. onError is empty, so a failed
     * request gives no feedback.
     */
    private void quXiaoGuanZhu(String follower_id,String fans_id){
        if(AppUtils.IsHaveInternet(App.context)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/cancleFollowUser.do")
                    .addParams("fans_id",fans_id)
                    .addParams("follower_id",follower_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if(!TextUtils.isEmpty(json)){
                                final CallSuccessBean bean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if(bean != null){
                                    final int code = bean.getCode();
                                    final String msg = bean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(200 == code){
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

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    /**
     * Lists GuanZhuListBean entries, each with a fixed mutual-follow label. getCount needs a
     * non-null list, even though getView checks for null.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DaZhaoHuViewHoler holer;

            if (convertView == null) {
                // Inflates without a parent and caches the views in a DaZhaoHuViewHoler stored as
                // the row's tag.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, null);
                holer = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (DaZhaoHuViewHoler) convertView.getTag();
            }

            if (content != null) {
                final GuanZhuListBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    // The button text is the same for every row, and no click handler is attached
                    // to the button here.
                    holer.tv_guanzhu.setText("互相关注");
                    final String follower_id = contentBean.getFollower_id(); //被关注id
                    final String fans_id = contentBean.getFans_id();  //关注用户id
                    final String nick_name = contentBean.getNick_name();
                    // Row taps open the profile screen keyed by fans_id. They are skipped when
                    // that id is empty.
                    holer.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(fans_id)){
                                Intent intent = new Intent(HaoYouListActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", fans_id);
                                startActivity(intent);
                            }
                        }
                    });

                    holer.tv_name.setText(nick_name);
                    String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    if(!TextUtils.isEmpty(head_img)){
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holer.ciHead);
                    }else{
                        Picasso.with(App.context).cancelRequest(holer.ciHead);
                        holer.ciHead.setImageResource(R.mipmap.tata);
                    }
                    if(!TextUtils.isEmpty(level)){
                        if ("1".equals(level)) {
                            holer.ivVip.setVisibility(View.GONE);
                            holer.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        } else{
                            holer.ivVip.setVisibility(View.VISIBLE);
                            holer.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    if(!TextUtils.isEmpty(sex)){
                        if("0".equals(sex)){
                            holer.ivSex.setVisibility(View.VISIBLE);
                            holer.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        }else if ("1".equals(sex)) {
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

        class DaZhaoHuViewHoler {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            private TextView tv_guanzhu;

            /**
             * Finds the row's views once, so getView only reads them from the tag when rows are
             * reused.
             */
            public DaZhaoHuViewHoler(View convertView) {

                ll_item = convertView.findViewById(R.id.ll_item);
                ciHead = convertView.findViewById(R.id.ciHead);
                tv_name = convertView.findViewById(R.id.tv_name);
                ivSex = convertView.findViewById(R.id.ivSex);
                ivVip = convertView.findViewById(R.id.ivVip);
                tv_guanzhu = convertView.findViewById(R.id.tv_guanzhu);
            }
        }
    }

    private void imlogin(final String name,String info){
        //用IM跳转到聊天界面
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info);
        chatInfo.setChatName(name);
        Intent intent = new Intent(App.context,ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // The chat is started from App.context rather than this activity. Starting an activity
        // from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }
    @Override
    protected int initContentView() {
        return R.layout.wd_haoyou_activity;
    }
}
