/*
 * Shows the signed-in user's profile page. It reads the stored user id, posts it to the user-home
 * endpoint, parses the JSON into GetUserHomeBean, and then fills the header views through
 * App.handler while caching several values in PrefUtils. Two RecyclerViews share the inner
 * GongJuOneAdapter: one is a four-entry menu grid and the other an eight-entry grid, and each tap
 * opens an activity or a web page. The fragment registers with EventBus in setInitView and
 * onResume and unregisters in onPause, so onEvent refreshes only happen while it is visible.
 * Header taps go through one onClick switch, and the follow, greeting and fan counters open their
 * lists only when the displayed count is not "0".
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.activity.DaZhaoHuActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.activity.MyInviteActivity;
import com.example.yjf.tata.wode.bean.GetUserHomeBean;
import com.example.yjf.tata.wode.dingdan.WdDingDanActivity;
import com.example.yjf.tata.wode.view.PullZoomView;
import com.example.yjf.tata.wode.xiaodian.ShangPinGuanLiActivity;
import com.example.yjf.tata.wode.xiaodian.XiaoDianRenZhengActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The fragment is its own View.OnClickListener, so every header view that gets "this" as its
 * listener is handled by the single onClick switch further down.
 */
public class WoDeFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_guanzhu;
    PullZoomView pzv;
    private TextView tvFriend;
    private LinearLayout ll_dazhaohu;
    private RelativeLayout shiguangzuji;
    private ImageView iv_denglu;
    private LinearLayout ll_fensi;
    private LinearLayout ll_friend;
    private ImageView er_code;
    private ImageView ivVip;
    private TextView tvSchool;
    private TextView tvCity;
    private TextView tvGZNum;
    private TextView tvMySelf;
    private TextView tvZhaoHuNum;
    private TextView tvYearsOld;
    private TextView tvFansNum;
    private ImageView ivSex;
    private GifImageView ivDiqiu;
    private ImageView ll_shiguang;
    private ImageView tv_bianji;
    private TextView tv_tata_id;
    private RecyclerView rv_one;
    private RecyclerView rv_two;
    /**
     * Read again from PrefUtils in getData and onResume; an empty value means nobody is logged in.
     * The same value is sent in the home request and passed to the footprint screen.
     */
    private String user_id;
    private TextView tv_name;
    private CircleImageView cv_head;
    /**
     * Set from each successful home response and also written to PrefUtils under "head_img".
     */
    private String head_img;
    /**
     * Set from each successful home response; onEvent-triggered and resume-triggered refreshes
     * overwrite it.
     */
    private String nick_name;

    /**
     * Builds the view: inflate, look up every widget, start the GIF, set up both grids, then call
     * getData and setListener in that order before handing the view to BaseFragment.
     */
    @Override
    protected View setInitView() {
        // onResume registers too, so the isRegistered guard keeps the same subscriber from being
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.wd_fragment, null);

        ll_guanzhu = (LinearLayout) view.findViewById(R.id.ll_guanzhu);
        pzv = (PullZoomView) view.findViewById(R.id.pzv);
        tvFriend = (TextView) view.findViewById(R.id.tvFriend);
        ll_dazhaohu = (LinearLayout) view.findViewById(R.id.ll_dazhaohu);
        shiguangzuji = (RelativeLayout) view.findViewById(R.id.shiguangzuji);
        shiguangzuji.setOnClickListener(this);
        iv_denglu = (ImageView) view.findViewById(R.id.iv_denglu);
        ll_fensi = (LinearLayout) view.findViewById(R.id.ll_fensi);
        ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
        er_code = (ImageView) view.findViewById(R.id.er_code);
        ivVip = (ImageView) view.findViewById(R.id.ivVip);
        tvSchool = (TextView) view.findViewById(R.id.tvSchool);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        tvGZNum = (TextView) view.findViewById(R.id.tvGZNum);
        tvMySelf = (TextView) view.findViewById(R.id.tvMySelf);
        tvZhaoHuNum = (TextView) view.findViewById(R.id.tvZhaoHuNum);
        tvYearsOld = (TextView) view.findViewById(R.id.tvYearsOld);
        tvFansNum = (TextView) view.findViewById(R.id.tvFansNum);
        ivSex = (ImageView) view.findViewById(R.id.ivSex);
        ivDiqiu = (GifImageView) view.findViewById(R.id.ivDiqiu);
        // The cast expects the layout to give ivDiqiu a GIF source; start() makes the animation
        // play as soon as the page is built.
        GifDrawable gifDrawable = (GifDrawable) ivDiqiu.getDrawable();
        gifDrawable.start();
        ll_shiguang = (ImageView) view.findViewById(R.id.ll_shiguang);
        rv_two = (RecyclerView) view.findViewById(R.id.rv_two);
        rv_one = (RecyclerView) view.findViewById(R.id.rv_one);
        tv_tata_id = (TextView) view.findViewById(R.id.tv_tata_id);
        tv_bianji = (ImageView) view.findViewById(R.id.tv_bianji);
        rv_one = (RecyclerView) view.findViewById(R.id.rv_one);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);

        // Resets the pull-zoom scroll container to the top with all three scroll calls, so the
        // page opens at the header.
        pzv.scrollTo(0, 0);
        pzv.smoothScrollBy(0, 0);
        pzv.smoothScrollTo(0, 0);
        // Both grids have nested scrolling turned off, which leaves all scrolling to the outer
        // PullZoomView. They are also made non-focusable so that laying them out does not pull
        // focus and scroll the page down to them.
        rv_one.setHasFixedSize(true);
        rv_one.setNestedScrollingEnabled(false);
        rv_one.setFocusable(false);
        rv_two.setHasFixedSize(true);
        rv_two.setNestedScrollingEnabled(false);
        rv_two.setFocusable(false);

        //设置数据
        rv_one.setAdapter(new GongJuOneAdapter("1"));
        rv_two.setAdapter(new GongJuOneAdapter("2"));

        getData();
        setListener();
        return view;
    }


    /**
     * Shows the login image when no user id is stored; otherwise it starts the home request and
     * hides that image. Both grids get 4-column vertical staggered layouts, so grid 1 fills one
     * row (4 items) and grid 2 fills two rows (8 items).
     */
    public void getData() {
        user_id = PrefUtils.getString(getActivity(), "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            iv_denglu.setVisibility(View.VISIBLE);
        } else {
            getXiaoDianState();
            iv_denglu.setVisibility(View.GONE);
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rv_one.setLayoutManager(layoutManager);
        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rv_two.setLayoutManager(layoutManager2);
    }

    /**
     * EventBus calls this by its onEvent name for each posted MyEvent. Only the message compared
     * here triggers a reload of the profile, and every other message is ignored.
     */
    public void onEvent(MyEvent event) {
        if (TextUtils.equals("刷新我的", event.getMsg())) {
            getXiaoDianState();
        }
    }

    /**
     * Repeats the login check on every resume, so coming back from the login or edit screens
     * reloads the profile. It re-registers with EventBus because onPause unregistered it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        user_id = PrefUtils.getString(getActivity(), "user_id", "");
        if (TextUtils.isEmpty(user_id)) {
            iv_denglu.setVisibility(View.VISIBLE);
        } else {
            getXiaoDianState();
            iv_denglu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here means refresh events posted while the fragment is paused are not
        // delivered to it.
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Does nothing without a network connection, and no progress dialog is shown in that case.
     * Otherwise it opens the progress dialog, which onError and onResponse both close.
     */
    private void getXiaoDianState() {
        if (AppUtils.IsHaveInternet(getContext())) {
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getUserHome.do").addParams("user_id", user_id).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed in parseNetworkResponse; all view
                            // changes go through App.handler.post instead of being made here. An
                            // empty body or a failed parse leaves the views untouched.
                            String string = response.body().string();

                            if (!TextUtils.isEmpty(string)) {
                                final GetUserHomeBean getUserHomeBean = JsonUtil.parseJsonToBean(string, GetUserHomeBean.class);
                                if (getUserHomeBean != null) {
                                    final int code = getUserHomeBean.getCode();

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 with non-null content updates
                                            // anything; any other code leaves the views showing
                                            // their previous values.
                                            if (200 == code) {
                                                GetUserHomeBean.ContentBean content = getUserHomeBean.getContent();

                                                if (content != null) {
                                                    head_img = content.getHead_img();
                                                    String level = content.getLevel();//是否是vip
                                                    String sex = content.getSex();//性别
                                                    nick_name = content.getNick_name();
                                                    // The nickname is stored under two keys:
                                                    // "my_nick_name" is written on every successful
                                                    // response, even if empty, while "nick_name" is
                                                    // written further down only when the name is
                                                    // non-empty.
                                                    PrefUtils.putParameter("my_nick_name", nick_name);
                                                    String tt_number = content.getTt_number();//沓沓号
                                                    String area_name = content.getArea_name();//位置
                                                    int attention_num = content.getAttention_num();//关注人数
                                                    int fans_num = content.getFans_num();//粉丝数
                                                    String friend_num = content.getFriend_num();//好友数
                                                    String age = content.getAge();//年龄
                                                    String school = content.getSchool();//学校
                                                    String introduce = content.getIntroduce();//个人简介
                                                    int greet_num = content.getGreet_num();//打招呼数量

                                                    //头部布局赋值
                                                    if (!TextUtils.isEmpty(level)) {
                                                        PrefUtils.putParameter("er_code_isvip", level);
                                                        if ("1".equals(level)) {//不是vip
                                                            ivVip.setVisibility(View.GONE);
                                                        } else {
                                                            ivVip.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(nick_name)) {
                                                        tv_name.setText(nick_name);
                                                        PrefUtils.putParameter("nick_name", nick_name);
                                                    }
                                                    if (!TextUtils.isEmpty(area_name)) {
                                                        tvCity.setText(area_name);
                                                    }
                                                    // These counts are ints, so the concatenated string
                                                    // is never empty and the text is always set. For
                                                    // example, 0 becomes "0", which onClick then treats
                                                    // as "nothing to open".
                                                    if (!TextUtils.isEmpty(attention_num + "")) {
                                                        tvGZNum.setText(attention_num + "");
                                                    }
                                                    if (!TextUtils.isEmpty(fans_num + "")) {
                                                        tvFansNum.setText(fans_num + "");
                                                    }
                                                    if (!TextUtils.isEmpty(friend_num)) {
                                                        tvFriend.setText(friend_num);
                                                    }
                                                    if (!TextUtils.isEmpty(greet_num + "")) {
                                                        tvZhaoHuNum.setText(greet_num + "");
                                                    }
                                                    // The unit character is appended to the raw age, so
                                                    // an age of "23" is shown as 23 followed by that
                                                    // unit.
                                                    if (!TextUtils.isEmpty(age)) {
                                                        tvYearsOld.setText(age + "岁");
                                                    }
                                                    // An empty school shows a fixed placeholder instead
                                                    // of keeping the old text, so a cleared school also
                                                    // clears the view.
                                                    if (!TextUtils.isEmpty(school)) {
                                                        tvSchool.setText(school);
                                                    } else {
                                                        tvSchool.setText("无");
                                                    }
                                                    if (!TextUtils.isEmpty(tt_number)) {
                                                        tv_tata_id.setText("沓沓号：" + tt_number);
                                                        PrefUtils.putParameter("tt_num_er_code", tt_number);
                                                    }
                                                    // An empty introduction is replaced with a prompt
                                                    // text instead of being left blank.
                                                    if (!TextUtils.isEmpty(introduce)) {
                                                        tvMySelf.setText(introduce);
                                                    } else {
                                                        tvMySelf.setText("你还没有个人简介，点击添加~");
                                                    }
                                                    // Only "0" and "1" change the sex icon; any other
                                                    // value keeps whatever icon the view already has.
                                                    if (!TextUtils.isEmpty(sex)) {
                                                        if ("0".equals(sex)) {
                                                            ivSex.setImageResource(R.mipmap.wode_woman);
                                                        } else if ("1".equals(sex)) {
                                                            ivSex.setImageResource(R.mipmap.wode_man);
                                                        }
                                                    }
                                                    // The list is cleared before the single URL is
                                                    // added, so the preview always holds exactly the
                                                    // current avatar. The URL is cached under "head_img"
                                                    // and loaded into the circular view with Glide.
                                                    if (!TextUtils.isEmpty(head_img)) {
                                                        imgList.clear();
                                                        PrefUtils.putString(App.context, "head_img", head_img);
                                                        imgList.add(head_img);
                                                        Glide.with(App.context).load(head_img).into(cv_head);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // This return value is what onResponse receives, and onResponse does
                            // not read it.
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request only closes the progress dialog; the views keep
                            // their last values.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Wires the header clicks to this fragment (shiguangzuji was already wired in setInitView). It
     * also sets the pull sensitivity to 2.0 and attaches the zoom callbacks.
     */
    private void setListener() {
        tv_bianji.setOnClickListener(this);
        iv_denglu.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_shiguang.setOnClickListener(this);
        ll_dazhaohu.setOnClickListener(this);
        ll_fensi.setOnClickListener(this);
        ll_friend.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        er_code.setOnClickListener(this);
        pzv.setSensitive(2.0f);
        pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                System.out.println("onPullZoom  originHeight:" + originHeight + "  currentHeight:" + currentHeight);
                // setScaleX and setScaleY exist only from API 11, so the footprint layout is
                // scaled only on those versions. The scale is the ratio of current height to
                // original height: 300 growing to 450 gives 1.5.
                if (Build.VERSION.SDK_INT >= 11) {
                    shiguangzuji.setScaleX(currentHeight * 1.0f / originHeight);
                    shiguangzuji.setScaleY(currentHeight * 1.0f / originHeight);
                }
            }

            @Override
            public void onZoomFinish() {
                System.out.println("onZoomFinish");
            }

            @Override
            public void goToSecondFloor() {

            }
        });
    }

    /**
     * Builds a non-cancelable membership prompt. Confirm opens HuiYuanZhongXinActivity and then
     * dismisses; cancel only dismisses.
     */
    private void querenDialog() {
        View layout = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_quxiao);
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_queren);
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_tishi_content);
        String str = "您还不是会员，请您先开通会员\n完成会员信息";
        tvContent.setText(str);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Dialog).setView(layout).show();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//宽度
        int height = dm.heightPixels;//高度

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The size comes from the screen metrics in pixels. On a 1080x1920 screen the dialog is
        // 680 wide (1080 − 400) and 960 high (1920 / 2).
        params.width = width - 400;
        params.height = (height / 2);
        dialog.getWindow().setAttributes(params);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HuiYuanZhongXinActivity.class);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a non-cancelable notice using the given title, content and button text. The button
     * text does double duty as a switch: when it equals the literal compared below, pressing it
     * also opens XiaoDianRenZhengActivity before dismissing.
     */
    private void tiShi(String biaoti, String neirong, final String textshow) {
        View layout = LayoutInflater.from(App.context).inflate(R.layout.made_line_dialog_layout, null);
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_know = (TextView) layout.findViewById(R.id.tv_know);
        tvTitle.setText(biaoti);
        tvContent.setText(neirong);
        tv_know.setText(textshow);


        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.Dialog).setView(layout).show();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//宽度
        int height = dm.heightPixels;//高度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is four fifths of the screen and the height is half, so a 1080x1920 screen
        // gives 864x960.
        params.width = (width * 4) / 5;
        params.height = (height / 2);
        dialog.getWindow().setAttributes(params);


        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("重新申请".equals(textshow)) {
                    openActivity(XiaoDianRenZhengActivity.class);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Holds at most one URL, the current avatar, and is filled only by a successful home response.
     * Until then the avatar preview gets an empty list.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * The GuanZhuListActivity intent is created before the switch so the follow and fan cases can
     * share it, told apart by the "type" extra. The other cases ignore it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), GuanZhuListActivity.class);
        switch (v.getId()) {
            case R.id.tv_bianji://编辑
                // Editing requires a login; without one the user is sent to the first login step
                // instead.
                if (AppUtils.IsLogin()) {
                    startActivity(new Intent(App.context, BianJiActivity.class));
                } else {
                    startActivity(new Intent(App.context, LoginFirstStepActivity.class));
                }
                break;
            case R.id.cv_head:
                // 预览头像
                ImagePreview
                        .getInstance()
                        .setContext(getContext())
                        // 从第几张图片开始
                        .setIndex(0)
                        // 数据源为List<String>，即大图url；
                        .setImageList(imgList)
                        // 开启预览
                        .start();
                break;
            case R.id.er_code:
                openActivity(MyErCodeActivity.class);
                break;
            case R.id.iv_denglu:
                openActivity(LoginFirstStepActivity.class);
                break;
            case R.id.ll_guanzhu:
                // The check compares the displayed text, so before any response arrives it depends
                // on the layout's initial text. Once data has loaded, a count of 0 blocks opening
                // the list.
                if (!"0".equals(tvGZNum.getText().toString().trim())) {
                    intent.putExtra("type", "guanzhu");
                    startActivity(intent);
                }
                break;
            case R.id.ll_dazhaohu:
                // Same rule as the follow counter, applied to the greeting count, which opens
                // DaZhaoHuActivity.
                if (!"0".equals(tvZhaoHuNum.getText().toString().trim())) {
                    openActivity(DaZhaoHuActivity.class);
                }
                break;
            case R.id.ll_fensi:
                if (!"0".equals(tvFansNum.getText().toString().trim())) {
                    intent.putExtra("type", "fensi");
                    startActivity(intent);
                }
                break;
            // The friends list always opens, whatever count is shown.
            case R.id.ll_friend:
                startActivity(new Intent(getContext(), HaoYouListActivity.class));
                break;
            // Both the footprint area and its image open ShiGuangZuJiActivity with the current
            // user id and the "zuji" jump value.
            case R.id.shiguangzuji:
            case R.id.ll_shiguang:
                Intent zuji = new Intent(getContext(), ShiGuangZuJiActivity.class);
                zuji.putExtra("user_id", user_id);
                zuji.putExtra("jump", "zuji");
                startActivity(zuji);
                break;

        }
    }

    /**
     * One adapter class serves both grids. A type of "1" uses title1 and logo1 (4 entries), and
     * any other type uses title2 and logo2 (8 entries). Each title array and its logo array are
     * parallel, so index i in one matches index i in the other.
     */
    public class GongJuOneAdapter extends RecyclerView.Adapter<GongJuOneAdapter.ViewHolder> {
        private String type;

        public GongJuOneAdapter(String typex) {
            type = typex;
        }

        private String[] title1 = new String[]{"会员", "订单", "钱包", "小店"};
        private String[] title2 = new String[]{"我的路线", "我的活动", "我的路书", "去过的景区", "提供线索", "我的车库", "我的设置", "我的邀请"};
        private int[] logo1 = new int[]{R.mipmap.wd_caidan_huiyuan, R.mipmap.wd_caidan_dingdan,
                R.mipmap.wd_caidan_qianbao, R.mipmap.wd_caidan_xiaodian};
        private int[] logo2 = new int[]{R.mipmap.wd_caidan_luxian, R.mipmap.wd_caidan_huodong, R.mipmap.wd_caidan_lushu, R.mipmap.quguodejingqu,
                R.mipmap.wd_caidan_xiansuo, R.mipmap.wd_caidan_cheku, R.mipmap.wd_caidan_shezhi, R.mipmap.pic_my_invite};

        /**
         * The count follows the chosen title array: 4 for type "1", otherwise 8. onBindViewHolder
         * indexes the same arrays, so this keeps positions in range.
         */
        @Override
        public int getItemCount() {
            if ("1".equals(type)) {
                return title1.length;
            } else {
                return title2.length;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false lets the item use the parent's
            // layout params while RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wode_gongju_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            viewHolder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            return viewHolder;
        }

        /**
         * Sets the title and icon from the arrays for the current type. The click listener
         * captures the final position and decides what to do from both position and type, so each
         * case covers one entry of each grid.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if ("1".equals(type)) {
                holder.tv_title.setText(title1[position]);
                holder.iv_logo.setImageResource(logo1[position]);
            } else {
                holder.tv_title.setText(title2[position]);
                holder.iv_logo.setImageResource(logo2[position]);
            }

            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web intent is created on every tap but is started only by the two
                    // web-page cases.
                    Intent intent = new Intent(App.context, CommonWebActivity.class);//commonwebview

                    // This local reads the id from PrefUtils.getParameter at tap time and shadows
                    // the fragment's user_id field.
                    final String user_id = PrefUtils.getParameter("user_id");
                    switch (position) {
                        // For grid 1 (membership), it fetches the home info again and chooses the
                        // screen by level: "1" opens HuiYuanZhongXinActivity, while "2", "3" and
                        // "4" open HuiYuanZhongXinThreeActivity. Any other level, a non-200 code
                        // or an error opens nothing. No progress dialog is shown here. Grid 2
                        // opens MyZiJiaLineActivity directly.
                        case 0://我的路线，会员中心
                            if ("1".equals(type)) {
                                if (AppUtils.IsHaveInternet(getContext())) {
                                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getUserHome.do").addParams("user_id", user_id).build()
                                            .execute(new Callback() {
                                                @Override
                                                public Object parseNetworkResponse(Response response) throws IOException {
                                                    String string = response.body().string();

                                                    if (!TextUtils.isEmpty(string)) {
                                                        final GetUserHomeBean getUserHomeBean = JsonUtil.parseJsonToBean(string, GetUserHomeBean.class);
                                                        if (getUserHomeBean != null) {
                                                            final int code = getUserHomeBean.getCode();

                                                            App.handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (200 == code) {
                                                                        GetUserHomeBean.ContentBean content = getUserHomeBean.getContent();
                                                                        if (content != null) {
                                                                            String level = content.getLevel();//是否是vip
                                                                            if (!TextUtils.isEmpty(level)) {
                                                                                if ("1".equals(level)) {//不是vip
                                                                                    openActivity(HuiYuanZhongXinActivity.class);
                                                                                } else if ("2".equals(level)) {
                                                                                    openActivity(HuiYuanZhongXinThreeActivity.class);
                                                                                } else if ("3".equals(level)) {
                                                                                    openActivity(HuiYuanZhongXinThreeActivity.class);
                                                                                } else if ("4".equals(level)) {
                                                                                    openActivity(HuiYuanZhongXinThreeActivity.class);
                                                                                }
                                                                            }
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
                            } else {
                                openActivity(MyZiJiaLineActivity.class);
                            }
                            break;
                        // Grid 2's activities screen needs a login and otherwise goes to the login
                        // step; grid 1 opens the orders screen directly.
                        case 1://我的活动，订单
                            if (!"1".equals(type)) {
                                if (AppUtils.IsLogin()) {
                                    openActivity(WdHuoDongActivity.class);
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                            } else {
                                openActivity(WdDingDanActivity.class);
                            }
                            break;
                        // Only grid 2 acts on this position, opening the road-book screen after
                        // the same login check.
                        case 2://我的路书，钱包
                            if (!"1".equals(type)) {
                                if (AppUtils.IsLogin()) {
                                    openActivity(MyLuShuAvtivity.class);
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                            }
                            break;
                        // Grid 1 opens shop product management and grid 2 opens the visited scenic
                        // spots list.
                        case 3://去过的景区，小店
                            if ("1".equals(type)) {
                                openActivity(ShangPinGuanLiActivity.class);
                            } else {
                                openActivity(QuGuoDeJingQuActivity.class);//去过景区的列表
                            }
                            break;
                        // Positions 4 to 7 exist only in grid 2, since grid 1 has four items. This
                        // case and the next load a web page in CommonWebActivity with the user id
                        // appended to the query string, plus a "type" extra naming the page.
                        case 4://提供线索
                            if (!"1".equals(type)) {
                                intent.putExtra("url", "http://www.webhost.example:89/cms/wap/clue/index.html?user_id=" + user_id);
                                intent.putExtra("type", "tigongxiansuo");
                                startActivity(intent);
                            }
                            break;
                        case 5://我的车库
                            if (!"1".equals(type)) {
                                intent.putExtra("url", "http://www.webhost.example:89/cms/wap/garage/index.html?user_id=" + PrefUtils.getParameter("user_id"));
                                intent.putExtra("type", "mycarroom");
                                startActivity(intent);
                            }
                            break;
                        // Only grid 2 reaches positions 6 and 7, so these two cases need no type
                        // check.
                        case 6://我的设置
                            openActivity(SheZhiActivity.class);
                            break;
                        case 7://我的邀请
                            openActivity(MyInviteActivity.class);
                            break;
                    }
                }
            });
        }

        /**
         * The view fields are filled in onCreateViewHolder, not in this constructor, so every
         * holder comes through that method before it is bound.
         */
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
