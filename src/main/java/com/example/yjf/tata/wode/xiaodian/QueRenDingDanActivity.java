/*
 * Loads the named goods once in initData, keeps the buyer's unit price in price, and recomputes
 * the total whenever the quantity field changes. price stays null until the load succeeds and
 * showTotal does nothing until then, which is why the load also calls showTotal at its end: a
 * quantity typed before the reply is priced as soon as it arrives. user_id and goods_id, set in
 * initData, are reused when the order is submitted.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShangPinXiangQingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单: the goods the caller names (`goods_id`) at the buyer's price, the receiver and the quantity; 提交订单
 * makes the order (addorderinfo) and opens AppPay for it (type "shangpin").
 */
public class QueRenDingDanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Points at the most recently created screen of this class, set in initView; being public and
     * static, it is reachable from any class.
     */
    public static QueRenDingDanActivity instance;

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_name, et_phone, et_prov, et_city, et_coun, et_address, et_number, et_message;
    private RoundImageView riv_pic;
    private TextView tv_shopname, tv_name, tv_danjia, tv_zongjia, tv_tijiao;
    private String goods_id;
    private String user_id;
    /**
     * The unit price as text from the server, member or regular; null until the goods load
     * succeeds.
     */
    private String price;

    @Override
    protected int initContentView() {
        return R.layout.queren_dingdan_activity;
    }

    @Override
    protected void initView() {
        instance = this;
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_name = view.findViewById(R.id.et_name);
        et_phone = view.findViewById(R.id.et_phone);
        et_prov = view.findViewById(R.id.et_prov);
        et_city = view.findViewById(R.id.et_city);
        et_coun = view.findViewById(R.id.et_coun);
        et_address = view.findViewById(R.id.et_address);
        et_number = view.findViewById(R.id.et_number);
        et_message = view.findViewById(R.id.et_message);
        riv_pic = view.findViewById(R.id.riv_pic);
        tv_shopname = view.findViewById(R.id.tv_shopname);
        tv_name = view.findViewById(R.id.tv_name);
        tv_danjia = view.findViewById(R.id.tv_danjia);
        tv_zongjia = view.findViewById(R.id.tv_zongjia);
        tv_tijiao = view.findViewById(R.id.tv_tijiao);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        // Every edit of the quantity, including clearing it, calls showTotal; only
        // afterTextChanged does any work.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showTotal();
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("确认订单");
        goods_id = getIntent().getStringExtra("goods_id");
        // Empty string when no user_id is stored; it is sent as is in both requests.
        user_id = PrefUtils.getString(this, "user_id", "");
        Map<String, String> params = new HashMap<>();
        params.put("id", goods_id);
        params.put("user_id", user_id);
        HttpUtils.postHttpMessage(AppUrl.showshopinfomations, params, ShangPinXiangQingBean.class, new RequestCallBack<ShangPinXiangQingBean>() {
            @Override
            public void requestSuccess(ShangPinXiangQingBean bean) {
                ShangPinXiangQingBean.ContentBean content = bean.getContent();
                // Without content nothing is shown and price stays null, so the total line is
                // never filled.
                if (content == null) {
                    return;
                }
                tv_shopname.setText(content.getStore_name());
                tv_name.setText(content.getShop_name());
                // The member price applies when isvip is anything but "0" (null included) and a
                // member price is present; e.g. isvip "1" with member_price "8.50" and shop_price
                // "10" gives 8.50, while isvip "0" gives 10.
                boolean member = !"0".equals(content.getIsvip()) && !TextUtils.isEmpty(content.getMember_price());
                price = member ? content.getMember_price() : content.getShop_price();
                tv_danjia.setText("￥" + price);
                List<ShangPinXiangQingBean.ContentBean.ImgListBean> img_list = content.getImg_list();
                // Only the first image is shown; with no images the view keeps what the layout
                // gave it.
                if (img_list != null && img_list.size() > 0) {
                    Glide.with(App.context).load(img_list.get(0).getImg_url()).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(riv_pic);
                }
                showTotal();
            }

            // Load errors are ignored: the screen stays without goods and price, and the total
            // never appears.
            @Override
            public void requestError(String msg, int errorCode) {
            }
        });
    }

    private void showTotal() {
        String num = et_number.getText().toString().trim();
        // Only plain digits pass, so an empty field, a sign or a decimal leaves the last total on
        // screen; BigDecimal keeps the money exact, e.g. price 12.5 and quantity 3 give 37.5.
        if (!TextUtils.isEmpty(price) && num.matches("\\d+")) {
            tv_zongjia.setText("合计：￥" + new BigDecimal(price).multiply(new BigDecimal(num)).toPlainString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_tijiao:
                // Name, phone and detailed address are required; province, city, county, quantity
                // and message may be empty.
                if (TextUtils.isEmpty(et_name.getText().toString().trim()) || TextUtils.isEmpty(et_phone.getText().toString().trim())
                        || TextUtils.isEmpty(et_address.getText().toString().trim())) {
                    showToastShort("请填写收货信息");
                } else if (AppUtils.IsHaveInternet(this)) {
                    tiJiao();
                }
                break;
        }
    }

    private void tiJiao() {
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("device_id", AppUtils.getId(this));
        params.put("user_id", user_id);
        params.put("goods_id", goods_id);
        params.put("num", et_number.getText().toString().trim());
        params.put("user_name", et_name.getText().toString().trim());
        params.put("user_phone", et_phone.getText().toString().trim());
        params.put("user_prov", et_prov.getText().toString().trim());
        params.put("user_city", et_city.getText().toString().trim());
        params.put("user_coun", et_coun.getText().toString().trim());
        params.put("address_details", et_address.getText().toString().trim());
        params.put("buyer_message", et_message.getText().toString().trim());
        HttpUtils.postHttpMessage(AppUrl.addorderinfo, params, WdDingDanContentBean.class, new RequestCallBack<WdDingDanContentBean>() {
            @Override
            public void requestSuccess(WdDingDanContentBean bean) {
                stopProgressDialog();
                // A 200 without content counts as a failure and shows the server message instead.
                if (200 == bean.getCode() && bean.getContent() != null) {
                    Intent intent = new Intent(App.context, AppPay.class);
                    intent.putExtra("order_number", bean.getContent().getOrder_number());
                    intent.putExtra("title", bean.getContent().getShop_name());
                    intent.putExtra("type", "shangpin");
                    // This screen stays open underneath the payment screen.
                    startActivity(intent);
                } else {
                    showToastShort(bean.getMsg());
                }
            }

            @Override
            public void requestError(String msg, int errorCode) {
                // Errors only close the dialog; the form stays filled for another try.
                stopProgressDialog();
            }
        });
    }
}
