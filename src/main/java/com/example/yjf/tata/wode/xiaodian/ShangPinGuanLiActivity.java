/*
 * Lists the current user's shop goods in one of three server states, pages through them, and lets
 * the user change each item's state, price and stock. getDataFromNet and getMoreDataFromNet post
 * the same list request with a page number and the type filter, and processData either replaces or
 * extends the shared list that ShangPinAdapter draws. The tab listener, pull-to-refresh, the
 * EventBus handler and every successful edit all restart from page 1 through getDataFromNet. Row
 * buttons open confirm or input dialogs (changeStatic, xiuGai, chaKan) whose successful replies
 * reload the list.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.ShangPinGuanLiListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShangPinGuanLiActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_wenxintishi;
    private RadioGroup rg_all;
    private RefreshLayout refreshLayout;
    private ListView lv_goods;
    /**
     * Recreated on every first-page load that returns items; it stays null until then, so
     * processData checks it before notifying on an empty first page.
     */
    private ShangPinAdapter videoAdapter;
    /**
     * Backing data for ShangPinAdapter; it is only changed inside Runnables posted to App.handler,
     * and getView reads it by position.
     */
    private List<ShangPinGuanLiListBean.ContentBean> list = new ArrayList<>();
    private String user_id;
    /**
     * Page number sent as "pager"; it is reset to 1 by each full reload and raised by one before
     * each load-more request.
     */
    private int pager = 1;
    /**
     * End-of-data marker for load-more: null means more pages may exist, while an empty list means
     * the last load-more page came back empty. For example, page 2 empty sets it to an empty list,
     * and the next pull-up stops with no more data instead of requesting page 3.
     */
    private List<ShangPinGuanLiListBean.ContentBean> content;
    /**
     * Sent as "type_static"; onCheckedChanged sets it before reloading, so later load-more
     * requests keep using the selected tab's filter.
     */
    private String type = "0";//类型 (0 在售 2下架 1审核中)

    @Override
    protected int initContentView() {
        return R.layout.wd_xd_shangpinguanli_activity;
    }

    @Override
    protected void initView() {
        // The back button, title and right-hand action text all come from the included title bar,
        // so they are looked up inside title_include rather than on the root view.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        lv_goods = (ListView) view.findViewById(R.id.lv_goods);
        rg_all.setOnCheckedChangeListener(this);
        // The check keeps a repeated initView call from registering this activity twice; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The work waits 1500 ms before running; finishRefresh is called as soon as the
                // request is sent, not when the reply arrives, and the progress dialog from
                // getDataFromNet covers the wait.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // getDataFromNet resets pager and content itself as well, so these two
                            // lines repeat what the call already does.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clearing the no-more-data flag lets pull-up loading work again after
                            // a refresh that followed an exhausted list.
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Only the empty-list marker stops paging; a null content, as after
                            // any full reload, always allows the next page. Without network the
                            // page number is left unchanged.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // pager is raised before the request so getMoreDataFromNet sends
                                // the next page number; it is not lowered again when that page
                                // turns out to be empty.
                                pager += 1;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }

                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initData() {
        // user_id must be read before the first request because every list call sends it; a
        // missing value is sent as an empty string.
        user_id = PrefUtils.getString(ShangPinGuanLiActivity.this, "user_id", "");
        getDataFromNet();
        tv_common_title.setText("商品管理");
        tv_wenxintishi.setText("添加商品");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_wenxintishi:
                // The add screen is opened without waiting for a result; the list is refreshed
                // later through the EventBus message handled in onEvent.
                openActivity(AddShangPinActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab stores its filter code first and then reloads, so the request always carries
        // the new filter and starts again at page 1. Unknown ids leave the list as it is.
        switch (checkedId) {
            case R.id.rb_zaishou:
                type = "0";
                getDataFromNet();
                break;
            case R.id.rb_shenhe:
                type = "1";
                getDataFromNet();
                break;
            case R.id.rb_xiajia:
                type = "2";
                getDataFromNet();
                break;
            default:
                break;
        }
    }

    /**
     * 查询商品列表
     */
    public void getDataFromNet() {
        // A full reload always starts at page 1 and clears the end marker, so a previous "no more
        // data" state never blocks paging on the new filter.
        pager = 1;
        content = null;
        // Without network nothing is requested and no message is shown; the current list stays on
        // screen.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/tt_shop/showshopinfolist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("type_static", type)//(0 在售 2下架 1审核中)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The reply is parsed here and processData posts the list changes to
                            // App.handler; an empty body leaves the list untouched.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string, false);
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Both paths only close the progress dialog; a failed request leaves
                            // the previous list and adapter in place.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * 查询更多的数据
     */
    private void getMoreDataFromNet() {
        // Unlike the first-page load, no progress dialog is opened here, and the page number was
        // already raised by the load-more listener.
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/tt_shop/showshopinfolist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("type_static", type)//(0 在售 2下架 1审核中)
                    .addParams("user_id", user_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // isMore true makes processData append to the list and, when the
                                // page is empty, set the end-of-data marker instead of clearing
                                // the list.
                                processData(string, true);
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * 解析数据
     */
    private void processData(String string, final boolean isMore) {
        // Parsing happens before posting, so only the finished bean is handed to the Runnable; a
        // null bean, such as from an unparseable reply, changes nothing.
        final ShangPinGuanLiListBean shangPinGuanLiListBean = JsonUtil.parseJsonToBean(string, ShangPinGuanLiListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (shangPinGuanLiListBean != null) {
                    if (shangPinGuanLiListBean.getContent() != null && shangPinGuanLiListBean.getContent().size() != 0) {
                        if (!isMore) {
                            // Replacing the list and then building a new adapter resets the
                            // ListView, so a reload shows the new page from the top.
                            if (list.size() != 0) {
                                list.clear();
                            }
                            // This local variable hides the field of the same name, so a
                            // first-page load never changes the end-of-data marker.
                            List<ShangPinGuanLiListBean.ContentBean> content = shangPinGuanLiListBean.getContent();
                            if (content != null) {
                                list.addAll(content);
                            }
                            videoAdapter = new ShangPinAdapter();
                            lv_goods.setAdapter(videoAdapter);
                        } else {
                            // Appending pages assigns the field, and because this branch only runs
                            // for non-empty pages, the marker stays non-empty and paging
                            // continues.
                            content = shangPinGuanLiListBean.getContent();
                            list.addAll(content);
                        }
                        // In the first-page branch this call comes right after the new adapter is
                        // set; in the append branch it relies on an adapter already built by an
                        // earlier first-page load.
                        videoAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page empties the visible list only if an adapter has been
                        // shown before; on the very first load there is nothing to clear.
                        if (!isMore) {
                            if (videoAdapter != null) {
                                list.clear();
                                videoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty list, not null, is what the load-more listener treats as
                            // the end of the data.
                            content = new ArrayList<>();
                            showToastShort("无更多数据");
                        }
                    }
                }


            }
        });
    }

    /**
     * Inner class so it reads the activity's list directly; each row shows image, name and price,
     * plus up to three action buttons whose labels and actions depend on the item's shelf_static
     * value.
     */
    public class ShangPinAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because items are only looked up by their place in
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            // Standard view-holder reuse: a new row is inflated only when no recycled view is
            // offered, and the holder is kept in the view's tag so findViewById runs once per row
            // view.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.spgl_list_item, null);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);

            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            // The guard skips binding when the list is empty, returning the unbound row.
            if (list.size() > 0) {
                ShangPinGuanLiListBean.ContentBean contentBean = list.get(position);
                final String shop_name = contentBean.getShop_name();
                String shop_price = contentBean.getShop_price();
                final String shelf_static = contentBean.getShelf_static();
                final int id = contentBean.getId();
                final String reply_static = contentBean.getReply_static();
                // shelf_static picks the button set: "0" shows tv_two and tv_three, "1" and "3"
                // set only tv_three, and "2" shows all three buttons, adding the tv_one price and
                // stock editor.
                if ("0".equals(shelf_static)) {
                    //在售
                    viewHoler.tv_isShenhe.setText("");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_two.setVisibility(View.VISIBLE);
                    viewHoler.tv_two.setText("删除");
                    viewHoler.tv_three.setText("下架");
                } else if ("1".equals(shelf_static)) {
                    //审核中
                    viewHoler.tv_isShenhe.setText("审核中");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_three.setText("取消审核");
                } else if ("2".equals(shelf_static)) {
                    //下架
                    viewHoler.tv_isShenhe.setText("");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_two.setVisibility(View.VISIBLE);
                    viewHoler.tv_one.setVisibility(View.VISIBLE);
                    viewHoler.tv_one.setText("修改");
                    viewHoler.tv_two.setText("删除");
                    viewHoler.tv_three.setText("上架");
                } else if ("3".equals(shelf_static)) {
                    //审核失败
                    viewHoler.tv_isShenhe.setText("审核失败");
                    viewHoler.tv_three.setVisibility(View.VISIBLE);
                    viewHoler.tv_three.setText("查看原因");
                }

                viewHoler.tv_sp_name.setText(shop_name);
                viewHoler.tv_jiage.setText(shop_price);
                String shop_img = contentBean.getShop_img();
                // Rows without an image URL skip the Picasso request; the placeholder and error
                // images are the same app resource.
                if (!TextUtils.isEmpty(shop_img)) {
                    Picasso.with(App.context)
                            .load(shop_img)
                            .error(R.mipmap.tata)
                            .placeholder(R.mipmap.tata)
                            .into(viewHoler.iv_shangpin);
                }


                // The values used by these listeners are captured as final locals, so each click
                // acts on the item this row was bound to, even after the row view is reused.
                viewHoler.tv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xiuGai(id);
                    }
                });
                viewHoler.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Items in state "3" cannot be opened; for the others the id is passed
                            // as a string extra "goods_id".
                            if (!"3".equals(shelf_static)) {
                                Intent intent = new Intent(ShangPinGuanLiActivity.this, XiaoDianGoodsManagerContentActivity.class);
                                intent.putExtra("goods_id", id + "");
                                startActivity(intent);
                            }

                    }
                });
                viewHoler.tv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // tv_two always asks for confirmation and then sends shelf_static "4" for
                        // this item.
                        changeStatic(id + "","是否确认删除此商品？", "4");
                    }
                });
                viewHoler.tv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same button sends a different target state per current state: "0"
                        // and "1" both move to "2", "2" moves to "1", and "3" only shows the
                        // stored reply_static text.
                        if ("0".equals(shelf_static)) {
                            changeStatic(id + "","是否确认下架？", "2");
                        } else if ("1".equals(shelf_static)) {
                            //审核中
                            changeStatic(id + "","是否确认取消审核？", "2");
                        } else if ("2".equals(shelf_static)) {
                            //下架
                            changeStatic(id + "","是否确认上架？", "1");
                        } else if ("3".equals(shelf_static)) {
                            //审核失败
                            chaKan(reply_static);
                        }
                    }
                });


            }
            return convertView;
        }

        /**
         * Holds the row's child views; its constructor is called once per inflated row, and the
         * fields are read by getView for every later bind.
         */
        class ViewHoler {
            private RoundImageView iv_shangpin;
            private TextView tv_sp_name;
            private TextView tv_jiage;
            private TextView tv_isShenhe;
            private TextView tv_three;
            private TextView tv_two;
            private TextView tv_one;
            private LinearLayout ll_all;

            public ViewHoler(View convertView) {
                ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
                iv_shangpin = (RoundImageView) convertView.findViewById(R.id.iv_shangpin);
                tv_sp_name = (TextView) convertView.findViewById(R.id.tv_sp_name);
                tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
                tv_isShenhe = (TextView) convertView.findViewById(R.id.tv_isShenhe);
                tv_three = (TextView) convertView.findViewById(R.id.tv_three);
                tv_two = (TextView) convertView.findViewById(R.id.tv_two);
                tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            }
        }
    }

    /**
     * 查看原因
     */
    private void chaKan(String reason) {
        // The layout is inflated with App.context and no parent, and the dialog itself is built on
        // this activity as required for a window.
        View dialog_view = LayoutInflater.from(App.context).inflate(R.layout.made_line_dialog_layout, null);
        final TextView tv_content = (TextView) dialog_view.findViewById(R.id.tv_content);
        final TextView tv_title = (TextView) dialog_view.findViewById(R.id.tv_title);
        final TextView tv_know = (TextView) dialog_view.findViewById(R.id.tv_know);
        tv_content.setText(reason);
        tv_title.setText("失败原因");
        tv_know.setText("关闭");
        // AlertDialog.Builder.show() already creates and shows the dialog, so getWindow() below is
        // available for resizing.
        final AlertDialog dialog01 = new AlertDialog.Builder((ShangPinGuanLiActivity.this), R.style.Dialog)
                .setView(dialog_view)
                .show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        //设置宽和高
        android.view.WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        // Integer math sizes the window: on a 1080 x 1920 screen it becomes 864 wide and 960 high.
        layoutParams.width = width * 4 / 5;
        layoutParams.height = height / 2;
        dialog01.getWindow().setAttributes(layoutParams);

        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        // The dialog can only be closed with the tv_know button; back presses and outside taps are
        // ignored.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * 对商品的上下架删除操作确认
     */
    private void changeStatic(final String id, String dialog_msg, final String shelf_static) {
        // id arrives as a string, and shelf_static is the target state sent to the server
        // unchanged; dialog_msg is the only text that differs between callers.
        View dialog_view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        final TextView tv_content = (TextView) dialog_view.findViewById(R.id.tv_content);
        final TextView tv_queren = (TextView) dialog_view.findViewById(R.id.tv_queren);
        final TextView tv_quxiao = (TextView) dialog_view.findViewById(R.id.tv_quxiao);
        tv_content.setText(dialog_msg);
        final AlertDialog dialog01 = new AlertDialog.Builder((ShangPinGuanLiActivity.this), R.style.Dialog)
                .setView(dialog_view)
                .show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        //设置宽和高
        android.view.WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        // Same sizing rule as the other dialogs: four fifths of the screen width and half its
        // height.
        layoutParams.width = width * 4 / 5;
        layoutParams.height = height / 2;
        dialog01.getWindow().setAttributes(layoutParams);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the click does nothing and the dialog stays open.
                if (AppUtils.IsHaveInternet(ShangPinGuanLiActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.1:8082//tt/tt_shop/updateshopinfobyrelease.do")
                            .addParams("device_id", AppUtils.getId(ShangPinGuanLiActivity.this))
                            .addParams("id", id + "")
                            .addParams("shelf_static", shelf_static)//    1上架    2 下架
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String string = response.body().string();
                                    if (!TextUtils.isEmpty(string)) {
                                        CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                        if (bean != null) {
                                            int code = bean.getCode();

                                            // Only code 200 closes the dialog and reloads page 1
                                            // on the handler; any other code or an unparseable
                                            // reply leaves the dialog open, while the progress
                                            // dialog is still closed in onResponse.
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog01.dismiss();
                                                        getDataFromNet();
                                                    }
                                                });

                                            }

                                        }
                                    }
                                    return string;
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    stopProgressDialog();
                                }

                                @Override
                                public void onResponse(Object response) {
                                    stopProgressDialog();
                                }
                            });
                }
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        // setCancelable(false) leaves tv_quxiao and a successful request as the only ways to close
        // the dialog.
        dialog01.setCancelable(false);
        dialog01.show();
    }


    /**
     * 修改价格与库存
     */
    private void xiuGai(final int id) {
        // The price and stock fields start empty, so the user must type both values again even to
        // change just one.
        View dialog_view = LayoutInflater.from(App.context).inflate(R.layout.sp_guanli_xiugai_shuru, null);
        final TextView tv_title = (TextView) dialog_view.findViewById(R.id.tv_title);
        final EditText et_text = (EditText) dialog_view.findViewById(R.id.et_text);
        final EditText et_text_kucun = (EditText) dialog_view.findViewById(R.id.et_text_kucun);
        final ImageView tv_queren = (ImageView) dialog_view.findViewById(R.id.tv_queren);
        final ImageView tv_quxiao = (ImageView) dialog_view.findViewById(R.id.tv_quxiao);
        tv_title.setText("修改价格与库存");
        final AlertDialog dialog01 = new AlertDialog.Builder((ShangPinGuanLiActivity.this), R.style.Dialog)
                .setView(dialog_view)
                .show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        //设置宽和高
        android.view.WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        layoutParams.width = width * 4 / 5;
        layoutParams.height = height / 2;
        dialog01.getWindow().setAttributes(layoutParams);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_text.getText().toString().trim();
                String stock = et_text_kucun.getText().toString().trim();
                // Both fields must be non-empty after trimming; otherwise only the toast is shown
                // and no request is made. The text is sent as typed, without any number check
                // here.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(stock)) {
                    if (AppUtils.IsHaveInternet(ShangPinGuanLiActivity.this)) {
                        showProgressDialog(false);
                        OkHttpUtils
                                .post()
                                .url("http://203.0.113.1:8082/tt/tt_shop/updateshoppricebyrelease.do")
                                .addParams("device_id", AppUtils.getId(ShangPinGuanLiActivity.this))
                                .addParams("id", id + "")
                                .addParams("shop_price", price)
                                .addParams("commodity_stocks", stock)
                                .build()
                                .execute(new Callback() {
                                    @Override
                                    public Object parseNetworkResponse(Response response) throws IOException {
                                        String string = response.body().string();
                                        if (!TextUtils.isEmpty(string)) {
                                            CallSuccessBean bean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                            if (bean != null) {
                                                int code = bean.getCode();
                                                if (200 == code) {
                                                    App.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The keyboard is hidden before the dialog goes
                                                            // away, using the stock field's window token, which
                                                            // belongs to the same dialog window as the price
                                                            // field.
                                                            InputMethodManager service = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                            service.hideSoftInputFromWindow(et_text_kucun.getWindowToken(), 0);
                                                            // The reload starts before the dismiss; both run in
                                                            // the same posted Runnable, so the order does not
                                                            // change what the user sees.
                                                            getDataFromNet();
                                                            dialog01.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                        return string;
                                    }

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        stopProgressDialog();
                                    }

                                    @Override
                                    public void onResponse(Object response) {
                                        stopProgressDialog();
                                    }
                                });
                    }
                } else {
                    showToastShort("请输入修改内容");
                }

            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also hides the keyboard first, so it does not stay open over the list
                // after the dialog closes.
                InputMethodManager service = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                service.hideSoftInputFromWindow(et_text_kucun.getWindowToken(), 0);
                dialog01.dismiss();
            }
        });
        dialog01.setCancelable(false);
        dialog01.show();
    }


    /**
     * EventBus 通知：商品被操作后刷新列表
     */
    public void onEvent(MyEvent event) {
        // Only this exact message text triggers a reload; any other MyEvent is ignored.
        if ("操作了商品".equals(event.getMsg())) {
            if (AppUtils.IsHaveInternet(App.context)) {
                // Same steps as the pull-to-refresh path but without its 1500 ms delay; pager and
                // content are reset again inside getDataFromNet.
                pager = 1;
                content = null;
                getDataFromNet();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView, so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
