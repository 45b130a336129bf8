/*
 * One screen serves two lists, chosen by the intent extra `type`. "fensi" picks the fans endpoint
 * and reads each row's fans_id; any other value picks the follow endpoint and reads follower_id.
 * Both requests send the logged-in user's id as follower_id. The list is fetched again in every
 * onResume and bound to a new adapter each time.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * 关注 / 粉丝: the users I follow (`type` "guanzhu", followList.do) or who follow me (`type` "fensi",
 * fansList.do). A row opens the member's profile.
 */
public class GuanZhuListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_common_title;
    private ListView lv_list;
    /**
     * Set in initData and read by both the request and the adapter to choose the endpoint and the
     * id field.
     */
    private boolean fensi;

    @Override
    protected int initContentView() {
        return R.layout.wd_guanzhu_activity;
    }

    @Override
    protected void initView() {
        tv_common_title = view.findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Any value other than "fensi", null included, shows the follow list.
        fensi = "fensi".equals(getIntent().getStringExtra("type"));
        tv_common_title.setText(fensi ? "粉丝" : "关注");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume means that coming back from a profile reloads the list, so follow
        // changes made there show up.
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }

    private void getDataFromNet() {
        showProgressDialog(false);
        OkHttpUtils.post().url(fensi ? AppUrl.fansList : AppUrl.followList)
                .addParams("follower_id", PrefUtils.getParameter("user_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                        showToastShort("与服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                        GuanZhuListBean guanZhuListBean = JsonUtil.parseJsonToBean(response, GuanZhuListBean.class);
                        // On a failed parse or a non-200 code the previous adapter, if any, stays
                        // in place.
                        if (guanZhuListBean != null && 200 == guanZhuListBean.getCode()) {
                            lv_list.setAdapter(new GuanZhuAdapter(guanZhuListBean.getContent()));
                        }
                    }
                });
    }

    /**
     * An inner class, so it can read `fensi` and start the profile activity.
     */
    public class GuanZhuAdapter extends BaseAdapter {
        private List<GuanZhuListBean.ContentBean> content;

        public GuanZhuAdapter(List<GuanZhuListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, parent, false);
                // The follow button is hidden once per inflated row. Recycled rows keep it hidden,
                // so it does not need resetting on each bind.
                convertView.findViewById(R.id.tv_guanzhu).setVisibility(View.GONE);
            }
            GuanZhuListBean.ContentBean bean = content.get(position);
            // The other user's id comes from a different field depending on the list type.
            final String user_id = fensi ? bean.getFans_id() : bean.getFollower_id();
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            ImageView ivSex = convertView.findViewById(R.id.ivSex);
            tv_name.setText(bean.getNick_name());
            if (!TextUtils.isEmpty(bean.getHead_img())) {
                // The default image shows while loading and when the load fails.
                Picasso.with(App.context).load(bean.getHead_img()).error(R.mipmap.tata).placeholder(R.mipmap.tata)
                        .into((CircleImageView) convertView.findViewById(R.id.ciHead));
            } else {
                CircleImageView ciHead = (CircleImageView) convertView.findViewById(R.id.ciHead);
                // Cancelling matters for recycled rows: a pending load for the row's previous user
                // would otherwise overwrite the default image.
                Picasso.with(App.context).cancelRequest(ciHead);
                ciHead.setImageResource(R.mipmap.tata);
            }
            // Level "1" hides the VIP badge. Any other value, null included, shows it.
            convertView.findViewById(R.id.ivVip).setVisibility("1".equals(bean.getLevel()) ? View.GONE : View.VISIBLE);
            // "0" and "1" show the sex icon; any other value hides it.
            ivSex.setVisibility("0".equals(bean.getSex()) || "1".equals(bean.getSex()) ? View.VISIBLE : View.GONE);
            // "0" gives the woman icon; anything else sets the man icon, even when the icon is
            // hidden.
            ivSex.setImageResource("0".equals(bean.getSex()) ? R.mipmap.zhaohu_woman : R.mipmap.zhaohu_man);
            // The listener is set again on each bind, so a recycled row opens its current user's
            // profile.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GuanZhuListActivity.this, ChengYuanXiangQingActivity.class)
                            .putExtra("user_id", user_id));
                }
            });
            return convertView;
        }
    }
}
