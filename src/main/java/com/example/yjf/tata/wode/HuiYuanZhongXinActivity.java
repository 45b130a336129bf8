/*
 * Shows a fixed list of membership benefits and offers two routes to HuiYuanZhongXinTwoActivity.
 * The pay button sends the user's own stored tt_number. The menu icon first asks for camera and
 * storage permission, then opens the zxing CaptureActivity, and the scanned text comes back
 * through onActivityResult. Both routes go through saomiao, which checks connectivity, forwards
 * the number with type "0" and closes this screen.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

public class HuiYuanZhongXinActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ImageView ivPay;

    private TextView tv_content;

    private ImageView iv_caidan;

    /**
     * Ties the startActivityForResult call in the permission callback to the check in
     * onActivityResult, so both must read this same value.
     */
    private int REQUEST_CODE_SCAN = 111;

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.wd_huiyuanzhongxin_activity;
    }

    @Override
    protected void initView() {
        // Views are looked up inside the inherited `view` root, which holds the layout named by
        // initContentView.
        ll_common_back = view.findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.tv_common_title);
        ivPay = view.findViewById(R.id.ivPay);
        tv_content = view.findViewById(R.id.tv_content);
        iv_caidan = view.findViewById(R.id.iv_caidan);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        ivPay.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);

        // The benefits text is a constant in code, not a string resource, so changing the wording
        // means editing this literal.
        String content = "1.用户开通沓沓特权会员，可享受沓沓平台下合作景区免门票权益，全年不限次数。\n" +
                "2.为家人及朋友开通会员，同享特权会员权益，共享游玩乐趣。\n" +
                "3.优先享受平台不定时推出的会员优惠活动权益。";

        tv_content.setText(content);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (null != data) {
                String codedContent = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(codedContent)) {
                    // Strips newlines so a payload such as "123\n" is forwarded as "123".
                    saomiao(codedContent.replace("\n", ""));
                } else {
                    showToastLong("扫描失败！");
                }
            }
        }
    }

    /**
     * Both entry points end here, so the next screen always receives type "0" from this activity.
     * With no connection it shows a toast and stays open, which lets the user retry.
     */
    private void saomiao(String tt_number) {
        if (AppUtils.IsHaveInternet(App.context)) {
            Intent intent = new Intent(App.context, HuiYuanZhongXinTwoActivity.class);
            intent.putExtra("tt_number", tt_number);
            intent.putExtra("type", "0");
            startActivity(intent);
            // Finishing here means pressing back on the next screen skips this page.
            finish();
        } else {
            showToastLong("请检查网络连接！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.ivPay:
                // The user's own number is read from preferences and passed on without an
                // emptiness check.
                String s = PrefUtils.getParameter("tt_number");
                saomiao(s);
                break;
            case R.id.iv_caidan:
                // AndPermission runs exactly one of the two callbacks. If access is granted, the
                // scanner opens. If it is denied, the app's system settings page opens so the user
                // can grant access there, and a toast explains why.
                AndPermission.with(this)
                        .permission(
                                //要检测的权限
                                "android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE"
                        ).onGranted(new Action() {//当同意的回调方法
                    @Override
                    public void onAction(List<String> permissions) {//结果
                        Intent intent = new Intent(HuiYuanZhongXinActivity.this, CaptureActivity.class);
                        /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，
                          是否播放提示音  震动  设置扫描框颜色等
                          也可以不传这个参数
                          */

                        ZxingConfig config = new ZxingConfig();
                        config.setReactColor(R.color.pink);//设置扫描框四个角的颜色
                        config.setScanLineColor(R.color.pink);//设置扫描线的颜色
                        // With false, only codes inside the scan frame are read, not codes
                        // anywhere in the camera preview.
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
                        // NEW_TASK starts the settings page as its own task rather than on top of
                        // this activity's stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(HuiYuanZhongXinActivity.this,
                                "没有权限无法扫描呦",
                                Toast.LENGTH_LONG).show();
                    }
                }).start();
                break;
        }
    }
}
