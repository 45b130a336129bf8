/*
 * Shows the detail screen for one scenic spot, using the id passed in the launching intent. On
 * every resume it requests the spot again and fills in the header, the ticket and opening-hours
 * rows, a visitor-avatar strip, an image/video carousel and three lists: restaurants, shared posts
 * and reviews. The HTTP callback reads and parses the reply, then posts all view changes through
 * App.handler. After data arrives, lunbo starts a Timer that sends MSG_NEXT to mHandler to advance
 * the carousel; touching the carousel pauses it and onPause stops it. Clicks open web pages, maps,
 * login or other screens, and most of them require AppUtils.IsLogin first.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.bean.SightSpotContentBean;
import com.example.yjf.tata.shouye.view.DiscussionAvatarView;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.zijia.activity.MadeZiJiaMapActivity;
import com.example.yjf.tata.zijia.activity.SpotContentMapActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.VideoPlayActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 景区 -- 景区详情
 */
public class SightSpotContentActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tvTitle;
    private ScrollView scrollview;
    /**
     * Carousel pager. The page listener in initListener keeps tv_lunbo_number in step with it, and
     * next(), driven by the timer, moves it forward one page at a time.
     */
    private LoopViewPager vp_lunbo;
    private RelativeLayout rl_zijia_luxian;
    private TextView tv_lunbo_number;
    private RelativeLayout rlSpotContent;
    /**
     * Avatar strip of visiting users. getData fills it from mDatas and caps it at six faces.
     */
    private DiscussionAvatarView mDiscussAva;
    /**
     * Carousel items from the latest successful response. The page counter, next() and the share
     * click all read it, so it is null until a load with content has finished.
     */
    private List<SightSpotContentBean.ContentBean.VolutionListBean> volutionList;
    private RecyclerView rv_food;
    private RecyclerView rv_shared;
    private RecyclerView rv_remark;
    private TextView tvHuiYuan;
    private LinearLayout llHeadList;
    private RelativeLayout rl_daohang;
    private RelativeLayout rlmp;
    private TextView tvRemark;
    private TextView tv_more_shared;
    private TextView tv_more_rmark;
    private TextView tvRemarkNum;
    private TextView tvLocation;
    private TextView tvContent;
    private TextView tvDate;
    private TextView tvTitleNAme;
    private TextView tvMenPiao;
    /**
     * Spot id read from the intent's "id" extra. It is sent as spot_id in the detail request and
     * passed on to every child screen opened from here.
     */
    private String id;
    private ImageView iv_caidan;
    /**
     * Spot coordinates kept as strings from the detail response. The navigation click needs both
     * to be non-empty; the detail web page embeds them as they are.
     */
    private String latitude;
    private String longitude;
    /**
     * Address and title of the spot from the response. The navigation dialog, the map screen and
     * the share popup reuse them.
     */
    private String address;
    private String title;

    @Override
    protected void initView() {
        // The back button and the title text are inside the included title bar, so they are found
        // through R.id.title_include before their own ids.
        llBack = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tvTitle = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        vp_lunbo = (LoopViewPager) view.findViewById(R.id.vp_lunbo);//轮播图
        rl_zijia_luxian = (RelativeLayout) view.findViewById(R.id.rl_zijia_luxian);//自驾路线
        tv_lunbo_number = (TextView) view.findViewById(R.id.tv_lunbo_number);//页数

        rv_food = (RecyclerView) view.findViewById(R.id.rv_food);//餐饮

        tvDate = (TextView) view.findViewById(R.id.tvDate);//营业时间
        tvHuiYuan = (TextView) view.findViewById(R.id.tvHuiYuan);//会员价格

        rlSpotContent = (RelativeLayout) view.findViewById(R.id.rlSpotContent);//景区详情

        llHeadList = (LinearLayout) view.findViewById(R.id.llHeadList);//头像
        tvTitleNAme = (TextView) view.findViewById(R.id.tvTitle);//标题
        tvMenPiao = (TextView) view.findViewById(R.id.tvMenPiao);//门票
        tvContent = (TextView) view.findViewById(R.id.tvContent);//游玩时间

        rl_daohang = (RelativeLayout) view.findViewById(R.id.rl_daohang);//导航


        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);//具体地址
        rlmp = (RelativeLayout) view.findViewById(R.id.rlmp);

        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        tv_more_shared = (TextView)view.findViewById(R.id.tv_more_shared);
        tvRemarkNum = (TextView)view.findViewById(R.id.tvRemarkNum);
        tvRemark = (TextView)view.findViewById(R.id.tvRemarkGo);
        tv_more_rmark = (TextView)view.findViewById(R.id.tv_more_rmark);
        rv_shared = (RecyclerView)view.findViewById(R.id.rv_shared);
        rv_remark = (RecyclerView)view.findViewById(R.id.rv_remark);

        mDiscussAva = (DiscussionAvatarView)view.findViewById(R.id.daview);
    }

    @Override
    protected void initListener() {
        // Every view registered here shares the single onClick below, which chooses its action by
        // view id.
        llBack.setOnClickListener(this);
        tv_more_shared.setOnClickListener(this);
        tv_more_rmark.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        rlSpotContent.setOnClickListener(this);
        llHeadList.setOnClickListener(this);
        rl_zijia_luxian.setOnClickListener(this);
        rl_daohang.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based over the carousel size. Position 2 in a five-item list
                // shows "3/5". It reads volutionList at the moment the page is selected.
                tv_lunbo_number.setText(position + 1 + "/" + volutionList.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

        // The title bar's menu icon is changed to a share icon and shown; its clicks arrive as
        // R.id.iv_caidan.
        tvTitle.setText("景点详情");
        iv_caidan.setImageResource(R.mipmap.sight_share);
        iv_caidan.setVisibility(View.VISIBLE);

        //餐饮
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        // Restaurants are laid out as a single horizontal row.
        rv_food.setLayoutManager(linearLayoutManager);

        // Puts the outer ScrollView back at the top, using one immediate scroll and two smooth
        // scrolls to (0,0).
        scrollview.scrollTo(0, 0);
        scrollview.smoothScrollBy(0, 0);
        scrollview.smoothScrollTo(0, 0);

        // The shared-post list sits inside the ScrollView. Nested scrolling is turned off so it
        // moves with the page, and it is made non-focusable so it cannot take focus when it is
        // laid out.
        rv_shared.setHasFixedSize(true);
        rv_shared.setNestedScrollingEnabled(false);
        rv_shared.setFocusable(false);
        rv_shared.setLayoutManager(new LinearLayoutManager(this));

        // The review list uses the same settings as the shared-post list, for the same reasons.
        rv_remark.setHasFixedSize(true);
        rv_remark.setNestedScrollingEnabled(false);
        rv_remark.setFocusable(false);
        rv_remark.setLayoutManager(new LinearLayoutManager(this));

        // getData sends this id, so it has to be set here before onResume runs the first request.
        id = getIntent().getStringExtra("id");

    }


    @Override
    protected void onResume() {
        // The spot is fetched again on every resume, so coming back from the review or login
        // screens shows current data.
        super.onResume();

        // The three URL lists are emptied before the fetch because loading and binding append to
        // them. Without this, the carousel viewer would get duplicate images.
        imageList1.clear();
        imageList.clear();
        mDatas.clear();
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a carousel that lunbo has started has a handler, and stopTimer uses mHandler
        // directly. This check keeps a pause that happens before the first load from reaching
        // stopTimer.
        if (mHandler != null) {
            stopTimer();
        }
    }

    /**
     * Loads the spot detail and fills the whole screen. contentDianZan also calls it after a
     * successful like. If the device is offline, only a toast is shown and the current content
     * stays as it is.
     */
    private void getData() {

        if (AppUtils.IsHaveInternet(this)){
            // The progress dialog is closed in both onResponse and onError, so a failed request
            // does not leave it showing.
            showProgressDialog(false);
            // Posts spot_id to the spot-detail endpoint. Parsing happens in parseNetworkResponse,
            // and the string it returns becomes the response object passed to onResponse.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/spotDetail.do")
                    .addParams("spot_id",id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public void onResponse(Object response) {
                            // This only closes the dialog. All view changes are made in the
                            // Runnable posted from parseNetworkResponse.
                            stopProgressDialog();
                        }


                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // A response body can be read only once. This single string is both
                            // parsed and returned as the callback result.
                            String json = response.body().string();

                            // If the body is empty, nothing is posted and every view keeps its
                            // previous values.
                            if (!TextUtils.isEmpty(json)){
                                final SightSpotContentBean sightSpotContentBean = JsonUtil.parseJsonToBean(json, SightSpotContentBean.class);
                                // View changes are posted through App.handler instead of being
                                // made in this callback.
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        SightSpotContentBean.ContentBean content = sightSpotContentBean.getContent();
                                        // If content is missing, no field or view changes,
                                        // including the stored coordinates and title.
                                        if (content!=null){
                                            address = content.getAddress();
                                            title = content.getTitle();
                                            String play_duration = content.getPlay_duration();
                                            String spot_start_time = content.getSpot_start_time();
                                            int spot_comment_num = content.getSpot_comment_num();
                                            String admission_ticket = content.getAdmission_ticket();
                                            String member_price = content.getMember_price();
                                            String member_time = content.getMember_time();
                                            // Ticket rows change only when admission_ticket is
                                            // present. "50" with member_price "40" shows "门票:￥50"
                                            // and makes the ￥40 member row visible. "50" with no
                                            // member price hides that row. An empty ticket leaves
                                            // both rows as they are.
                                            if (!TextUtils.isEmpty(admission_ticket)){
                                                // A ticket of "0" means the spot is free. The ticket
                                                // line is hidden and the member-price text shows
                                                // "免费", while rlmp keeps its current visibility.
                                                if (!"0".equals(admission_ticket)){
                                                    tvMenPiao.setVisibility(View.VISIBLE);
                                                    tvMenPiao.setText("门票:￥" + admission_ticket);
                                                    if (!TextUtils.isEmpty(member_price)){
                                                        rlmp.setVisibility(View.VISIBLE);
                                                        tvHuiYuan.setText("￥" + member_price);
                                                    }else {
                                                        rlmp.setVisibility(View.GONE);
                                                        tvHuiYuan.setText("");
                                                    }

                                                }else {
                                                    tvMenPiao.setVisibility(View.GONE);
                                                    tvHuiYuan.setText("免费");
                                                }
                                            }
                                            // The opening-hours row is shown only when member_time
                                            // has text; otherwise it is hidden.
                                            if (!TextUtils.isEmpty(member_time)){


                                                tvDate.setText(member_time);
                                                tvDate.setVisibility(View.VISIBLE);
                                            }else {
                                                tvDate.setVisibility(View.GONE);
                                            }
                                            // Coordinates are saved for later clicks on navigation
                                            // and the detail web page.
                                            latitude = content.getLatitude();
                                            longitude = content.getLongitude();
                                            List<SightSpotContentBean.ContentBean.RestrantListBean> restrantList = content.getRestrantList();
                                            final List<SightSpotContentBean.ContentBean.UserListBean> userList = content.getUserList();
                                            List<SightSpotContentBean.ContentBean.DongTaiListBean> dongTaiList = content.getDongTaiList();
                                            List<SightSpotContentBean.ContentBean.SpotCommentListBean> spotCommentList = content.getSpotCommentList();

                                            // Cleared here again because a successful like calls
                                            // getData without going through onResume.
                                            mDatas.clear();
                                            if (userList!=null && userList.size()>0){
                                                for (int i = 0; i < userList.size(); i++) {
                                                    String head_img = userList.get(i).getHead_img();
                                                    mDatas.add(head_img);
                                                }

                                                // initDatas is called before setMaxCount(6). If the
                                                // response has no users, the strip keeps whatever it
                                                // showed before.
                                                mDiscussAva.initDatas(mDatas);
                                                mDiscussAva.setMaxCount(6);
                                            }

                                            // 餐饮
                                            if (restrantList!=null && restrantList.size()>0){
                                                SightSpotFoodAdapter sightSpotFoodAdapter = new SightSpotFoodAdapter(restrantList);
                                                rv_food.setAdapter(sightSpotFoodAdapter);
                                            }

                                            //沓沓分享
                                            if (dongTaiList!=null && dongTaiList.size()>0){
                                                DongTaiVideoAdapter dongTaiVideoAdapter = new DongTaiVideoAdapter(dongTaiList);
                                                rv_shared.setAdapter(dongTaiVideoAdapter);
                                            }

                                            // 沓友点评
                                            if (spotCommentList!=null && spotCommentList.size()>0){
                                                RemarkAdapter remarkAdapter = new RemarkAdapter(spotCommentList);
                                                rv_remark.setAdapter(remarkAdapter);
                                            }

                                            if (!TextUtils.isEmpty(title)){
                                                tvTitleNAme.setText(title);
                                            }

                                            // The int turned into a string is never empty, so this
                                            // heading is always set. A count of 12 gives
                                            // "沓友点评（12）".
                                            if (!TextUtils.isEmpty(spot_comment_num+"")){
                                                tvRemarkNum.setText("沓友点评（" + spot_comment_num + "）");
                                            }

                                            if (!TextUtils.isEmpty(address)){
                                                tvLocation.setText(address);
                                            }

                                            // Both values are needed. "08:00" and "3" give
                                            // "08:00开放｜建议游玩3小时"; if either is empty, the line
                                            // keeps its previous text.
                                            if (!TextUtils.isEmpty(spot_start_time)&&!TextUtils.isEmpty(play_duration)){
                                                tvContent.setText(spot_start_time + "开放｜建议游玩" + play_duration + "小时");
                                            }


                                            // The field is replaced on every load. The counter,
                                            // next() and share then read this new list.
                                            volutionList = content.getVolutionList();


                                            if (volutionList!=null && volutionList.size()>0){

                                                // imageList1 is built in the same order as
                                                // volutionList, so a carousel position points to the
                                                // same image in the full-screen viewer. Video items
                                                // add their cover img as well.
                                                for (int i = 0; i < volutionList.size(); i++) {
                                                    String img = volutionList.get(i).getImg();
                                                    imageList1.add(img);

                                                }
                                                // lunbo runs on every load that has carousel items.
                                                // It makes a new handler, and startTimer cancels any
                                                // running timer before starting its own.
                                                GoodsXiangQingAdapter adapter = new GoodsXiangQingAdapter(volutionList);
                                                vp_lunbo.setAdapter(adapter);
                                                lunbo();
                                            }

                                        }
                                    }
                                });

                            }
                            // Returned to the library, which passes it to onResponse above.
                            return json;
                        }
                    });
        }else {
            showToastShort("请检查网络是否连接");
        }

    }

    //点赞
    private void contentDianZan(String content_id) {
        if (!TextUtils.isEmpty(content_id)){
            if (AppUtils.IsHaveInternet(App.context)){
                // Sends the device id, like_type "1", the post id as main_id and the logged-in
                // user_id read from preferences.
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(SightSpotContentActivity.this))
                        .addParams("like_type", "1")
                        .addParams("main_id", content_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new com.zhy.http.okhttp.callback.Callback() {

                            @Override
                            public void onResponse(Object response) {
                            }


                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String json = response.body().string();

                                if (!TextUtils.isEmpty(json)){
                                    CallSuccessBean successBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                    // If the reply is empty or cannot be parsed into a bean,
                                    // nothing is shown.
                                    if (successBean!=null){
                                        final int code = successBean.getCode();
                                        final String msg = successBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only code 200 reloads the page. imageList1 is
                                                // emptied first because getData appends carousel
                                                // URLs to it. The server's msg is shown as a toast
                                                // whatever the code is.
                                                if (200 == code){
                                                    imageList1.clear();
                                                    getData();
                                                }
                                                showToastShort(msg);
                                            }
                                        });

                                    }
                                }

                                return json;
                            }
                        });
            }


        }

    }

    /**
     * 轮播图适配器
     */
    public class GoodsXiangQingAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own reference to the list it was built with. This name shadows the
         * activity field, so later loads do not change this adapter.
         */
        List<SightSpotContentBean.ContentBean.VolutionListBean> volutionList;
        public GoodsXiangQingAdapter(List<SightSpotContentBean.ContentBean.VolutionListBean> volutionList){
           this.volutionList = volutionList;
        }

        @Override
        public int getCount() {
            if (volutionList!=null){
                return volutionList.size();
            }
            return 0;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches its key
            // only when they are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RoundImageView view = new RoundImageView(App.context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (volutionList!=null && volutionList.size()>0){
                SightSpotContentBean.ContentBean.VolutionListBean volutionListBean = volutionList.get(position);
                if (volutionListBean!=null){
                    final String address = volutionListBean.getImg();
                    final String type = volutionListBean.getType();
                    final String video_url = volutionListBean.getVideo_url();
                    Picasso.with(App.context).load(address).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(view);
                    // Items with an empty type get no click listener and only show their image.
                    if (!TextUtils.isEmpty(type)){
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View clickedView) {
                                // Type "0" opens the image viewer over imageList1 at this
                                // position. Any other non-empty type plays video_url, with the
                                // image address passed as the cover.
                                if ("0".equals(type)) {
                                    SharedUtils.ImageShowList(SightSpotContentActivity.this, imageList1, position, "", "2");
                                } else {
                                    Intent intent = new Intent(App.context,VideoPlayActivity.class);
                                    intent.putExtra("video_url",video_url);
                                    intent.putExtra("address",address);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
                // The page is attached only when the list has items; with an empty list the view
                // is returned without being attached.
                container.addView(view);

            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

    }

    /**
     * Created in lunbo. A Handler built without a Looper binds to the thread that constructs it,
     * so next() runs where the load's Runnable ran. MSG_NEXT is the only message it acts on.
     */
    private Handler mHandler;
    private static final int MSG_NEXT = 1;

    /**
     * Starts auto-advance for the carousel. It builds the handler, starts the timer and installs a
     * touch listener that pauses the timer while the user drags the pager.
     */
    private void lunbo() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    next();
                }
                super.handleMessage(msg);
            }


        };
        startTimer();
        //按下或滑动时停止轮播，抬起时重新开始
        vp_lunbo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // MOVE falls through to DOWN, so any touch or drag stops the timer, and lifting
                // the finger starts it again. Returning false lets the pager still receive the
                // event and swipe.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                        startTimer();
                        break;
                }
                return false;
            }


        });
    }

    /**
     * Moves forward by one from the current item. It does nothing when there are no carousel
     * items, and it does not wrap the index itself.
     */
    public void next() {
        if (volutionList!=null && volutionList.size()>0){
            int curItem = vp_lunbo.getCurrentItem() + 1;
            vp_lunbo.setCurrentItem(curItem);
        }
    }


    // 启动定时器
    public void startTimer() {
        // Stopping first ensures that at most one Timer and TimerTask pair is live. For example,
        // two ACTION_UP events in a row do not double the advance rate.
        stopTimer();
        // The task runs on the Timer's own thread, so it only sends MSG_NEXT to mHandler instead
        // of touching the pager.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 发送消息给Handler
                mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        // The Timer runs on a daemon thread.
        mTimer = new Timer(true);
        // mTimerTask:定时器执行的任务
        // 1000：初次执行延时。
        // 3000：每次执行任务的间隔时间
        mTimer.schedule(mTimerTask, 1000, 3000);
    }

    //停止定时器
    public void stopTimer() {


        // Removes any MSG_NEXT already queued, so a tick sent just before stopping does not move
        // the page afterwards. mHandler must already exist.
        mHandler.removeMessages(MSG_NEXT);

        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, so both objects are cleared and startTimer
            // creates new ones.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * The live timer and its task, created in startTimer and cleared in stopTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back://返回

                finish();
                break;
            case R.id.rlSpotContent://景点详情
                // Opens the spot's detail web page with the spot id and the loaded spot
                // coordinates as the origin parameters.
                Intent intent = new Intent(App.context, CommonWebActivity.class);
                intent.putExtra("url", "http://www.app-host.example:89/cms/wap/index/scendetail.html?id=" + id + "&origin_t=" + latitude + "&origin_g=" + longitude);
                intent.putExtra("type", "jingdian");
                startActivity(intent);
                break;
            case R.id.llHeadList://头像列表
                // Opens the spot map screen with spot_id, the loaded title as spot_name and type
                // "no".
                Intent intentMap = new Intent(App.context,SpotContentMapActivity.class);
                intentMap.putExtra("spot_id",id);
                intentMap.putExtra("spot_name",title);
                intentMap.putExtra("type","no");
                startActivity(intentMap);
                break;
            case R.id.rl_daohang://地图导航
                // Navigation opens only when both spot coordinates have loaded; otherwise the
                // click does nothing.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
                    AppUtils.getDiaLocation(SightSpotContentActivity.this,latitude,longitude,title,address);
                }
                break;
            case R.id.tv_more_shared://查看分享更多
                // This case and the two review cases below all send spot_id to their screen after
                // a login check.
                if (AppUtils.IsLogin()){
                    Intent intentSight = new Intent(App.context,MoreTaTaFriendSharedActivity.class);
                    intentSight.putExtra("spot_id",id);
                    startActivity(intentSight);
                }else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.tvRemarkGo://点评
                    if (AppUtils.IsLogin()){
                        Intent intentRemark = new Intent(App.context,SightSpotRemarkActivity.class);
                        intentRemark.putExtra("spot_id",id);
                        startActivity(intentRemark);
                    }else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                break;
            case R.id.tv_more_rmark://查看点评更多
                if (AppUtils.IsLogin()){
                    Intent intentRemarkMore = new Intent(App.context,MoreRemarkActivity.class);
                    intentRemarkMore.putExtra("spot_id",id);
                    startActivity(intentRemarkMore);
                }else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;

            case R.id.rl_zijia_luxian://设置 路线
                   if (AppUtils.IsLogin()){
                       // The route end point comes from the launching intent's latitude_end and
                       // longitude_end extras, not from the loaded spot. The start point is the
                       // saved location in preferences, where "y" is latitude and "x" is
                       // longitude.
                       String latitude_end = getIntent().getStringExtra("latitude_end");
                       String longitude_end = getIntent().getStringExtra("longitude_end");
                       Intent intent1 = new Intent(App.context, MadeZiJiaMapActivity.class);
                       // A location helper is created and told to locate before the saved x, y and
                       // address are read from preferences.
                       final BaiduLocation baiduLocation = new BaiduLocation();
                       baiduLocation.baiduLocation();
                       String parameter_x = PrefUtils.getParameter("x");
                       String parameter_y = PrefUtils.getParameter("y");
                       String xiangxi_address = PrefUtils.getParameter("xiangxi_address");
                       // 起点经纬度
                       intent1.putExtra("latitude_start", parameter_y);
                       intent1.putExtra("longitude_start", parameter_x);
                       intent1.putExtra("address_start", xiangxi_address);
                       // 终点经纬度
                       intent1.putExtra("latitude_end", latitude_end);
                       intent1.putExtra("longitude_end", longitude_end);

                       intent1.putExtra("address_start", xiangxi_address);

                       intent1.putExtra("spot_id", id + "");
                       // isBaoCun is false, so the route screen opens for this spot with spot_id
                       // set.
                       intent1.putExtra("isBaoCun", false);
                       startActivity(intent1);
                   }else {
                       openActivity(LoginFirstStepActivity.class);
                   }

                break;

            case R.id.iv_caidan://分享
                if (AppUtils.IsLogin()){
                    // Sharing needs a loaded carousel. Its first image becomes the share
                    // thumbnail, and the link carries the spot id in both id and forward_info_id.
                    if (volutionList != null && volutionList.size()>0){
                        String img = volutionList.get(0).getImg();
                        final String detail = "http://www.app-host.example:89/cms/wap/index/new_scenic?id=" + id + "&targetAction_iOS=" + "景点详情" + "&android="
                                + "SightSpotContentActivity2" + "&forward_info_id=" + id;
                        SharedUtils.showPopupWindow(App.context, SightSpotContentActivity.this, title, detail, address, img, detail, "", "9", id, "0");
                    }

                }else {
                    openActivity(LoginFirstStepActivity.class);
                }

                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.sight_spot_content_activity;
    }


    /**
     * 景点餐饮 adapter
     */
    public class SightSpotFoodAdapter extends RecyclerView.Adapter<SightSpotFoodAdapter.ViewHolder>{

        /**
         * Restaurants from the current response, one card for each item.
         */
        private List<SightSpotContentBean.ContentBean.RestrantListBean> restrantList;

        public SightSpotFoodAdapter(List<SightSpotContentBean.ContentBean.RestrantListBean> restrantList) {
            this.restrantList = restrantList;
        }

        @Override
        public int getItemCount() {
            // A null list gives no cards.
            if (restrantList!=null){
                return restrantList.size();
            }
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sight_spot_food_item_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binds one restaurant card. An empty name or image leaves what the recycled holder
            // showed before.
            if (restrantList!=null){
                SightSpotContentBean.ContentBean.RestrantListBean restrantListBean = restrantList.get(position);
                final String restaurant_img = restrantListBean.getRestaurant_img();
                final String restaurant_name = restrantListBean.getRestaurant_name();
                final String latitude = restrantListBean.getLatitude();
                final String longitude = restrantListBean.getLongitude();
                final int id = restrantListBean.getId();
                int per_capita = restrantListBean.getPer_capita();

                if (!TextUtils.isEmpty(restaurant_name)){
                    holder.tv_title.setText(restaurant_name);
                }
                // per_capita is an int, so this text is always set; 80 shows "¥80".
                if (!TextUtils.isEmpty(per_capita+"")){
                    holder.tvPrice.setText("\u00a5" + per_capita);
                }
                if (!TextUtils.isEmpty(restaurant_img)){
                    Picasso.with(App.context).load(restaurant_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.riv_bg);
                }
                // Opens the restaurant's web page using the user's saved location as origin ("y"
                // as origin_t, "x" as origin_g), together with the restaurant's coordinates and
                // name.
                holder.riv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final BaiduLocation baiduLocation = new BaiduLocation();
                        baiduLocation.baiduLocation();
                        String parameter_x = PrefUtils.getParameter("x");
                        String parameter_y = PrefUtils.getParameter("y");

                        Intent intent = new Intent(App.context, CommonWebActivity.class);
                        intent.putExtra("url", "http://www.app-host.example:89/cms/wap/index/rest.html?id="+id+"&origin_t="+parameter_y+"&origin_g="+parameter_x);
                        intent.putExtra("type","fandian");
                        intent.putExtra("latitude",latitude);
                        intent.putExtra("longitude",longitude);
                        intent.putExtra("hotel_name",restaurant_name);
                        startActivity(intent);
                    }
                });
            }

        }

        /**
         * Holds the image, name and price views of one restaurant card.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            private RoundUpImageView riv_bg;
            private TextView tv_title;
            private TextView tvPrice;
            public ViewHolder(View itemView) {
                super(itemView);
                riv_bg = (RoundUpImageView) itemView.findViewById(R.id.riv_bg);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            }
        }
    }

    /**
     * 景点详情 沓友分享 adapter，四种布局
     */

    public class DongTaiVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shared posts for this spot. getData builds the adapter only for a non-empty list.
         */
        private List<SightSpotContentBean.ContentBean.DongTaiListBean> list_data;
        //动态Type标识
        public static final int Type_one = 0;// 图片
        /**
         * These four values are the view types returned by getItemViewType and matched in
         * onCreateViewHolder.
         */
        public static final int Type_two = 1;// 视频
        public static final int Type_three = 2;// typeThree  路书
        public static final int Type_four = 3;// typeFour  路线


        public DongTaiVideoAdapter(List<SightSpotContentBean.ContentBean.DongTaiListBean> list_data){
            this.list_data = list_data;
        }
        @Override
        public int getItemCount() {
            // Relies on the list being non-null, which getData ensures before creating the
            // adapter.
            return list_data.size();
        }




        // 当前位置的值如果是此方法就获取type标识然后创建不同布局的viewholder
        @Override
        public int getItemViewType(int position) {
            // Maps the server type to a layout: "0" or "2" gives the image layout, "1" or "3" the
            // video layout, "4" Type_three and "5" Type_four. So "3" gives Type_two.
            String type = list_data.get(position).getType();
            if (!TextUtils.isEmpty(type)) {
                if ("0".equals(type) || "2".equals(type)) {
                    return Type_one;
                } else if ("1".equals(type) || "3".equals(type)) {
                    return Type_two;
                } else if ("4".equals(type)) {
                    return Type_three;
                } else if ("5".equals(type)) {
                    return Type_four;
                }
            }
            // An empty or unknown type, such as "7", falls back to the image layout.
            return Type_one;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type inflates its own layout. The final else is a fallback to the image
            // layout for any other value.
            if (viewType == Type_one) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(view);

            }else if (viewType == Type_two) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_shipin_list_item, parent, false);
                return new ViewHolder2(view);

            }else if (viewType == Type_three) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_lushu_list_item, parent, false);
                return new ViewHolder3(view);
            }else if (viewType == Type_four) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_luxian_list_item, parent, false);
                return new ViewHolder4(view);
            }else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(view);
            }
        }

        /**
         *
         * 图片
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder{
            private RecyclerView recyclerview;
            private TextView tv_location;
            private TextView tv_date;
            private LinearLayout llPeople;
            private CircleImageView tvHead;
            private RelativeLayout rl_line;
            private TextView tvJingQu;
            private TextView tvName;
            private TextView tv_title;
            private TextView tvAddress;
            private TextView tv_quan_name;
            private TextView tvTime;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;
            private LinearLayout ll_pic;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;

            /**
             * Finds every view of the image-post layout once, so binding does not search the tree
             * again.
             */
            public ViewHolder1(View itemView) {
                super(itemView);
                recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                tv_location = (TextView) itemView.findViewById(R.id.tv_location);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                llPeople = (LinearLayout) itemView.findViewById(R.id.llPeople);
                tvHead = (CircleImageView) itemView.findViewById(R.id.tvHead);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) itemView.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                ll_pic = (LinearLayout) itemView.findViewById(R.id.ll_pic);
                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * 视频
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder{
            private LinearLayout llPeople;
            private TextView tv_date;
            private CircleImageView tvHead;
            private TextView tvJingQu;
            private TextView tvName;
            private TextView tv_title;
            private TextView tvAddress;
            private TextView tv_quan_name;
            private TextView tvTime;
            private RelativeLayout rl_line;
            private TextView tv_dianzan_number;
            private TextView tv_pinglun_number;
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private RoundImageView iv_ship_bf;
            private RelativeLayout rl_shipin;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            /**
             * Finds every view of the video-post layout once.
             */
            public ViewHolder2(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                llPeople = (LinearLayout) itemView.findViewById(R.id.llPeople);
                tvHead = (CircleImageView) itemView.findViewById(R.id.tvHead);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) itemView.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
                iv_ship_bf = (RoundImageView) itemView.findViewById(R.id.iv_ship_bf);
                rl_shipin = (RelativeLayout) itemView.findViewById(R.id.rl_shipin);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);

            }
        }

        /**
         * 路书
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder{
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

            /**
             * Finds every view of the travel-note layout once. tv_time is bound to R.id.tvTime.
             */
            public ViewHolder3(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_time = (TextView) itemView.findViewById(R.id.tvTime);
                riv_bg = (RoundUpImageView) itemView.findViewById(R.id.riv_bg);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        /**
         * 路线
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder{

            TextView tv_date;
            TextView tv_title;
            RoundImageView riv_head;
            TextView tv_luxian_title;
            TextView tv_luxian_content;
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            TextView tvTime;
            private LinearLayout ll_content;
            private RelativeLayout rl_line;

            /**
             * Finds every view of the route layout once.
             */
            public ViewHolder4(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                riv_head = (RoundImageView) itemView.findViewById(R.id.riv_head);
                rl_line = (RelativeLayout) itemView.findViewById(R.id.rl_line);
                tv_luxian_title = (TextView) itemView.findViewById(R.id.tv_luxian_title);
                tv_luxian_content = (TextView) itemView.findViewById(R.id.tv_luxian_content);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (list_data!=null){
                SightSpotContentBean.ContentBean.DongTaiListBean dongTaiListBean = list_data.get(position);

                String address = dongTaiListBean.getAddress();
                String circle_img = dongTaiListBean.getCircle_img();
                dongTaiListBean.getBrowse();
                final String video_url = dongTaiListBean.getVideo_url();
                final String circle_name = dongTaiListBean.getCircle_name();
                final String head_img = dongTaiListBean.getHead_img();
                String nick_name = dongTaiListBean.getNick_name();
                dongTaiListBean.getComment_num();
                final String img = dongTaiListBean.getImg();
                dongTaiListBean.getPraise_num();
                final String circle_id = dongTaiListBean.getCircle_id();
                // The post id is an int. Every listener below turns it into a string with
                // ""+content_id, so the emptiness checks on it always pass.
                final int content_id = dongTaiListBean.getId();
                String sys_time = dongTaiListBean.getSys_time();
                String title = dongTaiListBean.getTitle();
                final String type = dongTaiListBean.getType();

                // type=0,2表示图片；1，3表示视频
                if (holder instanceof ViewHolder1) {

                    // Empty values leave the recycled holder's old text or image; only the picture
                    // row and llPeople are set both ways.
                    if (!TextUtils.isEmpty(title)){
                        ((ViewHolder1)holder).tv_title.setText(title);
                    }
                    // img holds a comma-separated list of URLs. "a.jpg,b.jpg" becomes two cells,
                    // and one URL without commas becomes a single cell.
                    if (!TextUtils.isEmpty(img)){
                        String[] stringArray;
                        if (img.contains(",")){
                            stringArray = img.split(",");  //按","拆分，结果放入数组stringArray
                        }else {
                            stringArray = new String[1];
                            stringArray[0] = img;
                        }

                        // Pictures are shown in a vertical staggered grid with 3 columns.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        ((ViewHolder1)holder).recyclerview.setLayoutManager(layoutManager);
                        // The post id is passed in, so tapping any picture opens the post detail
                        // instead of the image viewer.
                        QuanPicAdapter adapter = new QuanPicAdapter(stringArray,""+content_id);
                        ((ViewHolder1)holder).recyclerview.setAdapter(adapter);
                        ((ViewHolder1)holder).ll_pic.setVisibility(View.VISIBLE);
                    }else {
                        ((ViewHolder1)holder).ll_pic.setVisibility(View.GONE);
                    }
                    ((ViewHolder1)holder).llPeople.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder1) holder).tv_quan_name.setText(circle_name);
                    }
                    if (!TextUtils.isEmpty(nick_name)){
                        ((ViewHolder1)holder).tvName.setText(nick_name);
                    }
                    if (!TextUtils.isEmpty(address)){
                        ((ViewHolder1)holder).tvAddress.setText(address);
                    }
                    ((ViewHolder1)holder).rl_line.setVisibility(View.GONE);
                    // circle_id "1" hides the circle row and any other non-empty id shows it. An
                    // empty id leaves the recycled holder's visibility unchanged.
                    if (!TextUtils.isEmpty(circle_id)){
                        if ("1".equals(circle_id)){
                            ((ViewHolder1)holder).ll_quanzi.setVisibility(View.GONE);
                        }else {
                            ((ViewHolder1)holder).ll_quanzi.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!TextUtils.isEmpty(circle_img)){
                        Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder1)holder).ciCircleHead);
                    }
                    if (!TextUtils.isEmpty(head_img)){
                        Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder1)holder).tvHead);
                    }
                    if (!TextUtils.isEmpty(sys_time)){
                        ((ViewHolder1)holder).tvTime.setText(sys_time);
                    }
                    ((ViewHolder1)holder).ll_quanzi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When logged in, opens the circle detail with circle_id as quan_id;
                            // otherwise goes to login.
                            if (AppUtils.IsLogin()){
                                if (!TextUtils.isEmpty(""+circle_id)){
                                    Intent intent = new Intent(App.context, QuanXiangQingActivity.class);
                                    intent.putExtra("quan_id",""+circle_id);

                                    startActivity(intent);
                                }

                            }else {
                                openActivity(LoginFirstStepActivity.class);
                            }




                        }
                    });

                    ((ViewHolder1)holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (AppUtils.IsLogin()){
                                if (!TextUtils.isEmpty(""+content_id)){

                                }
                            }else {
                                openActivity(LoginFirstStepActivity.class);
                            }

                        }
                    });

                    ((ViewHolder1)holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Likes do not check login here; contentDianZan sends the stored
                            // user_id with the request.
                            if (!TextUtils.isEmpty(""+content_id)){
                                contentDianZan(""+content_id);

                            }

                        }
                    });
                }else if (holder instanceof ViewHolder2) {
                    if (!TextUtils.isEmpty(title)){
                        ((ViewHolder2)holder).tv_title.setText(title);
                    }

                    ((ViewHolder2)holder).rl_line.setVisibility(View.GONE);

                    // The video post shows img as its cover picture.
                    if (!TextUtils.isEmpty(img)){
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder2)holder).iv_ship_bf);
                    }

                    ((ViewHolder2)holder).llPeople.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(head_img)){
                        Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder2)holder).tvHead);
                    }
                    if (!TextUtils.isEmpty(nick_name)){
                        ((ViewHolder2)holder).tvName.setText(nick_name);
                    }

                    if (!TextUtils.isEmpty(circle_id)){
                        if ("1".equals(circle_id)){
                            ((ViewHolder2)holder).ll_quanzi.setVisibility(View.GONE);
                        }else {
                            ((ViewHolder2)holder).ll_quanzi.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder2) holder).tv_quan_name.setText(circle_name);
                    }
                    if (!TextUtils.isEmpty(address)){
                        ((ViewHolder2)holder).tvAddress.setText(address);
                    }
                    if (!TextUtils.isEmpty(circle_img)){
                        Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder2)holder).ciCircleHead);
                    }
                    if (!TextUtils.isEmpty(sys_time)){
                        ((ViewHolder2)holder).tvTime.setText(sys_time);
                    }

                    ((ViewHolder2)holder).rl_shipin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Opens only when the post has a video_url. Type "1" opens
                            // GcVideoXiangQingActivityTwo with type_id, and "3" opens
                            // ActivityTikTok with video_id. Other types do nothing.
                            if (!TextUtils.isEmpty(video_url)){
                                if (!TextUtils.isEmpty(""+content_id)){

                                    if ("1".equals(type)){
                                        Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class);
                                        intent.putExtra("type_id", "" + content_id);
                                        startActivity(intent);
                                    }else if ("3".equals(type)){
                                        Intent intent = new Intent(App.context, ActivityTikTok.class);
                                        intent.putExtra("video_id", "" + content_id);
                                        startActivity(intent);

                                    }
                                }
                            }


                        }
                    });

                    ((ViewHolder2)holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (AppUtils.IsLogin()){
                                if (!TextUtils.isEmpty(""+content_id)){

                                }
                            }else {
                                openActivity(LoginFirstStepActivity.class);
                            }

                        }
                    });
                    ((ViewHolder2)holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(""+content_id)){
                                contentDianZan(""+content_id);
                            }

                        }
                    });
                }else if (holder instanceof ViewHolder3) {
                    ((ViewHolder3)holder).rl_line.setVisibility(View.GONE);
                    // Travel-note posts show the address in the content line, with title, time and
                    // cover image.
                    if (!TextUtils.isEmpty(sys_time)){
                        ((ViewHolder3)holder).tv_time.setText(sys_time);
                    }
                    if (!TextUtils.isEmpty(img)){
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder3)holder).riv_bg);
                    }
                    if (!TextUtils.isEmpty(title)){
                        ((ViewHolder3)holder).tv_title.setText(title);
                    }

                    if (!TextUtils.isEmpty(address)){
                        ((ViewHolder3)holder).tv_content.setText(address);
                    }
                    ((ViewHolder3)holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Opens the travel note with the post id passed as "id".
                            Intent intent2 = new Intent(App.context,TaTaYouJiActivity.class);
                            intent2.putExtra("id",""+content_id);
                            startActivity(intent2);
                        }
                    });

                    ((ViewHolder3)holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (AppUtils.IsLogin()){
                                if (!TextUtils.isEmpty(""+content_id)){

                                }
                            }else {
                                openActivity(LoginFirstStepActivity.class);
                            }

                        }
                    });
                    ((ViewHolder3)holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(""+content_id)){
                                contentDianZan(""+content_id);
                            }

                        }
                    });
                }else if (holder instanceof ViewHolder4) {
                    if (!TextUtils.isEmpty(sys_time)){

                        ((ViewHolder4)holder).tvTime.setText(sys_time);
                    }
                    // Route posts load img into the round head image.
                    if (!TextUtils.isEmpty(img)){
                        Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder4)holder).riv_head);
                    }

                    // The title fills both the header and the route title line.
                    if (!TextUtils.isEmpty(title)){
                        ((ViewHolder4)holder).tv_title.setText(title);
                        ((ViewHolder4)holder).tv_luxian_title.setText(title);
                    }
                    ((ViewHolder4)holder).rl_line.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(address)){
                        ((ViewHolder4)holder).tv_luxian_content.setText(address);
                    }

                    ((ViewHolder4)holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the route detail with the post id as trip_id.
                            Intent intent1 = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                            intent1.putExtra("trip_id",""+content_id);
                            startActivity(intent1);
                        }
                    });

                    ((ViewHolder4)holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (AppUtils.IsLogin()){
                                if (!TextUtils.isEmpty(""+content_id)){

                                }
                            }else {
                                openActivity(LoginFirstStepActivity.class);
                            }

                        }
                    });
                    ((ViewHolder4)holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(""+content_id)){
                                contentDianZan(""+content_id);
                            }

                        }
                    });
                }
            }

        }
    }

    /**
     * 图片列表 adapter
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        /**
         * Picture URLs for one grid. The optional content_id decides what a tap does.
         */
        private String[] strs;
        private String content_id;

        /**
         * Without a content id, taps open the full-screen viewer over these URLs.
         */
        public QuanPicAdapter(String[] strs) {
            this.strs = strs;
        }

        /**
         * With a content id, taps open the post detail for that id.
         */
        public QuanPicAdapter(String[] strs,String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            // One cell per URL; the array is expected to be non-null.
            return strs.length;
        }

        @Override
        public QuanPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(QuanPicAdapter.ViewHolder holder, final int position) {
            String s = strs[position];
            // Glide loads each URL into its cell.
            Glide.with(App.context).load(s).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty content_id opens the post; otherwise the viewer opens at the
                    // tapped index over a list copied from the array.
                    if (!TextUtils.isEmpty(content_id)) {
                        Intent intent = new Intent(App.context, TuWenXiangQingActivity.class);
                        intent.putExtra("type_id", "" + content_id);
                        startActivity(intent);
                    } else {
                        SharedUtils.ImageShowList(SightSpotContentActivity.this, new ArrayList<>(Arrays.asList(strs)), position, "", "2");
                    }
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;
            public ViewHolder(View view) {
                super(view);
                imageView = (RoundImageView) view.findViewById(R.id.imageView);

            }
        }
    }
    /**
     * Review image URLs appended during review binding and emptied only in onResume.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Carousel image URLs in carousel order. getData fills it, and the carousel's image viewer
     * reads it.
     */
    private ArrayList<String> imageList1 = new ArrayList<>();
    /**
     * Avatar URLs for the visitor strip, rebuilt on each load.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * 沓友点评 adapter
     */
    public class RemarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Reviews from the current response. getData creates this adapter only for a non-empty
         * list.
         */
        private List<SightSpotContentBean.ContentBean.SpotCommentListBean> spotCommentList;

        public RemarkAdapter(List<SightSpotContentBean.ContentBean.SpotCommentListBean> spotCommentList) {
            this.spotCommentList = spotCommentList;
        }

        @Override
        public int getItemCount() {
            return spotCommentList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every review uses the same layout and holder type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ssight_spot_content_remark_item_layout,parent,false);
            return new ViewHolder1(view);
        }

        /**
         * 点评
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder{
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            private RecyclerView recyclerview;
            private CircleImageView cv_head;
            private LinearLayout ll_pic;
            private RatingBar rb_star;
            TextView tvGrade;

            public ViewHolder1(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
                ll_pic = (LinearLayout) itemView.findViewById(R.id.ll_pic);
                rb_star = (RatingBar) itemView.findViewById(R.id.rb_star);
                tvGrade = (TextView) itemView.findViewById(R.id.tvGrade);
            }
        }

        /**
         * Binds one review: rating, pictures, name, time, avatar and text.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A horizontal manager is set on every bind and then replaced by the 3-column grid
            // when the review has pictures.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SightSpotContentActivity.this,RecyclerView.HORIZONTAL,false);
            ((ViewHolder1) holder).recyclerview.setLayoutManager(linearLayoutManager);
            if (spotCommentList!=null){
                SightSpotContentBean.ContentBean.SpotCommentListBean spotCommentListBean = spotCommentList.get(position);
                final String head_img = spotCommentListBean.getHead_img();
                String img = spotCommentListBean.getImg();
                String nick_name = spotCommentListBean.getNick_name();
                String sys_time = spotCommentListBean.getSys_time();
                String title = spotCommentListBean.getTitle();
                // A score such as "4.5" sets 4.5 stars and the text "4.5分". A value that is not a
                // number makes Float.parseFloat throw NumberFormatException.
                String score = spotCommentListBean.getScore();
                final String user_id = spotCommentListBean.getUser_id();

                // 设置评分显示
                if (!TextUtils.isEmpty(score)){
                    // 如果评分为空则不显示，有得话就显示评分数据
                    ((ViewHolder1)holder).rb_star.setRating(Float.parseFloat(score));
                    (   (ViewHolder1)holder).tvGrade.setText(score+"分");
                }



                // onCreateViewHolder only ever creates ViewHolder1, so this branch always runs.
                if (holder instanceof ViewHolder1) {



                    String[] stringArray;
                    if (!TextUtils.isEmpty(img)){
                        if (img.contains(",")){
                            stringArray = img.split(",");
                        }else {
                            stringArray = new String[1] ;
                            stringArray[0] = img;
                        }
                        // Each picture URL is also appended to imageList, so the list grows every
                        // time a review with pictures is bound.
                        for (String s : stringArray) {
                            imageList.add(s);
                        }
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        ((ViewHolder1)holder).recyclerview.setLayoutManager(layoutManager);
                        // No content id is passed, so tapping a review picture opens the viewer
                        // over that review's own pictures.
                        QuanPicAdapter adapter = new QuanPicAdapter(stringArray);
                        ((ViewHolder1)holder).recyclerview.setAdapter(adapter);
                        ((ViewHolder1)holder).ll_pic.setVisibility(View.VISIBLE);
                    }else {
                        ((ViewHolder1)holder).ll_pic.setVisibility(View.GONE);
                    }

                }
                if (!TextUtils.isEmpty(nick_name)){
                    ((ViewHolder1)holder).tv_name.setText(nick_name);
                }
                if (!TextUtils.isEmpty(sys_time)){
                    ((ViewHolder1)holder).tv_time.setText(sys_time);
                }
                if (!TextUtils.isEmpty(head_img)){
                    Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder1)holder).cv_head);
                }

                ((ViewHolder1)holder).cv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the avatar opens the reviewer's profile by user_id; it does
                        // nothing when the id is empty.
                        if (!TextUtils.isEmpty(user_id)){
                            Intent intent = new Intent(SightSpotContentActivity.this, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id",user_id);
                            startActivity(intent);
                        }
                    }
                });

                // The review's title is shown as its body text.
                if (!TextUtils.isEmpty(title)){
                    ((ViewHolder1)holder).tv_content.setText(title);
                }


            }





        }
    }
}
