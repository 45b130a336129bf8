/*
 * Builds two popups for other screens: a bottom share panel and a full-screen image viewer.
 * showPopupWindow fills the share panel with two horizontal lists. SharedAdapter supplies a fixed
 * row of share targets, and HaoYouAdapter supplies the followed users, loaded by a network request
 * whose result is handed to App.handler. A share target either opens ZhuanFaActivity or goes
 * through showShareAppCommon to OnekeyShare, while a tap on a followed user sends a custom IM
 * message through C2CChatManagerKit. ImageShowList pages images through ImageAdapter and sets the
 * host activity's FLAG_FULLSCREEN while the viewer is open, clearing it on dismiss.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.JuBaoActivity;
import com.example.yjf.tata.faxian.activity.ZhuanFaActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.helper.MessageHelperBean;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.wode.bean.GuanZhuListBean;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static helpers and nested adapters with no static fields. Each call builds its own
 * popup or dialog, so calls share nothing except App.context, App.handler and the stored "user_id"
 * preference.
 */
public class SharedUtils {

    /**
     * 分享
     * @param context
     * @param activity
     * @param title 分享标题
     * @param titleUrl 分享标题url
     * @param Text 分享内容
     * @param imageUtl 分享图像
     * @param url 网址
     */
    public static void showPopupWindow(Context context, Activity activity, String title, String titleUrl, String Text, String imageUtl, String url,String forward_user_id,
                                       String forward_type,
                                       String forward_info_id,
                                       String is_own) {
        // The popup spans the full width and wraps its content height. Its view tree is inflated
        // from the activity's own inflater so the layout gets the activity theme.
        PopupWindow pop = new PopupWindow(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.shared_layout, null);
        LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with focusable and outside-touchable makes a
        // touch outside the content, or the back key, dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // The root layout doubles as a backdrop. Clicks that reach it, rather than a child that
        // handles its own click, close the panel.
        RelativeLayout layout1 = view.findViewById(R.id.parent);
        RecyclerView rv_haoyou = view.findViewById(R.id.rv_haoyou);
        RecyclerView view2 = view.findViewById(R.id.rvShared);
        LinearLayout llTitleOne = view.findViewById(R.id.llTitleOne);
        LinearLayout llTitleTwo = view.findViewById(R.id.llTitleTwo);
        // Both title rows hide only when all four values are exactly "0". For example,
        // forward_user_id "12" with the other three "0" keeps them visible, and so does null in
        // any of them. SharedAdapter checks only three of these values (not is_own), so the two
        // decisions can differ.
        if ("0".equals(forward_user_id)
                && "0".equals(forward_type)
                && "0".equals(forward_info_id)
                && "0".equals(is_own)){
            llTitleOne.setVisibility(View.GONE);
            llTitleTwo.setVisibility(View.GONE);
        }else {
            llTitleOne.setVisibility(View.VISIBLE);
            llTitleTwo.setVisibility(View.VISIBLE);
        }
        // Each RecyclerView gets its own horizontal LinearLayoutManager, because a single manager
        // instance cannot be attached to two RecyclerViews.
        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_haoyou.setLayoutManager(manager1);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view2.setLayoutManager(manager);
        TextView tv_jubao = view.findViewById(R.id.tv_jubao);
        TextView tv_shanchu = view.findViewById(R.id.tv_shanchu);
        // The tv_shanchu entry hides only when is_own is "0"; any other value, including null,
        // shows it. Tapping it calls tishi with forward_info_id, which asks for confirmation
        // before shanchu sends the request.
        if ("0".equals(is_own)){
            tv_shanchu.setVisibility(View.GONE);
        }else {
            tv_shanchu.setVisibility(View.VISIBLE);
        }
        tv_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tishi(activity, forward_info_id);
            }
        });
        // tv_jubao hides for forward types "9", "4" and "5". Every other type, including null,
        // keeps the visibility given by the layout.
        if ("9".equals(forward_type)||"4".equals(forward_type)||"5".equals(forward_type)){
            tv_jubao.setVisibility(View.GONE);
        }

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then clears the slide-in animation that was started on ll_popup
                // just before the popup was shown.
                pop.dismiss();
                ll_popup.clearAnimation();   //清除掉动画
            }
        });
        // SharedAdapter is given the popup and ll_popup so that each of its items can close the
        // panel after the user picks it.
        SharedAdapter adapter = new SharedAdapter(activity, context, title, titleUrl, Text, imageUtl, url, forward_info_id,
                forward_user_id, forward_type, pop, ll_popup);
        view2.setAdapter(adapter);
        tv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JuBaoActivity receives the content id under the key "jibao_id" and a fixed
                // "type" of "0". The panel closes right after the launch.
                Intent intent = new Intent(activity, JuBaoActivity.class);
                intent.putExtra("jibao_id",forward_info_id);
                intent.putExtra("type","0");
                activity.startActivity(intent);
                pop.dismiss();
                ll_popup.clearAnimation();          //清除掉动画
            }
        });
        // Starts the entry animation on ll_popup and anchors the popup to the bottom of the window
        // with zero offsets.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);


        //设置好友分享列表
        if (AppUtils.IsHaveInternet(App.context)){
            // The current user's stored "user_id" is sent as follower_id.
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/friendList.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id") )
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is parsed inside this callback, and attaching the adapter is posted
                    // to App.handler. onResponse and onError are empty, so a failed request, an
                    // empty body or a non-200 code leaves the friend row blank.
                    String res = response.body().string();
                    if (!TextUtils.isEmpty(res)) {
                        GuanZhuListBean guanZhuListBean = JsonUtil.parseJsonToBean(res, GuanZhuListBean.class);

                        if (guanZhuListBean != null) {
                            int code = guanZhuListBean.getCode();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A HaoYouAdapter is created only for code 200 with a
                                    // non-empty list. It receives the same share fields as the
                                    // panel so that a tap on a user can forward that content.
                                    if (200 == code) {
                                        List<GuanZhuListBean.ContentBean> content = guanZhuListBean.getContent();
                                        if (content!=null&&content.size()>0){
                                            HaoYouAdapter haoYouAdapter = new HaoYouAdapter(content,
                                                    forward_info_id,
                                                    title,
                                                    Text,
                                                    imageUtl,
                                                    forward_type,
                                                    activity);

                                            rv_haoyou.setAdapter(haoYouAdapter);
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // The raw body string is returned to the library, but onResponse does nothing
                    // with it.
                    return res;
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
    /**
     * Binds one row per followed user. Tapping a row opens a confirmation dialog, and confirming
     * sends the share data to that user as a custom one-to-one IM message.
     */
    public static class HaoYouAdapter extends RecyclerView.Adapter<HaoYouAdapter.ViewHolder> {
        /**
         * getItemCount reads size() without a null check, so this list must be non-null.
         * showPopupWindow only passes a non-empty list.
         */
        private List<GuanZhuListBean.ContentBean> content;
        private String forward_info_id;
        private String title;
        private String text;
        private String imageUtl;
        private String forward_type;
        private Activity activity;

        public HaoYouAdapter(List<GuanZhuListBean.ContentBean> content, String forward_info_id, String title, String text, String imageUtl, String forward_type, Activity activity) {
            this.content = content;
            this.forward_info_id = forward_info_id;
            this.title = title;
            this.text = text;
            this.imageUtl = imageUtl;
            this.forward_type = forward_type;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return content.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with attachToRoot false, as a RecyclerView requires. Child
            // views are looked up once here and kept in the holder, so binding does no lookups.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_haoyou_list_item, parent, false);
            HaoYouAdapter.ViewHolder holder = new HaoYouAdapter.ViewHolder(itemView);
            holder.ll_item = itemView.findViewById(R.id.ll_item);
            holder.ciHead = itemView.findViewById(R.id.ciHead);
            holder.tv_name = itemView.findViewById(R.id.tv_name);
            holder.ivSex = itemView.findViewById(R.id.ivSex);
            holder.ivVip = itemView.findViewById(R.id.ivVip);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // When the list or the entry at this position is null, binding is skipped entirely.
            if (content!=null){
                GuanZhuListBean.ContentBean contentBean = content.get(position);
                if (contentBean!=null){
                    // nick_name and fans_id are local copies, so the click listener always targets
                    // the user bound at this position, even after the holder is rebound.
                    String nick_name = contentBean.getNick_name();
                    String fans_id = contentBean.getFans_id();
                    holder.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm layout is inflated with the application context, while
                            // the AlertDialog is built on the activity so it has a window to
                            // attach to.
                            View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
                            TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
                            TextView tv_queren = inflate.findViewById(R.id.tv_queren);
                            TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
                            tv_tishi_content.setText("是否确认转发");
                            // The dialog is resized after show() through its window attributes:
                            // width becomes screen width minus 400 px and height half the screen
                            // height. For example, a 1080x1920 display gives a 680x960 dialog.
                            final AlertDialog dialog01 = new AlertDialog.Builder(activity, R.style.Dialog).setView(inflate).show();
                            DisplayMetrics metric = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                            int width = metric.widthPixels;     // 屏幕宽度（像素）
                            int height = metric.heightPixels;   // 屏幕高度（像素）
                            WindowManager.LayoutParams attributes = dialog01.getWindow().getAttributes();
                            attributes.width = width-400;
                            attributes.height = height/2;
                            dialog01.getWindow().setAttributes(attributes);
                            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog01.dismiss();
                                }
                            });
                            tv_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The payload is a MessageHelperBean of type "1" holding
                                    // title, text, content id, image, forward type and the
                                    // sender's stored user_id. Gson turns it into JSON, and
                                    // MessageInfoUtil wraps that JSON as a custom message with a
                                    // fixed description string.
                                    Gson gson = new Gson();
                                    MessageHelperBean bean = new MessageHelperBean();
                                    bean.setType("1");
                                    bean.setTitle(title);
                                    bean.setContent(text);
                                    bean.setFenxiang_id(forward_info_id);
                                    bean.setFenxiang_image(imageUtl);
                                    bean.setFenxiang_type(forward_type);
                                    bean.setSend_user_id(PrefUtils.getParameter("user_id"));
                                    MessageInfo msgInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(bean),
                                            "转发");
                                    // The chat manager's current chat is first set to a C2C
                                    // conversation with fans_id and nick_name, and only then is
                                    // the message sent, so it goes to this user.
                                    ChatInfo chatInfo = new ChatInfo();
                                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                    chatInfo.setId(fans_id);
                                    chatInfo.setChatName(nick_name);
                                    C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
                                    C2CChatManagerKit.getInstance().sendMessage(msgInfo, false, new IUIKitCallBack() {
                                        // Both outcomes toast and dismiss the dialog. The error
                                        // code and message are only received, never shown.
                                        @Override
                                        public void onSuccess(Object data) {
                                            DemoLog.e("发送自定义消息","成功");
                                            Toast.makeText(App.context, "转发成功", Toast.LENGTH_SHORT).show();
                                            dialog01.dismiss();
                                        }

                                        @Override
                                        public void onError(String module, final int errCode, final String errMsg) {
                                            DemoLog.e("发送自定义消息","失败");
                                            Toast.makeText(App.context, "转发失败", Toast.LENGTH_SHORT).show();
                                            dialog01.dismiss();
                                        }
                                    });
                                }
                            });

                            // Making the dialog non-cancelable means only the cancel or confirm
                            // button can close it.
                            dialog01.setCancelable(false);
                            dialog01.show();
                        }
                    });
                    // The name is set on every bind. The avatar, the VIP state and the sex icon
                    // change only when their source string is non-empty. Picasso shows the app
                    // image while loading and on failure.
                    holder.tv_name.setText(nick_name);
                    String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    String sex = contentBean.getSex();
                    if (!TextUtils.isEmpty(head_img)){
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata)
                                .placeholder(R.mipmap.tata).into(holder.ciHead);
                    }
                    // level "1" hides ivVip and uses the dark text colour. Any other non-empty
                    // level, such as "2", shows ivVip and turns the name red.
                    if (!TextUtils.isEmpty(level)){
                        if ("1".equals(level)){
                            holder.ivVip.setVisibility(View.GONE);
                            holder.tv_name.setTextColor(App.context.getResources().getColor(R.color._101010));
                        }else {
                            holder.ivVip.setVisibility(View.VISIBLE);
                            holder.tv_name.setTextColor(App.context.getResources().getColor(R.color.red));
                        }
                    }
                    // sex "0" and "1" each select their own icon. Any other non-empty value hides
                    // ivSex.
                    if (!TextUtils.isEmpty(sex)){
                        if ("0".equals(sex)){
                            holder.ivSex.setVisibility(View.VISIBLE);
                            holder.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        }else if ("1".equals(sex)){
                            holder.ivSex.setVisibility(View.VISIBLE);
                            holder.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        }else {
                            holder.ivSex.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
        /**
         * The fields are private, but the enclosing adapter can read and write them because both
         * are nested in the same top-level class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_name;
            private ImageView ivSex;
            private ImageView ivVip;
            public ViewHolder(View view) {
                super(view);
            }
        }
    }
    /**
     * Reuses the confirm layout with its own button label and prompt text. Confirming calls
     * shanchu with type "1" and the given id. The dialog is sized like the forward dialog but
     * narrower, at screen width minus 300 px, which is 780 px on a 1080-px-wide screen.
     */
    private static void tishi(Activity activity, String id) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该条动态？");
        final AlertDialog dialog01 = new AlertDialog.Builder(activity, R.style.Dialog).setView(inflate).show();
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        WindowManager.LayoutParams attributes = dialog01.getWindow().getAttributes();
        attributes.width = width-300;
        attributes.height = height/2;
        dialog01.getWindow().setAttributes(attributes);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shanchu starts an asynchronous request, so the dialog closes straight away. Only
                // a later code 200 finishes the activity.
                shanchu(activity,"1",id);
                dialog01.dismiss();
            }
        });

        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * Posts the id, the type, the stored user_id, a fixed like_type "1" and a fixed is_public "0".
     * With no connection reported, nothing is sent.
     */
    private static void shanchu(Activity activity, String type,String id) {
        if ( AppUtils.IsHaveInternet(App.context)){
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do").addParams("id",id )
                    .addParams("like_type",  "1").addParams("type",  type)
                    .addParams("is_public",  "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is parsed in this callback, and the follow-up work is posted to
                    // App.handler.
                    String res = response.body().string();
                    if (!TextUtils.isEmpty(res)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(res, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            int code = callSuccessBean.getCode();
                            callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only code 200 finishes the given activity and posts a
                                    // MyEvent on EventBus so subscribers elsewhere can react. Any
                                    // other code is ignored without feedback.
                                    if (200 == code){
                                        activity.finish();
                                        EventBus.getDefault().post(new MyEvent("删除了自己的视频"));
                                    }
                                }
                            });
                        }
                    }
                    return res;
                }

                @Override
                public void onError(Request request, Exception e) {
                    // This toast is the only feedback; it appears when the request itself fails.
                    Toast.makeText(App.context, "删除失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {

                }
            });
        }
    }

    /**
     * 图片点击显示列表
     * @param activity
     * @param imageList
     * @param position
     * @param imageString
     * @param type
     */
    public static void ImageShowList(Activity activity, ArrayList<String> imageList, int position, String imageString, String type) {
        // A one-element array lets the anonymous listeners share a mutable page index. It starts
        // at the requested position, onPageSelected updates it, and the download button reads it.
        int[] selectPosition = {position};
        PopupWindow pop = new PopupWindow(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.image_layout, null);
        LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        // Unlike the share panel, this popup fills both dimensions of the window.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ImageView tvDownLoad = view.findViewById(R.id.tvDownLoad);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index of the page the user is currently viewing.
                selectPosition[0] = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close clears FLAG_FULLSCREEN from the host window before dismissing. The dismiss
                // listener clears it again, which also covers the back key and outside touches.
                WindowManager.LayoutParams attrs1 = activity.getWindow().getAttributes();
                attrs1.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs1);
                pop.dismiss();
                ll_popup.clearAnimation();   //清除掉动画
            }
        });
        tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads the imageList entry at the currently selected page, not the page that
                // was first opened.
                DonwloadSaveImg.donwloadImg(activity, imageList.get(selectPosition[0]));
            }
        });
        // Every path that dismisses the popup ends here, so the host window always leaves
        // fullscreen.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrs2 = activity.getWindow().getAttributes();
                attrs2.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs2);
            }
        });
        ImageAdapter imageAdapter = new ImageAdapter(imageList, imageString, type);
        viewPager.setAdapter(imageAdapter);
        // The current item is set after the adapter so the pager opens on the tapped image. For
        // example, type "2", five URLs and position 2 open on the third URL.
        viewPager.setCurrentItem(position);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // FLAG_FULLSCREEN is added to the host activity's window only after the popup is shown.
        // The close button and the dismiss listener remove it.
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);

    }
    /**
     * The two modes are chosen by type. Type "1" shows the single image in imageString. Type "2"
     * pages through imageList. Any other type yields an empty pager.
     */
    public static class ImageAdapter extends PagerAdapter {
        private ArrayList<String> imageList;
        private String imageString;
        private String type;

        public ImageAdapter(ArrayList<String> imageList, String imageString, String type) {
            this.imageList = imageList;
            this.imageString = imageString;
            this.type = type;
        }

        @Override
        public int getCount() {
            // For example, type "1" gives exactly one page whatever imageList holds, and type "2"
            // with four URLs gives four pages.
            if ("1".equals(type)) {
                return 1;
            } else if ("2".equals(type)) {
                return imageList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new zoomable PhotoView that Glide fills, showing the app image while
            // loading and on failure. The view is added to the container and returned as the page
            // key.
            PhotoView photoView = new PhotoView(App.context);
            if ("1".equals(type)) {
                Glide.with(App.context).load(imageString).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(photoView);
            } else if ("2".equals(type)) {
                String s = imageList.get(position);
                Glide.with(App.context).load(s).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(photoView);
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key returned by instantiateItem is the view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because each page's key is its own view.
            return view == object;
        }
    }
    /**
     * Reports a granted privacy policy to MobSDK on every call, then configures OnekeyShare with
     * title, title link, text, image URL and link and shows it. A null platform leaves no target
     * set. A name such as Wechat.NAME sends the share straight to that platform.
     */
    public static void showShareAppCommon(String platform, Context context, String title, String titleUrl, String Text, String imageUtl, String url) {
        MobSDK.submitPolicyGrantResult(true, null);
        OnekeyShare oks = new OnekeyShare();

        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // Logs the title, title link and text under a fixed tag so the share fields can be checked
        // while running.
        Log.i("断点", "title:  "+title );

        // titleUrl是标题的网络链接
        oks.setTitleUrl(titleUrl);
        Log.i("断点", "titleUrl:  "+titleUrl );
        // text是分享文本
        oks.setText(Text);
        Log.i("断点", "Text:  "+Text );
        // imageUrl是图片的网络路径
        oks.setImageUrl(imageUtl);
        // url是分享链接
        oks.setUrl(url);


        // The listener's branches take no action, so the caller never learns whether the share
        // succeeded, failed or was cancelled.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {


            }

            @Override
            public void onCancel(Platform platform, int i) {


            }
        });

        // 启动分享GUI
        oks.show(context);
    }


    /**
     * Renders the share-target row. imageLogo, titleShuZu and sharedShuZu are parallel by index.
     * Index 0 is the in-app forward, and indices 1 to 5 are external targets whose ShareSDK
     * platform names come from sharedShuZu.
     */
    public static class SharedAdapter extends RecyclerView.Adapter<SharedAdapter.ViewHolder> {

        private int[] imageLogo = {R.mipmap.fx_zhuanfa,R.mipmap.fx_weixin,
                R.mipmap.fx_pengyouquan,R.mipmap.fx_qq,R.mipmap.fx_qqkj,R.mipmap.fx_weibo};
        private String[] titleShuZu = {"转发","微信","朋友圈","QQ","QQ空间","新浪微博"};
        private String[] sharedShuZu = {"转发",Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
        private Activity activity;
        private Context context;
        private String title;
        private String titleUrl;
        private String Text;
        private String imageUtl;
        private String url;
        private String forward_info_id;
        private String forward_user_id;
        private String forward_type;
        private PopupWindow popupWindow;
        private LinearLayout linearLayout;

        public SharedAdapter(Activity activity, Context context, String title, String titleUrl,
                             String text, String imageUtl, String url,
                             String forward_info_id, String forward_user_id, String forward_type, PopupWindow popupWindow, LinearLayout linearLayout) {
            this.activity = activity;
            this.context = context;
            this.title = title;
            this.titleUrl = titleUrl;
            // The field is named Text and the parameter text, so the assignment needs no this
            // prefix.
            Text = text;
            this.imageUtl = imageUtl;
            this.url = url;
            this.forward_info_id = forward_info_id;
            this.forward_user_id = forward_user_id;
            this.forward_type = forward_type;
            this.popupWindow = popupWindow;
            this.linearLayout = linearLayout;
        }

        @Override
        public int getItemCount() {
            // With all three forward values "0" the list shows two items, otherwise three.
            // Together with the shift made in binding, this shows array indices 1–2 or 0–2, so
            // indices 3 to 5 are never displayed.
            if ("0".equals(forward_user_id)
                    && "0".equals(forward_type)
                    && "0".equals(forward_info_id)){
                return 2;
            }else {
                return 3;
            }

        }

        @Override
        public SharedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shared_item_layout, parent, false);
            SharedAdapter.ViewHolder holder = new SharedAdapter.ViewHolder(itemView);
            holder.llAll = itemView.findViewById(R.id.llAll);
            holder.tvTitle = itemView.findViewById(R.id.tvTitle);
            holder.ivLogo = itemView.findViewById(R.id.ivLogo);
            return holder;
        }

        @Override
        public void onBindViewHolder(SharedAdapter.ViewHolder holder, int position) {
            // 无转发信息时跳过"转发"项
            if ("0".equals(forward_user_id)
                    && "0".equals(forward_type)
                    && "0".equals(forward_info_id)){
                // Skipping index 0 removes the forward entry. For example, adapter position 0
                // binds titleShuZu[1] and imageLogo[1], and its click shares to sharedShuZu[1].
                position = position+1;
            }
            holder.tvTitle.setText(titleShuZu[position]);
            holder.ivLogo.setImageResource(imageLogo[position]);
            // The listener needs an effectively final copy because position is reassigned just
            // above.
            int finalPosition = position;
            holder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 opens ZhuanFaActivity with the share fields as extras; the text goes
                    // under the key "conent". Any other index passes its platform name to
                    // showShareAppCommon.
                    if (finalPosition == 0){
                        Intent intent = new Intent(activity, ZhuanFaActivity.class);
                        intent.putExtra("title",title);
                        intent.putExtra("conent",Text);
                        intent.putExtra("forward_info_id",forward_info_id);
                        intent.putExtra("image",imageUtl);
                        intent.putExtra("forward_user_id",forward_user_id);
                        intent.putExtra("forward_type",forward_type);
                        activity.startActivity(intent);
                    }else {
                        showShareAppCommon(sharedShuZu[finalPosition],context,title,titleUrl,Text,imageUtl,url);
                    }
                    // After either choice, the panel closes and its entry animation is cleared.
                    popupWindow.dismiss();
                    linearLayout.clearAnimation();
                }
            });
        }

        /**
         * Holds the three item views found once in onCreateViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout llAll;
            private ImageView ivLogo;
            private TextView tvTitle;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
