/*
 * Shows one user's time-footprint feed as a paged, filterable list. initData reads the user id,
 * entry mode, type and city from the Intent, seeds the shared commonBean filter and calls
 * getDataFromNet. getDataFromNet and getMoreDataFromNet post the commonBean fields plus pager to
 * the same endpoint and hand the reply to processData, which replaces or extends the shared list
 * that DongTaiVideoAdapter binds. The type buttons, the month pickers and the city popup only
 * change commonBean and then reload from page 1. When jump is "zuji", each row shows owner
 * controls whose confirmations go through XiuGai, and a successful modify or like reloads the
 * first page.
 */
package com.example.yjf.tata.wode;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonBean;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.bean.TimeFootHomeBean;
import com.example.yjf.tata.wode.bean.TimeFootPrintBean;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.example.yjf.tata.zijia.view.SimplePopupWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen controller. Filter state lives in commonBean and paging state in pager and content. list
 * is the one list object that every DongTaiVideoAdapter built in this class reads from.
 */
public class ShiGuangZuJiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RefreshLayout refreshLayout;
    /**
     * Id of the user whose feed is shown, taken from the Intent. Only the two feed requests send
     * it; the city, like and modify requests send the logged-in id from PrefUtils instead.
     */
    private String user_id;
    /**
     * Entry mode from the Intent. isGone uses it to show or hide the filter bar, and the list
     * adapter shows owner controls only when it equals "zuji".
     */
    private String jump;
    private RecyclerView rv_wd;
    /**
     * Page number sent to the server, starting at 1. getDataFromNet forces it back to 1, and the
     * load-more handler increments it before each getMoreDataFromNet.
     */
    private int pager = 1;
    /**
     * Backing rows for the feed. processData clears and refills it on a first-page reply and
     * appends to it on a later page, and the adapter keeps a reference to this same object.
     */
    private List<TimeFootPrintBean.ContentBean> list = new ArrayList<>();
    /**
     * Replaced by a new instance on every first-page reply; a load-more reply reuses it through
     * notifyDataSetChanged, and XiuGai's error path also calls notifyDataSetChanged on it.
     */
    private DongTaiVideoAdapter dongTaiVideoAdapter;

    private TextView tv_wenxintishi;
    private RadioGroup rg_all;
    private ImageView iv_caidan;
    private RadioButton rb_quanbu;
    private RadioButton rb_pic;
    private RadioButton rb_video;
    private RadioButton rb_heart;
    private RadioButton rb_jinianri;

    /**
     * Active filter: type, area_id, start month (date) and end month (endDate), all sent as
     * request parameters. Every filter control writes here before it reloads.
     */
    private CommonBean commonBean = new CommonBean();
    /**
     * Start-month picker, built once in startTIme and opened only from the time popup's start
     * label.
     */
    private TimePickerView pvTime;
    /**
     * End-month picker, built once in endTime and opened only from the time popup's end label.
     */
    private TimePickerView pvTime1;
    /**
     * Assigned only when showTimePopupWindow inflates its layout. The picker callbacks write to
     * it, which works because the pickers are opened only from inside that popup, after the
     * assignment.
     */
    private TextView tvStartTime;
    private TextView tvEndTime;

    /**
     * Returns the layout resource used as this screen's content.
     */
    @Override
    protected int initContentView() {
        return R.layout.wode_shiguang_list_activity;
    }

    /**
     * Looks up the title bar, refresh layout, filter menu icon and the five type radio buttons
     * through the inherited view; the list itself is looked up later in initData.
     */
    @Override
    protected void initView() {
        //标题栏
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        // The title bar's hint text view doubles as the filter trigger; initData relabels it and
        // adds a down arrow.
        tv_wenxintishi = (TextView)view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        //下拉加载
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //单选按钮全部
        rg_all = (RadioGroup)view.findViewById(R.id.rg_all);
        //顶部筛选按钮
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        //RadioButton全部、图文、视频、足迹、纪念日
        rb_quanbu = (RadioButton) view.findViewById(R.id.rb_quanbu);
        rb_pic = (RadioButton) view.findViewById(R.id.rb_pic);
        rb_video = (RadioButton) view.findViewById(R.id.rb_video);
        rb_heart = (RadioButton) view.findViewById(R.id.rb_heart);
        rb_jinianri = (RadioButton) view.findViewById(R.id.rb_jinianri);

    }

    /**
     * Routes clicks to onClick and registers the pull-to-refresh and load-more handlers. Both
     * handlers wait 1500 ms before acting and close their spinner right after starting the
     * request, not when the reply arrives.
     */
    @Override
    protected void initListener() {
        //标题栏
        ll_common_back.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        //单选按钮
        rb_quanbu.setOnClickListener(this);
        rb_pic.setOnClickListener(this);
        rb_video.setOnClickListener(this);
        rb_heart.setOnClickListener(this);
        rb_jinianri.setOnClickListener(this);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The work is posted 1500 ms later on the refresh layout's view, so the spinner
                // stays up at least that long.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            // Clearing content re-opens paging: the load-more handler stops only
                            // while content holds an empty page, and this is the only place it
                            // goes back to null.
                            content = null;
                            getDataFromNet();
                            // Closes the spinner immediately; the rows appear later when
                            // processData posts them.
                            refreshLayout.finishRefresh();
                            // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData
                            // switched it off.
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // Offline: the spinner closes and neither the page, the filter nor the
                            // list changes.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        // Load-more handler; it asks for the next page only while the last load-more page was not
        // empty.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // content holds only the last load-more page, so an empty one means
                            // the server has nothing further. A null content, before any load-more
                            // or after a refresh, always lets the request go.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                // From here the layout stops firing load-more until a refresh
                                // calls setNoMoreData(false).
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                // The page advances before the request, so the request asks for
                                // the next page; a failed request does not step it back.
                                pager += 1;
                                getMoreDataFromNet();
                                // Closes the footer at once; appended rows arrive later through
                                // processData.
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // Offline: the footer closes and pager stays unchanged.
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Last page returned by getMoreDataFromNet. It is null until a load-more reply arrives and is
     * reset to null on refresh; first-page replies do not change it, and filter reloads do not
     * reset it.
     */
    private List<TimeFootPrintBean.ContentBean> content;

    /**
     * Reads the Intent extras, sets up the list, the filter visibility and both month pickers,
     * seeds commonBean and fires the first page request. The pickers must exist before the time
     * popup can open them.
     */
    @Override
    protected void initData() {
        // The list view is looked up here rather than in initView, and gets its layout manager a
        // few lines below.
        rv_wd = (RecyclerView) view.findViewById(R.id.rv_wd);
        tv_common_title.setText("时光足迹");
        tv_wenxintishi.setText("筛选 ");
        // The hint text gets a right-hand down arrow with 4 pixels of padding so it reads as a
        // drop-down.
        Drawable drawable= getResources().getDrawable(R.mipmap.white_down_jiantou);
        tv_wenxintishi.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);//只放右边
        tv_wenxintishi.setCompoundDrawablePadding(4);
        // Sent unchanged as the feed's user_id; a missing extra leaves it null.
        user_id = getIntent().getStringExtra("user_id");
        jump = getIntent().getStringExtra("jump");
        //类型
        String type = getIntent().getStringExtra("type");
        //城市ID
        String area_id = getIntent().getStringExtra("area_id");
        // A vertical linear layout; image-text rows nest their own three-column grid inside it.
        rv_wd.setLayoutManager(new LinearLayoutManager(this));
        //判断传过来的特征码数据并作出显示
        isGone();
        //开始时间
         startTIme();
        //结束时间
        endTime();
        // Empty start and end months are sent until a picker selection replaces them.
        commonBean.setDate("");
        commonBean.setEndDate("");
        // Type falls back to "0" and area_id to an empty string when the extras are absent, so
        // these two parameters are never null.
        commonBean.setType(type == null ? "0" : type);
        commonBean.setArea_id(area_id == null ? "" : area_id);
        // First page request with the seeded filter.
        getDataFromNet();
    }

    /**
     * 判断传过来的特征码数据并作出显示
     */
    private void isGone() {
        // Only "zuji" shows the type radio group and the filter text. "chengyuan" and "wode" hide
        // both, and any other value, including a missing extra, leaves the layout's own
        // visibility.
        if ("chengyuan".equals(jump)) {
            rg_all.setVisibility(View.GONE);//筛选城市与全部标签
            tv_wenxintishi.setVisibility(View.GONE);//隐藏筛选
        } else if ("wode".equals(jump)) {
            rg_all.setVisibility(View.GONE);
            tv_wenxintishi.setVisibility(View.GONE);
        } else if ("zuji".equals(jump)) {
            rg_all.setVisibility(View.VISIBLE);
            tv_wenxintishi.setVisibility(View.VISIBLE);
        }
    }


    /**
     *  开始时间
     *  从1950年到现在
     */
    private void startTIme() {
        // Builds the start-month picker: it shows only year and month columns, opens on the
        // current time, and is bounded below by a fixed early date and above by day 28 of the
        // current month, so no future month can be picked.
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        startDate.set(1950, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // Day 28 exists in every month, so this set() cannot roll over into the next month the way
        // days 29 to 31 would in a short month.
        endDate.set(year, month, 28);
        // Built as a dialog with no decor view, so it floats over the bottom sheet that opens it.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A selection is formatted as yyyy-MM and written both to commonBean.date and to
                // the popup's start label; nothing reloads until Ok is tapped in the time popup.
                String time = getTimes(date);
                if (!TextUtils.isEmpty(time)){
                    commonBean.setDate(time);
                    tvStartTime.setText(time);
                }

            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isDialog(true)//默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();
    }

    /**
     * 结束时间
     * 从1950年到现在
     */
    private void endTime() {
        // Same picker setup as startTIme, with identical bounds; only the selection target
        // differs.
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        startDate.set(1950, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, 28);
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A selection fills commonBean.endDate and the popup's end label, again without
                // reloading.
                String time = getTimes(date);
                if (!TextUtils.isEmpty(time)){
                    commonBean.setEndDate(time);
                    tvEndTime.setText(time);
                }

            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color._f2f3f4f5))
                .setContentSize(16)
                .setCancelColor(getResources().getColor(R.color.colorOrange))
                .setSubmitColor(getResources().getColor(R.color.colorOrange))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isDialog(true)//默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();
    }

    /**
     * Formats a picked date as year and month only; a date in the fourth month becomes "yyyy-04"
     * with the picked year. Day and time are dropped, matching the pickers' two columns.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        String timeAll = "";
        // A new formatter per call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        timeAll = format.format(date);
        return timeAll;
    }

    /**
     * Each type button stores its filter code (0 all, 1 picture-text, 2 video, 3 footprint, 4
     * anniversary, per the request comments) in commonBean and reloads from page 1. City and month
     * filters already in commonBean stay applied.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back://返回
                finish();
                break;
            // The relabelled hint text opens the two-item filter menu below it.
            case R.id.tv_wenxintishi:
                //筛选
                topPop(tv_wenxintishi);
                break;
            case R.id.rb_quanbu:
                //全部
                commonBean.setType("0");
                getDataFromNet();
                break;
            case R.id.rb_pic:
                //图片
                commonBean.setType("1");
                getDataFromNet();
                break;
            case R.id.rb_video:
                //视频
                commonBean.setType("2");
                getDataFromNet();
                break;
            case R.id.rb_heart:
                //足迹
                commonBean.setType("3");
                getDataFromNet();
                break;
            case R.id.rb_jinianri:
                //纪念日
                commonBean.setType("4");
                getDataFromNet();
                break;
        }
    }

    /**
     * 筛选第一个选择栏
     * @param v
     */
    private void topPop(View v) {
        // Reuses the visibility-choice layout as a filter menu: its first two entries are
        // relabelled for time and city, the third is hidden, and the menu is anchored below the
        // filter text.
        View popView = LayoutInflater.from(this).inflate(R.layout.gongkai_siyou_layout, null);
        final TextView tv_gongkai = (TextView) popView.findViewById(R.id.tv_gongkai);
        final TextView tv_ziji = (TextView) popView.findViewById(R.id.tv_ziji);
        final TextView tv_friend = (TextView) popView.findViewById(R.id.tv_friend);
        tv_gongkai.setText("时间");
        tv_ziji.setText("城市");
        tv_friend.setVisibility(View.GONE);

        // Full alpha keeps the screen behind undimmed, and outside touches close the menu.
        final SimplePopupWindow popupWindow = SimplePopupWindow.Builder.build(this, popView)
                .setAlpha(1f).setOutsideTouchDismiss(true).createPopupWindow();
        popupWindow.showAtAnchorView(v, SimplePopupWindow.BELOW, SimplePopupWindow.CENTER);
        tv_gongkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The menu closes before the next popup opens, so the two never stack.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                /**
                 * 弹出时间框
                 */
                showTimePopupWindow(tv_gongkai);
            }
        });


        // The city entry first fetches the city list; its popup appears only after a usable reply.
        tv_ziji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                //还是显示出城市框
                showCityPopupWindow(tv_ziji);
            }
        });
    }


    /**
     * 展示时间选择
     */
    public void showTimePopupWindow(final View v) {
        // Bottom sheet for the month range. Both labels start at the current year and month,
        // tapping a label opens its picker, and Ok reloads with whatever commonBean holds. The
        // labels are only display: if no picker was used, commonBean still sends empty months.
        final PopupWindow pop = new PopupWindow(ShiGuangZuJiActivity.this);
        View view = getLayoutInflater().inflate(R.layout.shiguang_shaixuan_pop_layout, null);
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because a PopupWindow needs one for outside touches to
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        //全部控件
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        //关闭箭头
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        //确认
        TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        //当前年
        int year = calendar.get(Calendar.YEAR);
        //当前月份
        int month = calendar.get(Calendar.MONTH);
       //开始时间
        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        //结束时间
        tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);

        // Calendar.MONTH is zero-based, so 1 is added and single digits get a leading zero: index
        // 2 gives 3, which is not above 9, so "03"; index 10 gives 11 and stays "11".
        tvStartTime.setText(year + "-" + (month + 1 > 9 ? month + 1 : ("0" + (month + 1))));
        tvEndTime.setText(year + "-" + (month + 1 > 9 ? month + 1 : ("0" + (month + 1))));
        //点击全屏
        parent.setOnClickListener(new View.OnClickListener() {
            // Tapping the area around the sheet closes it without reloading.
            @Override
            public void onClick(View v) {
                //关闭
                pop.dismiss();
                // Each close path clears the slide-in animation started below.
                ll_popup.clearAnimation();
            }
        });
        //点击箭头关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //点击结束展示时间框
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the end-month picker built in initData; its callback updates the label
                // fetched above.
                pvTime1.show(tvEndTime);
            }
        });
        //点击开始时间展示时间框
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the start-month picker; its callback writes commonBean.date and this
                // label.
                pvTime.show(tvStartTime);
            }
        });
        //点击确认，按所选时间重新请求数据
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads from page 1 with the months stored by the pickers; the request starts
                // before the sheet closes.
                getDataFromNet();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Slide-in animation on the content box, started just before the sheet is shown at the
        // bottom of the window.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 筛选第二个选择栏城市
     */
    public void showCityPopupWindow(final View v) {
        // Offline taps do nothing. Online, the logged-in user's city list is fetched, and the
        // popup is built only for a reply with code 200 and at least one city.
        if (AppUtils.IsHaveInternet(App.context)){
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/userInfo/timeFootHome.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))//user_id
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A network failure shows a failure toast and no popup.
                            ToastUtil.toastShortMessage("获取城市失败");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here; the string is reused for parsing and
                            // returned below.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                //先解析
                                final TimeFootHomeBean timeFootHomeBean = JsonUtil.parseJsonToBean(json, TimeFootHomeBean.class);
                                // A reply that cannot be parsed is dropped with no toast.
                                if (timeFootHomeBean != null) {
                                    final int code = timeFootHomeBean.getCode();
                                    // Popup building touches views, so it is posted through
                                    // App.handler.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any non-200 code shows the failure toast; a 200
                                            // reply whose content is null shows nothing.
                                            if (200 == code){
                                                TimeFootHomeBean.ContentBean content = timeFootHomeBean.getContent();
                                                if (content != null) {
                                                    final List<TimeFootHomeBean.ContentBean.CityListBean> city_list = content.getCity_List();
                                                    // An empty or missing city list shows a no-cities
                                                    // toast instead of an empty popup.
                                                    if (city_list != null && city_list.size() > 0){
                                                        // Same bottom-sheet setup as the time popup, with a
                                                        // city list in place of the month labels.
                                                        final PopupWindow pop = new PopupWindow(ShiGuangZuJiActivity.this);
                                                        View view = getLayoutInflater().inflate(R.layout.guanzhong_pop_layout, null);
                                                        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                                                        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                                        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        pop.setBackgroundDrawable(new BitmapDrawable());
                                                        pop.setFocusable(true);
                                                        pop.setOutsideTouchable(true);
                                                        pop.setContentView(view);
                                                        //全部控件
                                                        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
                                                        //全屏背景
                                                        RelativeLayout all = (RelativeLayout) view.findViewById(R.id.all);
                                                        //关闭箭头
                                                        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);

                                                        // Colours the full-screen backdrop with bg_dia.
                                                        all.setBackgroundColor(getResources().getColor(R.color.bg_dia));
                                                        //标题
                                                        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                                                        //选项
                                                        ListView lvGoods = (ListView) view.findViewById(R.id.lvGoods);
                                                        tvTitle.setText("城市");
                                                        // city_list is captured as final, so the item
                                                        // handler reads the same list the adapter shows.
                                                        lvGoods.setAdapter(new CityAdapter(city_list));
                                                        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                // The chosen row's city code becomes area_id; type
                                                                // and months stay as they were.
                                                                String code_city = city_list.get(position).getCode_city();
                                                                //城市ID
                                                                commonBean.setArea_id(code_city);
                                                                // Reloads from page 1 before the popup closes.
                                                                getDataFromNet();
                                                                pop.dismiss();
                                                                ll_popup.clearAnimation();
                                                            }
                                                        });
                                                        //点击全屏
                                                        parent.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                //关闭
                                                                pop.dismiss();
                                                                ll_popup.clearAnimation();
                                                            }
                                                        });
                                                        //点击箭头关闭
                                                        ivClose.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                pop.dismiss();
                                                                ll_popup.clearAnimation();
                                                            }
                                                        });

                                                        ll_popup.startAnimation(AnimationUtils.loadAnimation(ShiGuangZuJiActivity.this, R.anim.activity_translate_in));
                                                        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                                    }else{
                                                        ToastUtil.toastShortMessage("暂无城市选择~");
                                                    }
                                                }
                                            } else {
                                                ToastUtil.toastShortMessage("获取城市失败");
                                            }
                                        }
                                    });
                                }
                            }
                            // The raw JSON is returned to the callback, whose onResponse does
                            // nothing with it.
                            return json;
                        }
                    });
        }
    }

    /**
     * 城市适配器
     */
    public class CityAdapter extends BaseAdapter {
        /**
         * Rows for the city ListView, passed in by the city popup.
         */
        private  List<TimeFootHomeBean.ContentBean.CityListBean> city_list;
        public CityAdapter(List<TimeFootHomeBean.ContentBean.CityListBean> city_list){
            this.city_list = city_list;
        }
        @Override
        public int getCount() {
            // A null list yields zero rows rather than an exception.
            if (city_list != null){
                return city_list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return city_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * ListView recycling: a row is inflated and tagged with its holder only when convertView
         * is null; otherwise the holder is read back from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder viewHolder;
            if (convertView == null){
                // Inflated with no parent, so the row's root layout params from the XML are not
                // applied.
                convertView  =LayoutInflater.from(App.context).inflate(R.layout.city_list_item_layout,null);
                viewHolder = new CityViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (CityViewHolder) convertView.getTag();
            }
            // The city name is written only when it is non-empty.
            String name_city = city_list.get(position).getName_city();
            if (!TextUtils.isEmpty(name_city)){
                viewHolder.tv_item_city.setText(name_city);
            }
            return convertView;
        }
        /**
         * Caches the name text view so recycled rows skip findViewById.
         */
        class CityViewHolder{
            private TextView tv_item_city;
            public CityViewHolder(View itemView) {
                tv_item_city = (TextView)itemView.findViewById(R.id.tv_item_city);
            }
        }
    }

    /**
     * 加载更多数据
     */
    private void getMoreDataFromNet() {
        // Next-page request: same endpoint and filter parameters as getDataFromNet, with pager
        // already incremented by the load-more handler. Unlike the first-page request it opens no
        // progress dialog, though its callbacks still call stopProgressDialog.
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/userInfo/timeFootprint.do")
                    .addParams("type", commonBean.getType())//类型：0全部 1图文 2视频 3足迹 4纪念日
                    .addParams("pager", "" + pager)//页数
                    .addParams("area_id", commonBean.getArea_id())//城市ID
                    .addParams("user_id", user_id)//user_id
                    .addParams("sys_time",commonBean.getDate())//开始时间
                    .addParams("code_end_time",commonBean.getEndDate())//结束时间
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read here and handed to processData before the string is
                            // returned.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // isMore true makes processData append to the list instead of
                                // replacing it.
                                processData(json, true);
                            }
                            return json;
                        }
                    });
        }
    }


    /**
     * 请求网络数据
     */
    private void getDataFromNet() {
        // Always restarts at page 1 with the current commonBean filter; type buttons, months,
        // city, likes and successful modifies all reload through here. Offline it returns without
        // touching the list or the dialog.
        if (AppUtils.IsHaveInternet(App.context)) {
            pager = 1;
            // The progress dialog opened here is closed by onError or onResponse.
            showProgressDialog(false);
            // Logs the request parameters before sending.
            Log.i("时光足迹", "type" + commonBean.getType());
            Log.i("时光足迹", "pager" + pager);
            Log.i("时光足迹", "user_id" + user_id);
            Log.i("时光足迹", "sys_time" + commonBean.getDate());
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/userInfo/timeFootprint.do")
                    .addParams("type", commonBean.getType())//类型：0全部 1图文 2视频 3足迹 4纪念日
                    .addParams("pager", "" + pager)//页数
                    .addParams("user_id", user_id)//user_id
                    .addParams("area_id", commonBean.getArea_id())//城市ID
                    .addParams("sys_time",commonBean.getDate())//开始时间
                    .addParams("code_end_time",commonBean.getEndDate())//结束时间
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // Empty bodies skip processData, so the list keeps its previous
                                // rows.
                                processData(json, false);
                            }
                            return json;
                        }
                    });
        }
    }

    /**
     * 处理网络请求回来的数据
     *
     * @param json
     */
    private void processData(String json, final boolean isMore) {
        // Parses on the calling thread and posts every list and adapter change through
        // App.handler, so the list is only changed inside that posted block. Replies without code
        // 200 or without content leave the list and paging state untouched.
        Log.i("时光足迹", "processData: " + json);
        final TimeFootPrintBean timeFootPrintBean = JsonUtil.parseJsonToBean(json, TimeFootPrintBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (timeFootPrintBean != null && 200 == timeFootPrintBean.getCode()) {
                    if (timeFootPrintBean.getContent() != null) {
                        // First page: the list is cleared and refilled, and a new adapter over the
                        // same list is attached.
                        if (!isMore) {
                            if (list.size() != 0) {
                                list.clear();
                            }
                            // This local content shadows the field, so a first-page reply never
                            // updates the paging field.
                            List<TimeFootPrintBean.ContentBean> content = timeFootPrintBean.getContent();
                            if (content != null) {
                                list.addAll(content);
                            }
                            //适配器
                            dongTaiVideoAdapter = new DongTaiVideoAdapter(list, jump);
                            rv_wd.setAdapter(dongTaiVideoAdapter);
                        } else {
                            // Later page: the field records this page so the load-more handler can
                            // detect an empty one, and its rows are appended to the list the
                            // adapter already holds.
                            content = timeFootPrintBean.getContent();
                            list.addAll(content);
                            // The adapter can still be null if a load-more reply arrives before
                            // any first-page reply was bound.
                            if (dongTaiVideoAdapter == null) {
                                dongTaiVideoAdapter = new DongTaiVideoAdapter(list, jump);
                                rv_wd.setAdapter(dongTaiVideoAdapter);
                            } else {
                                // notifyDataSetChanged is enough because the adapter holds this
                                // same list object.
                                dongTaiVideoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 删除足迹前的确认弹框
     *
     * @param like_type 种类
     * @param type      类型
     * @param is_public 权限类型
     * @param id        足迹id
     */
    private void shanchu(final String like_type, final String type, final String is_public, final String id) {
        // Confirmation dialog opened from the rows' sanchu icon. Confirming forwards the four
        // values unchanged to XiuGai, so the server receives the same modify request the
        // visibility menu sends; cancel only closes the dialog.
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) inflate.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) inflate.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否删除该足迹？");
        // The dialog is shown as it is built, and its window is resized just below.
        final AlertDialog dialog01 = new AlertDialog.Builder(ShiGuangZuJiActivity.this, R.style.Dialog).setView(inflate).show();

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //如果是AlterDialog控制窗口大小的话，需要设置如下属性,屏幕适配
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        // The window is 4/5 of the screen width and half its height: on a 1080 x 1920 screen that
        // is 864 x 960 pixels, with integer division dropping any remainder.
        params.width = width * 4 / 5;
        params.height = height / 2;
        dialog01.getWindow().setAttributes(params);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes; the list refreshes later from
                // XiuGai's reply.
                XiuGai(like_type, type, is_public, id);
                dialog01.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * 公共方法，弹出筛选框
     *
     * @param like_type 种类
     * @param type      类型
     * @param id        足迹id
     */
    private void toDialog(final TextView v, final String like_type, final String type, final String id) {
        // Visibility menu for one row, anchored above the row's label v. Each choice asks for
        // confirmation, then calls XiuGai with is_public "0", "2" or "1" and rewrites the label at
        // once, before the server answers.
        View popView = LayoutInflater.from(this).inflate(R.layout.gongkai_siyou_layout, null);
        final TextView tv_gongkai = (TextView) popView.findViewById(R.id.tv_gongkai);
        final TextView tv_ziji = (TextView) popView.findViewById(R.id.tv_ziji);
        final TextView tv_friend = (TextView) popView.findViewById(R.id.tv_friend);
        // Same popup helper as the filter menu, here with all three entries visible.
        final SimplePopupWindow popupWindow = SimplePopupWindow.Builder.build(this, popView)
                .setAlpha(1f).setOutsideTouchDismiss(true).createPopupWindow();
        popupWindow.showAtAnchorView(v, SimplePopupWindow.ABOVE, SimplePopupWindow.CENTER);
        tv_gongkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                DialogInterface.OnClickListener quedingdialog = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // "0" is the public option in the rows' mapping; the label changes without
                        // waiting for the request.
                        XiuGai(like_type, type, "0", id);
                        v.setText("公开  ");
                        popupWindow.dismiss();
                    }
                };
                DialogInterface.OnClickListener quxiaodialog = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                // Each option uses the same confirmation text and cancel handler; only the confirm
                // listener differs.
                new DialogUtils.Builder(ShiGuangZuJiActivity.this, true, true, "确认修改这条时光足迹的权限吗?", "确定", quedingdialog, "取消", quxiaodialog).create().show();

            }
        });
        tv_ziji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener quedingdialog = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // "2" is the only-me option.
                        XiuGai(like_type, type, "2", id);
                        v.setText("仅自己可见  ");
                        popupWindow.dismiss();
                    }
                };
                DialogInterface.OnClickListener quxiaodialog = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                new DialogUtils.Builder(ShiGuangZuJiActivity.this, true, true, "确认修改这条时光足迹的权限吗?", "确定", quedingdialog, "取消", quxiaodialog).create().show();
            }
        });
        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener quedingdialog = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // "1" is the friends-only option.
                        XiuGai(like_type, type, "1", id);
                        v.setText("仅好友可见  ");
                        popupWindow.dismiss();
                    }
                };
                DialogInterface.OnClickListener quxiaodialog = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                new DialogUtils.Builder(ShiGuangZuJiActivity.this, true, true, "确认修改这条时光足迹的权限吗?", "确定", quedingdialog, "取消", quxiaodialog).create().show();
            }
        });
    }


    /**
     * 点赞接口
     *
     * @param circle_dynamic_id 动态id
     */
    private void contentDianZan(String circle_dynamic_id) {
        // Returns early on a missing id. The row callers pass an int turned into text, which is
        // never empty.
        if (TextUtils.isEmpty(circle_dynamic_id)) return;
        if (AppUtils.IsHaveInternet(App.context)) {
            // Sends a like with like_type "1", the device id and the logged-in user id. Every row
            // kind calls it with its own id, so road-book and route ids go out under the same
            // like_type.
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", "1")
                    .addParams("main_id", circle_dynamic_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // A reply that cannot be parsed is dropped without a toast.
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success reloads the first page so the counts come
                                            // from the server; any scroll-loaded pages are
                                            // replaced.
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            // The server's message is toasted whatever the code.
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

    /**
     * 修改时光足迹使用权限
     *
     * @param like_type 种类
     * @param type      类型
     * @param is_public 权限类型
     * @param id        足迹id
     */
    private void XiuGai(String like_type, String type, String is_public, String id) {
        // Sends the modify request for one entry with the logged-in user id; offline it sends
        // nothing and shows nothing.
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", like_type)//种类
                    .addParams("type", type)//类型
                    .addParams("is_public", is_public)//是否公开的
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Rebinding redraws every row label from its stored is_public, undoing
                            // the text toDialog set before the request.
                            dongTaiVideoAdapter.notifyDataSetChanged();
                            showToastShort("修改失败");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // Parsing happens before the hop to App.handler; an unparsable
                                // reply changes nothing.
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                // Success broadcasts a refresh event on EventBus for
                                                // any subscriber, then reloads this list from page 1
                                                // so the rows show the stored values.
                                                EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                                getDataFromNet();
                                            }
                                            // The server's message is toasted for success and
                                            // failure codes alike.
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

    /**
     * 时光足迹列表适配器
     */
    public class DongTaiVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Same list object as the activity's list, so appends made in processData are visible
         * after notifyDataSetChanged.
         */
        private List<TimeFootPrintBean.ContentBean> list_data;
        /**
         * Copy of the entry mode; "zuji" switches every row kind to owner controls.
         */
        private String jump;


        public DongTaiVideoAdapter(List<TimeFootPrintBean.ContentBean> list, String jump) {
            this.list_data = list;
            this.jump = jump;
        }

        /**
         * View-type ids returned by getItemViewType; they are not the server's type codes.
         */
        public static final int Type_one = 0;//图文
        public static final int Type_two = 1;//视频
        public static final int Type_three = 2;//路书
        public static final int Type_four = 3;//路线


        @Override
        public int getItemCount() {
            // Counts the shared list, so the count grows as soon as processData appends.
            return list_data.size();
        }

        /**
         * Maps the entry's server type to a row kind: "0" or "2" to image-text, "1" or "3" to
         * video, "4" to road book, "5" to route; an empty or unknown value falls back to
         * image-text. For example, type "3" returns Type_two (1).
         */
        @Override
        public int getItemViewType(int position) {
            String type = list_data.get(position).getType();
            if (!TextUtils.isEmpty(type)) {
                if ("0".equals(type) || "2".equals(type)) {//图文
                    return Type_one;
                } else if ("1".equals(type) || "3".equals(type)) {//视频
                    return Type_two;
                } else if ("4".equals(type)) {//路书
                    return Type_three;
                } else if ("5".equals(type)) {//路线
                    return Type_four;
                }
            }
            return Type_one;
        }

        /**
         * Inflates the layout for the row kind, attached to the parent's params but not added to
         * it.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == Type_one) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(inflate);
            } else if (viewType == Type_two) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_shipin_list_item, parent, false);
                return new ViewHolder2(inflate);
            } else if (viewType == Type_three) {//路书
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_lushu_list_item, parent, false);
                return new ViewHolder3(inflate);
            } else if (viewType == Type_four) {//路线
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_luxian_list_item, parent, false);
                return new ViewHolder4(inflate);
            }
            // Fallback matches Type_one, so an unknown view type still gets an image-text row.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
            return new ViewHolder1(inflate);
        }

        /**
         * Reads the entry's fields once, then fills the holder by its concrete class. id and
         * content_id are both getId(). Each bind sets new listeners capturing these values, so a
         * recycled row never keeps an old entry's handler.
         */
        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
            // Both adapter creations pass the activity list, so this check never fails here.
            if (list_data != null) {
                final TimeFootPrintBean.ContentBean contentBean = list_data.get(position);
                //地点
                String address = contentBean.getAddress();
                //头像
                String circle_img = contentBean.getCircle_img();
                //浏览
                contentBean.getBrowse();
                //视频路径
                final String video_url = contentBean.getVideo_url();
                //圈子名称
                String circle_name = contentBean.getCircle_name();
                //评论数
                contentBean.getComment_num();
                //图片链接
                final String img = contentBean.getImg();
                //路线的id路书的id
                final int id = contentBean.getId();
                //点赞数量
                contentBean.getPraise_num();
                //是否是圈子
                final String circle_id = contentBean.getCircle_id();
                //内容id
                final int content_id = contentBean.getId();
                //是否是纪念日  0非纪念日；1纪念日
                String anniversary = contentBean.getAnniversary();
                //时间
                String sys_time = contentBean.getSys_time();
                //标题
                final String title = contentBean.getTitle();
                //类型
                final String type = contentBean.getType();
                //是否是公开的
                final String is_public = contentBean.getIs_public();
                // Image-text row: title, image grid, owner controls or action bar, circle badge,
                // address, avatar, date and time, plus circle, comment, share and like taps.
                if (holder instanceof ViewHolder1) {
                    //标题
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder1) holder).tv_title.setText(title);
                    }
                    //是否是相应的圈子
                    if ("1".equals(circle_id)) {
                        ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                    }
                    // img is a comma-separated list of image paths; text without a comma becomes a
                    // one-element array.
                    String[] strs = null;
                    if (!TextUtils.isEmpty(img)) {
                        if (img.contains(",")) {
                            strs = img.split(",");
                        } else {
                            strs = new String[1];
                            strs[0] = img;
                        }
                        ((ViewHolder1) holder).recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        // A fresh grid adapter per bind; tapping any image opens the same detail
                        // screen keyed by the entry id.
                        QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs, contentBean.getId() + "");
                        ((ViewHolder1) holder).recyclerview.setAdapter(quanPicAdapter);
                        ((ViewHolder1) holder).ll_pic.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).ll_pic.setVisibility(View.GONE);
                    }

                    //判断进来的是不是自己
                    if ("zuji".equals(jump)){
                        //是自己 显示删除按钮和是否的权限
                        ((ViewHolder1) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder1) holder).tvChoose.setVisibility(View.VISIBLE);
                        // Owner label from is_public: "0" public, "1" friends only, "2" only me;
                        // any other value leaves the text as it was.
                        if (!TextUtils.isEmpty(is_public)){

                            if("0".equals(is_public)){
                                //0公开 1仅好友 2自己
                                ((ViewHolder1) holder).tvChoose.setText("公开  ");
                            }else if ("1".equals(is_public)){
                                ((ViewHolder1) holder).tvChoose.setText("仅好友可见  ");
                            }else if ("2".equals(is_public)){
                                ((ViewHolder1) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }
                        ((ViewHolder1) holder).ll_GongNeng.setVisibility(View.GONE);
                        //点击删除
                        ((ViewHolder1) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sanchu icon opens the confirmation with like_type "1" and
                                // is_public "0".
                                shanchu("1",type,"0",id+"");
                            }
                        });
                        //选择框
                        ((ViewHolder1) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the visibility menu anchored on this row's label, with
                                // like_type "2".
                                toDialog(((ViewHolder1) holder).tvChoose,"2",type,id+"");
                            }
                        });

                        //是否是纪念日
                        if (!TextUtils.isEmpty(anniversary)){

                            // Anniversary "1" shows the anniversary marker and "0" the plain dot;
                            // only owner mode sets this icon.
                            if ("0".equals(anniversary)){
                                ((ViewHolder1) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            }else if ("1".equals(anniversary)){
                                ((ViewHolder1) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }
                    }else{
                        //不是自己 就不用显示了
                        ((ViewHolder1) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder1) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder1) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }

                    //圈子名称
                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder1) holder).tv_quan_name.setText(circle_name);
                        ((ViewHolder1) holder).ll_quanzi.setVisibility("1".equals(circle_id) ? View.GONE : View.VISIBLE);
                    } else {
                        ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                    }
                    //地址驾区
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder1) holder).tvAddress.setText(address);
                    }
                    //头像
                    if (!TextUtils.isEmpty(circle_img)) {
                        // Picasso loads the avatar with the tata image as placeholder and on
                        // error.
                        Picasso.with(App.context).load(circle_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder1) holder).ciCircleHead);
                    }
                    //日期
                    if (!TextUtils.isEmpty(sys_time)) {
                        // sys_time is cut by position: for text shaped like "YYYY-MM-DD hh:mm:ss",
                        // characters 0 to 9 are the date.
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder1) holder).tv_date.setText(substring);
                    }
                    //时间
                    if (!TextUtils.isEmpty(sys_time)) {
                        // From index 11 to the end is the clock part, skipping the separator at
                        // index 10; the example above gives "hh:mm:ss".
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder1) holder).tvTime.setText(substring);
                    }
                    //点击圈子
                    ((ViewHolder1) holder).ll_quanzi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening a circle needs a login; otherwise the login screen opens.
                            if (AppUtils.IsLogin()) {
                                // circle_id + "" is never empty, since a null becomes "null", so
                                // logged-in users always reach the circle screen.
                                if (!TextUtils.isEmpty(circle_id + "")) {
                                    Intent intent = new Intent(ShiGuangZuJiActivity.this, QuanXiangQingActivity.class);
                                    intent.putExtra("quan_id", circle_id + "");//圈子详情
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }

                        }
                    });

                    //点击评论
                    ((ViewHolder1) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                // Comment tap opens the image-text detail for this entry when
                                // logged in.
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    Intent intent = new Intent(ShiGuangZuJiActivity.this, TuWenXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");//图文详情
                                    startActivity(intent);
                                }
                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });

                    //点击转发
                    ((ViewHolder1) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(content_id + "")) {
                                if (AppUtils.IsLogin()) {
                                    String path = "";
                                    // The share image is the first path of a comma list, or the
                                    // whole img without a comma; an empty img shares with an empty
                                    // path.
                                    if (!TextUtils.isEmpty(img)) {
                                        if (img.contains(",")) {
                                            String[] split = img.split(",");
                                            path = split[0];
                                        } else {
                                            String[] strs = new String[1];
                                            strs[0] = img;
                                            path = strs[0];
                                        }
                                    }
                                    // Share text uses the entry title and a link built from
                                    // content_id.
                                    SharedUtils.showPopupWindow(App.context,ShiGuangZuJiActivity.this,"沓沓的分享", "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, title, path, "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + content_id, "", "", "", "0");
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                            }
                        }
                    });

                    //点击点赞
                    ((ViewHolder1) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No login check here; contentDianZan sends whatever user id PrefUtils
                            // holds.
                            if (!TextUtils.isEmpty(content_id + "")) {
                                contentDianZan(content_id + "");
                            }
                        }
                    });
                }  else if (holder instanceof ViewHolder2) {
                    // Video row: cover image from img, circle badge, owner controls, address,
                    // avatar, date and time, plus cover, comment, share and like taps.
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder2) holder).tv_title.setText(title);
                    }
                    if (!TextUtils.isEmpty(img)) {
                        Picasso.with(App.context).load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder2) holder).iv_ship_bf);
                    }
                    //圈子名称
                    if (!TextUtils.isEmpty(circle_name)) {
                        ((ViewHolder2) holder).tv_quan_name.setText(circle_name);
                        ((ViewHolder2) holder).ll_quanzi.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder2) holder).ll_quanzi.setVisibility(View.GONE);
                    }


                    //判断进来的是不是自己
                    if ("zuji".equals(jump)){
                        //是自己 显示删除按钮和是否的权限
                        ((ViewHolder2) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder2) holder).tvChoose.setVisibility(View.VISIBLE);
                        // Same is_public labels and owner handlers as the image-text row.
                        if (!TextUtils.isEmpty(is_public)){

                            if("0".equals(is_public)){
                                //0公开 1仅好友 2自己
                                ((ViewHolder2) holder).tvChoose.setText("公开  ");
                            }else if ("1".equals(is_public)){
                                ((ViewHolder2) holder).tvChoose.setText("仅好友可见  ");
                            }else if ("2".equals(is_public)){
                                ((ViewHolder2) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }
                        ((ViewHolder2) holder).ll_GongNeng.setVisibility(View.GONE);
                        //点击删除
                        ((ViewHolder2) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shanchu("1",type,"0",id+"");
                            }
                        });
                        //选择框
                        ((ViewHolder2) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toDialog(((ViewHolder2) holder).tvChoose,"2",type,id+"");
                            }
                        });

                        //是否是纪念日
                        if (!TextUtils.isEmpty(anniversary)){

                            if ("0".equals(anniversary)){
                                ((ViewHolder2) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            }else if ("1".equals(anniversary)){
                                ((ViewHolder2) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }
                    }else{
                        //不是自己 就不用显示了
                        ((ViewHolder2) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder2) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder2) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }

                    //地址驾区tvAddress;
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder2) holder).tvAddress.setText(address);
                    }
                    //头像
                    if (!TextUtils.isEmpty(circle_img)) {
                        Picasso.with(App.context).load(circle_img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder2) holder).ciCircleHead);
                    }
                    //日期
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder2) holder).tv_date.setText(substring);
                    }
                    //时间
                    if (!TextUtils.isEmpty(sys_time)) {
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder2) holder).tvTime.setText(substring);
                    }

                    //点击播放视频
                    ((ViewHolder2) holder).rl_shipin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only video_url really gates the tap, since content_id as text is
                            // never empty.
                            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {//视频地址
                                // Type "3" opens the video comment detail and any other type the
                                // video detail, both keyed by content_id under "type_id".
                                if ("3".equals(type)) {
                                    //进入评论详情(视频评论)
                                    Intent intent = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");//评论详情
                                    startActivity(intent);
                                } else {
                                    //进入视频详情
                                    Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class);
                                    intent.putExtra("type_id", content_id + "");//评论详情
                                    startActivity(intent);
                                }

                            }
                        }
                    });
                    //点击评论
                    ((ViewHolder2) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Comment tap routes exactly like the cover tap.
                            if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {//视频地址
                                if ("3".equals(type)) {
                                    //进入评论详情(视频评论)
                                    Intent intent = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                                    intent.putExtra("type_id", content_id + "");//评论详情
                                    startActivity(intent);
                                } else {
                                    //进入视频详情
                                    Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class);
                                    intent.putExtra("type_id", content_id + "");//评论详情
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    //点击转发
                    ((ViewHolder2) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out share tap opens the login screen.
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(content_id + "")) {

                                }

                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });

                    //点击点赞
                    ((ViewHolder2) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Like sends this entry's id through contentDianZan.
                            if (!TextUtils.isEmpty(content_id + "")) {
                                contentDianZan(content_id + "");
                            }
                        }
                    });

                    //是否是相应的圈子
                    if ("1".equals(circle_id)) {
                        ((ViewHolder2) holder).ll_quanzi.setVisibility(View.GONE);
                    }
                } else if (holder instanceof ViewHolder3) {
                    //日期
                    if (!TextUtils.isEmpty(sys_time)) {
                        // Road-book row: date and time from sys_time, owner controls, background
                        // image, title, and address shown as body text; content and comment taps
                        // both open the road-book screen.
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder3) holder).tv_date.setText(substring);
                    }
                    //时间
                    if (!TextUtils.isEmpty(sys_time)) {
                        // Time is everything after index 10, as in the other rows.
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder3) holder).tv_time.setText(substring);
                    }

                    //判断进来的是不是自己
                    if ("zuji".equals(jump)){
                        //是自己 显示删除按钮和是否的权限
                        ((ViewHolder3) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder3) holder).tvChoose.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(is_public)){

                            if("0".equals(is_public)){
                                //0公开 1仅好友 2自己
                                ((ViewHolder3) holder).tvChoose.setText("公开  ");
                            }else if ("1".equals(is_public)){
                                ((ViewHolder3) holder).tvChoose.setText("仅好友可见  ");
                            }else if ("2".equals(is_public)){
                                ((ViewHolder3) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }
                        ((ViewHolder3) holder).ll_GongNeng.setVisibility(View.GONE);
                        //点击删除
                        ((ViewHolder3) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shanchu("1",type,"0",id+"");
                            }
                        });
                        //选择框
                        ((ViewHolder3) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toDialog(((ViewHolder3) holder).tvChoose,"2",type,id+"");
                            }
                        });

                        //是否是纪念日
                        if (!TextUtils.isEmpty(anniversary)){

                            if ("0".equals(anniversary)){
                                ((ViewHolder3) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            }else if ("1".equals(anniversary)){
                                ((ViewHolder3) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }
                    }else{
                        //不是自己 就不用显示了
                        ((ViewHolder3) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder3) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder3) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }
                    //路书背景
                    if (!TextUtils.isEmpty(img)) {
                        // img is loaded whole as one URL here, without comma splitting.
                        Picasso.with(App.context).load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder3) holder).riv_bg);
                    }
                    //路书标题
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder3) holder).tv_title.setText(title);
                    }
                    //路书内容
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder3) holder).tv_content.setText(address);
                    }

                    //点击空闲区域跳转到内容
                    ((ViewHolder3) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Content and comment taps open the road-book screen with the entry id
                            // under "id".
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);//路书详情
                            intent.putExtra("id", id + "");
                            startActivity(intent);
                        }
                    });
                    //点击评论
                    ((ViewHolder3) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, TaTaYouJiActivity.class);//路书详情
                            intent.putExtra("id", id + "");
                            startActivity(intent);
                        }
                    });
                    //点击转发
                    ((ViewHolder3) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out share tap opens the login screen instead.
                            if (AppUtils.IsLogin()) {

                                // id as text is never empty, so a logged-in user always gets the
                                // share popup, titled with the entry title and described by
                                // address.
                                if (!TextUtils.isEmpty(id + "")&&!TextUtils.isEmpty(id + "")) {
                                    SharedUtils.showPopupWindow(App.context,ShiGuangZuJiActivity.this, title, "http://www.share.example:89/cms/wap/share/book.html?id=" + id, address, img, "http://www.share.example:89/cms/wap/share/book.html?id=" + id,"","","","0");

                                }

                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    //点击点赞
                    ((ViewHolder3) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(id + "")) {
                                contentDianZan(id + "");
                            }
                        }
                    });
                } else if (holder instanceof ViewHolder4) {
                    //日期
                    if (!TextUtils.isEmpty(sys_time)) {
                        // Route row: date, owner controls, time, img in the round head view, the
                        // title in two places and address as the route body; content and comment
                        // taps open the route screen.
                        String substring = sys_time.substring(0, 10);
                        ((ViewHolder4) holder).tv_date.setText(substring);
                    }
                    //判断进来的是不是自己
                    if ("zuji".equals(jump)){
                        //是自己 显示删除按钮和是否的权限
                        ((ViewHolder4) holder).sanchu.setVisibility(View.VISIBLE);
                        ((ViewHolder4) holder).tvChoose.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(is_public)){

                            if("0".equals(is_public)){
                                //0公开 1仅好友 2自己
                                ((ViewHolder4) holder).tvChoose.setText("公开  ");
                            }else if ("1".equals(is_public)){
                                ((ViewHolder4) holder).tvChoose.setText("仅好友可见  ");
                            }else if ("2".equals(is_public)){
                                ((ViewHolder4) holder).tvChoose.setText("仅自己可见  ");
                            }
                        }
                        ((ViewHolder4) holder).ll_GongNeng.setVisibility(View.GONE);
                        //点击删除
                        ((ViewHolder4) holder).sanchu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shanchu("1",type,"0",id+"");
                            }
                        });
                        //选择框
                        ((ViewHolder4) holder).tvChoose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toDialog(((ViewHolder4) holder).tvChoose,"2",type,id+"");
                            }
                        });

                        //是否是纪念日
                        if (!TextUtils.isEmpty(anniversary)){

                            if ("0".equals(anniversary)){
                                ((ViewHolder4) holder).ivPOint.setImageResource(R.mipmap.list_point);
                            }else if ("1".equals(anniversary)){
                                ((ViewHolder4) holder).ivPOint.setImageResource(R.mipmap.jinian_select_yes);
                            }
                        }
                    }else{
                        //不是自己 就不用显示了
                        ((ViewHolder4) holder).sanchu.setVisibility(View.GONE);
                        ((ViewHolder4) holder).tvChoose.setVisibility(View.GONE);
                        ((ViewHolder4) holder).ll_GongNeng.setVisibility(View.VISIBLE);
                    }
                    //时间
                    if (!TextUtils.isEmpty(sys_time)) {
                        // Time is everything after index 10 of sys_time.
                        String substring = sys_time.substring(11, sys_time.length());
                        ((ViewHolder4) holder).tvTime.setText(substring);
                    }
                    //头像
                    if (!TextUtils.isEmpty(img)) {
                        // img is loaded whole into the round head view, with the tata image as
                        // placeholder and on error.
                        Picasso.with(App.context).load(img)
                                .placeholder(R.mipmap.tata)
                                .error(R.mipmap.tata)
                                .into(((ViewHolder4) holder).riv_head);
                    }
                    //路线标题
                    if (!TextUtils.isEmpty(title)) {
                        ((ViewHolder4) holder).tv_title.setText(title);
                        ((ViewHolder4) holder).tv_luxian_title.setText(title);
                    }
                    //路线内容
                    if (!TextUtils.isEmpty(address)) {
                        ((ViewHolder4) holder).tv_luxian_content.setText(address);
                    }
                    //点击空闲区域跳转到内容
                    ((ViewHolder4) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到路线的详情
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);//路线详情
                            // The route screen receives the entry id under "trip_id".
                            intent.putExtra("trip_id", id + "");//trip_id
                            startActivity(intent);
                        }
                    });
                    //点击评论
                    ((ViewHolder4) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到路线的详情
                            Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);//路线详情
                            intent.putExtra("trip_id", id + "");//trip_id
                            startActivity(intent);
                        }
                    });
                    //点击转发
                    ((ViewHolder4) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.IsLogin()) {
                                if (!TextUtils.isEmpty(id + "")) {
                                    // Route share uses a fixed share title, the entry title as
                                    // text and img as picture.
                                    SharedUtils.showPopupWindow(App.context,ShiGuangZuJiActivity.this,"沓沓的分享", "http://www.share.example:89/cms/wap/share/route.html?id=" + id, title, img, "http://www.share.example:89/cms/wap/share/route.html?id=" + id, "","", "","0");
                                }

                            } else {
                                openActivity(LoginFirstStepActivity.class);
                            }
                        }
                    });
                    //点击点赞
                    ((ViewHolder4) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Like sends the route's id through contentDianZan.
                            if (!TextUtils.isEmpty(id + "")) {
                                contentDianZan(id + "");
                            }
                        }
                    });
                }
            }
        }

        /**
         * Holder for route rows; each field is bound to the view with the matching id, and
         * ll_GongNeng is the bar swapped with sanchu and tvChoose by owner mode.
         */
        public class ViewHolder4 extends RecyclerView.ViewHolder {
            private LinearLayout ll_content;
            TextView tvChoose;

            TextView tv_date;
            TextView tv_title;

            RoundImageView riv_head;

            TextView tv_luxian_title;
            TextView tv_luxian_content;

            TextView tv_dianzan_number;
            TextView tv_pinglun_number;

            TextView tvTime;

            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView ivPOint;//点
            private ImageView iv_dianzan;

            private ImageView sanchu;
            private LinearLayout ll_GongNeng;

            private LinearLayout ll_pinglun;

            public ViewHolder4(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tvChoose = (TextView) itemView.findViewById(R.id.tvChoose);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                riv_head = (RoundImageView) itemView.findViewById(R.id.riv_head);
                tv_luxian_title = (TextView) itemView.findViewById(R.id.tv_luxian_title);
                tv_luxian_content = (TextView) itemView.findViewById(R.id.tv_luxian_content);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                ivPOint = (ImageView) itemView.findViewById(R.id.ivPOint);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);

                sanchu = (ImageView) itemView.findViewById(R.id.sanchu);
                ll_GongNeng = (LinearLayout) itemView.findViewById(R.id.ll_GongNeng);

                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
            }
        }


        /**
         * Holder for road-book rows; riv_bg shows the background image and tv_content the address.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder {
            private LinearLayout ll_content;



            private TextView tv_time;
            private RoundUpImageView riv_bg;
            private TextView tv_content;

            private TextView tv_date;
            private TextView tv_title;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;

            private ImageView iv_dianzan;
            private ImageView ivPOint;//点

            private ImageView sanchu;
            private TextView tvChoose;
            private LinearLayout ll_GongNeng;

            private LinearLayout ll_pinglun;

            public ViewHolder3(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                // tv_time is bound to the view with id tvTime.
                tv_time = (TextView) itemView.findViewById(R.id.tvTime);
                riv_bg = (RoundUpImageView) itemView.findViewById(R.id.riv_bg);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
                ivPOint = (ImageView) itemView.findViewById(R.id.ivPOint);

                sanchu = (ImageView) itemView.findViewById(R.id.sanchu);
                tvChoose = (TextView) itemView.findViewById(R.id.tvChoose);
                ll_GongNeng = (LinearLayout) itemView.findViewById(R.id.ll_GongNeng);

                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
            }
        }

        /**
         * Holder for video rows; rl_shipin is the tappable cover area and iv_ship_bf the cover
         * image.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            TextView tv_date;
            TextView tvJingQu;
            TextView tv_title;
            TextView tvAddress;
            TextView tv_quan_name;
            TextView tvTime;
            private ImageView ivPOint;//点
            TextView tv_dianzan_number;
            TextView tv_pinglun_number;

            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private RoundImageView iv_ship_bf;
            private RelativeLayout rl_shipin;

            private ImageView sanchu;
            private LinearLayout ll_dianzan;
            private LinearLayout ll_zhuanfa;
            private ImageView iv_dianzan;
            TextView tvChoose;
            private LinearLayout ll_GongNeng;

            private LinearLayout ll_pinglun;

            public ViewHolder2(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                tv_quan_name = (TextView) itemView.findViewById(R.id.tv_quan_name);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                ivPOint = (ImageView) itemView.findViewById(R.id.ivPOint);
                tv_dianzan_number = (TextView) itemView.findViewById(R.id.tv_dianzan_number);
                tv_pinglun_number = (TextView) itemView.findViewById(R.id.tv_pinglun_number);

                ll_quanzi = (LinearLayout) itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = (CircleImageView) itemView.findViewById(R.id.ciCircleHead);
                iv_ship_bf = (RoundImageView) itemView.findViewById(R.id.iv_ship_bf);
                rl_shipin = (RelativeLayout) itemView.findViewById(R.id.rl_shipin);
                sanchu = (ImageView) itemView.findViewById(R.id.sanchu);

                ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
                ll_zhuanfa = (LinearLayout) itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
                tvChoose = (TextView) itemView.findViewById(R.id.tvChoose);
                ll_GongNeng = (LinearLayout) itemView.findViewById(R.id.ll_GongNeng);


                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
            }
        }


        /**
         * Holder for image-text rows; recyclerview hosts the nested image grid and ll_pic wraps it
         * so an entry without images can hide it.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            private RecyclerView recyclerview;
            private TextView tv_location;
            private TextView tv_date;
            private TextView tvJingQu;
            private TextView tv_title;
            private TextView tvAddress;
            private ImageView ivPOint;//要点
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
            private ImageView sanchu;
            private TextView tvChoose;
            private LinearLayout ll_GongNeng;

            private LinearLayout ll_pinglun;

            public ViewHolder1(View itemView) {
                super(itemView);
                recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
                tv_location = (TextView) itemView.findViewById(R.id.tv_location);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tvJingQu = (TextView) itemView.findViewById(R.id.tvJingQu);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
                ivPOint = (ImageView) itemView.findViewById(R.id.ivPOint);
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
                sanchu = (ImageView) itemView.findViewById(R.id.sanchu);
                tvChoose = (TextView) itemView.findViewById(R.id.tvChoose);
                ll_GongNeng = (LinearLayout) itemView.findViewById(R.id.ll_GongNeng);

                ll_pinglun = (LinearLayout) itemView.findViewById(R.id.ll_pinglun);
            }
        }

    }


    /**
     * 图文图片列表适配器
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {

        /**
         * Image paths for one entry, one cell each. It is never null as built by the image-text
         * bind, which creates this adapter only for a non-empty img.
         */
        private String[] strs;
        /**
         * Entry id as text, passed to the detail screen on any image tap.
         */
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }

        @Override
        public int getItemCount() {
            // One cell per array slot. String.split drops trailing empty pieces, so "a,b," gives 2
            // cells, while "a,,b" gives 3 with an empty middle path.
            return strs.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return (new ViewHolder(inflate));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String path = strs[position];
            // Glide loads each path into the rounded image view using the application context.
            Glide.with(App.context).load(path).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every cell opens the same image-text detail, keyed by content_id rather than
                    // by the tapped image.
                    Intent intent = new Intent(ShiGuangZuJiActivity.this, TuWenXiangQingActivity.class);
                    intent.putExtra("type_id", content_id);
                    startActivity(intent);
                }
            });
        }

        /**
         * Holds the single rounded image view of a grid cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (RoundImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }
}
