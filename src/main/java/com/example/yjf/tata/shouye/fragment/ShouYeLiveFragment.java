/*
 * Shows at most four live broadcasts in a two-column grid, loaded from the server's broadcast list
 * for page 1 using the device id and the stored user id. Tapping a card opens
 * TencentLiveChatActivity for that card's follower_id, or opens the login screen when no one is
 * logged in. The list reloads on every onResume and when an EventBus event reports that a
 * broadcast ended. Registration happens in onResume and ends in onDestroy.
 */
package com.example.yjf.tata.shouye.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.base.view.RoundHeadImageView;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.bean.ShiPinListBean;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.lihang.ShadowLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShouYeLiveFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FxVideoAdapter videoAdapter;

    @Override
    protected View setInitView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.shouye_shipin_fragment, null);
        ButterKnife.bind(this, rootView);
        getData();
        return rootView;
    }

    /**
     * Must run after ButterKnife.bind, since it configures the bound RecyclerView. It creates a
     * fresh adapter on each call and then starts a load.
     */
    public void getData() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        videoAdapter = new FxVideoAdapter(R.layout.item_shouye_zhibo);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a follower_id are ignored, because the live room is opened by that
                // id.
                ShiPinListBean.ContentBean contentBean = videoAdapter.getData().get(position);
                String follower_id = contentBean.getFollower_id();
                if (!TextUtils.isEmpty(follower_id)) {
                    if (AppUtils.IsLogin()) {
                        Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                        intent.putExtra("createRoom", false);
                        intent.putExtra("zhubo_id", follower_id);
                        startActivity(intent);
                    } else {
                        openActivity(LoginFirstStepActivity.class);
                    }
                }
            }
        });
        getDataFromNet();
    }

    /**
     * 查询直播列表
     */
    public void getDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("device_id", AppUtils.getId(getActivity()));
        map.put("pager", "1");
        map.put("user_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/TencentCloud/broadCastList.do", map, ShiPinListBean.class,
                new RequestCallBack<ShiPinListBean>() {
                    @Override
                    public void requestSuccess(ShiPinListBean result) {
                        if (result.getCode() == 200) {
                            if (result.getContent() != null && result.getContent().size() > 0) {
                                List<ShiPinListBean.ContentBean> listBeanList = result.getContent();
                                //保留4条
                                while (4 < listBeanList.size()) {
                                    listBeanList.remove(4);
                                }
                                videoAdapter.setNewData(listBeanList);
                            }
                        } else {
                            showToastShort(result.getMsg());
                        }
                    }

                    // Errors are ignored, leaving the current cards on screen.
                    @Override
                    public void requestError(String error, int type) {

                    }
                });
    }

    /**
     * Handles only the view with id iv_zijia_roadbook. When logged in it opens the publish screen
     * with fixed type and circle_id extras; otherwise it shows a prompt and opens login.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zijia_roadbook:
                //加号,发布
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("circle_id", "1");
                    startActivity(intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
        }
    }

    /**
     * Called by EventBus for each MyEvent; only the message that a broadcast ended reloads the
     * list.
     */
    public void onEvent(MyEvent myEvent) {
        if (TextUtils.equals("直播结束了", myEvent.getMsg())) {
            getDataFromNet();
        }
    }

    /**
     * onResume can run many times, so registration is guarded to avoid registering twice. Each
     * return to the screen fetches the list again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getDataFromNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registration only happens in onResume, which may never have run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Binds a live card: cover, title, host avatar and nickname, plus a click handler on the
     * shadow container.
     */
    class FxVideoAdapter extends BaseQuickAdapter<ShiPinListBean.ContentBean, BaseViewHolder> {

        public FxVideoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShiPinListBean.ContentBean liveListBean) {
            CustomShapeImageView iv_fengmian = helper.getView(R.id.iv_fengmian);//封面
            TextView tv_title = helper.getView(R.id.tv_title);
            RoundHeadImageView head_img = helper.getView(R.id.head_img);//头像
            TextView tv_name = helper.getView(R.id.tv_name);//名字

            // Images load only for non-empty URLs, so a recycled card with an empty URL keeps the
            // previous row's picture.
            if (!TextUtils.isEmpty(liveListBean.getHead_img())) {
                Glide.with(ShouYeLiveFragment.this.getContext()).load(liveListBean.getHead_img()).into(head_img);
            }
            if (!TextUtils.isEmpty(liveListBean.getImg())) {
                Glide.with(ShouYeLiveFragment.this.getContext()).load(liveListBean.getImg()).into(iv_fengmian);
            }
            tv_name.setText(liveListBean.getNick_name());
            tv_title.setText(liveListBean.getVideo_name());
            ShadowLayout sl_item = helper.getView(R.id.sl_item);
            // Repeats the item-click rule: a follower_id is required, and login is checked before
            // entering the room.
            sl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入直播间
                    String follower_id = liveListBean.getFollower_id();
                    if (!TextUtils.isEmpty(follower_id)) {
                        if (AppUtils.IsLogin()) {
                            Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                            intent.putExtra("createRoom", false);
                            intent.putExtra("zhubo_id", follower_id);
                            startActivity(intent);
                        } else {
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {

    }

}
