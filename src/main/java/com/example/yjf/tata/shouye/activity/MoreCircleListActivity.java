/*
 * Lists circles from morecirclelist.do in a RecyclerView and lets the user open a circle or join
 * one. getDataFromNet posts the stored user_id and, on a 200 reply with a non-empty list, hands
 * the list to MoreListAdapter through setNewData. Pull-to-refresh calls getDataFromNet again after
 * 1.5 seconds, and a successful join does the same, so each row's join button is redrawn from the
 * server's isjoin value. Loading more is switched off.
 */
package com.example.yjf.tata.shouye.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView2;
import com.example.yjf.tata.faxian.activity.QuanXiangQingActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.shouye.bean.MoreCircleListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class MoreCircleListActivity extends BaseActivity {


    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvRemark)
    TextView tvRemark;

    @Override
    protected void initView() {
        // Fills every @BindView field; those fields stay null until this call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // The refresh waits 1500 ms and then reloads. Both getDataFromNet callbacks close
                // the indicator, so the spinner stays until the reply arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getDataFromNet();
                    }
                }, 1500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // This load-more body is empty, and load-more is disabled just below, so the
                // listener never does any work.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1500);

            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    private MoreListAdapter moreListAdapter;

    @Override
    protected void initData() {
        tvCommonTitle.setText("更多圈子");

        // Each row is inflated from item_more_circle_list and bound in MoreListAdapter.convert.
        moreListAdapter = new MoreListAdapter(R.layout.item_more_circle_list);

        LinearLayoutManager manager = new LinearLayoutManager(MoreCircleListActivity.this);
        manager.setOrientation(OrientationHelper.VERTICAL);

        recycler.setLayoutManager(manager);
        recycler.setAdapter(moreListAdapter);

        // getDataFromNet closes this dialog in both callbacks. Later refresh calls do not open it
        // but still call stopProgressDialog.
        showProgressDialog(true, "正在加载中...");
        getDataFromNet();

        moreListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and circle_id is passed as a
                // string extra named "quan_id".
                MoreCircleListBean.ContentBean contentBean = moreListAdapter.getData().get(position);

                Intent intent = new Intent(MoreCircleListActivity.this,QuanXiangQingActivity.class);
                intent.putExtra("quan_id",contentBean.getCircle_id()+"");
                startActivity(intent);

            }
        });
    }

    private void getDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/morecirclelist.do", map, MoreCircleListBean.class, new RequestCallBack<MoreCircleListBean>() {
            @Override
            public void requestSuccess(MoreCircleListBean result) {

                // The indicator and dialog are closed first, for every reply that reaches
                // requestSuccess, whatever its code.
                refreshLayout.finishRefresh();
                stopProgressDialog();

                if (result.getCode() == 200) {

                    // A null or empty content shows a toast and keeps the rows already on screen
                    // rather than clearing them.
                    if (result.getContent() == null || result.getContent().size() == 0) {
                        showToastShort("暂时没有更多圈子");
                    } else {
                        moreListAdapter.setNewData(result.getContent());
                    }
                } else {
                    showToastShort(result.getMsg());
                }
            }

            @Override
            public void requestError(String msg, int code) {
                // On failure only the indicator and dialog are closed; no message is shown.
                refreshLayout.finishRefresh();
                stopProgressDialog();
            }
        });
    }


    /**
     * Both ids are routed here, but only the back button acts; taps on tv_wenxintishi fall
     * through.
     */
    @OnClick({R.id.ll_common_back, R.id.tv_wenxintishi})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_common_back) {
            finish();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_more_circle_list;
    }


    class MoreListAdapter extends BaseQuickAdapter<MoreCircleListBean.ContentBean, BaseViewHolder> {
        public MoreListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MoreCircleListBean.ContentBean item) {

            RoundImageView2 ivCover = (RoundImageView2) helper.getView(R.id.iv);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvDes = (TextView) helper.getView(R.id.tv_des);
            TextView tvJoin = (TextView) helper.getView(R.id.tv_join);

            // An empty image URL cancels any Glide request on the recycled view and removes its
            // drawable, so no earlier cover stays visible.
            if (!TextUtils.isEmpty(item.getCircle_img())) {


                Glide.with(MoreCircleListActivity.this)
                        .load(item.getCircle_img())
                        .into(ivCover);
            } else {
                Glide.with(MoreCircleListActivity.this).clear(ivCover);
                ivCover.setImageDrawable(null);
            }

            tvTitle.setText(item.getCircle_name());
            tvDes.setText(item.getIntroduce());

            // An isjoin of "1" gives the grey "已加入" style. Any other value, null included, gives
            // the pink "加入" button with white text.
            if ("1".equals(item.getIsjoin())) {

                tvJoin.setBackground(getDrawable(R.drawable.btn_bg_little_gray));
                tvJoin.setText("已加入");
                tvJoin.setTextColor(Color.parseColor("#999999"));
            } else {
                tvJoin.setBackground(getDrawable(R.drawable.btn_bg_titlepink));
                tvJoin.setText("加入");
                tvJoin.setTextColor(Color.parseColor("#ffffff"));
            }


            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's flag is checked again at tap time; item is the bean bound in this
                    // convert call.
                    if ("1".equals(item.getIsjoin())) {
                        showToastShort("您已加入此圈子");
                    } else {
                        showProgressDialog(true, "正在申请...");
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", PrefUtils.getParameter("user_id"));
                        map.put("circle_id", item.getCircle_id()+"");
                        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/join_circle.do", map, BaseBean.class, new RequestCallBack<BaseBean>() {
                            @Override
                            public void requestSuccess(BaseBean result) {
                                stopProgressDialog();
                                if (result.getCode() == 200) {

                                    showToastShort("加入圈子成功");
                                    // After a successful join the whole list is fetched again, so
                                    // the button state comes from the server's reply and is not
                                    // set locally.
                                    getDataFromNet();

                                } else {
                                    showToastShort(result.getMsg());
                                }

                            }

                            @Override
                            public void requestError(String msg, int code) {
                                stopProgressDialog();
                                // Transport failures get a fixed message, while a non-200 reply
                                // shows the server's msg instead.
                                showToastShort("连接服务器失败");
                            }
                        });

                    }
                }
            });
        }
    }
}
