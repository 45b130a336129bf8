/*
 * Shows a two-column grid of at most four video cards, each of which opens the video player when
 * tapped. setInitView binds the views and calls getData. getData installs the grid layout and
 * adapter before getDataFromNet posts the page-1 request, so the adapter exists by the time the
 * success callback hands it data. FxVideoAdapter fills each card from a ContentBean and sends the
 * item's id as the "video_id" extra.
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
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.base.view.RoundHeadImageView;
import com.example.yjf.tata.faxian.activity.ActivityTikTok;
import com.example.yjf.tata.faxian.bean.ShiPinListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.lihang.ShadowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fileName ：ShouYeShiPinFragment
 * description ：首页-视频列表
 */
public class ShouYeShiPinFragment extends BaseFragment {
    /**
     * ButterKnife fills this from the inflated layout in setInitView, so it is null until bind has
     * run.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FxVideoAdapter videoAdapter;
    @Override
    protected View setInitView() {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shouye_shipin_fragment, null);
        ButterKnife.bind(this, view);
        // Must come after bind, because getData uses recyclerView right away.
        getData();
        return view;
    }
    public void getData() {
        // 2列，竖向排布
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        videoAdapter = new FxVideoAdapter(R.layout.item_shouye_shipin);
        recyclerView.setAdapter(videoAdapter);
        getDataFromNet();
    }

    /**
     * Always asks for page 1 and never pages further; the device id and the saved user id are sent
     * with it.
     */
    public void getDataFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("device_id", AppUtils.getId(getActivity()));
        map.put("pager", "1");
        map.put("user_id", PrefUtils.getParameter("user_id"));
        String url = "http://203.0.113.10:8082/tt/TencentCloud/videoList2.do";
        HttpUtils.postHttpMessage(url, map, ShiPinListBean.class, new RequestCallBack<ShiPinListBean>() {

            @Override
            public void requestSuccess(ShiPinListBean bean) {
                // Only code 200 fills the grid, and any other code shows the server message
                // instead. With code 200, a null or empty content list leaves the grid unchanged.
                if (bean.getCode() == 200) {
                    if (bean.getContent() != null) {
                        if (bean.getContent().size() > 0) {
                            List<ShiPinListBean.ContentBean> content = bean.getContent();
                            // 只保留前4条
                            int j = 4;
                            // Removing at index 4 shifts the later items down each time, so the
                            // loop ends with exactly the first four. With 6 items it removes twice
                            // and keeps indexes 0 to 3; lists of four or fewer pass through
                            // untouched.
                            while (j < content.size()) {
                                content.remove(j);
                            }
                            videoAdapter.setNewData(content);
                        }
                    }
                } else {
                    showToastShort(bean.getMsg());
                }
            }

            // Network errors are ignored, so the grid keeps whatever it last showed.
            @Override
            public void requestError(String error, int type) {

            }
        });
    }

    /**
     * Loading starts from setInitView, so nothing is deferred to here.
     */
    @Override
    protected void lazyLoad() {

    }

    class FxVideoAdapter extends BaseQuickAdapter<ShiPinListBean.ContentBean, BaseViewHolder> {

        public FxVideoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShiPinListBean.ContentBean item) {
            CustomShapeImageView ivCover = helper.getView(R.id.iv_fengmian);
            TextView tvTitle = helper.getView(R.id.tv_title);
            RoundHeadImageView head_img = helper.getView(R.id.head_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            // Images load only for non-empty URLs; otherwise a recycled holder may still show the
            // previous item's picture.
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with(ShouYeShiPinFragment.this.getContext()).load(item.getHead_img()).into(head_img);
            }
            if (!TextUtils.isEmpty(item.getImg())) {
                Glide.with(ShouYeShiPinFragment.this.getContext()).load(item.getImg()).into(ivCover);
            }
            tvTitle.setText(item.getVideo_name());
            tv_name.setText(item.getNick_name());
            // The whole shadowed card is the tap target.
            final ShadowLayout shadowLayout = helper.getView(R.id.sl_item);
            shadowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ActivityTikTok.class);
                    // The id is sent as a String extra, so id 37 becomes "37".
                    intent.putExtra("video_id", "" + item.getId());
                    startActivity(intent);
                }
            });
        }
    }
}
