package com.example.yjf.tata.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.MyEvent;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * WeChat starts this screen with the answer to a payment (App.wxapi.sendReq): a paid order is announced as
 * MyEvent("支付成功") to the payment screen; otherwise the user is told, and the order stays unpaid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            EventBus.getDefault().post(new MyEvent("支付成功"));
        } else if (resp.errCode == -2) {
            Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
