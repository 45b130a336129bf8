/*
 * Builds a self-drive home screen from one POST request that sends the device id. Road books fill
 * a paged top banner and a row of thumbnail tiles, and route activities fill a list. The response
 * is parsed first, then posted to App.handler, which stores bookList and roadList and attaches
 * fresh adapters. The banner and the tile row stay in step: a page change highlights the matching
 * tile and blurs that page's image into the top background, while a tap on a tile moves the
 * banner. A Timer sends MSG_NEXT to mHandler to advance the banner, and lunbo must create mHandler
 * before startTimer or stopTimer run.
 */
package com.example.yjf.tata.zijia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.main.MainActivity;
import com.example.yjf.tata.shouye.gengduo.MoreSportActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.activity.JingDianListActivity;
import com.example.yjf.tata.zijia.activity.MoreRoadBookActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.bean.ZiJiaHomeBean;
import com.example.yjf.tata.zijia.utils.FastBlurUtil;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the three shortcut tiles and the more-link, and onClick tells
 * them apart by view id.
 */
public class ZiJiaFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView rc_lushu;
    private RefreshLayout refreshLayout;
    private ScrollView scrollView;
    private TextView tv_gengduo;
    private LinearLayout llJingQu;
    private LinearLayout llZuChe;
    private LinearLayout llBaoXian;
    private LinearLayout llbg;
    private LoopViewPager vp_lunbo;
    /**
     * The timer sends this code to mHandler, and handleMessage acts on no other value.
     */
    private static final int MSG_NEXT = 1;
    /**
     * Created in lunbo only after books arrive. stopTimer dereferences it, so it must be non-null
     * before startTimer or stopTimer run.
     */
    private Handler mHandler;
    /**
     * The timer and its task exist only while auto-advance runs, and stopTimer cancels and nulls
     * both.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Holds the image URL of the most recently selected page. The blur callback compares against
     * it to drop results for pages the user has already left.
     */
    private String mBgUrl;
    /**
     * Replaced on every successful load, even by null. The banner, the tile row, next() and the
     * page listener all read it.
     */
    private List<ZiJiaHomeBean.ContentBean.BookListBean> bookList;
    /**
     * Backs the activity list, and the item click reads it at the tapped position.
     */
    private List<ZiJiaHomeBean.ContentBean.RoadListBean> roadList;
    private ImageView ivTopBg;
    private int id;
    /**
     * Stays null until a load returns at least one book. The page listener and the tile click
     * wiring depend on it.
     */
    private LuShuAdapter luShuAdapter;
    private AdListView lv_activity;

    /**
     * Inflates the layout, finds the views and wires the listeners, then ends by calling initData,
     * which starts the first load.
     */
    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(App.context).inflate(R.layout.zijia_fragment, null);
// Registration is checked first because onResume registers too, and EventBus throws when the same
// subscriber is registered twice.
if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        lv_activity = view.findViewById(R.id.lv_activity);
        llbg = view.findViewById(R.id.llbg);
        llJingQu = view.findViewById(R.id.llJingQu);
        llZuChe = view.findViewById(R.id.llZuChe);
        llBaoXian = view.findViewById(R.id.llBaoXian);
        vp_lunbo = view.findViewById(R.id.vp_lunbo);
        ivTopBg = view.findViewById(R.id.ivTopBg);

        llJingQu.setOnClickListener(this);
        llZuChe.setOnClickListener(this);
        llBaoXian.setOnClickListener(this);

        tv_gengduo = view.findViewById(R.id.tv_gengduo);
        rc_lushu = view.findViewById(R.id.rc_lushu);
        scrollView = view.findViewById(R.id.scrollView);
        tv_gengduo.setOnClickListener(this);
        // The three calls put the ScrollView back at the top while the view is being built.
        scrollView.scrollTo(0,0);
        scrollView.smoothScrollBy(0,0);
        scrollView.smoothScrollTo(0,0);
        lv_activity.setFocusable(false);
        // Every scroll of the page calls disvoid on the host activity. The cast fails with a
        // ClassCastException unless this fragment lives in MainActivity.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((MainActivity)getActivity()).disvoid();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts 1.5 s after the pull. finishRefresh follows getDataFromNet at
                // once, so the spinner closes while the request is still in flight, and new data
                // appears later through the posted runnable.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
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
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
// Uses the same guard as setInitView, so the fragment is registered when it comes back to the
// front without being registered twice.
if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }
/**
 * EventBus 2 delivers MyEvent here because of the method name onEvent. Only one exact message text
 * triggers a reload, and any other message is ignored.
 */
public void onEvent(MyEvent event) {
        if (TextUtils.equals("删除了自己的路书",event.getMsg())) {
            getDataFromNet();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only lunbo creates the handler and the timer, and stopTimer needs mHandler, hence the
        // null check before stopping.
        if (mHandler != null) {
            stopTimer();
        }
    }

    private void initData() {
        rc_lushu.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer ScrollView does all the scrolling.
        rc_lushu.setNestedScrollingEnabled(false);
        // Four columns match the largest count getItemCount returns, so the tiles fit in one row.
        rc_lushu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
lv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows map one-to-one onto roadList positions.
                if (roadList != null && roadList.size() > 0) {
                    ZiJiaHomeBean.ContentBean.RoadListBean listBean = roadList.get(position);
                    int id1 = listBean.getId();
                    // The text form of an int is never empty, so the test that decides is id1 !=
                    // 0. For example, id1 = 17 opens the detail screen with trip_id "17", while 0
                    // opens nothing.
                    if (!TextUtils.isEmpty("" + id1) && !"0".equals("" + id1)) {
                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                        intent.putExtra("trip_id", id1 + "");
                        startActivity(intent);
                    }
                }
            }
        });
        // The request goes out before the page listener is attached. Pages can only be selected
        // once the response sets the pager adapter, and luShuAdapter is assigned before that
        // happens.
        getDataFromNet();
        vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The matching tile is highlighted before the bounds check. With more than four
                // books, pages from index 4 on highlight no visible tile, because the row never
                // shows more than four slots.
                luShuAdapter.setSelection(position);
                // Guards against a page index beyond the current list, for example after a reload
                // shortened bookList.
                if (bookList == null || position >= bookList.size()) {
                    return;
                }
                final String trip_img = bookList.get(position).getTrip_img();
                mBgUrl = trip_img;
                // Download and blur run on a new worker thread per page change. The bitmap is
                // handed to App.handler before ivTopBg is touched. Fast paging starts several
                // threads, and only the one for the latest page sets the background.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(trip_img, 10);
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.equals(trip_img, mBgUrl)) {
                                    return;
                                }
                                ivTopBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ivTopBg.setImageBitmap(blurBitmap2);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the views registered as click targets in setInitView.
        switch (v.getId()) {
            case R.id.llJingQu:
                // Opens the scenic spot list with type "1".
                Intent intent = new Intent(getContext(), JingDianListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.llZuChe:
                // The rental page loads in CommonWebActivity from a URL built from the stored
                // user_id and the y and x preferences, with y sent as origin_t and x as origin_g.
                // baiduLocation() is called on a new BaiduLocation before the preferences are
                // read.
                Intent intent1 = new Intent(App.context, CommonWebActivity.class);
                BaiduLocation loc = new BaiduLocation();
                loc.baiduLocation();
                String y = PrefUtils.getParameter("y");
                String x = PrefUtils.getParameter("x");
                intent1.putExtra("url", "http://www.rentcar.example:89/cms/wap/crent/index.html?area_id=230100&user_id=" +
                        PrefUtils.getParameter("user_id") + "&origin_t=" + y + "&origin_g=" + x);
                intent1.putExtra("type", "rentcar");
                startActivity(intent1);
                break;
            case R.id.llBaoXian:

                // This tile only shows a short toast.
                showToastShort("该功能暂未开放");
                break;
            case R.id.tv_gengduo:
                openActivity(MoreSportActivity.class);
                break;
        }
    }

    /**
     * Posts device_id to the home endpoint and hands the parsed content to the views. onError and
     * onResponse have empty bodies, so a failed request leaves the screen unchanged.
     */
    private void getDataFromNet() {
        // Without a connection nothing is sent and the current content stays.
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/showTripHome.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read as one string. An empty body, a body that does not
                            // parse, a code other than 200 or a missing content each leave the
                            // screen as it is.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                ZiJiaHomeBean ziJiaHomeBean = JsonUtil.parseJsonToBean(string, ZiJiaHomeBean.class);
                                if (ziJiaHomeBean != null) {
                                    int code = ziJiaHomeBean.getCode();
                                    if (200 == code) {
                                        final ZiJiaHomeBean.ContentBean content = ziJiaHomeBean.getContent();

                                        if (content != null) {
                                            // All field and view updates run inside this runnable
                                            // on App.handler, not in the network callback itself.
                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Both lists are replaced even when they come back
                                                    // null or empty, but adapters are rebuilt only for
                                                    // non-empty lists.
                                                    bookList = content.getBookList();
                                                    roadList = content.getRoadList();
                                                    if (bookList != null && bookList.size() > 0) {
                                                        final String trip_img = bookList.get(0).getTrip_img();
                                                        id = bookList.get(0).getId();
                                                        // Every load builds a new tile adapter and a new
                                                        // banner adapter, and lunbo restarts auto-advance.
                                                        // luShuAdapter must be assigned before the pager
                                                        // adapter so the page listener finds it.
                                                        luShuAdapter = new LuShuAdapter(bookList);
                                                        rc_lushu.setAdapter(luShuAdapter);
                                                        vp_lunbo.setAdapter(new TopLuShuAdapter(bookList));
                                                        lunbo();
                                                    }

                                                    if (roadList != null && roadList.size() > 0) {
                                                        lv_activity.setAdapter(new LineActivityAdapter(roadList));
                                                    }
                                                    //设置点击监听
                                                    if (luShuAdapter != null) {
                                                        // A tile tap highlights the tile and moves the
                                                        // banner. When the page changes, onPageSelected runs
                                                        // and repeats the highlight and the blurred
                                                        // background for that page.
                                                        luShuAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                                            @Override
                                                            public void onItemClick(View view, int position) {
                                                                luShuAdapter.setSelection(position);
                                                                vp_lunbo.setCurrentItem(position);
                                                            }

                                                            @Override
                                                            public void onItemLongClick(View view, int position) {

                                                            }
                                                        });
                                                    }

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                            // The raw string goes on to onResponse, which ignores it, since all
                            // the work happens above.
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
     * Auto-advance: the first step comes after 1 s, then one every 4 s. Touch down or move stops
     * it; lifting the finger or a cancelled touch restarts it.
     */
    private void lunbo() {
        // Handler() binds to the looper of the thread running lunbo, which is the thread behind
        // App.handler. next() therefore runs on the same thread as the view updates in
        // getDataFromNet.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_NEXT:
                        next();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        startTimer();
        // Returning false passes the event on to the pager, so swipes still turn pages while the
        // timer is paused.
        vp_lunbo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTimer();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Moves one page forward from the current item, and only when books exist. The index is not
     * checked against bookList.size() here: on page 2 of 3 it asks for item 3.
     */
    public void next() {
        if (bookList != null && bookList.size() > 0) {
            int index = vp_lunbo.getCurrentItem() + 1;
            vp_lunbo.setCurrentItem(index);
        }
    }

    /**
     * Restarts the auto-advance schedule, and mHandler must already exist because stopTimer uses
     * it.
     */
    public void startTimer() {
        // Stopping first keeps at most one timer alive, so two ACTION_UP events in a row still
        // leave a single schedule.
        stopTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it only posts a message and leaves the page move to
                // mHandler.
                mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        mTimer = new Timer(true);
        mTimer.schedule(mTimerTask, 1000, 4000);
    }

    /**
     * Can be called when no timer is running, because the null checks skip anything already gone.
     * mHandler itself must not be null.
     */
    public void stopTimer() {
        // Dropping any queued MSG_NEXT stops a tick that was already posted from advancing the
        // banner after a stop.
        mHandler.removeMessages(MSG_NEXT);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    public class LuShuAdapter extends RecyclerView.Adapter<LuShuAdapter.ViewHolder> {
        /**
         * A value of -1 means no tile is highlighted until setSelection is first called.
         */
        private int selected = -1;
        private OnItemClickLitener mOnItemClickLitener;
        /**
         * The view type values 1 and 2 are also matched as literals in onCreateViewHolder, so both
         * places must keep the same numbers.
         */
        private int BOOK_TYPE = 1;
        private int MORE_TYPE = 2;

        private List<ZiJiaHomeBean.ContentBean.BookListBean> bookList;

        public LuShuAdapter(List<ZiJiaHomeBean.ContentBean.BookListBean> bookList) {
            this.bookList = bookList;
        }

        //通过接口的方法参数，设置自定义的点击监听
        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        /**
         * Called from both the page listener and the tile click, so the tile row follows the
         * banner either way.
         */
        public void setSelection(int position) {
            this.selected = position;
            // Rebinds every tile so the old highlight is cleared and the new one is drawn.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // With fewer than three books the row shows the books plus a trailing more tile;
            // otherwise it has four slots. For example, 2 books give 3 items (books at 0 and 1,
            // the more tile at 2), and 3 books give 4 items with the more tile at 3. 5 books give
            // 4 items, all books, since no position reaches 5.
            if (bookList.size() < 3) {
                return bookList.size() + 1;
            } else {
                return 4;
            }
        }

        //return the type check which itemview
        @Override
        public int getItemViewType(int position) {
            // The more tile is recognised only by its position being equal to the list size, which
            // is the slot right after the last book.
            if (position == bookList.size()) {
                return MORE_TYPE;
            } else {
                return BOOK_TYPE;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(App.context);
            View view = null;
            ViewHolder holder;
            switch (viewType) {
                case 1:
                    view = inflater.inflate(R.layout.zijia_home_lushu_item_one_layout, parent, false);
                    holder = new ViewHolder(view);
                    holder.ri_head = view.findViewById(R.id.ri_head);
                    holder.llbg = view.findViewById(R.id.llbg);
                    return holder;
                case 2:
                    view = inflater.inflate(R.layout.zijia_home_lushu_item_two_layout, parent, false);
                    holder = new ViewHolder(view);
                    holder.ll_more_line = view.findViewById(R.id.ll_more_line);
                    return holder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The more tile gets its own click on ll_more_line. The item click below is attached
            // to every holder, the more tile included.
            if (position == bookList.size()) {
                holder.ll_more_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(MoreRoadBookActivity.class);
                    }
                });
            } else {
                ZiJiaHomeBean.ContentBean.BookListBean bookListBean = bookList.get(position);
                if (bookListBean != null) {
                    int id = bookListBean.getId();
                    String trip_img = bookListBean.getTrip_img();
                    if (!TextUtils.isEmpty(trip_img)) {
                        Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.ri_head);
                    }
                    // The selected tile shows its llbg overlay. Other tiles set the overlay to
                    // INVISIBLE, which keeps its space, so the layout does not shift.
                    if (selected == position) {
                        holder.itemView.setSelected(true);
                        holder.llbg.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemView.setSelected(false);
                        holder.llbg.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the position is current
                        // even if items moved after binding.
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });

            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView ri_head;
            private LinearLayout ll_more_line;
            private LinearLayout llbg;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Backs the route activity list. Rows are recycled, and the holder is stored as each row's
     * tag.
     */
    public class LineActivityAdapter extends BaseAdapter {
        private List<ZiJiaHomeBean.ContentBean.RoadListBean> roadList;

        public LineActivityAdapter(List<ZiJiaHomeBean.ContentBean.RoadListBean> roadList) {
            this.roadList = roadList;
        }

        @Override
        public int getCount() {
            if (roadList != null) {
                return roadList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return roadList != null ? roadList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LineActivityViewHoler holder;
            if (view == null) {
                // A row is inflated only when no old view is passed in. Its holder is stored as
                // the tag and read back on reuse, so the lookups in LineActivityViewHoler run once
                // per row.
                view = LayoutInflater.from(App.context).inflate(R.layout.line_activity_item, null);
                holder = new LineActivityViewHoler(view);
                view.setTag(holder);
            } else {
                holder = (LineActivityViewHoler) view.getTag();
            }
            if (roadList != null) {
                ZiJiaHomeBean.ContentBean.RoadListBean roadListBean = roadList.get(i);
                if (roadListBean != null) {
                    String head_img = roadListBean.getHead_img();//头像
                    String trip_img = roadListBean.getTrip_img();//图片
                    String nick_name = roadListBean.getNick_name();//名字
                    String trip_time = roadListBean.getTrip_time();//时间
                    String trip_name = roadListBean.getTrip_name();//名称
                    String summary = roadListBean.getSummary();//描述
                    String trip_km = roadListBean.getTrip_km();//里程
                    String start_time = roadListBean.getStart_time();//开始时间
                    String trip_start_name = roadListBean.getTrip_start_name();//起点
                    String trip_end_name = roadListBean.getTrip_end_name();//终点

                    //判断状态1未发布，2召集，3进行中，4结束
                    String trip_status = roadListBean.getTrip_status();
                    // Only status "4" gets the end background. Statuses "1" to "3" share the other
                    // shape, and any other value leaves tv_state as it was.
                    if(!TextUtils.isEmpty(trip_status)){
                        if("1".equals(trip_status)){
                            holder.tv_state.setText("未发布");
                            holder.tv_state.setBackgroundResource(R.drawable.zijia_zhuangtai_item_qita_shape);
                        }else if("2".equals(trip_status)){
                            holder.tv_state.setText("召集中");
                            holder.tv_state.setBackgroundResource(R.drawable.zijia_zhuangtai_item_qita_shape);
                        }else if("3".equals(trip_status)){
                            holder.tv_state.setText("进行中");
                            holder.tv_state.setBackgroundResource(R.drawable.zijia_zhuangtai_item_qita_shape);
                        }else if("4".equals(trip_status)){
                            holder.tv_state.setText("已结束");
                            holder.tv_state.setBackgroundResource(R.drawable.zijia_zhuangtai_item_end_shape);
                        }

                    }
                    if (!TextUtils.isEmpty(trip_img)) {
                        Picasso.with(App.context).load(trip_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.iv_picture);
                    }
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(holder.ci_head);
                    }

                    if (!TextUtils.isEmpty(nick_name)) {
                        holder.tv_people_name.setText(nick_name);
                    }
                    if (!TextUtils.isEmpty(start_time)) {
                        holder.tv_date.setText(start_time);
                    }
                    // The start and end places are shown only when both are present: "A" and "B"
                    // become "A——B".
                    if (!TextUtils.isEmpty(trip_start_name) && !TextUtils.isEmpty(trip_end_name)) {
                        holder.tv_address_start_end.setText(trip_start_name + "——" + trip_end_name);
                    }
                    if (!TextUtils.isEmpty(trip_name)) {
                        holder.tv_trip_name.setText(trip_name);
                    }
                    // Distance and duration are shown together or not at all. For example, trip_km
                    // "120" and trip_time "3h" give "里程120km|时长3h".
                    if (!TextUtils.isEmpty(trip_km) && !TextUtils.isEmpty(trip_time)) {
                        holder.tv_miaoshu.setText("里程" + trip_km + "km|时长" + trip_time);
                    }

                }
            }

            return view;
        }

        class LineActivityViewHoler {
            private TextView tv_date;
            private CustomShapeImageView iv_picture;
            private CircleImageView ci_head;
            private TextView tv_people_name;
            private TextView tv_trip_name;
            private TextView tv_state;
            private TextView tv_miaoshu;
            private TextView tv_address_start_end;

            public LineActivityViewHoler(View view) {
                iv_picture = view.findViewById(R.id.iv_picture);
                ci_head = view.findViewById(R.id.ci_head);
                tv_people_name = view.findViewById(R.id.tv_people_name);
                tv_date = view.findViewById(R.id.tv_date);
                tv_trip_name = view.findViewById(R.id.tv_trip_name);
                tv_state = view.findViewById(R.id.tv_state);
                tv_miaoshu = view.findViewById(R.id.tv_miaoshu);
                tv_address_start_end = view.findViewById(R.id.tv_address_start_end);
            }
        }
    }

    /**
     * Builds one banner page per book. The view fields are overwritten on every instantiateItem
     * call and are only used within that call.
     */
    public class TopLuShuAdapter extends PagerAdapter {

        private List<ZiJiaHomeBean.ContentBean.BookListBean> bookList;
        private TextView tv_content;
        private TextView tv_name;
        private CustomShapeImageView iv_head_photo;
        private LinearLayout ll_one_lushu;

        public TopLuShuAdapter(List<ZiJiaHomeBean.ContentBean.BookListBean> bookList) {
            this.bookList = bookList;
        }

        /**
         * The page count equals the book count, and a null list gives an empty banner.
         */
        @Override
        public int getCount() {
            if (bookList != null) {
                return bookList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(App.context).inflate(R.layout.zijia_top_item_layout, null);
            iv_head_photo = inflate.findViewById(R.id.iv_head_photo);
            tv_name = inflate.findViewById(R.id.tv_name);
            tv_content = inflate.findViewById(R.id.tv_content);
            ll_one_lushu = inflate.findViewById(R.id.ll_one_lushu);
            // The page is added to the container only when the list has books. The same view is
            // returned as the page key, which isViewFromObject compares by identity.
            if (bookList != null && bookList.size() > 0) {
                ZiJiaHomeBean.ContentBean.BookListBean bookListBean = bookList.get(position);
                if (bookListBean != null) {
                    String trip_img = bookListBean.getTrip_img();
                    String trip_name = bookListBean.getTrip_name();
                    String summary = bookListBean.getSummary();
                    // Kept final so the click below opens this page's book, passing its id as the
                    // string extra "id".
                    final int lushu_id = bookListBean.getId();
                    if (!TextUtils.isEmpty(trip_img)) {
                        Picasso.with(App.context).load(trip_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(iv_head_photo);
                    }
                    if (!TextUtils.isEmpty(trip_name)) {
                        tv_name.setText(trip_name);
                    }
                    if (!TextUtils.isEmpty(summary)) {
                        tv_content.setText(summary);
                    }
                    //跳转到线路详情界面
                    ll_one_lushu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TaTaYouJiActivity.class);
                            intent.putExtra("id", lushu_id + "");
                            startActivity(intent);
                        }
                    });
                }
                container.addView(inflate);
            }
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, because that view is the page key.
            container.removeView((View) object);
        }


    }

    /**
     * A service grid whose item count comes from the title array. Its clicks repeat the
     * scenic-list and rental actions of onClick.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

        String[] title = new String[]{"景区", "租车"};
        int[] logo = new int[]{R.mipmap.zijia_jingdian, R.mipmap.zijia_rent, R.mipmap.zijia_baoxian};

        @Override
        public int getItemCount() {
            // The count follows title, and logo is read at the same position.
            return title.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.zijia_service_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            viewHolder.tv_title = inflate.findViewById(R.id.tv_title);
            viewHolder.ll_all = inflate.findViewById(R.id.ll_all);
            viewHolder.iv_logo = inflate.findViewById(R.id.iv_logo);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_title.setText(title[position]);
            holder.iv_logo.setImageResource(logo[position]);
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This intent is used only by the rental case, and the scenic case builds its
                    // own.
                    Intent intent = new Intent(App.context, CommonWebActivity.class);
                    switch (position) {
                        case 0:
                            Intent intent2 = new Intent(getContext(), JingDianListActivity.class);
                            intent2.putExtra("type", "1");
                            startActivity(intent2);
                            break;
                        case 1:
                            BaiduLocation loc = new BaiduLocation();
                            loc.baiduLocation();
                            String y = PrefUtils.getParameter("y");
                            String x = PrefUtils.getParameter("x");
                            // Builds the same URL as onClick: user_id, then y as origin_t and x as
                            // origin_g.
                            intent.putExtra("url", "http://www.rentcar.example:89/cms/wap/crent/index.html?area_id=230100&user_id=" +
                                    PrefUtils.getParameter("user_id") + "&origin_t=" + y + "&origin_g=" + x);
                            intent.putExtra("type", "rentcar");
                            startActivity(intent);
                            break;
                        case 2:
                            showToastShort("该功能暂未开放");
                            break;
                    }

                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            LinearLayout ll_all;
            ImageView iv_logo;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
