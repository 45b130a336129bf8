/*
 * Lists the provinces and returns the one tapped. initData fetches them, fills provinces and shows
 * their names in the same order. The item listener reads the province at the tapped position and
 * finishes with RESULT_OK, code_prov and name_prov. The back area finishes without setting a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.xiaodian.bean.ShengBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择省份: the provinces (selectProv.do); the one tapped goes back to the caller as code_prov and name_prov.
 */
public class ChooseProvinceActivity extends BaseActivity {
    private ListView lv_province;
    /**
     * Starts empty and is replaced, not merged, on a successful answer; its positions match the
     * list rows.
     */
    private List<ShengBean.ContentBean> provinces = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.choose_province_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("选择省份");
        // The item listener and the data load both use lv_province, so they need this assignment
        // first.
        lv_province = (ListView) view.findViewById(R.id.lv_province);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent data = new Intent();
                // The position indexes provinces directly, which holds because the adapter's names
                // were built from this same list in order.
                data.putExtra("code_prov", provinces.get(position).getCODE_PROV());
                data.putExtra("name_prov", provinces.get(position).getNAME_PROV());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/service/selectProv.do", new HashMap<String, String>(), ShengBean.class,
                new RequestCallBack<ShengBean>() {
                    @Override
                    public void requestSuccess(ShengBean result) {
                        // Any other code, or a missing content, leaves the list empty with no
                        // message.
                        if (result.getCode() == 200 && result.getContent() != null) {
                            provinces = result.getContent();
                            List<String> names = new ArrayList<>();
                            for (ShengBean.ContentBean province : provinces) {
                                names.add(province.getNAME_PROV());
                            }
                            lv_province.setAdapter(new ArrayAdapter<>(ChooseProvinceActivity.this, android.R.layout.simple_list_item_1, names));
                        }
                    }

                    @Override
                    public void requestError(String msg, int code) {
                        // The toast reports a failed server connection; the list stays as it was.
                        showToastShort("连接服务器失败");
                    }
                });
    }
}
