/*
 * Shows one red packet's details and the list of who received how much. initData reads the order
 * number from the intent and calls getDataFromNet, which posts it with the current user id and
 * parses the reply into HongBaoContentBean. On code 200, the sender's name, title, count and
 * total, amount and avatar are filled, and a HongBaoRecordAdapter is set over the received list.
 * The adapter reuses rows through a view holder stored as the row's tag. It resets every field for
 * each position, so recycled rows never keep another row's values.
 */
package com.example.yjf.tata.message.hongbao.activity;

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
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.hongbao.bean.HongBaoContentBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 红包领取记录页面
 */
public class HongBaoLingQuActivity extends BaseActivity {
    private ImageView ivBack;
    private CircleImageView ciHead;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvMoney;
    private TextView tvShuoMing;
    private ListView lvList;
    private TextView tvBottom;

    @Override
    protected void initView() {
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        tvShuoMing = (TextView) view.findViewById(R.id.tvShuoMing);
        lvList = (ListView) view.findViewById(R.id.lvList);
        tvBottom = (TextView) view.findViewById(R.id.tvBottom);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Packet id from the intent, sent as order_number. A missing extra leaves it null.
        order_number = getIntent().getStringExtra("order_number");

        getDataFromNet();
    }

    private String order_number;

    /**
     * 从服务器拉取红包领取记录
     */
    private void getDataFromNet() {
        // Without a connection no request is made and only a toast is shown.
        if (AppUtils.IsHaveInternet(App.context)) {

            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/red/recieveDetail.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))// 用户id
                    .addParams("order_number", order_number)// 红包号
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Parsing happens in this callback, and the views are updated inside a
                            // Runnable posted to App.handler.
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                final HongBaoContentBean hongBaoContentBean = JsonUtil.parseJsonToBean(result, HongBaoContentBean.class);
                                if (null != hongBaoContentBean) {
                                    final int code = hongBaoContentBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any code other than 200, or a null content object,
                                            // leaves the screen as the layout drew it, with no
                                            // message.
                                            if (200 == code) {

                                                HongBaoContentBean.ContentBean content1 = hongBaoContentBean.getContent();
                                                if (null != content1) {

                                                    String bill_name = content1.getBill_name();// 红包标题
                                                    String head_img = content1.getHead_img(); // 头像
                                                    String nick_name = content1.getNick_name(); // 昵称
                                                    String user_num = content1.getUser_num();  // 个数
                                                    String total_price = content1.getTotal_price();// 红包总金额
                                                    List<HongBaoContentBean.ContentBean.GotListBean> got_list = content1.getGot_list(); // 领取记录

                                                    // The adapter is set only for a non-empty list. An
                                                    // empty or missing list leaves the ListView with no
                                                    // adapter.
                                                    if (null != got_list && got_list.size() > 0) {
                                                        lvList.setAdapter(new HongBaoRecordAdapter(got_list));
                                                    }

                                                        /*
                                                        * 姓名
                                                        * */
                                                    if (!TextUtils.isEmpty(nick_name)) {
                                                        // Each header field is set only when its value is
                                                        // non-empty; otherwise the layout's default text
                                                        // stays.
                                                        tvName.setText(nick_name);
                                                    }
                                                        /*
                                                        * 红包标题
                                                        * */
                                                    if (!TextUtils.isEmpty(bill_name)) {
                                                        tvContent.setText(bill_name);
                                                    }
                                                        /*
                                                        * 红包个数
                                                        * */
                                                    if (!TextUtils.isEmpty(user_num) && !TextUtils.isEmpty(total_price)) {
                                                        // Needs both values. For example, user_num "3" and
                                                        // total_price "10.00" give 3个红包共10.00元; if either is
                                                        // empty the line is left unchanged.
                                                        tvShuoMing.setText(user_num + "个红包共" + total_price + "元");
                                                    }
                                                        /*
                                                        * 金额
                                                        * */
                                                    if (!TextUtils.isEmpty(total_price)) {
                                                        // Here the full-width ￥ sign is used before the
                                                        // total.
                                                        tvMoney.setText("￥" + total_price);
                                                    }
                                                        /*
                                                        * 头像
                                                        * */
                                                    if (!TextUtils.isEmpty(head_img)) {
                                                        // A missing avatar URL keeps whatever image the
                                                        // layout gives ciHead.
                                                        Picasso.with(App.context).load(head_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(ciHead);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // The raw body is returned and passed to onResponse, which ignores it.
                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtil.toastShortMessage("加载失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response) {
                        }
                    });
        } else {
            ToastUtil.toastShortMessage("请检查网络连接！！");
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.hongbao_lingqu_activity;
    }

    /**
     * List adapter over the received entries. It keeps the caller's list, which getDataFromNet
     * only passes when it is non-null and non-empty.
     */
    private class HongBaoRecordAdapter extends BaseAdapter {
        private List<HongBaoContentBean.ContentBean.GotListBean> got_list;

        public HongBaoRecordAdapter(List<HongBaoContentBean.ContentBean.GotListBean> got_list) {
            this.got_list = got_list;
        }

        @Override
        public int getCount() {
            return got_list.size();
        }

        @Override
        public Object getItem(int position) {
            return got_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // No stable ids: the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HongBaoRecordViewHoler viewHoler;

            // A row is inflated only when no recycled view is offered. Its holder is stored as the
            // tag, so later reuse skips the findViewById lookups.
            if (null == convertView) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.hongbao_record_list_item_layout, null);
                viewHoler = new HongBaoRecordViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (HongBaoRecordViewHoler) convertView.getTag();
            }

            HongBaoContentBean.ContentBean.GotListBean gotListBean = got_list.get(position);
            String head_img = gotListBean.getHead_img();
            String max_money = gotListBean.getMax_money();
            String nick_name = gotListBean.getNick_name();
            String person_price = gotListBean.getPerson_price();
            String sys_time = gotListBean.getSys_time();

            if (!TextUtils.isEmpty(head_img)) {
                // Loads the avatar with the default image as placeholder and on error.
                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(viewHoler.cHead);
            } else {
                // The pending load is cancelled first, so an image requested for this recycled
                // row's earlier position cannot arrive and replace the default.
                Picasso.with(App.context).cancelRequest(viewHoler.cHead);
                viewHoler.cHead.setImageResource(R.mipmap.tata);
            }
            if (!TextUtils.isEmpty(nick_name)) {
                viewHoler.tvName.setText(nick_name);
            } else {
                // Empty values are written explicitly so a recycled row does not show the previous
                // entry's name, date or amount.
                viewHoler.tvName.setText("");
            }
            if (!TextUtils.isEmpty(sys_time)) {
                viewHoler.tvDate.setText(sys_time);
            } else {
                viewHoler.tvDate.setText("");
            }
            if (!TextUtils.isEmpty(person_price)) {
                // The amount gets a yuan suffix, so "1.50" shows as 1.50元.
                viewHoler.tvMoney.setText(person_price + "元");
            } else {
                viewHoler.tvMoney.setText("");
            }
            if (!TextUtils.isEmpty(max_money)) {
                // Only "Y" shows the best-luck label. "N", any other value and empty all hide it
                // with INVISIBLE, which keeps its space so row layouts line up.
                if ("Y".equals(max_money)) {// 手气最好
                    viewHoler.tvZuiJia.setVisibility(View.VISIBLE);
                } else if ("N".equals(max_money)) {// 不是
                    viewHoler.tvZuiJia.setVisibility(View.INVISIBLE);
                } else {
                    viewHoler.tvZuiJia.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHoler.tvZuiJia.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Holds the row's five views, found once when the row is inflated.
         */
        class HongBaoRecordViewHoler {
            private CircleImageView cHead;
            private TextView tvName;
            private TextView tvDate;
            private TextView tvMoney;
            private TextView tvZuiJia;

            public HongBaoRecordViewHoler(View view) {
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvDate = (TextView) view.findViewById(R.id.tvDate);
                tvMoney = (TextView) view.findViewById(R.id.tvMoney);
                tvZuiJia = (TextView) view.findViewById(R.id.tvZuiJia);
                cHead = (CircleImageView) view.findViewById(R.id.cHead);
            }
        }
    }
}
