/*
 * Shows the user's opened membership cards as a swipeable ViewPager gallery, reloading them from
 * the openedMember endpoint on every onResume. The response is parsed in parseNetworkResponse, and
 * the UI changes are posted through App.handler rather than applied in place. The parsed list is
 * kept in `content`, which HuiYuanCardAdapter builds pages from and the page listener reads to
 * keep tvName and user_id matched to the visible card. Each card offers QR display, profile
 * completion, usage records, renewal and scanning. Renewal, scan results and the tip link all lead
 * to HuiYuanZhongXinTwoActivity, with type "2", "2" and "1" respectively.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.activity.MyQrCodeActivity;
import com.example.yjf.tata.wode.bean.OpenedMemberBean;
import com.example.yjf.tata.wode.view.ZoomOutPageTransformer;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class HuiYuanZhongXinThreeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the scanner launch inside the card adapter and by onActivityResult; both must use
     * this value for scan results to be handled.
     */
    private int REQUEST_CODE_SCAN = 111;
    private LinearLayout ll_common_back;
    private TextView tv_wenxintishi;

    private ViewPager viewPager;
    private TextView tvName;

    /**
     * Holds the member list from the latest 200 response. It is null until the first one arrives
     * and is replaced, together with the adapter, on each refresh, so the indexes the page
     * listener uses match the pages shown.
     */
    private List<OpenedMemberBean.ContentBean> content;

    /**
     * Holds the user id of the card most recently swiped to. It starts as "" and is only changed
     * in onPageSelected.
     */
    private String user_id = "";

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.wd_huiyuanzhongxin_three_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.ll_common_back);
        tv_wenxintishi = view.findViewById(R.id.tv_wenxintishi);
        viewPager = view.findViewById(R.id.viewPager);
        tvName = view.findViewById(R.id.tvName);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against selection events before any data has loaded. The position indexes
                // the same list the adapter was built from.
                if (content != null && content.size() > 0) {
                    String nickName = content.get(position).getNick_name();
                    user_id = content.get(position).getUser_id();
                    // An empty nickname clears the label so the previous card's name does not
                    // remain.
                    if (!TextUtils.isEmpty(nickName)) {
                        tvName.setText(nickName);
                    } else {
                        tvName.setText("");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume covers both the first display and returning from the renewal,
        // profile or record screens, so the cards show current data.
        getDataFromNet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (null != data) {
                String codedContent = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(codedContent)) {
                    // Newlines are stripped so a multi-line payload forms one number.
                    String s = codedContent.replace("\n", "");
                    if (AppUtils.IsHaveInternet(App.context)) {
                        Intent intent = new Intent(App.context, HuiYuanZhongXinTwoActivity.class);
                        intent.putExtra("tt_number", s);
                        // A scanned code is forwarded here with type "2", whereas
                        // HuiYuanZhongXinActivity sends "0" for the same kind of scan.
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        finish();
                    } else {
                        showToastLong("请检查网络连接！");
                    }
                } else {
                    showToastLong("扫描失败！");
                }
            }
        }
    }

    /**
     * Like HuiYuanZhongXinActivity.saomiao, but the caller chooses the type: the tip link passes
     * "1" and card renewal passes "2". This screen is finished only when the network check passes.
     */
    private void saomiao(String s, String type) {
        if (AppUtils.IsHaveInternet(App.context)) {
            Intent intent = new Intent(App.context, HuiYuanZhongXinTwoActivity.class);
            intent.putExtra("tt_number", s);
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
        } else {
            showToastLong("请检查网络连接！");
        }
    }

    /**
     * 获取数据
     */
    private void getDataFromNet() {
        String userId = PrefUtils.getParameter("user_id");

        // Without a connection nothing is requested and no message is shown, so any cards already
        // displayed stay as they are.
        if (AppUtils.IsHaveInternet(App.context)) {
            // Both onError and onResponse dismiss this dialog, so it closes whether the request
            // fails or succeeds.
            showProgressDialog(false);

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/userInfo/openedMember.do")

                    .addParams("user_id", userId)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                            showToastLong("获取数据失败！");
                        }

                        @Override
                        public void onResponse(Object response) {
                            // Only closes the dialog; all parsing and UI work happens in
                            // parseNetworkResponse before this is called.
                            stopProgressDialog();

                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            Log.e("111111111", string);
                            // An empty body, a null parse result or a non-200 code leaves the
                            // gallery unchanged without any message.
                            if (!TextUtils.isEmpty(string)) {
                                final OpenedMemberBean openedMemberBean = JsonUtil.parseJsonToBean(string, OpenedMemberBean.class);
                                if (openedMemberBean != null) {
                                    // The code is copied into a final local so the posted Runnable
                                    // can read it.
                                    final int code = openedMemberBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (200 == code) {
                                                content = openedMemberBean.getContent();
                                                if (content != null && content.size() > 0) {
                                                    // The first card's name is set directly here;
                                                    // onPageSelected is relied on only for later swipes.
                                                    tvName.setText(content.get(0).getNick_name());

                                                    //设置viewPager的适配器
                                                    viewPager.setAdapter(new HuiYuanCardAdapter(content));
                                                    //画廊效果
                                                    viewPager.setPageMargin(1);//设置页间距
                                                    // Keeps up to five pages on each side alive, so
                                                    // swiping back and forth does not re-inflate cards
                                                    // or rebuild their 1500-pixel QR bitmaps.
                                                    viewPager.setOffscreenPageLimit(5);

                                                    // Passing true draws pages in reverse order, so the
                                                    // transformer's zoomed neighbours can overlap
                                                    // correctly in the gallery effect.
                                                    viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

                                                    viewPager.setCurrentItem(0);
                                                }

                                            }
                                        }
                                    });
                                }
                            }
                            // The returned body becomes the argument of onResponse, which does not
                            // use it.
                            return string;
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_wenxintishi:
                // The tip link uses the user's own stored number with type "1", independent of
                // which card is showing.
                String s = PrefUtils.getParameter("tt_number");
                saomiao(s, "1");
                break;
        }
    }

    /**
     * Builds one page per member by inflating a card layout, binding its texts and QR image, and
     * wiring its buttons. Each page's View is also its key object, which is why isViewFromObject
     * compares identity.
     */
    public class HuiYuanCardAdapter extends PagerAdapter {
        /**
         * Deliberately shadows the activity's field and keeps the list passed in, so this adapter
         * never sees a later refresh.
         */
        private List<OpenedMemberBean.ContentBean> content;

        public HuiYuanCardAdapter(List<OpenedMemberBean.ContentBean> content) {
            this.content = content;
        }


        @Override
        public int getCount() {
            // The constructor must receive a non-null list; getDataFromNet only builds the adapter
            // when the list is non-empty.
            return content.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {

            // Inflated without a parent; the view is attached to the container explicitly before
            // it is returned.
            View view = View.inflate(container.getContext(), R.layout.huiyuan_card_item_layout, null);
            TextView tvHuiYuanId = view.findViewById(R.id.tvHuiYuanId);
            TextView tvDateEnd = view.findViewById(R.id.tvDateEnd);
            TextView tv_XuFei = view.findViewById(R.id.tv_XuFei);
            TextView tvLook = view.findViewById(R.id.tvLook);
            TextView tvWanShan = view.findViewById(R.id.tvWanShan);
            ImageView ivEwCode = view.findViewById(R.id.ivEwCode);
            ImageView ivSaoMa = view.findViewById(R.id.ivSaoMa);

            // The card's values are captured in final locals, so each card's buttons act on that
            // card's member rather than on the currently selected user_id.
            final OpenedMemberBean.ContentBean contentBean = this.content.get(position);

            String code_end_time = contentBean.getCode_end_time();
            final String tt_number = contentBean.getTt_number();
            final String user_id = contentBean.getUser_id();
            // An empty tt_number leaves the ID text and QR image at their layout defaults. Tapping
            // the QR image still opens MyQrCodeActivity with that empty value.
            if (!TextUtils.isEmpty(tt_number)) {
                tvHuiYuanId.setText("ID:" + tt_number);
                ivEwCode.setImageBitmap(AppUtils.createQRCodeHuiYuan(tt_number, 1500, 1500, null));
            }
            ivEwCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HuiYuanZhongXinThreeActivity.this, MyQrCodeActivity.class)
                            .putExtra("tt_number", tt_number));
                }
            });
            if (!TextUtils.isEmpty(code_end_time)) {
                // The end time is shown as given, with a fixed suffix appended, for example "X"
                // becomes "X到期"; no date parsing is done.
                tvDateEnd.setText(code_end_time + "到期");
            }
            tvWanShan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.context, HuiYuanWanShanActivity.class);
                    intent.putExtra("user_id", user_id);
                    startActivity(intent);
                }
            });
            tvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.context, HuiYuanUsedRecordActivity.class);
                    intent.putExtra("user_id", user_id);
                    startActivity(intent);
                }
            });
            tv_XuFei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Renewal forwards this card's own number, not the logged-in user's, with type
                    // "2".
                    saomiao(tt_number, "2");
                }
            });
            ivSaoMa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same grant and deny flow as HuiYuanZhongXinActivity.
                    // startActivityForResult is called on the outer activity, so the scan result
                    // arrives in its onActivityResult.
                    AndPermission.with(HuiYuanZhongXinThreeActivity.this)
                            .permission(
                                    //要检测的权限
                                    "android.permission.CAMERA",
                                    "android.permission.READ_EXTERNAL_STORAGE"
                            ).onGranted(new Action() {//当同意的回调方法
                        @Override
                        public void onAction(List<String> permissions) {//结果
                            Intent intent = new Intent(HuiYuanZhongXinThreeActivity.this, CaptureActivity.class);
                    /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，
                      是否播放提示音  震动  设置扫描框颜色等
                      也可以不传这个参数
                      */

                            ZxingConfig config = new ZxingConfig();
                            config.setReactColor(R.color.pink);//设置扫描框四个角的颜色
                            config.setScanLineColor(R.color.pink);//设置扫描线的颜色
                            config.setFullScreenScan(false);//设为false则只会在扫描框中扫描
                            intent.putExtra("zxingConfig", config);

                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        }
                    }).onDenied(new Action() {//拒绝的回调方法
                        @Override
                        public void onAction(List<String> permissions) {
                            //跳转到系统设置
                            Uri packageURI = Uri.parse("package:" + getPackageName());//包名
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(HuiYuanZhongXinThreeActivity.this,
                                    "没有权限无法扫描呦",
                                    Toast.LENGTH_LONG).show();
                        }
                    }).start();
                }
            });

            // Attaching the view here is what makes the page appear; returning it makes it the key
            // later handed to destroyItem.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the page view itself, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
