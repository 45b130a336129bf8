/*
 * Lets the user type an answer and posts it with the device id, the stored user id and the topic
 * id; the title and topic id are read from the intent in initData. Tapping 发布 checks the text and
 * the connection before sending. The server's reply code decides whether the screen closes.
 */
package com.example.yjf.tata.faxian.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 参与回答: the user's answer to the topic it is given (`title`, `circle_id` = the topic), sent to answerQuestion.
 */
public class CanYuHuiDaActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_common_title;
    private TextView tv_title;
    private EditText et_content;
    /**
     * The topic id from the `circle_id` extra, sent as the request's circle_id. It is null when
     * the extra is missing.
     */
    private String circle_id;

    @Override
    protected int initContentView() {
        return R.layout.canyu_huida_activity;
    }

    @Override
    protected void initView() {
        tv_common_title = view.findViewById(R.id.tv_common_title);
        tv_title = view.findViewById(R.id.tv_title);
        et_content = view.findViewById(R.id.et_content);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(this);
        view.findViewById(R.id.tv_fabu).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("参与回答");
        tv_title.setText(getIntent().getStringExtra("title"));
        circle_id = getIntent().getStringExtra("circle_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fabu:
                String infomation = et_content.getText().toString().trim();
                // The text is trimmed first, so an answer of only spaces counts as empty and is
                // not sent.
                if (TextUtils.isEmpty(infomation)) {
                    showToastShort("请输入回答内容");
                } else if (AppUtils.IsHaveInternet(this)) {
                    // Reached only when IsHaveInternet returns true. Otherwise the tap does
                    // nothing more in this method.
                    huiDa(infomation);
                }
                break;
        }
    }

    private void huiDa(String infomation) {
        // A form POST of four fields: the device id and the user_id stored in prefs identify who
        // answers, and circle_id names the topic.
        OkHttpUtils.post().url(AppUrl.answerQuestion)
                .addParams("device_id", AppUtils.getId(this))
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("circle_id", circle_id)
                .addParams("infomation", infomation)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Called when the request fails on the network. The screen stays open with
                        // the typed answer, so the user can tap again.
                        showToastShort("与服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The server's msg is shown whatever the code. Only code 200 closes the
                        // screen; any other code, for example 500, shows its message and keeps the
                        // answer for another try.
                        CallSuccessBean bean = JsonUtil.parseJsonToBean(response, CallSuccessBean.class);
                        showToastShort(bean.getMsg());
                        if (200 == bean.getCode()) {
                            finish();
                        }
                    }
                });
    }
}
