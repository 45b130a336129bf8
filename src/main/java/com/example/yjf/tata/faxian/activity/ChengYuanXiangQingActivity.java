/*
 * Shows another user's profile page. A POST on every onResume fills the header views, the follow
 * and greeting buttons and a RecyclerView of that user's posts, and each follow, unfollow,
 * follow-back or like request reloads the whole page through the same method when the server
 * answers code 200. The viewed user's id arrives as the "user_id" intent extra and is kept in
 * follower_id, while the logged-in id comes from preferences into user_id. The fields each_other,
 * call, nick_name, head_img and imgList are written by the load and read later by click handlers.
 * DongTaiVideoAdapter picks one of four row layouts from each post's type string, and
 * QuanPicAdapter fills the picture grid inside picture rows.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GetAnotherUserInfo;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.DaZhaoHuActivity;
import com.example.yjf.tata.wode.GuanZhuListActivity;
import com.example.yjf.tata.wode.ShiGuangZuJiActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the BaseActivity hooks initContentView, initView, initListener and initData, and acts
 * as the single click listener for every header view registered in initListener and initData,
 * dispatching on view id in onClick.
 */
public class ChengYuanXiangQingActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_common_back;
    private TextView tv_dazhaohu;
    private TextView tv_guanzhu;
    private ImageView iv_caidan;
    private TextView tv_tata_id;
    private LinearLayout ll_fensi;
    private LinearLayout ll_guanzhu;
    private TextView tv_name;
    private TextView tvCity;
    private TextView tv_zuji_gengduo;
    private RecyclerView rv_wd;
    /**
     * Logged-in user's id, read from preferences in initData. It is sent as fans_id when loading
     * the profile and is passed to the share popup. The follow and like requests read the same
     * preference again through PrefUtils.getParameter instead of this field.
     */
    private String user_id;
    private TextView tvMySelf;
    private TextView tvFansNum;
    private CircleImageView cv_head;
    private ImageView ivVip;
    private ImageView ivSex;
    private TextView tvYearsOld;
    private TextView tvSchool;
    private TextView tvGZNum;
    /**
     * Id of the profile being shown, taken from the "user_id" intent extra. Every request about
     * this page is keyed on it, and so are the chat, greeting, menu and footprint screens.
     */
    private String follower_id;
    /**
     * Avatar URL from the last successful load. It feeds the avatar viewer list, and it is also
     * the fallback share image for posts that have no pictures.
     */
    private String head_img;
    /**
     * Image list handed to the viewer when the avatar is tapped. Each load that has an avatar
     * clears it and adds just head_img, so it holds zero or one URL.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Greeting status from the last load; the value "2" hides the greeting button, and this check
     * wins over each_other.
     */
    private String call;
    /**
     * Relationship code from the last load; onClick's comments give 0 not followed, 1 fan, 2
     * followed and 3 mutual. It picks both the follow button's label and the request a tap sends,
     * so both stay in step only because they read this one field.
     */
    private String each_other;
    /**
     * Nickname from the last load, used as the chat title when the greeting button opens a
     * conversation.
     */
    private String nick_name;

    @Override
    protected void initView() {
        // The back button lives inside the included title layout, so it is looked up under that
        // include's root view.
        View harvestTwoLl =view.findViewById(R.id.title_include);
        ll_common_back = harvestTwoLl.findViewById(R.id.ll_common_back);
        tv_dazhaohu = view.findViewById(R.id.tv_dazhaohu);
        tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
        iv_caidan = view.findViewById(R.id.iv_caidan);

        tv_tata_id = view.findViewById(R.id.tv_tata_id);

        ll_fensi = view.findViewById(R.id.ll_fensi);
        ll_guanzhu = view.findViewById(R.id.ll_guanzhu);

        tv_name = view.findViewById(R.id.tv_name);
        tvCity = view.findViewById(R.id.tvCity);
        tv_zuji_gengduo = view.findViewById(R.id.tv_zuji_gengduo);
        tvMySelf = view.findViewById(R.id.tvMySelf);
        tvFansNum = view.findViewById(R.id.tvFansNum);

        rv_wd = view.findViewById(R.id.rv_wd);
        rv_wd.setVerticalScrollBarEnabled(false);
        rv_wd.setFocusable(false);
        // Posts scroll as a plain vertical list with scrollbar and focus turned off. No adapter is
        // attached here; one is set only after a load returns at least one post.
        rv_wd.setLayoutManager(new LinearLayoutManager(this));

        cv_head = view.findViewById(R.id.cv_head);

        ivVip = view.findViewById(R.id.ivVip);

        ivSex = view.findViewById(R.id.ivSex);
        tvYearsOld = view.findViewById(R.id.tvYearsOld);
        tvSchool = view.findViewById(R.id.tvSchool);
        tvGZNum = view.findViewById(R.id.tvGZNum);


        // 注册
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(MyIMEvent event) {
        if ("修改了备注".equals(event.getMsg())) {
            tv_name.setText(event.getData());
        }
    }

    @Override
    protected void initListener() {
        // Back, avatar, footprint link and menu get their listeners here. The greeting and follow
        // buttons are wired in initData, and the fans and following rows are wired there only on
        // one's own profile.
        ll_common_back.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        tv_zuji_gengduo.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        // The footprint link is hidden here, so its onClick branch runs only if something else
        // makes the view visible again.
        tv_zuji_gengduo.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        tv_dazhaohu.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        // A missing preference yields an empty string, so the equals call below never runs on a
        // null user_id. A missing intent extra leaves follower_id null, which simply makes the
        // comparison false.
        user_id = PrefUtils.getString(this, "user_id", "");
        follower_id = getIntent().getStringExtra("user_id");

        // On one's own profile the greeting button is hidden, and only then do the fans and
        // following rows get click listeners. On other users' pages those rows ignore taps. The
        // load never sets the greeting button visible, so it stays hidden here.
        if (user_id.equals(follower_id)) {
            tv_dazhaohu.setVisibility(View.GONE);

            ll_fensi.setOnClickListener(this);
            ll_guanzhu.setOnClickListener(this);
        }


        iv_caidan.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the greeting, chat, menu or list screens
        // appear when the user comes back.
        getDataFromNet();
    }

    @Override
    protected int initContentView() {
        return R.layout.quan_chengyuan_xiangqing_activity;
    }

    /**
     * Fetches the profile, with follower_id as the viewed user, fans_id as the logged-in user and
     * the page fixed at "1". Without a connection it returns silently and shows no dialog. The
     * progress dialog opened here is dismissed only by onError or onResponse. parseNetworkResponse
     * runs on the HTTP library's worker thread, so every view change is wrapped in a Runnable
     * posted to App.handler.
     */
    private void getDataFromNet() {
        // 判断当前网络
        if (AppUtils.IsHaveInternet(App.context)) {
            // 显示对话框
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/getAnotherUserInfo.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", user_id)
                    .addParams("pager", "1")
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read once as a string. An empty body skips parsing and leaves
                    // the page as it was, but the string is still returned, so onResponse fires
                    // and the dialog is dismissed.
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        // A body that does not parse into the bean gives null and is ignored,
                        // again leaving the page unchanged.
                        final GetAnotherUserInfo getAnotherUserInfo = JsonUtil.parseJsonToBean(string, GetAnotherUserInfo.class);
                        if (getAnotherUserInfo != null) {
                            // The code is copied into a final local so the posted Runnable can
                            // read it.
                            final int code = getAnotherUserInfo.getCode();

                            // 运行在主线程
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only code 200 renders the profile. Any other code falls to
                                    // the else branch, which acts only when the message equals
                                    // "fans_id".
                                    if (200 == code) {
                                        // A 200 response without content does nothing, so the page
                                        // keeps whatever it showed before.
                                        GetAnotherUserInfo.ContentBean content = getAnotherUserInfo.getContent();

                                        if (content != null) {
                                            String age = content.getAge();
                                            call = content.getCall();
                                            // Greeting button state: call "2" hides it and is
                                            // tested first. Otherwise each_other "3" turns it into
                                            // the 发消息 style (white text, pink background), and any
                                            // other value gives the 打招呼 style. Example: call "1"
                                            // with each_other "3" shows 发消息, but call "2" with
                                            // each_other "3" hides the button. onClick later reads
                                            // this label to choose between chat and greeting.
                                            if ("2".equals(call)) {
                                                tv_dazhaohu.setVisibility(View.GONE);
                                            } else if ("3".equals(content.getEach_other())) {
                                                tv_dazhaohu.setText("发消息");
                                                tv_dazhaohu.setTextColor(getResources().getColor(R.color.white));
                                                tv_dazhaohu.setBackgroundResource(R.drawable.pink_sanshisi_round_bg);
                                            } else {
                                                tv_dazhaohu.setText("打招呼");
                                                tv_dazhaohu.setTextColor(getResources().getColor(R.color._4b4b4b));
                                                tv_dazhaohu.setBackgroundResource(R.drawable.hei_kong_bg);
                                            }

                                            String area_name = content.getArea_name();
                                            int attention_num = content.getAttention_num();
                                            int fans_num = content.getFans_num();
                                            head_img = content.getHead_img();
                                            String introduce = content.getIntroduce();
                                            content.getLabels();
                                            String level = content.getLevel();
                                            // each_other and nick_name go into fields rather than
                                            // locals because onClick reads them later to choose
                                            // the follow request and to title the chat.
                                            each_other = content.getEach_other();
                                            nick_name = content.getNick_name();
                                            String school = content.getSchool();
                                            String sex = content.getSex();
                                            String tt_number = content.getTt_number();
                                            content.getUser_name();

                                            // The follow button is made visible first, so a button
                                            // hidden by an earlier 4 or 9 comes back after a
                                            // reload. Each value then sets its own label. A value
                                            // outside 0 to 4 and 9 keeps whatever label was there
                                            // before.
                                            tv_guanzhu.setVisibility(View.VISIBLE);
                                            if ("0".equals(each_other)) {
                                                tv_guanzhu.setText("关注");
                                                tv_guanzhu.setVisibility(View.VISIBLE);
                                            } else if ("1".equals(each_other)) {
                                                tv_guanzhu.setText("回关");
                                                tv_guanzhu.setVisibility(View.VISIBLE);
                                            } else if ("2".equals(each_other)) {
                                                tv_guanzhu.setText("已关注");
                                                tv_guanzhu.setVisibility(View.VISIBLE);
                                            } else if ("3".equals(each_other)) {
                                                tv_guanzhu.setText("相互关注");
                                                tv_guanzhu.setVisibility(View.VISIBLE);
                                            } else if ("4".equals(each_other)) {
                                                tv_guanzhu.setVisibility(View.GONE);
                                            } else if ("9".equals(each_other)) {
                                                tv_guanzhu.setVisibility(View.GONE);
                                            }

                                            // The avatar list is replaced rather than appended to,
                                            // so repeated loads keep exactly one URL. Picasso
                                            // shows the default head image while loading and on
                                            // failure. An empty head_img leaves the previous
                                            // avatar and list untouched.
                                            if (!TextUtils.isEmpty(head_img)) {
                                                imgList.clear();
                                                imgList.add(head_img);
                                                Picasso.with(App.context).load(head_img).error(R.mipmap.fx_head_mr).placeholder(R.mipmap.fx_head_mr).into(cv_head);
                                            }
                                            // Name, city, age and tt number are written only when
                                            // the server sends a non-empty value. A blank value
                                            // keeps the layout's text or the text from an earlier
                                            // load.
                                            if (!TextUtils.isEmpty(nick_name)) {
                                                tv_name.setText(nick_name);
                                            }
                                            if (!TextUtils.isEmpty(area_name)) {
                                                tvCity.setText(area_name);
                                            }
                                            // The counts are ints, and an int turned into a string
                                            // always has at least one digit, so these checks
                                            // always pass and the counts are always written. For
                                            // example 0 becomes "0", the text that the fans and
                                            // following row handlers test for.
                                            if (!TextUtils.isEmpty(attention_num + "")) {
                                                tvGZNum.setText(attention_num + "");
                                            }
                                            if (!TextUtils.isEmpty(attention_num + "")) {
                                                tvGZNum.setText(attention_num + "");
                                            }
                                            if (!TextUtils.isEmpty(fans_num + "")) {
                                                tvFansNum.setText(fans_num + "");
                                            }
                                            // Age gets the 岁 suffix, so "25" shows as "25岁".
                                            if (!TextUtils.isEmpty(age)) {
                                                tvYearsOld.setText(age + "岁");
                                            }
                                            // School and introduction always overwrite, unlike the
                                            // fields above. A blank school shows "|无" and a blank
                                            // introduction shows "无"; a set school keeps the
                                            // leading bar, e.g. "|x".
                                            if (!TextUtils.isEmpty(school)) {
                                                tvSchool.setText("|" + school);
                                            }else {
                                                tvSchool.setText("|无");
                                            }
                                            if (!TextUtils.isEmpty(tt_number)) {
                                                // The tt number is shown after the 沓沓号 label.
                                                tv_tata_id.setText("沓沓号：" + tt_number);
                                            }
                                            if (!TextUtils.isEmpty(introduce)) {
                                                tvMySelf.setText(introduce);
                                            }else {
                                                tvMySelf.setText("无");
                                            }
                                            if (!TextUtils.isEmpty(level)) {
                                                // Level "1" hides the VIP badge and "2" shows it.
                                                // Any other level leaves the badge as the layout or
                                                // the last load set it.
                                                if ("1".equals(level)) {//普通用户
                                                    ivVip.setVisibility(View.GONE);
                                                } else if ("2".equals(level)) {//VIP用户
                                                    ivVip.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // Values other than "0" and "1" leave the sex icon
                                            // unchanged.
                                            if (!TextUtils.isEmpty(sex)) {//1男 0 女
                                                if ("0".equals(sex)) {
                                                    ivSex.setImageResource(R.mipmap.wode_woman);
                                                } else if ("1".equals(sex)) {
                                                    ivSex.setImageResource(R.mipmap.wode_man);
                                                }
                                            }

                                            // A new adapter is built on every load that returns
                                            // posts, and that is how a like or follow refresh
                                            // redraws the rows. A null or empty list leaves any
                                            // adapter from an earlier load attached.
                                            List<GetAnotherUserInfo.ContentBean.ListDataBean> list_data = content.getList_data();
                                            if (list_data != null && list_data.size() > 0) {
                                                DongTaiVideoAdapter adapter = new DongTaiVideoAdapter(list_data);
                                                rv_wd.setAdapter(adapter);
                                            }
                                        }
                                    } else {
                                        // The message "fans_id" brings up a dialog whose two
                                        // buttons both dismiss it and finish the activity, so the
                                        // user cannot stay on the page. Any other non-200 message
                                        // is ignored and the page keeps its current content.
                                        if (getAnotherUserInfo.getMsg().equals("fans_id")) {

                                            new DialogUtils.Builder(ChengYuanXiangQingActivity.this, false, false, "您无法查看用户信息,请登录后重试!", "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();

                                                }
                                            }, "返回", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            }).create().show();

                                        }

                                    }
                                }
                            });
                        }
                    }
                    return string;
                }

                // Both callbacks only dismiss the progress dialog, so a failed load leaves the
                // page unchanged and shows no message.
                @Override
                public void onError(Request request, Exception e) {
                    // 取消对话框
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    // 取消对话框
                    stopProgressDialog();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for every view that registered this activity as its listener.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.cv_head:
                // Passes imgList with start index 0 to the image viewer. Before any load with an
                // avatar the list is empty.
                SharedUtils.ImageShowList(this, imgList, 0, "", "2");
                break;
            case R.id.tv_dazhaohu:
                // The button's label serves as the state. The load sets 发消息 only when each_other
                // is "3" and call is not "2". That label opens a chat with follower_id titled
                // nick_name, and any other label opens the greeting screen.
                if ("发消息".equals(tv_dazhaohu.getText().toString())) {
                    imlogin(nick_name, follower_id);
                } else {
                    dazhaohu();
                }

                break;
            case R.id.iv_caidan:
                // The menu screen receives the viewed user's id under "id" and request code 123.
                // onActivityResult reloads the page when that screen returns result 121212.
                startActivityForResult((new Intent(ChengYuanXiangQingActivity.this, BeizhuJuBaoLaHeiActivity.class).putExtra("id", follower_id)),123);

                break;
            case R.id.tv_guanzhu:
                // An empty each_other, as before the first load finishes, makes the tap do
                // nothing. Values 4, 9 and any others also do nothing. "2" and "3" both send the
                // unfollow request.
                if (!TextUtils.isEmpty(each_other)) {
                    //0 还没关注
                    //1 粉丝
                    //2 已关注
                    //3 相互关注
                    if ("0".equals(each_other)) {//0 还没关注
                        guanzhu();
                    } else if ("1".equals(each_other)) {//粉丝 --点击回关
                        huiguan();
                    } else if ("2".equals(each_other)) {//已关注-点击取消
                        quxiaoguanzhu();
                    } else if ("3".equals(each_other)) {//已关注-点击取消
                        quxiaoguanzhu();
                    }
                }
                break;
            case R.id.tv_zuji_gengduo:
                // Opens the footprint screen for the viewed user, passing "chengyuan" as the jump
                // extra.
                Intent intent = new Intent(this, ShiGuangZuJiActivity.class);
                intent.putExtra("user_id", follower_id);
                intent.putExtra("jump", "chengyuan");
                startActivity(intent);
                break;

            case R.id.ll_fensi://粉丝
                // Opens the fans list only when the shown count is not "0". The intent carries
                // only the type and no user id, and these rows have listeners only on one's own
                // profile.
                if (!"0".equals(tvFansNum.getText().toString().trim())) {
                    Intent intent1 = new Intent(this, GuanZhuListActivity.class);
                    intent1.putExtra("type", "fensi");
                    startActivity(intent1);
                }

                break;
            case R.id.ll_guanzhu://关注
                // Same rule for the following list: a shown count of "0" makes the tap do nothing.
                if (!"0".equals(tvGZNum.getText().toString().trim())) {
                    Intent intent2 = new Intent(this, GuanZhuListActivity.class);
                    intent2.putExtra("type", "guanzhu");
                    startActivity(intent2);
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==123&&resultCode==121212){
            getDataFromNet();
        }
    }

    /**
     * Opens a one-to-one chat. The ChatInfo gets the C2C conversation type, the peer's id and the
     * display name, and travels as the "chatInfo" extra. Because the activity is started from the
     * application context rather than from this activity, Android requires FLAG_ACTIVITY_NEW_TASK.
     */
    private void imlogin(String chatName, String id) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(id);
        chatInfo.setChatName(chatName);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);

    }

    /**
     * Opens the greeting screen for follower_id with request code 123, the same code the menu
     * uses, so a 121212 result from it also reloads the page.
     */
    private void dazhaohu() {
        startActivityForResult(new Intent(ChengYuanXiangQingActivity.this, DaZhaoHuActivity.class)
                .putExtra("follower_id", follower_id),123);
    }

    //粉丝相互关注
    private void huiguan() {
        // 判断当前网络
        if (AppUtils.IsHaveInternet(App.context)) {
            // 显示对话框
            showProgressDialog(false);
            // Follow-back request, sent when each_other is "1". The roles are reversed compared
            // with guanzhu and quxiaoguanzhu: follower_id here is the logged-in user's id from
            // preferences, and fans_id is the viewed user.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", follower_id)
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            // code and msg are copied into finals for the posted Runnable. On 200
                            // the whole profile reloads, so each_other and the labels match the
                            // server. The server's message is toasted whatever the code.
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            // 运行在主线程
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    Toast.makeText(ChengYuanXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // 取消对话框
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    // 取消对话框
                    stopProgressDialog();
                }
            });

        }
    }

    //关注
    private void guanzhu() {
        // 判断当前网络
        if (AppUtils.IsHaveInternet(App.context)) {
            // 显示对话框
            showProgressDialog(false);
            // Follow request, sent when each_other is "0". follower_id is the viewed user and
            // fans_id is the logged-in user, the same roles the profile load uses.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            // 运行在主线程
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // each_other changes only through this reload, so the follow
                                    // button's next action depends on the reload completing.
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    Toast.makeText(ChengYuanXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // 取消对话框
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    // 取消对话框
                    stopProgressDialog();
                }
            });

        }
    }

    //取消关注
    private void quxiaoguanzhu() {
        // 判断当前网络
        if (AppUtils.IsHaveInternet(App.context)) {
            // 显示对话框
            showProgressDialog(false);
            // Unfollow request, used for both "2" (followed) and "3" (mutual). The parameter roles
            // match guanzhu's.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();

                    if (!TextUtils.isEmpty(string)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            // 运行在主线程
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same pattern as the other follow calls: reload on 200 and
                                    // toast the server message either way. The progress dialog is
                                    // dismissed by onResponse or onError, not in this Runnable.
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    Toast.makeText(ChengYuanXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }
                    return string;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // 取消对话框
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    // 取消对话框
                    stopProgressDialog();
                }
            });

        }
    }




    /**
     * Rows for the viewed user's posts. getItemViewType maps each post's type string to one of
     * four layouts, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
     * by testing the holder's class. Each profile load builds a new instance.
     */
    public class DongTaiVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type constants. The values only need to be distinct and to agree between
         * getItemViewType and onCreateViewHolder.
         */
        public static final int Type_one = 0;
        public static final int Type_two = 1;
        public static final int Type_three = 2;
        public static final int Type_four = 3;
        private List<GetAnotherUserInfo.ContentBean.ListDataBean> list_data;

        /**
         * Keeps the list reference it is given rather than a copy.
         */
        public DongTaiVideoAdapter(List<GetAnotherUserInfo.ContentBean.ListDataBean> list_data) {
            this.list_data = list_data;
        }

        @Override
        public int getItemCount() {
            // The activity builds this adapter only for a non-null, non-empty list, so the size
            // call has a list to read.
            return list_data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Mapping: "0" or "2" gives Type_one (ViewHolder1), "1" or "3" gives Type_two
            // (ViewHolder2), "4" gives Type_three (ViewHolder3) and "5" gives Type_four
            // (ViewHolder4). A null, empty or other type falls back to Type_one, so for example
            // "7" is drawn as a ViewHolder1 row.
            String type = list_data.get(position).getType();
            if(!TextUtils.isEmpty(type)){
                if ("0".equals(type) || "2".equals(type)) {
                    return Type_one;
                } else if ("1".equals(type) || "3".equals(type)) {
                    return Type_two;
                }else if ("4".equals(type)) {
                    return Type_three;
                }else if ("5".equals(type)) {
                    return Type_four;
                }
            }

            return Type_one;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each type inflates its own row layout, and an unknown view type also gets the
            // ViewHolder1 layout, matching getItemViewType's fallback.
            if (viewType == Type_one) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
                return new ViewHolder1(view);
            } else if (viewType == Type_two) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_shipin_list_item, parent, false);
                return new ViewHolder2(view);
            } else if (viewType == Type_three) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_lushu_list_item, parent, false);
                return new ViewHolder3(view);
            } else if (viewType == Type_four) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_sgzj_luxian_list_item, parent, false);
                return new ViewHolder4(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_dt_tupian_list_item, parent, false);
            return new ViewHolder1(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every field of the post is read once into locals, and the finals among them are what
            // the click listeners below capture. Each listener therefore holds this row's values
            // and does not look the position up again on click.
            if (list_data == null) {
                return;
            }
            GetAnotherUserInfo.ContentBean.ListDataBean listDataBean = list_data.get(position);
            final String video_url;
            final String is_public;
            final String praise;
            final String address = listDataBean.getAddress();
            String circle_name = listDataBean.getCircle_name();
            final String circle_img = listDataBean.getCircle_img();
            final String sys_time = listDataBean.getSys_time();
            final String type  = listDataBean.getType();
            is_public = listDataBean.getIs_public();
            video_url = listDataBean.getVideo_url();
            praise = listDataBean.getPraise();
            // The id is an int, so listeners turn it into a string with + "" before using it as an
            // extra or request value. The isEmpty checks on that string therefore always pass.
            final int content_id = listDataBean.getId();
            final String title = listDataBean.getTitle();
            final String circle_id = listDataBean.getCircle_id();
            final String img = listDataBean.getImg();
            // The share row shows only when is_public is "0". The read-count row is always hidden
            // and the comment row always shown. The same three steps open each holder branch.
            if (holder instanceof ViewHolder1) {
                if ("0".equals(is_public)) {
                    ((ViewHolder1) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder1) holder).ll_zhuanfa.setVisibility(View.GONE);
                }
                ((ViewHolder1) holder).ll_yuedu.setVisibility(View.GONE);
                ((ViewHolder1) holder).ll_pinglun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    ((ViewHolder1) holder).tv_title.setText(title);
                }
                if (!TextUtils.isEmpty(img)) {//有图片时以三列网格显示
                    String[] strs;
                    // A value with no comma becomes a one-element array, and otherwise it is split
                    // on commas. For example "a,b,c" gives three cells, which fill one row of the
                    // three-column grid. A new layout manager and adapter are set on every bind
                    // because holders are reused across posts.
                    if (!img.contains(",")) {
                        strs = new String[]{img};
                    } else {
                        strs = img.split(",");
                    }
                    ((ViewHolder1) holder).recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs, content_id + "");
                    ((ViewHolder1) holder).recyclerview.setAdapter(quanPicAdapter);
                    ((ViewHolder1) holder).ll_pic.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder1) holder).ll_pic.setVisibility(View.GONE);
                }
                // The circle row's visibility follows circle_name here. The check on circle_id "1"
                // comes after it and hides the row even when a name exists, so that check must
                // stay last.
                if (!TextUtils.isEmpty(circle_name)) {
                    ((ViewHolder1) holder).tv_quan_name.setText(circle_name);
                    ((ViewHolder1) holder).ll_quanzi.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(address)) {
                    ((ViewHolder1) holder).tvAddress.setText(address);
                }
                if (!TextUtils.isEmpty(circle_img)) {
                    Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder1) holder).ciCircleHead);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    // sys_time is cut at fixed positions. Characters 0 to 9 go to the date view
                    // and everything from index 11 on goes to the time view, skipping index 10.
                    // For example a 19-character value gives a 10-character date and an
                    // 8-character time. The value must be at least 11 characters long, or
                    // substring throws.
                    String substring1 = sys_time.substring(0, 10);
                    ((ViewHolder1) holder).tv_date.setText(substring1);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    String substring = sys_time.substring(11, sys_time.length());
                    ((ViewHolder1) holder).tvTime.setText(substring);
                }
                // praise "0" shows the plain like icon and "1" the selected one. Any other value
                // leaves the icon as it was.
                if ("0".equals(praise)) {
                    ((ViewHolder1) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                } else if ("1".equals(praise)) {
                    ((ViewHolder1) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                }
                ((ViewHolder1) holder).ll_quanzi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the circle requires login, and logged-out users go to the first
                        // login step instead. The circle id is passed as the "quan_id" string
                        // extra to QuanXiangQingActivity.
                        if (AppUtils.IsLogin()) {
                            if (!TextUtils.isEmpty(circle_id + "")) {
                                Intent intent = new Intent(App.context, QuanXiangQingActivity.class);
                                intent.putExtra("quan_id", circle_id + "");
                                startActivity(intent);
                            }
                        } else {
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                ((ViewHolder1) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()) {
                            // For picture rows, the comment row opens TuWenXiangQingActivity with
                            // the post id as "type_id", again only when logged in.
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //跳转图文详情
                                Intent intent = new Intent(ChengYuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                                intent.putExtra("type_id", content_id + "");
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
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //分享内容
                                if (!TextUtils.isEmpty(content_id + "")) {
                                    // The share image is the post's first picture, sent with share
                                    // type "2". Posts without pictures share the viewed user's
                                    // avatar, head_img, with type "0". For example img "x,y"
                                    // shares x. The dynamic-page link built from content_id is
                                    // passed as both URL arguments, and user_id is the logged-in
                                    // user.
                                    String share_img = "";
                                    String share_type = "";
                                    if (!TextUtils.isEmpty(img)) {
                                        String[] strings;
                                        if (img.contains(",")) {
                                            strings = img.split(",");
                                        } else {
                                            strings = new String[]{img};
                                        }
                                        share_img = strings[0];
                                        share_type = "2";
                                    } else {
                                        share_img = head_img;
                                        share_type = "0";
                                    }
                                    SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", "", share_img, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", user_id, share_type, content_id + "", "0");
                                }
                            }
                        } else {
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });

                ((ViewHolder1) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            // Likes are sent with no login check. contentDianZan normalises the
                            // type and reloads the profile on success, which rebuilds this row
                            // with the new like icon.
                            contentDianZan(content_id + "", type);
                        }
                    }
                });
                // Comes after the circle_name check on purpose, so that circle_id "1" overrides
                // it.
                if ("1".equals(circle_id)) {
                    ((ViewHolder1) holder).ll_quanzi.setVisibility(View.GONE);
                }
            } else if (holder instanceof ViewHolder2) {
                if ("0".equals(is_public)) {
                    ((ViewHolder2) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder2) holder).ll_zhuanfa.setVisibility(View.GONE);
                }
                ((ViewHolder2) holder).ll_yuedu.setVisibility(View.GONE);
                ((ViewHolder2) holder).ll_pinglun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    ((ViewHolder2) holder).tv_title.setText(title);
                }
                // In video rows img is the cover picture, loaded into iv_ship_bf. These rows have
                // no picture grid.
                if (!TextUtils.isEmpty(img)) {
                    Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder2) holder).iv_ship_bf);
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
                    Picasso.with(App.context).load(circle_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder2) holder).ciCircleHead);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    String substring1 = sys_time.substring(0, 10);
                    ((ViewHolder2) holder).tv_date.setText(substring1);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    String substring = sys_time.substring(11, sys_time.length());
                    ((ViewHolder2) holder).tvTime.setText(substring);
                }
                //点赞
                if ("0".equals(praise)) {
                    ((ViewHolder2) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                } else if ("1".equals(praise)) {
                    ((ViewHolder2) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                }
                ((ViewHolder2) holder).rl_shipin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video area and the comment row follow one rule. Both need a
                        // non-empty video_url. Then type "3" opens ShiPinPingLuXiangQingActivity
                        // and any other type opens GcVideoXiangQingActivityTwo; since this layout
                        // only gets types "1" and "3", the other type is "1". Each passes the post
                        // id as "type_id", and neither checks login.
                        if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(content_id + "")) {
                            if ("3".equals(type)) {
                                //跳转视频播放详情
                                Intent intent = new Intent(ChengYuanXiangQingActivity.this, ShiPinPingLuXiangQingActivity.class);
                                intent.putExtra("type_id", content_id + "");
                                startActivity(intent);
                            } else {
                                //跳转视频播放详情
                                Intent intent = new Intent(ChengYuanXiangQingActivity.this, GcVideoXiangQingActivityTwo.class);
                                intent.putExtra("type_id", content_id + "");
                                startActivity(intent);
                            }
                        }
                    }
                });
                ((ViewHolder2) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(video_url)&&!TextUtils.isEmpty(content_id + "")) {
                            if ("3".equals(type)) {
                                //跳转视频播放详情
                                Intent intent = new Intent(ChengYuanXiangQingActivity.this, ShiPinPingLuXiangQingActivity.class);
                                intent.putExtra("type_id", content_id + "");
                                startActivity(intent);
                            } else {
                                //跳转视频播放详情
                                Intent intent = new Intent(ChengYuanXiangQingActivity.this, GcVideoXiangQingActivityTwo.class);
                                intent.putExtra("type_id", content_id + "");
                                startActivity(intent);
                            }
                        }
                    }
                });
                ((ViewHolder2) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video shares always use share type "2". The image is the cover, or
                        // head_img when the post has none, and the link is the same dynamic page
                        // used for picture rows.
                        if (AppUtils.IsLogin()) {
                            if (!TextUtils.isEmpty(content_id + "")) {

                                //分享内容
                                if (AppUtils.IsLogin()) {
                                    if (!TextUtils.isEmpty(content_id + "")) {
                                        String share_img = "";
                                        if (!TextUtils.isEmpty(img)) {
                                            share_img = img;
                                        } else {
                                            share_img = head_img;
                                        }
                                        SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", "", share_img, "http://share.example:89/cms/wap/share/dynamic.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", user_id, "2", content_id + "", "0");
                                    }
                                } else {
                                    openActivity(LoginFirstStepActivity.class);
                                }
                            }
                        } else {
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                ((ViewHolder2) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            contentDianZan(content_id + "",type);
                        }
                    }
                });
                // As in picture rows, circle_id "1" hides the circle row after the circle_name
                // check has run.
                if ("1".equals(circle_id)) {
                    ((ViewHolder2) holder).ll_quanzi.setVisibility(View.GONE);
                }
            } else if (holder instanceof ViewHolder3) {
                // Rows of type "4" have no circle row. They show the date and time split from
                // sys_time, img as the background picture, title as the heading and address as the
                // body text.
                if ("0".equals(is_public)) {
                    ((ViewHolder3) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder3) holder).ll_zhuanfa.setVisibility(View.GONE);
                }
                ((ViewHolder3) holder).ll_yuedu.setVisibility(View.GONE);
                ((ViewHolder3) holder).ll_pinglun.setVisibility(View.VISIBLE);
                // The same fixed cut as the other rows: the first ten characters are the date and
                // everything after index 10 is the time.
                if (!TextUtils.isEmpty(sys_time)) {
                    String substring1 = sys_time.substring(0, 10);
                    ((ViewHolder3) holder).tv_date.setText(substring1);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    String substring = sys_time.substring(11, sys_time.length());
                    ((ViewHolder3) holder).tv_time.setText(substring);
                }
                if (!TextUtils.isEmpty(img)) {
                    Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder3) holder).riv_bg);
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

                        // The body and the comment row both open TaTaYouJiActivity with the post
                        // id under "id", with no login check.
                        Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                        intent.putExtra("id", content_id + "");
                        startActivity(intent);

                    }
                });
                ((ViewHolder3) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                        intent.putExtra("id", content_id + "");
                        startActivity(intent);
                    }
                });
                //点赞

                if ("0".equals(praise)) {
                    ((ViewHolder3) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                } else if ("1".equals(praise)) {
                    ((ViewHolder3) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                }
                ((ViewHolder3) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()) {
                            // Sharing uses the book share page. It passes address as the
                            // description and img as the image directly, with no avatar fallback,
                            // and share type "4"; a login is required.
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //分享内容
                                SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/book.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", address, img, "http://share.example:89/cms/wap/share/book.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", user_id, "4", content_id + "", "0");
                            }
                        } else {
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                ((ViewHolder3) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            // Type "4" passes through contentDianZan unchanged as like_type.
                            contentDianZan(content_id + "",type);
                        }
                    }
                });
            } else if (holder instanceof ViewHolder4) {
                // Rows of type "5" follow the same visibility rules for share, read-count and
                // comment rows as the other layouts.
                if ("0".equals(is_public)) {
                    ((ViewHolder4) holder).ll_zhuanfa.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder4) holder).ll_zhuanfa.setVisibility(View.GONE);
                }
                ((ViewHolder4) holder).ll_yuedu.setVisibility(View.GONE);
                ((ViewHolder4) holder).ll_pinglun.setVisibility(View.VISIBLE);
                //时间
                if (!TextUtils.isEmpty(sys_time)) {
                    String substring1 = sys_time.substring(0, 10);
                    ((ViewHolder4) holder).tv_date.setText(substring1);
                }
                if (!TextUtils.isEmpty(sys_time)) {
                    String substring = sys_time.substring(11, sys_time.length());
                    ((ViewHolder4) holder).tvTime.setText(substring);
                }
                if (!TextUtils.isEmpty(img)) {
                    Picasso.with(App.context).load(img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(((ViewHolder4) holder).riv_head);
                }
                // The title fills both the header title and the route card title, and address
                // fills the route card text.
                if (!TextUtils.isEmpty(title)) {
                    ((ViewHolder4) holder).tv_title.setText(title);
                    ((ViewHolder4) holder).tv_luxian_title.setText(title);
                }
                if (!TextUtils.isEmpty(address)) {
                    ((ViewHolder4) holder).tv_luxian_content.setText(address);
                }
                //点赞
                if ("0".equals(praise)) {
                    ((ViewHolder4) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan);
                } else if ("1".equals(praise)) {
                    ((ViewHolder4) holder).iv_dianzan.setImageResource(R.mipmap.fx_sc_zan_select);
                }

                ((ViewHolder4) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The body and the comment row open ZiJiaPictureWordContentActivity with
                        // the post id under "trip_id", with no login check.
                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                        intent.putExtra("trip_id", content_id + "");
                        startActivity(intent);
                    }
                });
                ((ViewHolder4) holder).ll_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                        intent.putExtra("trip_id", content_id + "");
                        startActivity(intent);

                    }
                });
                ((ViewHolder4) holder).ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.IsLogin()) {
                            // Route sharing works like ViewHolder3's but uses the route share page
                            // and share type "5".
                            if (!TextUtils.isEmpty(content_id + "")) {
                                //分享内容
                                SharedUtils.showPopupWindow(App.context, ChengYuanXiangQingActivity.this, title, "http://share.example:89/cms/wap/share/route.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", address, img, "http://share.example:89/cms/wap/share/route.html?id=" + content_id + "&targetAction_iOS=成员详情&android=ChengYuanXiangQingActivity", user_id, "5", content_id + "", "0");
                            }
                        } else {
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });

                ((ViewHolder4) holder).ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(content_id + "")) {
                            // Type "5" is also sent unchanged as like_type.
                            contentDianZan(content_id + "",type);
                        }
                    }
                });
            }
        }

        //图文
        public class ViewHolder1 extends RecyclerView.ViewHolder {

            /**
             * Nested grid whose layout manager and QuanPicAdapter are set on every bind.
             */
            private RecyclerView recyclerview;

            private TextView tv_location;

            private TextView tv_date;

            private TextView tvJingQu;

            private TextView tv_title;

            private TextView tvAddress;

            private TextView tv_quan_name;

            private TextView tvTime;

            /**
             * Wraps the picture grid; hidden when the post has no img value.
             */
            private LinearLayout ll_pic;

            /**
             * Circle row; hidden when circle_name is empty or circle_id is "1".
             */
            private LinearLayout ll_quanzi;

            private CircleImageView ciCircleHead;

            private TextView tv_dianzan_number;

            private LinearLayout ll_dianzan;

            private TextView tv_pinglun_number;

            private LinearLayout ll_pinglun;

            private ImageView iv_dianzan;

            //转发模块
            private LinearLayout ll_zhuanfa;
            /**
             * Read-count row, hidden on every bind.
             */
            private LinearLayout ll_yuedu;

            /**
             * Looks up each view once per inflated row so binds can reuse it. An id missing from
             * the layout leaves its field null.
             */
            public ViewHolder1(@NonNull View itemView) {

                super(itemView);
                recyclerview = itemView.findViewById(R.id.recyclerview);
                tv_location = itemView.findViewById(R.id.tv_location);
                tv_date = itemView.findViewById(R.id.tv_date);
                tvJingQu = itemView.findViewById(R.id.tvJingQu);
                tv_title = itemView.findViewById(R.id.tv_title);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tv_quan_name = itemView.findViewById(R.id.tv_quan_name);
                tvTime = itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = itemView.findViewById(R.id.tv_dianzan_number);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                tv_pinglun_number = itemView.findViewById(R.id.tv_pinglun_number);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
                ll_pic = itemView.findViewById(R.id.ll_pic);
                ll_quanzi = itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = itemView.findViewById(R.id.ciCircleHead);
                //转发
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
                ll_yuedu = itemView.findViewById(R.id.ll_yuedu);
            }
        }

        //视频
        public class ViewHolder2 extends RecyclerView.ViewHolder {
            private LinearLayout ll_quanzi;
            private CircleImageView ciCircleHead;
            private TextView tvAddress;
            private TextView tv_quan_name;
            private TextView tv_date;
            private TextView tvTime;
            private TextView tvJingQu;

            /**
             * Receives the video's cover picture from img.
             */
            private RoundImageView iv_ship_bf;

            /**
             * Tap area that opens the video detail screen.
             */
            private RelativeLayout rl_shipin;

            private TextView tv_title;

            private TextView tv_dianzan_number;

            private LinearLayout ll_dianzan;

            private TextView tv_pinglun_number;

            private LinearLayout ll_pinglun;

            private ImageView iv_dianzan;

            //转发模块
            private LinearLayout ll_zhuanfa;
            /**
             * Read-count row, hidden on every bind like in the other holders.
             */
            private LinearLayout ll_yuedu;

            public ViewHolder2(@NonNull View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(R.id.tv_date);
                tvJingQu = itemView.findViewById(R.id.tvJingQu);
                tv_title = itemView.findViewById(R.id.tv_title);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tv_quan_name = itemView.findViewById(R.id.tv_quan_name);
                tvTime = itemView.findViewById(R.id.tvTime);
                tv_dianzan_number = itemView.findViewById(R.id.tv_dianzan_number);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                tv_pinglun_number = itemView.findViewById(R.id.tv_pinglun_number);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
                ll_quanzi = itemView.findViewById(R.id.ll_quanzi);
                ciCircleHead = itemView.findViewById(R.id.ciCircleHead);
                rl_shipin = itemView.findViewById(R.id.rl_shipin);
                iv_ship_bf = itemView.findViewById(R.id.iv_ship_bf);
                //转发
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
                ll_yuedu = itemView.findViewById(R.id.ll_yuedu);
            }
        }

        //路书
        public class ViewHolder3 extends RecyclerView.ViewHolder {
            private TextView tv_content;
            private TextView tv_date;
            private TextView tv_time;
            private TextView tv_title;
            private RoundUpImageView riv_bg;

            private TextView tv_dianzan_number;

            private LinearLayout ll_dianzan;

            private TextView tv_pinglun_number;

            private LinearLayout ll_pinglun;

            private ImageView iv_dianzan;

            //转发模块
            private LinearLayout ll_zhuanfa;
            /**
             * Tap area that opens TaTaYouJiActivity for the post.
             */
            private LinearLayout ll_content;
            private LinearLayout ll_yuedu;

            public ViewHolder3(@NonNull View itemView) {
                super(itemView);
                ll_content = itemView.findViewById(R.id.ll_content);
                // tv_time is bound to the layout's tvTime id.
                tv_time = itemView.findViewById(R.id.tvTime);
                riv_bg = itemView.findViewById(R.id.riv_bg);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_dianzan_number = itemView.findViewById(R.id.tv_dianzan_number);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                tv_pinglun_number = itemView.findViewById(R.id.tv_pinglun_number);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
                //转发
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
                ll_yuedu = itemView.findViewById(R.id.ll_yuedu);
            }
        }

        //路线
        public class ViewHolder4 extends RecyclerView.ViewHolder {
            private TextView tv_date;
            private TextView tvTime;
            private TextView tv_title;
            /**
             * Receives the route picture from img.
             */
            private RoundImageView riv_head;
            private TextView tv_luxian_title;
            private TextView tv_luxian_content;

            private TextView tv_dianzan_number;

            private LinearLayout ll_dianzan;

            private TextView tv_pinglun_number;

            private LinearLayout ll_pinglun;

            private ImageView iv_dianzan;

            //转发模块
            private LinearLayout ll_zhuanfa;
            /**
             * Tap area that opens ZiJiaPictureWordContentActivity for the route.
             */
            private LinearLayout ll_content;
            private LinearLayout ll_yuedu;

            public ViewHolder4(@NonNull View itemView) {
                super(itemView);
                ll_content = itemView.findViewById(R.id.ll_content);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_title = itemView.findViewById(R.id.tv_title);
                riv_head = itemView.findViewById(R.id.riv_head);
                tv_luxian_title = itemView.findViewById(R.id.tv_luxian_title);
                tv_luxian_content = itemView.findViewById(R.id.tv_luxian_content);
                tv_dianzan_number = itemView.findViewById(R.id.tv_dianzan_number);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                tv_pinglun_number = itemView.findViewById(R.id.tv_pinglun_number);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
                tvTime = itemView.findViewById(R.id.tvTime);
                //转发
                ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
                iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
                ll_yuedu = itemView.findViewById(R.id.ll_yuedu);
            }
        }
    }

    /**
     * Grid cells for one picture post, one per URL. Every cell opens the same post detail,
     * TuWenXiangQingActivity with content_id as "type_id". The array must not be null, since
     * getItemCount reads its length.
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        private String[] strs;
        private String content_id;

        public QuanPicAdapter(String[] strs, String content_id) {
            this.strs = strs;
            this.content_id = content_id;
        }


        @Override
        public int getItemCount() {
            // One cell per URL, so a post with three comma-separated pictures has three cells.
            return strs.length;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item_chengyuan_xiangqing, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String url = strs[position];
            // Glide loads each URL with no placeholder or error image, unlike the Picasso loads
            // elsewhere in this activity.
            Glide.with(App.context).load(url)
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转图文详情
                    Intent intent = new Intent(ChengYuanXiangQingActivity.this, TuWenXiangQingActivity.class);
                    intent.putExtra("type_id", content_id);
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RoundImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }

    }


    /**
     * Sends a like for a post. Types "0", "1" and "2" are all sent as like_type "1", while "3",
     * "4" and "5" pass through unchanged. For example a type "2" picture post is liked as "1" and
     * a type "5" route as "5". An empty id returns before any request, and with no connection
     * nothing is sent.
     */
    private void contentDianZan(String content_id,String type) {
        if("0".equals(type) ||"1".equals(type) ||"2".equals(type) ){
            type ="1";
        }

        if (TextUtils.isEmpty(content_id)) {
            return;
        }
        // 判断当前网络
        if (AppUtils.IsHaveInternet(App.context)) {
            // The device id from AppUtils.getId and the logged-in user id from preferences go with
            // the like, and main_id is the post id. No progress dialog is shown for this request.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/praise.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", type)
                    .addParams("main_id", content_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new com.zhy.http.okhttp.callback.Callback() {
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
                                    // On 200 the whole profile is reloaded and the adapter
                                    // rebuilt, so the like icons reflect the server's praise
                                    // values. The server's message is shown with showToastShort
                                    // whatever the code.
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    showToastShort(msg);
                                }
                            });

                        }
                    }
                    return string;
                }

                // Both callbacks are empty, so a failed like request gives the user no feedback.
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
