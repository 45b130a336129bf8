/*
 * Sends one greeting in a single request: user_id from prefs, follower_id from the intent extra
 * and the trimmed text. Nothing checks the text, so an empty message is sent as is. The screen
 * closes only on code 200. A request failure or an unparsable reply leaves it open for another
 * try.
 */
package com.example.yjf.tata.wode;

import android.view.View;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 打招呼 (send a greeting): what I write goes to the user `follower_id` (callUser.do) and into their greetings
 * (shouye.activity.DaZhaoHuActivity). Sent, the screen closes with result 121212, on which the caller reloads.
 */
public class DaZhaoHuActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_msg;

    @Override
    protected int initContentView() {
        return R.layout.wd_dazhaohu_activity;
    }

    @Override
    protected void initView() {
        et_msg = view.findViewById(R.id.et_msg);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(this);
        view.findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_send:
                send();
                break;
        }
    }

    private void send() {
        // The dialog stays up until one of the two callbacks closes it.
        showProgressDialog(false);
        OkHttpUtils.post().url(AppUrl.callUser)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("follower_id", getIntent().getStringExtra("follower_id"))
                .addParams("msg_text", et_msg.getText().toString().trim())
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
                        // A null bean means the reply did not parse. The dialog closes, no toast
                        // is shown and the screen stays.
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(response, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            // The server's message is shown for any code, not only on success.
                            showToastShort(callSuccessBean.getMsg());
                            if (200 == callSuccessBean.getCode()) {
                                // 121212 is a custom result code rather than RESULT_OK, so the
                                // caller must compare against that value to reload.
                                setResult(121212);
                                finish();
                            }
                        }
                    }
                });
    }
}
