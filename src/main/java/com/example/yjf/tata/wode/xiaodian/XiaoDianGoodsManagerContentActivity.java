/*
 * Displays one item from the user's own shop so the user can manage it. The screen takes the
 * item's id from the goods_id intent extra, fetches the item's details from a server and fills the
 * price, stock, store, review and image-banner views from the response. It then shows one of three
 * action panels, chosen by the item's shelf status. Each action (take off shelf, put on shelf,
 * cancel review, delete, change price and stock) goes through a confirmation dialog that posts to
 * the server; on a 200 code it broadcasts a MyEvent and reloads through getData, or closes the
 * screen after a delete. Network callbacks parse JSON on OkHttp's worker thread and pass every
 * view change to App.handler. A Timer and a Handler drive the banner's auto-advance: lunbo
 * restarts it on each successful load and onDestroy stops it.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AnimUtil;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.xiaodian.bean.ShangPinXiangQingBean;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener so that one onClick method serves every view registered in
 * initListener, with the action chosen by view id.
 */
public class XiaoDianGoodsManagerContentActivity extends BaseActivity implements View.OnClickListener {
    private static final long DURATION = 500;
    private static final float END_ALPHA = 1.0f;
    /**
     * Message code the timer task sends to mHandler; handleMessage advances the banner only when a
     * message carries this code.
     */
    private static final int MSG_NEXT = 1;
    private static final float START_ALPHA = 0.7f;
    private AnimUtil animUtil;
    private LinearLayout chose_ll_popup;
    private PopupWindow chose_pop;
    private CircleImageView civ_head_pingjia;
    /**
     * Favourite flag from the last detail response, expected as "0" or "1"; a tv_shoucang click
     * passes it unchanged as is_del to collection.
     */
    private String collect;
    /**
     * Item id read from the launching intent; the detail request, each status change, the price
     * edit, the share link and the review list all use it.
     */
    private String goods_id;
    private GuiGeZhiAdapter guiGeZhiAdapter;
    /**
     * Banner images from the last successful load. It is null until then, so next(), the page
     * counter and the iv_caidan branch only use it after a load has set it.
     */
    private List<ShangPinXiangQingBean.ContentBean.ImgListBean> img_list;
    private String kefu_name;
    private LinearLayout ll_common_back;
    private LinearLayout ll_kaitong;
    private LinearLayout ll_pingjia;
    private LinearLayout ll_shenhezhong;
    private LinearLayout ll_xiajia;
    private LinearLayout ll_zaishou;
    /**
     * Created in lunbo and replaced on every successful load; null until then, which is why
     * onDestroy checks it before calling stopTimer.
     */
    private Handler mHandler;
    private PopupWindow mPopupWindow;
    /**
     * Id of the item's store owner as sent by the server; used as shop_id for the store page, as
     * the chat partner id and as the profile id behind the store avatar.
     */
    private String related_user_id;
    private RoundImageView riv_head_dianpu;
    private ScrollView scroll_view;
    /**
     * Shelf status string from the last response, passed to chuliZhuangTai to pick which action
     * panel is visible.
     */
    private String shelf_static;
    private String shop_name;
    private String shop_price;
    private String shop_url;
    private TextView tvRemark;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_buy;
    private TextView tv_chakan_pingjia;
    private TextView tv_common_title;
    private TextView tv_content_pingjia;
    private TextView tv_dianpu_up;
    private TextView tv_fahuodi;
    private TextView tv_feihuiyuan;
    private TextView tv_huiyuan;
    private TextView tv_huiyuanjia;
    private TextView tv_kucun;
    private TextView tv_lunbo_number;
    private TextView tv_name_dianpu;
    private TextView tv_name_pingjia;
    private TextView tv_pingjia_number;
    private TextView tv_price;
    private TextView tv_quxiaoshenhe;
    private TextView tv_shangjia;
    private TextView tv_sheng;
    private TextView tv_shichangjia;
    private TextView tv_title_shangpin;
    private TextView tv_xiajia;
    private TextView tv_xiaoliang_dianpu;
    private TextView tv_xiugai;
    private TextView tv_yishou_shengyu;
    /**
     * Current user's id from preferences, or an empty string when none is stored; sent with the
     * detail request.
     */
    private String user_id;
    /**
     * User id taken from the detail content; a tap on the review avatar opens this user's member
     * profile.
     */
    private String user_id_pinglun;
    private LoopViewPager vp_lunbo;
    private WebView web_view;
    /**
     * The timer and its task exist only while the banner is auto-advancing; stopTimer cancels both
     * and sets them back to null.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private float bgAlpha = END_ALPHA;
    private boolean bright = false;
    /**
     * Image URLs in the same order as img_list; they are handed to the full-screen viewer, so a
     * tap on page n opens picture n.
     */
    private ArrayList<String> imageList11 = new ArrayList<>();
    /**
     * Share icon; initView hides it, but it is still registered for clicks and its case in onClick
     * builds the share popup.
     */
    private ImageView iv_caidan = null;
    /**
     * Opens the rules agreement page in CommonWebActivity with a type extra; attached to the first
     * link span in showDia.
     */
    private View.OnClickListener clickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(XiaoDianGoodsManagerContentActivity.this, CommonWebActivity.class);
            intent.putExtra("url", "http://www.shop.example:89/cms/wap/agreement/recruit_rule");
            intent.putExtra("type", "xieyiguize");
            XiaoDianGoodsManagerContentActivity.this.startActivity(intent);
        }
    };
    /**
     * Works like clickListener1 but opens the privacy page; attached to the second link span in
     * showDia.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(XiaoDianGoodsManagerContentActivity.this, CommonWebActivity.class);
            intent.putExtra("url", "http://www.shop.example:89/cms/wap/agreement/privacy_rule");
            intent.putExtra("type", "yinsizhengce");
            XiaoDianGoodsManagerContentActivity.this.startActivity(intent);
        }
    };

    @Override
    protected int initContentView() {
        // Layout for this screen; initView finds its widgets through the inherited view field.
        return R.layout.shipin_goods_xiaodian_manager_content_activity;
    }

    @Override
    protected void initView() {
        // Only finds the widgets here; their text, images and visibility are filled in later by
        // the getData callback.
        this.web_view = (WebView) this.view.findViewById(R.id.web_view);
        this.ll_xiajia = (LinearLayout) this.view.findViewById(R.id.ll_xiajia);
        this.tv_kucun = (TextView) this.view.findViewById(R.id.tv_kucun);
        this.ll_zaishou = (LinearLayout) this.view.findViewById(R.id.ll_zaishou);
        this.ll_shenhezhong = (LinearLayout) this.view.findViewById(R.id.ll_shenhezhong);
        this.tv_xiugai = (TextView) this.view.findViewById(R.id.tv_xiugai);
        this.tv_shangjia = (TextView) this.view.findViewById(R.id.tv_shangjia);
        this.tv_xiajia = (TextView) this.view.findViewById(R.id.tv_xiajia);
        this.tv_quxiaoshenhe = (TextView) this.view.findViewById(R.id.tv_quxiaoshenhe);
        this.tv_buy = (TextView) this.view.findViewById(R.id.tv_buy);
        this.vp_lunbo = (LoopViewPager) this.view.findViewById(R.id.vp_lunbo);
        this.tv_lunbo_number = (TextView) this.view.findViewById(R.id.tv_lunbo_number);
        this.tv_common_title = (TextView) this.view.findViewById(R.id.tv_common_title);
        this.ll_common_back = (LinearLayout) this.view.findViewById(R.id.ll_common_back);
        this.civ_head_pingjia = (CircleImageView) this.view.findViewById(R.id.civ_head_pingjia);
        this.tv_name_pingjia = (TextView) this.view.findViewById(R.id.tv_name_pingjia);
        this.tv_content_pingjia = (TextView) this.view.findViewById(R.id.tv_content_pingjia);
        this.riv_head_dianpu = (RoundImageView) this.view.findViewById(R.id.riv_head_dianpu);
        this.tv_name_dianpu = (TextView) this.view.findViewById(R.id.tv_name_dianpu);
        this.tv_xiaoliang_dianpu = (TextView) this.view.findViewById(R.id.tv_xiaoliang_dianpu);
        this.tv_title_shangpin = (TextView) this.view.findViewById(R.id.tv_title_shangpin);
        this.tv_price = (TextView) this.view.findViewById(R.id.tv_price);
        this.tv_yishou_shengyu = (TextView) this.view.findViewById(R.id.tv_yishou_shengyu);
        this.tv_fahuodi = (TextView) this.view.findViewById(R.id.tv_fahuodi);
        this.tv_chakan_pingjia = (TextView) this.view.findViewById(R.id.tv_chakan_pingjia);
        this.tv_pingjia_number = (TextView) this.view.findViewById(R.id.tv_pingjia_number);
        this.tv_dianpu_up = (TextView) this.view.findViewById(R.id.tv_dianpu_up);
        this.ll_pingjia = (LinearLayout) this.view.findViewById(R.id.ll_pingjia);
        this.scroll_view = (ScrollView) this.view.findViewById(R.id.scroll_view);
        this.tv_feihuiyuan = (TextView) this.view.findViewById(R.id.tv_feihuiyuan);
        this.ll_kaitong = (LinearLayout) this.view.findViewById(R.id.ll_kaitong);
        this.tv_shichangjia = (TextView) this.view.findViewById(R.id.tv_shichangjia);
        this.tv_huiyuan = (TextView) this.view.findViewById(R.id.tv_huiyuan);
        this.tv_huiyuanjia = (TextView) this.view.findViewById(R.id.tv_huiyuanjia);
        this.tv_sheng = (TextView) this.view.findViewById(R.id.tv_sheng);
        // Moves the scroll view back to its top before any content is loaded.
        this.scroll_view.smoothScrollBy(0, 0);
        this.scroll_view.smoothScrollTo(0, 0);
        this.scroll_view.scrollTo(0, 0);
        this.iv_caidan = (ImageView) this.view.findViewById(R.id.iv_caidan);
        this.tvRemark = (TextView) this.view.findViewById(R.id.tvRemark);
        // GONE removes the share icon from the layout entirely rather than only making it
        // invisible.
        this.iv_caidan.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // Registers this activity for the clicks it handles directly. The status-panel buttons get
        // their own listeners in chuliZhuangTai, because what they do depends on the loaded
        // status.
        this.ll_kaitong.setOnClickListener(this);
        this.tv_dianpu_up.setOnClickListener(this);
        this.tvRemark.setOnClickListener(this);
        this.tv_chakan_pingjia.setOnClickListener(this);
        this.iv_caidan.setOnClickListener(this);
        this.riv_head_dianpu.setOnClickListener(this);
        this.civ_head_pingjia.setOnClickListener(this);
        this.ll_common_back.setOnClickListener(this);
        this.vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based page index over the image count; for example position 0 with
                // three images reads 1/3. getData sets img_list before it sets the adapter, so
                // img_list is non-null once any page exists.
                XiaoDianGoodsManagerContentActivity.this.tv_lunbo_number.setText((position + 1) + "/" + XiaoDianGoodsManagerContentActivity.this.img_list.size());
            }
        });
    }

    @Override
    protected void initData() {
        this.mPopupWindow = new PopupWindow(this);
        this.animUtil = new AnimUtil();
        // goods_id and user_id must be read before getData runs, because the detail request sends
        // both.
        Intent intent = getIntent();
        this.goods_id = intent.getStringExtra("goods_id");
        this.user_id = PrefUtils.getString(this, "user_id", "");
        this.tv_common_title.setText("商品详情");
        getData();
    }

    /**
     * Asks the user to confirm a status change; on confirm it posts the item id and the new
     * shelf_static code to the server. On a 200 code it closes the dialog, broadcasts MyEvent so
     * any subscriber can react, then either finishes the screen (code "4") or reloads with
     * getData. With no connection, or any other code, the dialog stays open.
     */
    private void changeStatic(final String id, String title, final String shelf_static) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText(title);
        // The dialog is built and shown first so that getWindow() returns a live window whose size
        // can then be set.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int screenWidth = d.widthPixels;
        int screenHeight = d.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes four-fifths of the screen width and half its height; for example, a
        // 1080x1920 screen gives an 864x960 dialog.
        params.width = (screenWidth * 4) / 5;
        params.height = screenHeight / 2;
        dialog.getWindow().setAttributes(params);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the confirm tap does nothing: no request is sent and no
                // message is shown.
                if (AppUtils.IsHaveInternet(XiaoDianGoodsManagerContentActivity.this)) {
                    XiaoDianGoodsManagerContentActivity.this.showProgressDialog(false);
                    OkHttpUtils.post().url("http://203.0.113.10:8082//tt/tt_shop/updateshopinfobyrelease.do").addParams("device_id", AppUtils.getId(XiaoDianGoodsManagerContentActivity.this)).addParams("id", id + "").addParams("shelf_static", shelf_static).build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null && 200 == callSuccessBean.getCode()) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            EventBus.getDefault().post(new MyEvent("操作了商品"));
                                            // Code "4" is the one the delete action in onClick
                                            // sends; after a successful delete the screen closes
                                            // instead of reloading.
                                            if (shelf_static.equals("4")) {
                                                XiaoDianGoodsManagerContentActivity.this.finish();
                                            } else {
                                                XiaoDianGoodsManagerContentActivity.this.getData();
                                            }
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            XiaoDianGoodsManagerContentActivity.this.stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            XiaoDianGoodsManagerContentActivity.this.stopProgressDialog();
                        }
                    });
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the confirm and cancel buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Edits price and stock in a single dialog. Both fields must be non-empty after trimming, or a
     * toast asks for input and nothing is sent. The trimmed text is sent unchanged as shop_price
     * and commodity_stocks; no numeric check is made here.
     */
    private void xiuGai(final String id) {
        View view = LayoutInflater.from(App.context).inflate(R.layout.sp_guanli_xiugai_shuru, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_text = (EditText) view.findViewById(R.id.et_text);
        final EditText et_text_kucun = (EditText) view.findViewById(R.id.et_text_kucun);
        ImageView tv_queren = (ImageView) view.findViewById(R.id.tv_queren);
        ImageView tv_quxiao = (ImageView) view.findViewById(R.id.tv_quxiao);
        tv_title.setText("修改价格与库存");
        // Sized the same way as in changeStatic: four-fifths of the screen width and half its
        // height.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int screenWidth = d.widthPixels;
        int screenHeight = d.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (screenWidth * 4) / 5;
        params.height = screenHeight / 2;
        dialog.getWindow().setAttributes(params);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goods_content = et_text.getText().toString().trim();
                final String commodity_stocks = et_text_kucun.getText().toString().trim();
                // An empty price or an empty stock field blocks the request; both values go in the
                // same call.
                if (TextUtils.isEmpty(goods_content) || TextUtils.isEmpty(commodity_stocks)) {
                    XiaoDianGoodsManagerContentActivity.this.showToastShort("请输入修改内容");
                } else if (AppUtils.IsHaveInternet(XiaoDianGoodsManagerContentActivity.this)) {
                    XiaoDianGoodsManagerContentActivity.this.showProgressDialog(false);
                    OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_shop/updateshoppricebyrelease.do").addParams("device_id", AppUtils.getId(XiaoDianGoodsManagerContentActivity.this)).addParams("id", id + "").addParams("shop_price", goods_content).addParams("commodity_stocks", commodity_stocks).build().execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null && 200 == callSuccessBean.getCode()) {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Hides the keyboard using et_text_kucun's window
                                            // token while the dialog window still exists, then
                                            // dismisses the dialog.
                                            InputMethodManager imm = (InputMethodManager) XiaoDianGoodsManagerContentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(et_text_kucun.getWindowToken(), 0);
                                            EventBus.getDefault().post(new MyEvent("操作了商品"));
                                            // The reload shows the price and stock as the server
                                            // now returns them, not the values typed into the
                                            // dialog.
                                            XiaoDianGoodsManagerContentActivity.this.getData();
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            XiaoDianGoodsManagerContentActivity.this.stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            XiaoDianGoodsManagerContentActivity.this.stopProgressDialog();
                        }
                    });
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also hides the keyboard before dismissing, so it does not stay open over
                // the detail screen.
                InputMethodManager imm = (InputMethodManager) XiaoDianGoodsManagerContentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_text_kucun.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Loads the item's detail and redraws the screen from it, ending with chuliZhuangTai for the
     * status panel; every successful action calls it again. A missing connection only shows a
     * toast. A request error or an empty body leaves the screen as it was.
     */
    private void getData() {
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_shop/showshopinfomations.do").addParams("id", this.goods_id).addParams("user_id", this.user_id).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        // Parsing happens on the worker thread. A null bean or null content is
                        // checked on the main side and skips every update.
                        final ShangPinXiangQingBean shangPinXiangQingBean = JsonUtil.parseJsonToBean(json, ShangPinXiangQingBean.class);
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ShangPinXiangQingBean.ContentBean contentBean = shangPinXiangQingBean != null ? shangPinXiangQingBean.getContent() : null;
                                if (contentBean != null) {
                                    XiaoDianGoodsManagerContentActivity.this.shop_url = contentBean.getShop_url();
                                    XiaoDianGoodsManagerContentActivity.this.shelf_static = contentBean.getShelf_static();
                                    XiaoDianGoodsManagerContentActivity.this.user_id_pinglun = contentBean.getUser_id();
                                    if (!TextUtils.isEmpty(XiaoDianGoodsManagerContentActivity.this.shop_url)) {
                                        Picasso.with(App.context).load(XiaoDianGoodsManagerContentActivity.this.shop_url).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(XiaoDianGoodsManagerContentActivity.this.riv_head_dianpu);
                                    }
                                    String comment_content = contentBean.getComment_content();
                                    // The review block is shown only when the response has review
                                    // text.
                                    if (TextUtils.isEmpty(comment_content)) {
                                        XiaoDianGoodsManagerContentActivity.this.ll_pingjia.setVisibility(View.GONE);
                                    } else {
                                        XiaoDianGoodsManagerContentActivity.this.ll_pingjia.setVisibility(View.VISIBLE);
                                    }
                                    XiaoDianGoodsManagerContentActivity.this.related_user_id = contentBean.getRelated_user_id();
                                    PrefUtils.getParameter("user_id").equals(XiaoDianGoodsManagerContentActivity.this.related_user_id);
                                    XiaoDianGoodsManagerContentActivity.this.kefu_name = contentBean.getKefu_name();
                                    String isvip = contentBean.getIsvip();
                                    String member_price = contentBean.getMember_price();
                                    String market_price = contentBean.getMarket_price();
                                    XiaoDianGoodsManagerContentActivity.this.shop_price = contentBean.getShop_price();
                                    // With no member price, only the plain shop price is shown and
                                    // the member-price labels are hidden. ll_kaitong keeps
                                    // whatever visibility it had before in this branch.
                                    if (TextUtils.isEmpty(member_price)) {
                                        XiaoDianGoodsManagerContentActivity.this.tv_huiyuan.setVisibility(View.GONE);
                                        XiaoDianGoodsManagerContentActivity.this.tv_shichangjia.setVisibility(View.GONE);
                                        XiaoDianGoodsManagerContentActivity.this.tv_feihuiyuan.setVisibility(View.GONE);
                                        XiaoDianGoodsManagerContentActivity.this.tv_price.setText(XiaoDianGoodsManagerContentActivity.this.shop_price);
                                    } else {
                                        // An isvip of "0" hides the membership prompt. Any other
                                        // value, null included, shows it along with the computed
                                        // saving.
                                        if ("0".equals(isvip)) {
                                            XiaoDianGoodsManagerContentActivity.this.ll_kaitong.setVisibility(View.GONE);
                                        } else {
                                            XiaoDianGoodsManagerContentActivity.this.ll_kaitong.setVisibility(View.VISIBLE);
                                            // The saving is shop price minus member price, parsed
                                            // as BigDecimal so decimals subtract exactly: "99.00"
                                            // minus "89.50" gives "9.50". Both strings must be
                                            // valid decimals, or the BigDecimal constructor throws
                                            // NumberFormatException.
                                            if (!TextUtils.isEmpty(XiaoDianGoodsManagerContentActivity.this.shop_price) && !TextUtils.isEmpty(member_price)) {
                                                BigDecimal bigDecimal = new BigDecimal(XiaoDianGoodsManagerContentActivity.this.shop_price);
                                                BigDecimal bigDecimal2 = new BigDecimal(member_price);
                                                BigDecimal subtract = bigDecimal.subtract(bigDecimal2);
                                                XiaoDianGoodsManagerContentActivity.this.tv_sheng.setText(subtract + "");
                                                XiaoDianGoodsManagerContentActivity.this.tv_huiyuanjia.setText(member_price);
                                            }
                                        }
                                        XiaoDianGoodsManagerContentActivity.this.tv_huiyuan.setVisibility(View.VISIBLE);
                                        XiaoDianGoodsManagerContentActivity.this.tv_shichangjia.setVisibility(View.VISIBLE);
                                        XiaoDianGoodsManagerContentActivity.this.tv_feihuiyuan.setVisibility(View.VISIBLE);
                                        // When a member price exists, the main price label shows
                                        // the member price, the market price gets its own label,
                                        // and the shop price moves to the non-member label.
                                        XiaoDianGoodsManagerContentActivity.this.tv_shichangjia.setText("市场价 ¥" + market_price);
                                        XiaoDianGoodsManagerContentActivity.this.tv_price.setText(member_price);
                                        XiaoDianGoodsManagerContentActivity.this.tv_feihuiyuan.setText(" | 非会员 ¥" + XiaoDianGoodsManagerContentActivity.this.shop_price);
                                    }
                                    String user_head_url = contentBean.getUser_head_url();
                                    if (!TextUtils.isEmpty(user_head_url)) {
                                        Picasso.with(App.context).load(user_head_url).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(XiaoDianGoodsManagerContentActivity.this.civ_head_pingjia);
                                    }
                                    XiaoDianGoodsManagerContentActivity.this.img_list = contentBean.getImg_list();
                                    // The URL list and adapter are replaced only when images
                                    // exist. With none, the banner keeps its previous adapter and
                                    // imageList11 keeps its previous URLs.
                                    if (XiaoDianGoodsManagerContentActivity.this.img_list != null && XiaoDianGoodsManagerContentActivity.this.img_list.size() > 0) {
                                        // rebuilt on every refresh so it mirrors img_list
                                        XiaoDianGoodsManagerContentActivity.this.imageList11.clear();
                                        for (int g = 0; g < XiaoDianGoodsManagerContentActivity.this.img_list.size(); g++) {
                                            XiaoDianGoodsManagerContentActivity.this.imageList11.add(XiaoDianGoodsManagerContentActivity.this.img_list.get(g).getImg_url());
                                        }
                                        // A new adapter is built on each load, so the banner
                                        // always reflects the img_list just stored.
                                        XiaoDianGoodsManagerContentActivity.this.vp_lunbo.setAdapter(new GoodsXiangQingAdapter(XiaoDianGoodsManagerContentActivity.this.img_list));
                                    }
                                    // Runs on every successful load, whether or not there are
                                    // images; it replaces mHandler and restarts the timer.
                                    XiaoDianGoodsManagerContentActivity.this.lunbo();
                                    XiaoDianGoodsManagerContentActivity.this.shop_name = contentBean.getShop_name();
                                    XiaoDianGoodsManagerContentActivity.this.tv_title_shangpin.setText(XiaoDianGoodsManagerContentActivity.this.shop_name);
                                    String place_delivery = contentBean.getPlace_delivery();
                                    XiaoDianGoodsManagerContentActivity.this.tv_fahuodi.setText(place_delivery);
                                    String newtWorkUrl = contentBean.getShop_info_url();
                                    // The item's description page is loaded from the URL the
                                    // server returns for it.
                                    XiaoDianGoodsManagerContentActivity.this.web_view.loadUrl(newtWorkUrl);
                                    XiaoDianGoodsManagerContentActivity.this.collect = contentBean.getCollect();
                                    if (!TextUtils.isEmpty(XiaoDianGoodsManagerContentActivity.this.collect)) {
                                        if ("0".equals(XiaoDianGoodsManagerContentActivity.this.collect)) {
                                            Drawable drawable = XiaoDianGoodsManagerContentActivity.this.getResources().getDrawable(R.mipmap.sc_bt);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        } else if ("1".equals(XiaoDianGoodsManagerContentActivity.this.collect)) {
                                            Drawable drawable2 = XiaoDianGoodsManagerContentActivity.this.getResources().getDrawable(R.mipmap.sc_bt_select);
                                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                                        }
                                    }
                                    String num_comment = contentBean.getNum_comment();
                                    // The review count label wraps num_comment in full-width
                                    // brackets; a null count appears as the text null.
                                    XiaoDianGoodsManagerContentActivity.this.tv_pingjia_number.setText("宝贝评价（" + num_comment + "）");
                                    String store_name = contentBean.getStore_name();
                                    XiaoDianGoodsManagerContentActivity.this.tv_name_dianpu.setText(store_name);
                                    // For this one related_user_id value, the store name from the
                                    // server is replaced by a fixed label. The store-avatar click
                                    // in onClick skips the profile for the same id.
                                    if ("123456789".equals(contentBean.getRelated_user_id())) {
                                        XiaoDianGoodsManagerContentActivity.this.tv_name_dianpu.setText("沐沐自营旗舰店");
                                    }
                                    String totalSales = contentBean.getTotal_sales();
                                    XiaoDianGoodsManagerContentActivity.this.tv_xiaoliang_dianpu.setText("总销量 " + totalSales);
                                    String user_name = contentBean.getUser_name();
                                    XiaoDianGoodsManagerContentActivity.this.tv_name_pingjia.setText(user_name);
                                    XiaoDianGoodsManagerContentActivity.this.tv_content_pingjia.setText(comment_content);
                                    // Stock label puts the server's commodity_stocks value between
                                    // a prefix and a suffix.
                                    XiaoDianGoodsManagerContentActivity.this.tv_kucun.setText("库存" + contentBean.getCommodity_stocks() + "件");
                                    // Runs last, after shelf_static has been stored, so the panel
                                    // matches this response.
                                    XiaoDianGoodsManagerContentActivity.this.chuliZhuangTai(XiaoDianGoodsManagerContentActivity.this.shelf_static);
                                }
                            }
                        });
                    }
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        } else {
            showToastShort("请检查网络是否连接");
        }
    }

    /**
     * Hides all three panels first, so exactly one shows for "0", "1" or "2"; any other value
     * leaves all three hidden and tvRemark as it was. Each branch sets new click listeners on its
     * own buttons, replacing those from the previous load rather than adding to them.
     */
    private void chuliZhuangTai(String shelf_static) {
        this.ll_shenhezhong.setVisibility(View.GONE);
        this.ll_zaishou.setVisibility(View.GONE);
        this.ll_xiajia.setVisibility(View.GONE);
        if ("0".equals(shelf_static)) {
            // Status "0" shows the delete text and the on-sale panel; that panel's button asks to
            // move the item to status "2".
            this.tvRemark.setVisibility(View.VISIBLE);
            this.tvRemark.setText("删除");
            this.ll_zaishou.setVisibility(View.VISIBLE);
            this.tv_xiajia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XiaoDianGoodsManagerContentActivity.this.changeStatic("" + XiaoDianGoodsManagerContentActivity.this.goods_id, "是否确认下架？", "2");
                }
            });
        } else if ("1".equals(shelf_static)) {
            // Status "1" hides the delete text and shows the under-review panel; cancelling review
            // also asks for status "2".
            this.tvRemark.setVisibility(View.GONE);
            this.ll_shenhezhong.setVisibility(View.VISIBLE);
            this.tv_quxiaoshenhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XiaoDianGoodsManagerContentActivity.this.changeStatic("" + XiaoDianGoodsManagerContentActivity.this.goods_id, "是否确认取消审核？", "2");
                }
            });
        } else if ("2".equals(shelf_static)) {
            // Status "2" shows the delete text and the off-shelf panel, which has the
            // price-and-stock editor and a button asking for status "1".
            this.tvRemark.setVisibility(View.VISIBLE);
            this.tvRemark.setText("删除");
            this.ll_xiajia.setVisibility(View.VISIBLE);
            this.tv_xiugai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XiaoDianGoodsManagerContentActivity.this.xiuGai(XiaoDianGoodsManagerContentActivity.this.goods_id);
                }
            });
            this.tv_shangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XiaoDianGoodsManagerContentActivity.this.changeStatic("" + XiaoDianGoodsManagerContentActivity.this.goods_id, "是否确认上架？", "1");
                }
            });
        } else if ("3".equals(shelf_static)) {
            // Status "3" shows a toast and closes the screen, so no panel is needed.
            showToastShort("审核未通过");
            finish();
        }
    }

    /**
     * Adds or removes a favourite of type "1" for refer_id, passing is_del straight through;
     * onClick sends the current collect value. A 200 code reloads the detail so collect is
     * refreshed. The server's msg is toasted for any parsed response, while a null bean returns
     * without touching the UI. Without a connection nothing happens.
     */
    private void collection(String refer_id, String is_del) {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/collect.do").addParams("user_id", PrefUtils.getParameter("user_id")).addParams("type", "1").addParams("refer_id", refer_id).addParams("is_del", is_del).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean == null) {
                            return json;
                        }
                        final int code = callSuccessBean.getCode();
                        final String msg = callSuccessBean.getMsg();
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (200 == code) {
                                    XiaoDianGoodsManagerContentActivity.this.getData();
                                }
                                XiaoDianGoodsManagerContentActivity.this.showToastShort(msg);
                            }
                        });
                    }
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        }
    }

    // Auto-advances the banner; touching the pager pauses it until release.
    private void lunbo() {
        // A Handler built with no arguments binds to the looper of the thread calling lunbo, the
        // thread App.handler posts to; next() therefore runs there, not on the timer thread.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    XiaoDianGoodsManagerContentActivity.this.next();
                }
                super.handleMessage(msg);
            }
        };
        // Starts auto-advance straight away; the touch listener below only pauses and resumes it.
        startTimer();
        this.vp_lunbo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        XiaoDianGoodsManagerContentActivity.this.stopTimer();
                        // Returning false lets the pager still handle the touch, so manual swiping
                        // works while the timer is paused.
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        XiaoDianGoodsManagerContentActivity.this.startTimer();
                        return false;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Moves one page forward from the current item and does nothing when there are no images. It
     * does no wrapping of its own past the last page.
     */
    public void next() {
        if (this.img_list != null && this.img_list.size() > 0) {
            int currentItem = this.vp_lunbo.getCurrentItem() + 1;
            this.vp_lunbo.setCurrentItem(currentItem);
        }
    }

    public void startTimer() {
        // Calling stopTimer first means each call leaves exactly one timer running, even though
        // every load and every touch release calls this method.
        stopTimer();
        this.mTimerTask = new TimerTask() {
            @Override
            public void run() {
                XiaoDianGoodsManagerContentActivity.this.mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        // The daemon Timer sends MSG_NEXT after 1000 ms and then every 3000 ms; the page change
        // itself happens in mHandler, not on the timer thread.
        this.mTimer = new Timer(true);
        this.mTimer.schedule(this.mTimerTask, 1000, 3000);
    }

    public void stopTimer() {
        // Requires mHandler to be set. Removing queued MSG_NEXT messages, in addition to
        // cancelling the timer, stops a message already posted from moving the banner after a
        // touch.
        this.mHandler.removeMessages(MSG_NEXT);
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
            this.mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // mHandler is null if no load ever succeeded, and stopTimer would dereference it.
        if (this.mHandler != null) {
            stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Pager adapter that creates one ImageView per image entry and removes it again when the pager
     * drops that page.
     */
    public class GoodsXiangQingAdapter extends PagerAdapter {
        private List<ShangPinXiangQingBean.ContentBean.ImgListBean> mall_list;

        public GoodsXiangQingAdapter(List<ShangPinXiangQingBean.ContentBean.ImgListBean> mall_list) {
            this.mall_list = mall_list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (this.mall_list != null) {
                return this.mall_list.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // With an empty list the view is created but not added to the container; getCount is 0
            // in that case, so the pager does not ask for it.
            ImageView iv = new ImageView(App.context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (this.mall_list != null && this.mall_list.size() > 0) {
                ShangPinXiangQingBean.ContentBean.ImgListBean imgBean = this.mall_list.get(position);
                if (imgBean != null) {
                    String imgs = imgBean.getImg_url();
                    if (!TextUtils.isEmpty(imgs)) {
                        // Entries with an empty URL keep a blank ImageView; the placeholder and
                        // error image apply only when a URL is loaded.
                        Picasso.with(App.context).load(imgs).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(iv);
                    }
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-screen viewer on imageList11 at this page's position; the
                        // two line up because both come from the same img_list.
                        SharedUtils.ImageShowList(XiaoDianGoodsManagerContentActivity.this, XiaoDianGoodsManagerContentActivity.this.imageList11, position, "", "2");
                    }
                });
                container.addView(iv);
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, matched by the object it returned.
            container.removeView((View) object);
        }
    }

    /**
     * Shows the rules notice with two tappable titles. The acknowledge text stores "1" under the
     * app_xd_shangpin_xy preference and closes the dialog; the close icon finishes the whole
     * screen.
     */
    public void showDia() {
        View view = LayoutInflater.from(App.context).inflate(R.layout.shipingoodscontent_dialog_layout, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        ImageView iv_quxiao = (ImageView) view.findViewById(R.id.iv_quxiao);
        // Sets the tap highlight of the link spans to white.
        tv_content.setHighlightColor(getResources().getColor(R.color.color_white));
        SpannableString ss = new SpannableString("沐沐小店获得你的沐沐账号信息（昵称、头像等）使用前请仔细阅读并同意相关规则《协议规则》《隐私政策》");
        // The offsets cover each bracketed title, brackets included, with exclusive ends: the text
        // is 49 characters long, the first title runs from 37 to 43 and the second from 43 to 49.
        // Any change to the wording means recounting them.
        ss.setSpan(new Clickable(this.clickListener1), 37, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new Clickable(this.clickListener2), 43, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(ss);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
        // spans would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int screenWidth = d.widthPixels;
        int screenHeight = d.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is the screen width minus 400 pixels (1080 gives 680); height is half the screen.
        params.width = screenWidth - 400;
        params.height = screenHeight / 2;
        dialog.getWindow().setAttributes(params);
        iv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoDianGoodsManagerContentActivity.this.finish();
                dialog.dismiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putString(App.context, "app_xd_shangpin_xy", "1");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Fixed ten-row adapter built from an item layout; tapping a row gives that row's container a
     * new background drawable and changes its text colour.
     */
    public class GuiGeZhiAdapter extends RecyclerView.Adapter<GuiGeZhiAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_xd_choose_guigezhi_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.ll_guigezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.ll_guigezhi.setBackgroundResource(R.drawable.button_shape_hei);
                    holder.tv_guigezhi.setTextColor(Color.parseColor("#fff"));
                }
            });
        }

        @Override
        public int getItemCount() {
            return 10;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_guigezhi;
            TextView tv_guigezhi;

            public ViewHolder(View itemView) {
                super(itemView);
                this.tv_guigezhi = (TextView) itemView.findViewById(R.id.tv_guigezhi);
                this.ll_guigezhi = (LinearLayout) itemView.findViewById(R.id.ll_guigezhi);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both intents are built on every click, but only the branches that need them start one.
        Intent intent = new Intent(this, DianPuXiangQingActivity.class);
        Intent intentPinglun = new Intent(this, ChengYuanXiangQingActivity.class);
        switch (v.getId()) {
            case R.id.civ_head_pingjia:
                // Opens the member profile for user_id_pinglun; before the first load sets it, the
                // tap does nothing.
                if (!TextUtils.isEmpty(this.user_id_pinglun)) {
                    intentPinglun.putExtra("user_id", this.user_id_pinglun);
                    startActivity(intentPinglun);
                    return;
                }
                return;
            case R.id.iv_caidan:
                // The share image is the first banner image when there is one, otherwise the store
                // image in shop_url; all other arguments are the same in both calls.
                if (this.img_list != null && this.img_list.size() > 0) {
                    String url1 = this.img_list.get(0).getImg_url();
                    SharedUtils.showPopupWindow(App.context, this, this.shop_name, "http://www.shop.example:89/cms/wap/share/goods.html?id=" + this.goods_id + "&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", "¥" + this.shop_price, url1, "http://www.shop.example:89/cms/wap/share/goods.html?id=" + this.goods_id + "&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", this.related_user_id, "6", this.goods_id, "0");
                    return;
                }
                SharedUtils.showPopupWindow(App.context, this, this.shop_name, "http://www.shop.example:89/cms/wap/share/goods.html?id=" + this.goods_id + "&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", "¥" + this.shop_price, this.shop_url, "http://www.shop.example:89/cms/wap/share/goods.html?id=" + this.goods_id + "&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", this.related_user_id, "6", this.goods_id, "0");
                return;
            case R.id.ll_common_back:
                finish();
                return;
            case R.id.ll_kaitong:
                openActivity(HuiYuanZhongXinActivity.class);
                return;
            case R.id.riv_head_dianpu:
                // Opens the store owner's profile, except for the fixed id that getData also
                // labels specially and when no owner id is loaded.
                if (!TextUtils.isEmpty(this.related_user_id) && !"123456789".equals(this.related_user_id)) {
                    intentPinglun.putExtra("user_id", this.related_user_id);
                    startActivity(intentPinglun);
                    return;
                }
                return;
            case R.id.tvRemark:
                // Delete goes through changeStatic with status "4", which closes the screen on
                // success.
                changeStatic("" + this.goods_id, "是否确认删除此商品？", "4");
                return;
            case R.id.tv_buy:
                // Without a login the user is sent to the first login step instead of the order
                // confirmation screen.
                if (AppUtils.IsLogin()) {
                    Intent intentBuy = new Intent(App.context, QueRenDingDanActivity.class);
                    intentBuy.putExtra("goods_id", this.goods_id);
                    startActivity(intentBuy);
                    return;
                }
                openActivity(LoginFirstStepActivity.class);
                return;
            case R.id.tv_chakan_pingjia:
                Intent intentPinglun2 = new Intent(this, PingJIaLIstActivity.class);
                intentPinglun2.putExtra("goods_id", this.goods_id);
                startActivity(intentPinglun2);
                return;
            case R.id.tv_dianpu:
                // Opens the store page, passing related_user_id as shop_id; tv_dianpu_up below
                // does the same.
                intent.putExtra("shop_id", this.related_user_id);
                startActivity(intent);
                return;
            case R.id.tv_dianpu_up:
                intent.putExtra("shop_id", this.related_user_id);
                startActivity(intent);
                return;
            case R.id.tv_kefu:
                if (AppUtils.IsLogin()) {
                    // Starts a one-to-one chat with the store owner, titled with kefu_name, and
                    // adds FLAG_ACTIVITY_NEW_TASK to the intent; without a login it goes to the
                    // login step instead.
                    ChatInfo chatInfos = new ChatInfo();
                    chatInfos.setType(V2TIMConversation.V2TIM_C2C);
                    chatInfos.setId(this.related_user_id);
                    chatInfos.setChatName(this.kefu_name);
                    Intent intent2 = new Intent(App.context, ChatActivity.class);
                    intent2.putExtra("chatInfo", chatInfos);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    return;
                }
                openActivity(LoginFirstStepActivity.class);
                return;
            case R.id.tv_shoucang:
                // An empty collect, meaning no load yet or no value from the server, does nothing;
                // "0" and "1" are sent unchanged as is_del, and any other value is ignored.
                if (!TextUtils.isEmpty(this.collect)) {
                    if ("0".equals(this.collect)) {
                        collection(this.goods_id, "0");
                        return;
                    } else if ("1".equals(this.collect)) {
                        collection(this.goods_id, "1");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan so the listener fields can be attached to
     * ranges of text.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            this.mListener = l;
        }

        @Override
        public void onClick(View v) {
            this.mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the colour and does not call super.updateDrawState, so the link is drawn
            // in blue without ClickableSpan's default underline.
            ds.setColor(XiaoDianGoodsManagerContentActivity.this.getResources().getColor(R.color.colorBlue));
        }
    }
}
