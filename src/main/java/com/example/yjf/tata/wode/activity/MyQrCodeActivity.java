/*
 * Shows a member QR code. The number passed in the tt_number extra is printed as an ID label and
 * encoded by AppUtils into an 800 by 800 bitmap. The back row is the only view given a click
 * listener, and it closes the screen.
 */
package com.example.yjf.tata.wode.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;

import butterknife.ButterKnife;

/**
 * 会员二维码: a member card's QR code, full size, for the card's number (extra tt_number).
 */
public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivEwCode;
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tvHuiYuanId;

    @Override
    protected int initContentView() {
        return R.layout.wd_my_qr_code_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ll_common_back = view.findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.tv_common_title);
        tvHuiYuanId = view.findViewById(R.id.tvHuiYuanId);
        ivEwCode = view.findViewById(R.id.ivEwCode);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("会员二维码");
        // Without the extra, getStringExtra returns null and the label reads "ID:null".
        String tt_number = getIntent().getStringExtra("tt_number");
        tvHuiYuanId.setText("ID:" + tt_number);
        ivEwCode.setImageBitmap(AppUtils.createQRCodeHuiYuan(tt_number, 800, 800, null));
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the click listener, and the id check means any other view it is
        // set on does nothing.
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }
}
