/*
 * Shows the greetings other users have sent to the signed-in user and lets the user agree to or
 * ignore them, one at a time or all at once. getDataFromNet posts the stored user_id to
 * callList.do, writes the unhandled count into tvZhaoHu, and replaces the list's adapter with a
 * new DaZhaoHuAdapter. The batch buttons call chuliAll and the row buttons call chuli. Both send
 * an agree code, "2" to agree and "3" to ignore, and on a 200 reply they call getDataFromNet
 * again, so the list and the count are rebuilt from the server rather than edited locally.
 * Agreeing to a single row also sends an opening chat message to the caller. Tapping a row whose
 * agree is "2" opens a one-to-one chat.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.shouye.bean.DaZhaoHuListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.lidroid.xutils.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * The first load starts in initListener and writes to tvZhaoHu and lv_list, so the views looked up
 * in initView must already be assigned when it runs.
 */
public class DaZhaoHuActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private AdListView lv_list;
    private TextView tvZhaoHu;
    private TextView tvAllHuLve;
    private TextView tvAllAgree;
    /**
     * Pull-to-refresh container around the list; its handler in initListener reloads the data.
     */
    private RefreshLayout refreshLayout;

    @Override
    protected void initView() {

        // Both title-bar ids are looked up inside the included title_include layout rather than on
        // the whole content view.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);

        lv_list = (AdListView) view.findViewById(R.id.lv_list);

        tvZhaoHu = (TextView) view.findViewById(R.id.tvZhaoHu);
        tvAllHuLve = (TextView) view.findViewById(R.id.tvAllHuLve);
        tvAllAgree = (TextView) view.findViewById(R.id.tvAllAgree);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);


    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tvAllHuLve.setOnClickListener(this);
        tvAllAgree.setOnClickListener(this);


        // First load of the list. Later loads come from pull-to-refresh and from each agree or
        // ignore request that the server accepts.
        getDataFromNet();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // The reload is delayed by 1500 ms. The indicator is then closed right after the
                // request is issued, not when the reply arrives, so the spinner can end before the
                // new rows appear. setNoMoreData(false) resets the footer state on both branches.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When offline, the indicator is closed and a toast is shown without
                        // sending any request.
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
    }


    //获取数据
    private void getDataFromNet() {
        // When offline this returns without a toast or dialog, and the list keeps whatever it last
        // showed.
        if (AppUtils.IsHaveInternet(App.context)) {
            // This dialog is closed by onError or by onResponse.
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/callList.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body can be read only once, so it is read here. Returning it
                            // hands it on to onResponse, which ignores it.
                            final String json = response.body().string();

                            Log.i("dazhaohu", "parseNetworkResponse: " + json);

                            // An empty body or a null bean leaves the screen unchanged, and the
                            // dialog is still closed by onResponse.
                            if (!TextUtils.isEmpty(json)) {

                                final DaZhaoHuListBean callListBean = JsonUtil.parseJsonToBean(json, DaZhaoHuListBean.class);

                                if (callListBean != null) {
                                    final int code = callListBean.getCode();

                                    // The view updates are posted to App.handler instead of being
                                    // made inside parseNetworkResponse. code and callListBean are
                                    // final locals so the Runnable can capture them.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                DaZhaoHuListBean.ContentBean content = callListBean.getContent();

                                                if (content != null) {


                                                    int untreated_num = content.getUntreated_num();

                                                    // For example, untreated_num 3 gives "您有3个打招呼".
                                                    tvZhaoHu.setText("您有" + untreated_num + "个打招呼");

                                                    List<DaZhaoHuListBean.ContentBean.CallListBean> callList = content.getCallList();

                                                    // A null callList keeps the previous adapter, while
                                                    // an empty list installs an adapter with zero rows.
                                                    // Each load builds a fresh adapter rather than
                                                    // updating the old one.
                                                    if (callList != null) {

                                                        lv_list.setAdapter(new DaZhaoHuAdapter(callList));

                                                    }

                                                }

                                            }
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request only closes the dialog; no message is shown.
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
    protected void initData() {
        tv_common_title.setText("打招呼");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tvAllHuLve:
                // The batch actions use the signed-in user's id from preferences, whereas the
                // per-row actions pass each row's own user_id.
                chuliAll(PrefUtils.getParameter("user_id"), "3");
                break;
            case R.id.tvAllAgree: //全部同意
                chuliAll(PrefUtils.getParameter("user_id"), "2");
                break;


        }
    }

    //处理（全部同意，或者全部忽略）
    private void chuliAll(String user_id, String agree) {
        // When offline this silently does nothing, and no progress dialog is shown while the
        // request runs.
        if (AppUtils.IsHaveInternet(App.context)) {

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/updateAllCall.do")
                    .addParams("user_id", user_id)
                    .addParams("agree", agree)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);

                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // A 200 reply reloads the list so the handled
                                            // greetings and the count reflect the server's new
                                            // state.
                                            if (200 == code) {
                                                getDataFromNet();

                                            }

                                            // The server's msg is toasted whatever the code, so
                                            // success and refusal both show the server's own text.
                                            showToastShort(msg);


                                        }
                                    });

                                }

                            }

                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Only transport failures reach here; a non-200 reply is reported
                            // through the toast in parseNetworkResponse instead.
                            showToastShort("请检查网络连接");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }

    }

    //处理（同意，或者忽略）
    private void chuli(String id, String user_id, String agree) {
        // Overload for callers that need nothing extra on success, such as the per-row ignore
        // button.
        chuli(id, user_id, agree, null);
    }

    /**
     * Sends one greeting record id with an agree code. onSuccess runs on App.handler only for a
     * 200 reply, right after getDataFromNet has been started, so it runs before the reloaded list
     * arrives. When offline, nothing is sent and onSuccess never runs.
     */
    private void chuli(String id, String user_id, String agree, final Runnable onSuccess) {
        if (AppUtils.IsHaveInternet(App.context)) {

            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/updateCall.do")
                    .addParams("id", id)
                    .addParams("user_id", user_id)
                    .addParams("agree", agree)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            final String json = response.body().string();

                            if (!TextUtils.isEmpty(json)) {

                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);

                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();

                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (200 == code) {
                                                getDataFromNet();
                                                if (onSuccess != null) {
                                                    onSuccess.run();
                                                }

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
                            // A non-200 reply does not come here; it shows the server msg and
                            // skips onSuccess.
                            showToastShort("请检查网络连接");
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }

    @Override
    protected int initContentView() {
        // Layout that holds title_include, lv_list, refreshLayout and the three top text views.
        return R.layout.dazhaohu_activity;
    }

    /**
     * *******打招呼适配器****
     */

    public class DaZhaoHuAdapter extends BaseAdapter {

        /**
         * List from a single load. The adapter only reads it, and getDataFromNet constructs the
         * adapter only with a non-null list, which getCount relies on.
         */
        private List<DaZhaoHuListBean.ContentBean.CallListBean> callList;

        public DaZhaoHuAdapter(List<DaZhaoHuListBean.ContentBean.CallListBean> callList) {
            this.callList = callList;
        }

        @Override
        public int getCount() {
            return callList.size();
        }

        @Override
        public Object getItem(int position) {
            return callList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * Caches a row's child views so that reused rows skip findViewById.
         */
        class DaZhaoHuViewHoler {

            private CircleImageView ciHead;

            private TextView tvName;

            private ImageView ivSex;

            private ImageView ivVip;

            private TextView tvAgree;

            private TextView tv_content;

            private TextView tvHuLve;

            private TextView tvSendMessage;

            public DaZhaoHuViewHoler(View view) {

                ciHead = (CircleImageView) view.findViewById(R.id.ciHead);

                tvName = (TextView) view.findViewById(R.id.tvName);

                ivSex = (ImageView) view.findViewById(R.id.ivSex);

                ivVip = (ImageView) view.findViewById(R.id.ivVip);

                tvAgree = (TextView) view.findViewById(R.id.tvAgree);

                tv_content = (TextView) view.findViewById(R.id.tv_content);

                tvHuLve = (TextView) view.findViewById(R.id.tvHuLve);

                tvSendMessage = (TextView) view.findViewById(R.id.tvSendMessage);

            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DaZhaoHuViewHoler daZhaoHuViewHoler;

            if (convertView == null) {
                // New rows are inflated with a null parent. The holder is stored as the view's tag
                // and read back when the ListView hands a recycled row to getView.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.dazhaohu_list_item, null);
                daZhaoHuViewHoler = new DaZhaoHuViewHoler(convertView);
                convertView.setTag(daZhaoHuViewHoler);
            } else {
                daZhaoHuViewHoler = (DaZhaoHuViewHoler) convertView.getTag();
            }

            if (callList != null) {

                DaZhaoHuListBean.ContentBean.CallListBean callListBean = callList.get(position);


                if (callListBean != null) {
                    final String agree = callListBean.getAgree();
                    final String caller_id = callListBean.getCaller_id();
                    String head_img = callListBean.getHead_img();
                    // These values are final so the click listeners created below capture this
                    // row's data and not a later row's.
                    final int id = callListBean.getId();
                    String level = callListBean.getLevel();
                    String sex = callListBean.getSex();
                    final String nick_name = callListBean.getNick_name();
                    final String user_id = callListBean.getUser_id();


                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(daZhaoHuViewHoler.ciHead);
                    } else {
                        // Any pending Picasso load into a recycled avatar is cancelled so an
                        // earlier row's image cannot land here later.
                        Picasso.with(App.context).cancelRequest(daZhaoHuViewHoler.ciHead);
                        daZhaoHuViewHoler.ciHead.setImageResource(R.mipmap.tata);
                    }

                    //成员详情

                    daZhaoHuViewHoler.ciHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An avatar tap opens the sender's member details, passing caller_id
                            // under the key "user_id".
                            Intent intent = new Intent(App.context, ChengYuanXiangQingActivity.class);
                            intent.putExtra("user_id", caller_id);
                            startActivity(intent);
                        }
                    });

                    if (!TextUtils.isEmpty(nick_name)) {
                        daZhaoHuViewHoler.tvName.setText(nick_name);
                    } else {
                        daZhaoHuViewHoler.tvName.setText("");
                    }


                    // The optional greeting text shows only when it is non-empty; otherwise the
                    // view is set to GONE so it takes no space.
                    if (!TextUtils.isEmpty(callListBean.getMsg_text())) {
                        //动态添加发送消息的内容
                        daZhaoHuViewHoler.tv_content.setText(callListBean.getMsg_text());
                        daZhaoHuViewHoler.tv_content.setVisibility(View.VISIBLE);
                    } else {
                        daZhaoHuViewHoler.tv_content.setVisibility(View.GONE);
                    }
                    // A level of "1" gives a plain dark name with no VIP badge. Any other
                    // non-empty value shows the badge and a red name. An empty level leaves both
                    // as they were.
                    if (!TextUtils.isEmpty(level)) {
                        if ("1".equals(level)) {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.GONE);
                            daZhaoHuViewHoler.tvName.setTextColor(getResources().getColor(R.color._101010));
                        } else {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.tvName.setTextColor(getResources().getColor(R.color.red));

                        }
                    }

                    // A sex of "0" shows the woman icon, "1" shows the man icon, and any other
                    // non-empty value hides the icon.
                    if (!TextUtils.isEmpty(sex)) {
                        if ("0".equals(sex)) {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.GONE);
                        }
                    }

                    // All three action buttons are hidden first so a recycled row does not keep
                    // the previous row's buttons. agree then picks the buttons: "1" shows agree
                    // and ignore, "2" shows send-message, and any other value, "3" included,
                    // leaves all three hidden.
                    daZhaoHuViewHoler.tvSendMessage.setVisibility(View.GONE);
                    daZhaoHuViewHoler.tvHuLve.setVisibility(View.GONE);
                    daZhaoHuViewHoler.tvAgree.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(agree)) {
                        if ("1".equals(agree)) { //同意、呼略

                            daZhaoHuViewHoler.tvSendMessage.setVisibility(View.GONE);

                            daZhaoHuViewHoler.tvHuLve.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.tvAgree.setVisibility(View.VISIBLE);

                        } else if ("2".equals(agree)) { //发消息

                            daZhaoHuViewHoler.tvSendMessage.setVisibility(View.VISIBLE);

                            daZhaoHuViewHoler.tvHuLve.setVisibility(View.GONE);
                            daZhaoHuViewHoler.tvAgree.setVisibility(View.GONE);


                        }
                    }

                    daZhaoHuViewHoler.tvSendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    // A tap on the row opens a chat only when agree is "2"; other rows ignore the
                    // tap. The chat is started from App.context, which is not an Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is required.
                    convertView.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("2".equals(agree)) {
                                ChatInfo chatInfo = new ChatInfo();
                                // One-to-one conversation with the greeting's sender, keyed by
                                // caller_id and titled with nick_name.
                                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                chatInfo.setId(caller_id);
                                chatInfo.setChatName(nick_name);

                                Intent intent = new Intent(App.context, ChatActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);

                            }
                        }
                    });

                    daZhaoHuViewHoler.tvHuLve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignore sends the row id as a string, so id 57 becomes "57", together
                            // with the row's user_id and code "3".
                            chuli(id + "", user_id, "3");
                        }
                    });
                    daZhaoHuViewHoler.tvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Agree sends code "2". Only after the server accepts it does the app
                            // send an opening text to caller_id through the Tencent IM SDK. The
                            // send result is only logged, so the user sees no sign of whether the
                            // message went out.
                            chuli(id + "", user_id, "2", new Runnable() {
                                @Override
                                public void run() {
                                    V2TIMManager v2TIMManager = V2TIMManager.getInstance();
                                    LogUtils.e(user_id);
                                    LogUtils.e(caller_id);
                                    v2TIMManager.sendC2CTextMessage("我们开始聊天啦~~", caller_id, new V2TIMValueCallback<V2TIMMessage>() {
                                        @Override
                                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                                            LogUtils.e("消息发送成功 ");
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            LogUtils.e("消息发送失败 " + i + " " + s);
                                        }
                                    });
                                }
                            });

                        }
                    });

                }


            }

            return convertView;
        }
    }

}
