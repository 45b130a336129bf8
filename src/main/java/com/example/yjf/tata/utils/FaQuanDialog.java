/*
 * Shows a bottom pop-up with three choices: a picture-and-text post, a video post, or close. The
 * chosen post screen starts with the given circle_id and type. Both post choices first check login
 * and send a logged-out user to the login screen instead. Each choice and each close dismisses the
 * pop-up and clears the panel's animation.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.activity.TuWenFaBuActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;

/**
 * 发圈: the pop-up that offers a picture post or a video post in a circle (as QuanXiangQingActivity's own).
 */
public class FaQuanDialog {

    /**
     * context builds the post Intents, while activity inflates the view, starts screens and
     * anchors the pop-up. Each call makes a new PopupWindow.
     */
    public static void showPopupWindow(final Context context, final Activity activity, final String circle_id, final String type) {
        final PopupWindow pop = new PopupWindow(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_circle, null);
        final RelativeLayout ll_popup = view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with setOutsideTouchable, a tap outside
        // can dismiss the pop-up.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = view.findViewById(R.id.parent);
        ImageView iv_tuwen = view.findViewById(R.id.iv_tuwen);
        ImageView iv_shipin = view.findViewById(R.id.iv_shipin);
        ImageView iv_exit = view.findViewById(R.id.iv_exit);
        // Shared by the outer area and the exit icon.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        };
        parent.setOnClickListener(close);
        iv_exit.setOnClickListener(close);
        iv_tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes circle_id and type as extras to the picture post screen.
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(context, TuWenFaBuActivity.class);
                    intent.putExtra("circle_id", circle_id);
                    intent.putExtra("type", type);
                    activity.startActivity(intent);
                } else {
                    login(activity);
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        iv_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsLogin()) {
                    // A video post opens only while ShiPinFragment.can_upload is true. Otherwise a
                    // toast says the last video isn't finished, and the pop-up still closes.
                    if (ShiPinFragment.can_upload) {
                        Intent intent = new Intent(context, ShiPinFaBuActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("circle_id", circle_id);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(App.context, "上一段视频还未完成,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    login(activity);
                }
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The slide-in animation starts on the panel, then the pop-up is shown at the bottom of
        // the activity's window.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static void login(Activity activity) {
        Toast.makeText(App.context, "请先登录", Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, LoginFirstStepActivity.class));
    }
}
