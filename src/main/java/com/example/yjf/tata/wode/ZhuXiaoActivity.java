/*
 * Shows the account-cancellation screen: a three-row checklist whose pass or fail marks come from
 * a server check, plus a button that cancels the account after confirmation. initData fills two
 * parallel title and content lists, then getDataFromNet posts the stored user id and, on a 200
 * reply, builds ZhuxiaoAdapter from the two returned flags. The cancel button opens a confirmation
 * dialog whose confirm button calls zhuxiaoDataFromNet. On success it logs out of messaging,
 * clears the stored login values and closes this screen and the settings screen. Each network
 * reply is parsed on the callback's worker thread, and views are only touched through App.handler.
 */
package com.example.yjf.tata.wode;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.ZhuXiaoBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：注销账号界面
 */
public class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tvTitle;
    private AdListView list_view;
    /**
     * Row titles for the checklist; index i here pairs with index i of sListContent, and the
     * adapter's row count is this list's size.
     */
    private List<String> sListTitle = new ArrayList<>();
    /**
     * Row descriptions, filled in the same order as sListTitle so both lists always hold three
     * entries before the adapter reads them.
     */
    private List<String> sListContent = new ArrayList<>();
    private TextView tv_zhuxiao;

    @Override
    protected void initView() {
        llBack = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tvTitle = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_zhuxiao = (TextView) view.findViewById(R.id.tv_zhuxiao);
        list_view = (AdListView) view.findViewById(R.id.list_view);
    }

    @Override
    protected void initListener() {
        //返回
        llBack.setOnClickListener(this);
        //注销账号
        tv_zhuxiao.setOnClickListener(this);
    }


    @Override
    protected int initContentView() {
        return R.layout.wd_zhanghao_zhuxiao_activity;
    }

    @Override
    protected void initData() {
        // Both lists are filled before the request is sent, so they are complete before the reply
        // can build an adapter that indexes into them.
        tvTitle.setText("注销账号");
        sListTitle.add("1.账号是否出于安全状态");
        sListTitle.add("2.账号内无大额未消费或未提现的财产");
        sListTitle.add("3.账号无其他正在进行中的业务及争议纠纷");

        sListContent.add("账号为正常使用状态且没有被盗号风险。");
        sListContent.add("账号内无未结清的欠款、大额资金和虚拟权益；\n注销后，账户中的虚拟权益、余额等将作废无法恢复。");
        sListContent.add("本账号及通过本账号介入的第三方中已无其他正在进行中的经营性业务、无完成的交易、无任何未处理完成的纠纷（包括但不限于投诉举报、被投诉举报、诉讼等任何纠纷争议）");

        getDataFromNet();
    }

    /**
     * Fetches the cancellation status for the stored user id. The adapter is set only when the
     * reply parses, has code 200 and carries content. Otherwise the list view stays without an
     * adapter and shows no rows. Without a connection, only a toast is shown and no request is
     * made.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            map.put("user_id", PrefUtils.getParameter("user_id"));
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/userInfo/inCanclePage.do").params(map)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read once here; the returned string is what onResponse later
                    // receives.
                    String value = response.body().string();
                    if (!TextUtils.isEmpty(value)) {
                        final ZhuXiaoBean zhuXiaoBean = JsonUtil.parseJsonToBean(value, ZhuXiaoBean.class);
                        //进行判断
                        if (zhuXiaoBean != null) {
                            final int code = zhuXiaoBean.getCode();
                            // parseNetworkResponse runs off the main thread, so the adapter is
                            // attached inside a Runnable posted to the main-thread handler.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        ZhuXiaoBean.ContentBean content = zhuXiaoBean.getContent();
                                        if (content != null) {
                                            String t2 = content.getT2();
                                            String t3 = content.getT3();
                                            // t2 and t3 are the server's flags for checklist rows
                                            // 1 and 2; row 0 has no flag and is always shown as
                                            // passed.
                                            list_view.setAdapter(new ZhuxiaoAdapter(t2, t3));
                                        }
                                    }
                                }
                            });
                        }
                    }
                    return value;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // Both the error and the success path close the progress dialog opened above,
                    // so it is dismissed whatever the outcome.
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }
            });
        } else {
            ToastUtil.toastShortMessage("请检查网络连接~");
        }
    }

    /**
     * 注销账号
     */
    private void zhuxiaoDataFromNet() {
        // Sends the cancellation request for the stored user id. On code 200 the session is torn
        // down in this order: messaging logout, then clearing user_id, tt_number and ISLOGIN, then
        // closing this screen and the settings screen.
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            map.put("user_id", PrefUtils.getParameter("user_id"));
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/userInfo/cancleUser.do").params(map)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String value = response.body().string();
                    if (!TextUtils.isEmpty(value)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(value, CallSuccessBean.class);
                        //进行判断
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        // Runs before the stored login values below are reset,
                                        // while they still hold the current user's state.
                                        Messagelogout();
                                        PrefUtils.putString(App.context, "user_id", "");//用户id
                                        PrefUtils.putString(App.context, "tt_number", "");//用户账号
                                        PrefUtils.putBoolean(App.context, "ISLOGIN", false);//登录状态
                                        finish();
                                        // Closes the settings screen through its static instance
                                        // as well, so the user does not return to a screen for the
                                        // cancelled account.
                                        SheZhiActivity.instance.finish();
                                    }
                                    // The server message is shown for every parsed reply, both on
                                    // success and when the code is not 200.
                                    ToastUtil.toastShortMessage(callSuccessBean.getMsg());
                                }
                            });
                        }
                    }
                    return value;
                }


                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                    // A transport failure gets a fixed retry message, because there is no server
                    // message to show.
                    ToastUtil.toastShortMessage("注销失败，请稍后重试");
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }
            });
        } else {
            ToastUtil.toastShortMessage("请检查网络连接~");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back://返回键
                finish();
                break;
            case R.id.tv_zhuxiao://注销账号
                zhuxiao();
                break;
        }
    }

    /**
     * Builds and shows the confirmation dialog. Width is screen width minus 300 pixels and height
     * is half the screen height: on a 1080x1920 display that gives 780x960. The request is sent
     * only from the confirm button.
     */
    private void zhuxiao() {
        final View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = (TextView) inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = (TextView) inflate.findViewById(R.id.tv_tishi_content);
        //赋值
        tv_queren.setText("确定");
        tv_tishi_content.setText("确认注销账号？");

        // The layout params are changed after show(), once the dialog's window exists and holds
        // its attributes.
        final AlertDialog dialog = new AlertDialog.Builder(ZhuXiaoActivity.this, R.style.Dialog).setView(inflate).show();

        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕 宽 、高
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = screenWidth - 300;
        params.height = screenHeight / 2;
        dialog.getWindow().setAttributes(params);
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定注销账号
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求成功后退出界面
               zhuxiaoDataFromNet();
                // The dialog closes right away while the request runs; the progress dialog started
                // by zhuxiaoDataFromNet covers the wait.
                dialog.dismiss();
            }
        });
        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // cancel or confirm button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Binds the three checklist rows from the two title and content lists. It holds the server
     * flags t2 and t3, which decide the status of rows 1 and 2.
     */
    private class ZhuxiaoAdapter extends BaseAdapter {

        private String t2;
        private String t3;

        public ZhuxiaoAdapter(String t2, String t3) {
            this.t2=t2;
            this.t3=t3;
        }

        @Override
        public int getCount() {
            // Returns 3, because initData adds three titles; the switch below has one case per
            // position from 0 to 2.
            return sListTitle.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ZhuXiaoViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.zhuxiao_list_item, null);
                holder = new ZhuXiaoViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ZhuXiaoViewHolder) convertView.getTag();
            }


            switch (position) {
                case 0://账号是否出于安全状态
                    holder.ivState.setImageResource(R.mipmap.zhuxiao_ok);
                    holder.tvState.setText("已通过");
                    break;
                case 1://账号内无大额未消费或未提现的财产
                    // Only "N" marks the row failed and only "Y" marks it passed; a null or any
                    // other flag value skips both branches and sets no status here.
                    if ("N".equals(t2)) {
                        holder.ivState.setImageResource(R.mipmap.zhuxiao_no);
                        holder.tvState.setText("未通过");
                    } else if ("Y".equals(t2)) {
                        holder.ivState.setImageResource(R.mipmap.zhuxiao_ok);
                        holder.tvState.setText("已通过");
                    }
                    break;
                case 2://账号内无其他正在进行中的业务
                    if ("N".equals(t3)) {
                        holder.ivState.setImageResource(R.mipmap.zhuxiao_no);
                        holder.tvState.setText("未通过");
                    } else if ("Y".equals(t3)) {
                        holder.ivState.setImageResource(R.mipmap.zhuxiao_ok);
                        holder.tvState.setText("已通过");
                    }
                    break;
            }

            // Title and content are read by the same position, which relies on the two lists
            // staying the same length and order.
            holder.tvTitle.setText(sListTitle.get(position));
            holder.tvContent.setText(sListContent.get(position));
            return convertView;
        }

        public class ZhuXiaoViewHolder {
            private TextView tvTitle;
            private TextView tvState;
            private TextView tvContent;
            private ImageView ivState;

            public ZhuXiaoViewHolder(View view) {
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvState = (TextView) view.findViewById(R.id.tvState);
                tvContent = (TextView) view.findViewById(R.id.tvContent);
                ivState = (ImageView) view.findViewById(R.id.ivState);
            }
        }
    }

    /**
     * Logs out of the messaging SDK only when the app reports a logged-in user and a connection.
     * Both callbacks are empty, so the result is ignored and account cancellation goes on either
     * way.
     */
    private void Messagelogout() {
        //登陆状态
        if (AppUtils.IsLogin() && AppUtils.IsHaveInternet(App.context)) {
            TUIKit.logout(new IUIKitCallBack() {

                @Override
                public void onError(String module, final int errCode, final String errMsg) {
                }

                @Override
                public void onSuccess(Object data) {
                }
            });
        }
    }
}
