/*
 * Shows one product's details and lets the user buy it, share it, favourite it, chat with the
 * seller or open the seller's shop. initData may first show a one-time consent dialog. It then
 * takes the goods id from the intent, or from ShareSDK loop-share data when that is present, and
 * getData posts it to the server. The parsed response is applied to the views on App.handler and
 * also fills fields such as related_user_id, collect, shop_price and img_list, which onClick reads
 * later. Once a response arrives, lunbo starts a Timer that posts MSG_NEXT to a Handler to advance
 * the image carousel, and touches on the pager pause and resume it.
 */
package com.example.yjf.tata.wode.xiaodian;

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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.ShareSDK;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AnimUtil;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.HuiYuanZhongXinActivity;
import com.example.yjf.tata.wode.xiaodian.bean.ShangPinXiangQingBean;
import com.example.yjf.tata.zijia.view.bannerview.LoopViewPager;
import com.lihang.ShadowLayout;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Views are bound in initView, listeners in initListener and data in initData; the base class
 * initContentView supplies the layout these ids come from.
 */
public class ShiPinGoodsContentActivity extends BaseActivity implements View.OnClickListener {

    private LoopViewPager vp_lunbo;
    private TextView tv_huiyuanjia,tv_chakan_pingjia,tv_sheng,tv_feihuiyuan,tv_title_shangpin,tv_yishou_shengyu,
            tv_pingjia_number,tv_fahuodi,tv_name_pingjia, tv_content_pingjia, tv_name_dianpu, tv_xiaoliang_dianpu;
    private TextView tv_huiyuan,tv_shichangjia,tv_price,tv_dianpu_up,tv_common_title, tv_1, tv_2, tv_kefu, tv_buy;
    private ImageView iv_caidan;
    private LinearLayout ll_common_back;
    /**
     * related_user_id comes from the latest detail response and is used as the chat target, the
     * shop id and a profile id; user_id is read from preferences in initData and sent with the
     * detail request.
     */
    private String related_user_id, user_id;
    /**
     * Image entries from the latest response; the page listener, next() and the share menu read
     * this field, so they see whatever the last getData stored.
     */
    private List<ShangPinXiangQingBean.ContentBean.ImgListBean> img_list;
    /**
     * goods_id starts from the intent and can be replaced by loop-share data; collect holds the
     * server's favourite state ("0" or "1"), which sets the star icon and decides what a tap on
     * tv_shoucang sends.
     */
    private String goods_id,collect, shop_price,shop_url,shop_name, kefu_name;
    private ScrollView scroll_view;
    private PopupWindow mPopupWindow;
    private TextView tv_lunbo_number,tv_shoucang,tv_kucun,tv_dianpu;
    private PopupWindow chose_pop;
    private LinearLayout chose_ll_popup;
    private GuiGeZhiAdapter guiGeZhiAdapter;
    private RoundImageView riv_head_dianpu;
    private ShadowLayout ll_kaitong,ll_pingjia;
    private CircleImageView civ_head_pingjia;
    private WebView web_view;
    /**
     * User id taken from the response content; a tap on the review avatar opens it as a profile
     * only when it is non-empty.
     */
    private String user_id_pinglun;

    @Override
    protected void initView() {
        web_view= (WebView) view.findViewById(R.id.web_view);
        tv_buy= (TextView) view.findViewById(R.id.tv_buy);
        tv_kucun= (TextView) view.findViewById(R.id.tv_kucun);
        tv_kefu= (TextView) view.findViewById(R.id.tv_kefu);
        vp_lunbo= (LoopViewPager) view.findViewById(R.id.vp_lunbo);
        tv_shoucang= (TextView) view.findViewById(R.id.tv_shoucang);
        tv_lunbo_number= (TextView) view.findViewById(R.id.tv_lunbo_number);
        tv_common_title= (TextView) view.findViewById(R.id.tv_common_title);
        ll_common_back= (LinearLayout) view.findViewById(R.id.ll_common_back);
        civ_head_pingjia= (CircleImageView) view.findViewById(R.id.civ_head_pingjia);
        tv_name_pingjia= (TextView) view.findViewById(R.id.tv_name_pingjia);
        tv_content_pingjia= (TextView) view.findViewById(R.id.tv_content_pingjia);
        riv_head_dianpu= (RoundImageView) view.findViewById(R.id.riv_head_dianpu);
        tv_name_dianpu= (TextView) view.findViewById(R.id.tv_name_dianpu);
        tv_xiaoliang_dianpu= (TextView) view.findViewById(R.id.tv_xiaoliang_dianpu);
        tv_title_shangpin= (TextView) view.findViewById(R.id.tv_title_shangpin);
        tv_price= (TextView) view.findViewById(R.id.tv_price);
        tv_yishou_shengyu= (TextView) view.findViewById(R.id.tv_yishou_shengyu);
        tv_fahuodi= (TextView) view.findViewById(R.id.tv_fahuodi);
        tv_chakan_pingjia= (TextView) view.findViewById(R.id.tv_chakan_pingjia);
        tv_pingjia_number= (TextView) view.findViewById(R.id.tv_pingjia_number);
        tv_dianpu_up= (TextView) view.findViewById(R.id.tv_dianpu_up);
        ll_pingjia= (ShadowLayout) view.findViewById(R.id.ll_pingjia);
        tv_dianpu= (TextView) view.findViewById(R.id.tv_dianpu);
        scroll_view= (ScrollView) view.findViewById(R.id.scroll_view);
        tv_feihuiyuan= (TextView) view.findViewById(R.id.tv_feihuiyuan);
        ll_kaitong= (ShadowLayout) view.findViewById(R.id.ll_kaitong);
        tv_shichangjia= (TextView) view.findViewById(R.id.tv_shichangjia);
        tv_huiyuan= (TextView) view.findViewById(R.id.tv_huiyuan);
        tv_huiyuanjia= (TextView) view.findViewById(R.id.tv_huiyuanjia);
        tv_sheng= (TextView) view.findViewById(R.id.tv_sheng);
        // Moves the scroll view to its top, both by smooth scroll and at once, so the page opens
        // at the top of the content.
        scroll_view.smoothScrollBy(0,0);
        scroll_view.smoothScrollTo(0,0);
        scroll_view.scrollTo(0,0);
        iv_caidan= (ImageView) view.findViewById(R.id.iv_caidan);
        // The menu icon is shown here because on this screen it opens the share popup in onClick.
        iv_caidan.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        tv_buy.setOnClickListener(this);
        ll_kaitong.setOnClickListener(this);
        tv_dianpu_up.setOnClickListener(this);
        tv_chakan_pingjia.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        tv_dianpu.setOnClickListener(this);
        riv_head_dianpu.setOnClickListener(this);
        civ_head_pingjia.setOnClickListener(this);
        tv_shoucang.setOnClickListener(this);
        ll_common_back.setOnClickListener(this);
        //监听轮播图滑动，更新页码
        vp_lunbo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // i is zero-based, so selecting the second of four images shows "2/4"; the size is
                // read from img_list at the moment of selection.
                tv_lunbo_number.setText((i+1)+"/"+img_list.size());
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // The consent dialog appears while the stored flag is "0", which is also the default when
        // the key is absent; the dialog's acknowledge button stores "1", so later visits skip it.
        if("0".equals(PrefUtils.getString(App.context,"app_xd_shangpin_xy","0"))){
            showDia();
        }
        mPopupWindow = new PopupWindow(this);
        animUtil = new AnimUtil();
        goods_id=getIntent().getStringExtra("goods_id");
        // When loop-share data is non-empty, its "id" overrides the intent extra, so a product
        // opened from a shared link loads the shared id.
        HashMap hashMap = ShareSDK.getCustomDataFromLoopShare();
        if (hashMap != null) {
            if(hashMap.size()>0){
                goods_id=hashMap.get("id").toString();
                LogUtil.i("devlog_商品详情","id="+goods_id+"___goods_id="+goods_id);
            }
        }
        LogUtil.i("devlog_商品详情","___goods_id="+goods_id);
        // user_id must be read before getData, because the detail request sends it.
        user_id = PrefUtils.getString(ShiPinGoodsContentActivity.this, "user_id", "");
        tv_common_title.setText("商品详情");
        // getData is also called after a successful favourite change, so the whole screen reloads
        // from the server.
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The id from loop-share data is read again on every resume, but no reload happens here,
        // so the new id is used by later taps (buy, share, reviews, favourite) and by the next
        // getData.
        HashMap hashMap = ShareSDK.getCustomDataFromLoopShare();
        if (hashMap != null) {
            if(hashMap.size()>0){
                goods_id=hashMap.get("id").toString();
                LogUtil. i("devlog_商品详情","id="+goods_id+"___goods_id="+goods_id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mHandler exists only after lunbo has run, and stopTimer relies on it, so the timer is
        // stopped only when a response has set the carousel up.
        if (mHandler != null) {
            stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Without a connection no request is made and only a toast is shown; otherwise the goods id
     * and the stored user id are posted and the result is handled in parseNetworkResponse.
     */
    private void getData() {
       if(AppUtils.IsHaveInternet(ShiPinGoodsContentActivity.this)){
           OkHttpUtils
                   .post()
                   .url("http://203.0.113.10:8082/tt/tt_shop/showshopinfomations.do")
                   .addParams("id", goods_id)
                   .addParams("user_id", user_id)
                   .build()
                   .execute(new com.zhy.http.okhttp.callback.Callback() {
                       @Override
                       public Object parseNetworkResponse(Response response) throws IOException {
                           // Parsing happens in the callback's parse step; every view change is
                           // posted to App.handler so that it runs on that handler's thread and
                           // not on the parse thread.
                           String responsestring = response.body().string();
                           LogUtil.i("devlog","parseNetworkResponse: "+responsestring);
                           if(!TextUtils.isEmpty(responsestring)){
                               final ShangPinXiangQingBean shangPinXiangQingBean = JsonUtil.parseJsonToBean(responsestring, ShangPinXiangQingBean.class);
                               App.handler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       // A body that fails to parse, or has no content, leaves
                                       // every view and field as it was.
                                       ShangPinXiangQingBean.ContentBean content = shangPinXiangQingBean != null ? shangPinXiangQingBean.getContent() : null;
                                       if(content!=null){
                                           shop_url = content.getShop_url();
                                           user_id_pinglun = content.getUser_id();
                                           if(!TextUtils.isEmpty(shop_url)){
                                               Picasso.with(App.context).load(shop_url).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(riv_head_dianpu);
                                           }

                                           String comment_content = content.getComment_content();
                                           if(TextUtils.isEmpty(comment_content)){
                                               ll_pingjia.setVisibility(View.GONE);
                                           }else {
                                               ll_pingjia.setVisibility(View.VISIBLE);
                                           }
                                           related_user_id = content.getRelated_user_id();
                                           // When the logged-in user is the seller of this
                                           // product, the customer-service button is hidden, so
                                           // nobody is offered a chat with themselves.
                                           if(PrefUtils.getParameter("user_id").equals(related_user_id)){
                                               tv_kefu.setVisibility(View.GONE);
                                           }
                                           kefu_name = content.getKefu_name();
                                           String isvip = content.getIsvip();
                                           String member_price = content.getMember_price();
                                           String market_price = content.getMarket_price();
                                           shop_price = content.getShop_price();
                                           // Without a member price, only the shop price is shown
                                           // and the member, market and non-member labels are
                                           // hidden; with one, the main price shows the member
                                           // price and the labels show the market price and the
                                           // shop price as the non-member price.
                                           if(TextUtils.isEmpty(member_price)){//没有会员价
                                               tv_huiyuan.setVisibility(View.GONE);
                                               tv_shichangjia.setVisibility(View.GONE);
                                               tv_feihuiyuan.setVisibility(View.GONE);
                                               tv_price.setText(shop_price);
                                           }else {//有会员价
                                               // ll_kaitong is shown only when isvip is not "0",
                                               // and only then is the saving computed and shown.
                                               if("0".equals(isvip)){//没有开通
                                                   ll_kaitong.setVisibility(View.GONE);
                                               }else {
                                                   ll_kaitong.setVisibility(View.VISIBLE);
                                                   if(!TextUtils.isEmpty(shop_price)&&!TextUtils.isEmpty(member_price)){
                                                       // BigDecimal keeps the exact decimal strings, so
                                                       // "99.00" minus "79.50" gives "19.50" with no float
                                                       // rounding; a price string that is not a number
                                                       // makes the constructor throw.
                                                       BigDecimal bigDecimal_shop_price = new BigDecimal(shop_price);
                                                       BigDecimal bigDecimal_member = new BigDecimal(member_price);
                                                       BigDecimal subtract = bigDecimal_shop_price.subtract(bigDecimal_member);
                                                       tv_sheng.setText(""+subtract);
                                                       tv_huiyuanjia.setText(member_price);
                                                   }
                                               }
                                               tv_huiyuan.setVisibility(View.VISIBLE);
                                               tv_shichangjia.setVisibility(View.VISIBLE);
                                               tv_feihuiyuan.setVisibility(View.VISIBLE);
                                               tv_shichangjia.setText("市场价 ¥"+market_price);
                                               tv_price.setText(member_price);
                                               tv_feihuiyuan.setText(" | 非会员 ¥"+shop_price);
                                           }
                                           String user_head_url = content.getUser_head_url();
                                           if(!TextUtils.isEmpty(user_head_url)){
                                               Picasso.with(App.context).load(user_head_url).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(civ_head_pingjia);
                                           }

                                           // imageList11 is cleared and refilled in img_list
                                           // order, so a position in the pager is also the right
                                           // index into the full-screen viewer list.
                                           img_list = content.getImg_list();
                                           imageList11.clear();
                                           if(img_list!=null&&img_list.size()>0){
                                               for(int i=0;i<img_list.size();i++){
                                                   imageList11.add(img_list.get(i).getImg_url());
                                               }

                                               // A new adapter is set only when there are images;
                                               // with an empty or missing list the pager keeps its
                                               // previous adapter.
                                               vp_lunbo.setAdapter(new GoodsXiangQingAdapter(img_list));
                                           }
                                           // The carousel timer is started on every response, even
                                           // one with no images, because next() itself checks for
                                           // an empty list.
                                           lunbo();

                                           shop_name = content.getShop_name();

                                           tv_title_shangpin.setText(shop_name);
                                           String place_delivery = content.getPlace_delivery();
                                           tv_fahuodi.setText(place_delivery);
                                           String shop_info_url = content.getShop_info_url();
                                           web_view.loadUrl(shop_info_url);
                                           collect = content.getCollect();
                                           // Only "0" and "1" change the star icon; an empty or
                                           // other value leaves the current icon in place.
                                           if (!TextUtils.isEmpty(collect)) {
                                               if ("0".equals(collect)) {
                                                   Drawable drawable= getResources().getDrawable(R.mipmap.sc_bt);
                                                   // setCompoundDrawables uses the drawable's bounds as
                                                   // given, so they are set to the minimum size first,
                                                   // or the icon would not appear.
                                                   drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                   tv_shoucang.setCompoundDrawables(null,drawable, null, null);
                                               } else if("1".equals(collect)){
                                                   Drawable drawable= getResources().getDrawable(R.mipmap.sc_bt_select);
                                                   drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                   tv_shoucang.setCompoundDrawables(null,drawable, null, null);
                                               }
                                           }

                                           String num_comment = content.getNum_comment();
                                           tv_pingjia_number.setText("宝贝评价（"+num_comment+"）");

                                           String store_name = content.getStore_name();
                                           tv_name_dianpu.setText(store_name);
                                           // For this fixed related user id, the store name from
                                           // the server is replaced by a fixed label; onClick also
                                           // does not open a profile for the same id.
                                           if("123456789".equals(content.getRelated_user_id())){
                                               tv_name_dianpu.setText("沓沓自营旗舰店");
                                           }
                                           String total_sales = content.getTotal_sales();
                                           tv_xiaoliang_dianpu.setText("总销量 "+total_sales);
                                           String user_name = content.getUser_name();
                                           tv_name_pingjia.setText(user_name);
                                           tv_content_pingjia.setText(comment_content);
                                           tv_kucun.setText("库存"+content.getCommodity_stocks()+"件");
                                       }
                                   }
                               });
                           }
                           // The raw body is returned only to meet the callback contract;
                           // onResponse ignores it.
                           return responsestring;
                       }

                       @Override
                       public void onError(Request request, Exception e) {
                           showToastShort("请检查网络是否连接");

                       }

                       @Override
                       public void onResponse(Object o) {

                       }
                   });
        }else{
            showToastShort("请检查网络是否连接");
        }
    }

    /**
     * is_del "0" adds the product to favourites and "1" removes it, with type "1" for this kind of
     * item; without a connection the method does nothing and shows no toast.
     */
    private void collection(String goods_id, String is_del) {
        if(AppUtils.IsHaveInternet(App.context)){
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/service/collect.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))//登陆用户编号
                    .addParams("type", "1")
                    .addParams("refer_id", goods_id)//商品编号
                    .addParams("is_del", is_del)//"0":收藏，"1":取消收藏
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if(!TextUtils.isEmpty(json)){
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if(callSuccessBean!=null){
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On code 200 the details are fetched again, so
                                            // collect and the star icon come back from the server
                                            // instead of being flipped here; the server message is
                                            // shown whatever the code.
                                            if(200==code){
                                                getData();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            showToastShort("请检查网络是否连接");

                        }

                        @Override
                        public void onResponse(Object o) {

                        }
                    });
        }
    }

    /**
     * mHandler, mTimer and mTimerTask make up the carousel's auto-advance; the timer thread only
     * sends MSG_NEXT, and the handler moves the pager.
     */
    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;

    private static final int MSG_NEXT = 1;
    private void lunbo() {
        // A Handler made with no arguments uses the looper of the thread running lunbo, which is
        // where MSG_NEXT will be handled and the pager changed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    next();
                }
                super.handleMessage(msg);
            }
        };
        startTimer();
        //设置touch切换图片的事件
        vp_lunbo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTimer();
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                }
                return false;
            }
        });
    }

    public void next() {
        // With no images there is no page to move to, so the tick is ignored; otherwise the pager
        // moves one item forward from its current one.
        if(img_list!=null&&img_list.size()>0){
            int i = vp_lunbo.getCurrentItem() + 1;
            vp_lunbo.setCurrentItem(i);
        }
    }

    public void startTimer() {
        // stopTimer runs first so that only one timer and task are live at a time after a restart.
        stopTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        // Timer(true) runs on a daemon thread, so the timer does not keep the process alive on its
        // own.
        mTimer = new Timer(true);
        //参数二：首次执行前的延迟，参数三：执行间隔（毫秒）
        mTimer.schedule(mTimerTask, 1000, 3000);
    }

    public void stopTimer() {
        // Removing queued MSG_NEXT makes sure a tick already sent cannot move the pager after a
        // pause; nulling the timer and task lets stopTimer run more than once in a row.
        mHandler.removeMessages(MSG_NEXT);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Builds one RoundImageView per image for the carousel; tapping an image opens the full-screen
     * viewer at the same position in imageList11.
     */
    public class GoodsXiangQingAdapter extends PagerAdapter {

        private List<ShangPinXiangQingBean.ContentBean.ImgListBean> mall_list;

        public GoodsXiangQingAdapter(List<ShangPinXiangQingBean.ContentBean.ImgListBean> mall_list) {
            this.mall_list = mall_list;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages, so the pager shows nothing.
            if(this.mall_list!=null){
                return this.mall_list.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RoundImageView imageView = new RoundImageView(App.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if(mall_list!=null&&mall_list.size()>0){
                ShangPinXiangQingBean.ContentBean.ImgListBean imgListBean = mall_list.get(position);
                if(imgListBean!=null){
                    String img_url = imgListBean.getImg_url();
                    if(!TextUtils.isEmpty(img_url)){
                        Picasso.with(App.context).load(img_url).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(imageView);
                    }
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedUtils.ImageShowList(ShiPinGoodsContentActivity.this, imageList11, position,"","2");
                    }
                });
                // The view is added to the container only when the list has entries; the same view
                // is returned as the page key and matched by identity in isViewFromObject.
                container.addView(imageView);
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this position.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
    private AnimUtil animUtil;
    private float bgAlpha = 1f;
    private boolean bright = false;
    private static final long DURATION = 500;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;

    /**
     * Builds the consent dialog: the text holds two tappable spans that open the agreement pages,
     * cancel closes the screen, and the acknowledge button stores the flag.
     */
    public void showDia() {
        View dialog_view_work = LayoutInflater.from(App.context).inflate(R.layout.shipingoodscontent_dialog_layout, null);
        TextView tv_title = (TextView) dialog_view_work.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialog_view_work.findViewById(R.id.tv_content);
        TextView tv_know = (TextView) dialog_view_work.findViewById(R.id.tv_know);
        ImageView iv_quxiao = (ImageView) dialog_view_work.findViewById(R.id.iv_quxiao);
        // A white highlight colour means a tapped link does not get the default highlight
        // background.
        tv_content.setHighlightColor(getResources().getColor(R.color.color_white));
        SpannableString spanText = new SpannableString("沓沓小店获得你的沓沓账号信息（昵称、头像等）使用前请仔细阅读并同意相关规则《协议规则》《隐私政策》");
        // In this 49-character text, [37,43) is 《协议规则》 and [43,49) is 《隐私政策》, so any change to the
        // wording means these offsets must change too.
        spanText.setSpan(new Clickable(clickListener1), 37, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数，是指起始位置。第二个参数，是指结束位置，并且不包括这个位置
        spanText.setSpan(new Clickable(clickListener2), 43, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个参数，是指起始位置。第二个参数，是指结束位置，并且不包括这个位置
        tv_content.setText(spanText);
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(dialog_view_work).show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams windowParam = dialog01.getWindow().getAttributes();
        // The size is set in pixels after show(): width is screen width minus 400 and height is
        // half the screen, e.g. 1080x2340 gives 680x1170.
        windowParam.width = screenWidth - 400;
        windowParam.height = screenHeight / 2;
        dialog01.getWindow().setAttributes(windowParam);
        iv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the product screen as well, and the flag stays "0", so the
                // dialog shows again next time.
                finish();
                dialog01.dismiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putString(App.context,"app_xd_shangpin_xy","1");
                dialog01.dismiss();
            }
        });
        // With cancelable off, Back and taps outside cannot close the dialog; only cancel or
        // acknowledge can.
        dialog01.setCancelable(false);
        dialog01.show();
    }
    /**
     * Opens the agreement-rules page in CommonWebActivity; the type extra tells that screen which
     * page it is showing.
     */
    private View.OnClickListener clickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShiPinGoodsContentActivity.this, CommonWebActivity.class);
            intent.putExtra("url","http://www.shop.example:89/cms/wap/agreement/recruit_rule");
            intent.putExtra("type","xieyiguize");
            startActivity(intent);
        }
    };
    /**
     * Same as clickListener1, but for the privacy-policy page, with its own type value.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShiPinGoodsContentActivity.this, CommonWebActivity.class);
            intent.putExtra("url","http://www.shop.example:89/cms/wap/agreement/privacy_rule");
            intent.putExtra("type","yinsizhengce");
            startActivity(intent);
        }
    };
    //内部类
    class Clickable extends ClickableSpan {
        /**
         * The listener that runs when this span of text is tapped.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorBlue));
        }
    }
    /**
     * Full-size image URLs passed to the full-screen viewer; getData rebuilds the list in step
     * with img_list.
     */
    private ArrayList<String> imageList11 = new ArrayList<>();
    @Override
    public void onClick(View v) {
        // Both intents are built on every click, but only the profile, avatar and shop cases use
        // them.
        Intent intent_dianpuxiangqing = new Intent(ShiPinGoodsContentActivity.this, DianPuXiangQingActivity.class);
        Intent intent_chengyuanzhongxin= new Intent(ShiPinGoodsContentActivity.this, ChengYuanXiangQingActivity.class);
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.civ_head_pingjia://评价头像
                if(!TextUtils.isEmpty(user_id_pinglun)){
                    intent_chengyuanzhongxin.putExtra("user_id",user_id_pinglun);
                    startActivity(intent_chengyuanzhongxin);
                }
                break;
            case R.id.ll_kaitong://开通沓沓会员
                openActivity(HuiYuanZhongXinActivity.class);
                break;
            case R.id.riv_head_dianpu://店铺用户头像
                // The shop avatar opens a profile only for a non-empty id other than the fixed id
                // handled in getData.
                if(!TextUtils.isEmpty(related_user_id)&&!"123456789".equals(related_user_id)){
                    intent_chengyuanzhongxin.putExtra("user_id",related_user_id);
                    startActivity(intent_chengyuanzhongxin);
                }
                break;
            case R.id.tv_buy://购买
                // Buying needs a login; without one the login screen opens in place of the order
                // screen.
                if(AppUtils.IsLogin()){
                    Intent intent_buy = new Intent(App.context, QueRenDingDanActivity.class);
                    intent_buy.putExtra("goods_id",goods_id);
                    startActivity(intent_buy);
                }else {//未登录
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.iv_caidan://点击弹出菜单
                List<ShangPinXiangQingBean.ContentBean.ImgListBean> img_list = this.img_list;

                // The share thumbnail is the first carousel image when there is one, else the shop
                // avatar URL; the share link puts goods_id in its query string.
                if(img_list!=null&&img_list.size()>0){
                    String imgUrl_shopbg = img_list.get(0).getImg_url();
                    SharedUtils.showPopupWindow(App.context,ShiPinGoodsContentActivity.this,shop_name,"http://www.shop.example:89/cms/wap/share/goods.html?id="+goods_id+"&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", "¥"+shop_price,imgUrl_shopbg,"http://www.shop.example:89/cms/wap/share/goods.html?id="+goods_id+"&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", related_user_id,"6",goods_id,"0");
                }else {
                    SharedUtils.showPopupWindow(App.context,ShiPinGoodsContentActivity.this,shop_name,"http://www.shop.example:89/cms/wap/share/goods.html?id="+goods_id+"&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", "¥"+shop_price, shop_url,"http://www.shop.example:89/cms/wap/share/goods.html?id="+goods_id+"&targetAction_iOS=商品详情&android=ShiPinGoodsContentActivity", related_user_id,"6",goods_id,"0");
                }
                break;
            case R.id.tv_chakan_pingjia://查看评价
                Intent intent_pingjialist = new Intent(ShiPinGoodsContentActivity.this, PingJIaLIstActivity.class);
                intent_pingjialist.putExtra("goods_id",goods_id);
                startActivity(intent_pingjialist);
                break;
            case R.id.tv_kefu://客服
                // Opens a one-to-one chat with the seller id, named with kefu_name from the
                // response; without a login the login screen opens instead.
                if(AppUtils.IsLogin()){
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                    chatInfo.setId(related_user_id);//对方用户id
                    chatInfo.setChatName(kefu_name);
                    Intent intent = new Intent(App.context, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            // Both shop buttons open the same shop screen with the seller id as shop_id.
            case R.id.tv_dianpu_up://进入店铺
                intent_dianpuxiangqing.putExtra("shop_id", related_user_id);
                startActivity(intent_dianpuxiangqing);
                break;
            case R.id.tv_dianpu://进入店铺
                intent_dianpuxiangqing.putExtra("shop_id", related_user_id);
                startActivity(intent_dianpuxiangqing);
                break;
            case R.id.tv_shoucang://点击收藏
                // Sends the opposite of the current state; collect only changes once the re-fetch
                // after a successful call returns.
                if(!TextUtils.isEmpty(collect)){
                    if("0".equals(collect)){//收藏
                        collection(goods_id,"0");//"0":收藏
                    }else if("1".equals(collect)){//取消收藏
                        collection(goods_id,"1");//"1":取消收藏
                    }
                }
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.shipin_goods_content_activity;
    }

    /**
     * 数据适配器
     */
    public class GuiGeZhiAdapter extends RecyclerView.Adapter<GuiGeZhiAdapter.ViewHolder> {

        /**
         * Inflates one row for choosing a value; the item count is fixed and does not depend on
         * any data.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wd_xd_choose_guigezhi_item, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // A tapped row gets the dark button background and a new text colour; nothing here
            // resets rows that were tapped earlier.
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
            // Always reports 10 rows.
            return 10;
        }

        /**
         * Holds the row's container, which takes the tap, and its text view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_guigezhi;
            LinearLayout ll_guigezhi;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_guigezhi= (TextView) itemView.findViewById(R.id.tv_guigezhi);
                ll_guigezhi= (LinearLayout) itemView.findViewById(R.id.ll_guigezhi);
            }
        }
    }
}
