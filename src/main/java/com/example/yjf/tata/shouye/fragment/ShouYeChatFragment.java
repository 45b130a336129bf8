/*
 * Shows the current user's friend list as a horizontal row of cards, loaded from the server with
 * the stored user_id sent as follower_id. getDataFromNet either fills the adapter or reveals the
 * empty placeholder. It runs when the view is built, when an EventBus event reports a remark
 * change or a block, and after a successful huiGuan request. Each card opens the member detail
 * screen for its fans_id, and its follow label reflects the row's each_other value.
 */
package com.example.yjf.tata.shouye.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyIMEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.LitaoTianHaoYouListBean;
import com.lihang.ShadowLayout;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShouYeChatFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in setInitView, so it is null before that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Empty-state layout, shown whenever a load fails, returns a non-200 code or brings no rows.
     */
    @BindView(R.id.rl_null)
    RelativeLayout rl_null;
    private FxVideoAdapter videoAdapter;

    /**
     * Inflates the layout, binds views, then wires the list before starting the first load; the
     * load must come after the adapter is set because its callback writes into videoAdapter.
     */
    @Override
    protected View setInitView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.shouye_liaotian_fragment, null);
        ButterKnife.bind(this, rootView);
        // The isRegistered check keeps a second view creation from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Horizontal and not reversed, so the cards scroll sideways in data order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        videoAdapter = new FxVideoAdapter(R.layout.item_shouye_liaotian);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the tapped card's fans_id is
                // passed on as user_id.
                LitaoTianHaoYouListBean.ContentBean.RecommendListBean recommendListBean = videoAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), ChengYuanXiangQingActivity.class);
                intent.putExtra("user_id", recommendListBean.getFans_id());
                startActivity(intent);
            }
        });
        getDataFromNet();
        setListener();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setInitView, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each posted MyIMEvent. Only the two messages about a changed remark
     * or a block trigger a reload, and anything else is ignored.
     */
    public void onEvent(MyIMEvent myIMEvent) {
        if ("修改了备注".equals(myIMEvent.getMsg())) {
            getDataFromNet();
        }else if("执行了一次拉黑".equals(myIMEvent.getMsg())){
            getDataFromNet();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Posts the stored user id and, on success, swaps the whole adapter list with setNewData
     * rather than appending, so repeated loads never duplicate rows.
     */
    private void getDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("follower_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/message/friendList2.do", map, LitaoTianHaoYouListBean.class,
                new RequestCallBack<LitaoTianHaoYouListBean>() {
                    @Override
                    public void requestSuccess(LitaoTianHaoYouListBean result) {
                        if (result.getCode() == 200) {
                            // Both a null and an empty list show the placeholder, and the rows
                            // already in the adapter are left untouched in that case.
                            if (result.getContent().getRecommendList() != null && result.getContent().getRecommendList().size() > 0) {
                                rl_null.setVisibility(View.GONE);
                                videoAdapter.setNewData(result.getContent().getRecommendList());
                            } else {
                                rl_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rl_null.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void requestError(String error, int type) {
                        rl_null.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setListener() {
    }

    /**
     * Sends a follow request for fans_id on behalf of the stored user. It does nothing at all when
     * AppUtils reports no connection.
     */
    private void huiGuan(String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/eachOtherFollow.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and interpreted here, so onResponse has nothing
                            // left to do.
                            String responseStr = response.body().string();// 请求到的String类型的结果
                            if (!TextUtils.isEmpty(responseStr)) {// 如果不是空字符串
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(responseStr, CallSuccessBean.class);
                                // If parsing yields null, nothing is posted and no toast is shown.
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // The reload and the toast are posted through App.handler
                                    // instead of being done inside this parsing callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 refreshes the list, so the card's
                                            // label follows the new relation; the server's message
                                            // is shown for every parsed reply.
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            // The raw string is what the library passes on to onResponse, which
                            // ignores it.
                            return responseStr;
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

    private void quXiaoGuanZhu(String follower_id, String fans_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/message/cancleFollowUser.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", follower_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String responseStr = response.body().string();
                            if (!TextUtils.isEmpty(responseStr)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(responseStr, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                getDataFromNet();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return responseStr;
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
     * Binds one friend card: avatar, nickname, VIP badge and follow label, plus click handlers for
     * the follow label and the card areas.
     */
    class FxVideoAdapter extends BaseQuickAdapter<LitaoTianHaoYouListBean.ContentBean.RecommendListBean, BaseViewHolder> {

        public FxVideoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, LitaoTianHaoYouListBean.ContentBean.RecommendListBean contentBean) {
            LinearLayout rl_item = holder.getView(R.id.ll_item);
            CircleImageView head_img = holder.getView(R.id.riv_head);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_guanzhu = holder.getView(R.id.tv_guanzhu);
            TextView tv_vip = holder.getView(R.id.tv_vip);

            String headImg = contentBean.getHead_img();
            String sex = contentBean.getSex();
            String level = contentBean.getLevel();
            // An empty avatar URL cancels any Picasso load still aimed at this recycled view, so a
            // stale image cannot arrive later; the default picture is then shown.
            if (!TextUtils.isEmpty(headImg)) {
                Picasso.with(App.context).load(headImg).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(head_img);
            } else {
                Picasso.with(App.context).cancelRequest(head_img);
                head_img.setImageResource(R.mipmap.tata);
            }
            tv_name.setText(contentBean.getNick_name());
            // Level "1" hides the badge with INVISIBLE, keeping its space. Any other non-empty
            // level shows it, and an empty level leaves whatever visibility a recycled view had.
            if (!TextUtils.isEmpty(level)) {
                if ("1".equals(level)) {
                    tv_vip.setVisibility(View.INVISIBLE);
                } else {
                    tv_vip.setVisibility(View.VISIBLE);
                }
            }
            String eachOther = contentBean.getEach_other();
            // Visibility is reset first because a view recycled from an each_other "4" row would
            // still be hidden. Values outside 0 to 4 keep the previous text.
            tv_guanzhu.setVisibility(View.VISIBLE);
            if ("0".equals(eachOther)) {
                tv_guanzhu.setText("关注");
            }else if ("1".equals(eachOther)) {
                tv_guanzhu.setText("回关");
            }else if ("2".equals(eachOther)) {
                tv_guanzhu.setText("已关注");
            }else if ("3".equals(eachOther)) {
                tv_guanzhu.setText("相互关注");
            }else if ("4".equals(eachOther)) {
                tv_guanzhu.setVisibility(View.GONE);
            }
            // The label always calls huiGuan for this row's fans_id, whatever relation it
            // currently shows.
            tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    huiGuan(contentBean.getFans_id());
                }
            });
            // Both the inner layout and the shadow container open the member detail screen for
            // this row; only the inner layout adds FLAG_ACTIVITY_NEW_TASK.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShouYeChatFragment.this.getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", contentBean.getFans_id());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            ShadowLayout sl_item = holder.getView(R.id.sl_item);
            sl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShouYeChatFragment.this.getContext(), ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", contentBean.getFans_id());
                    startActivity(intent);
                }
            });
        }
    }

    private void imlogin(String username, String userId) {
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(userId);
        info.setChatName(username);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }


}
