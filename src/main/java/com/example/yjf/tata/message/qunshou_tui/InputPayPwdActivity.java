/*
 * Shows a password field. When the button is pressed, it returns the trimmed text to the caller as
 * extra pwd with result code 456, then closes.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.PlainActivity;

/**
 * Asks for the pay password and hands it back to the payment screen (result 456, extra pwd).
 */
public class InputPayPwdActivity extends PlainActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_input_pay_pwd;
    }

    @Override
    protected String title() {
        return "支付密码";
    }

    /**
     * Left empty: the screen loads nothing.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        view.findViewById(R.id.btn_pay_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = ((EditText) view.findViewById(R.id.et_pay_pwd)).getText().toString().trim();
                // An empty field still returns 456 with an empty pwd, and the caller sends
                // whatever it gets.
                setResult(456, new Intent().putExtra("pwd", pwd));
                finish();
            }
        });
    }
}
