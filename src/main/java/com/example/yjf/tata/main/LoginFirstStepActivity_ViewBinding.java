/*
 * Binds the login screen's views by id onto its fields and routes clicks on the back, code and
 * login views to onViewClicked. It keeps those three views so unbind can detach their listeners
 * and clear every bound field.
 */
package com.example.yjf.tata.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;
import com.example.yjf.tata.faxian.activity.FullScreenVideoView;

public class LoginFirstStepActivity_ViewBinding implements Unbinder {
  private LoginFirstStepActivity target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View rlBackViewRef;
  private View tvYanzhengmaViewRef;
  private View loginViewRef;

  public LoginFirstStepActivity_ViewBinding(LoginFirstStepActivity target) {
    // Binds against the activity's decor view, which holds the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginFirstStepActivity_ViewBinding(final LoginFirstStepActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id or the view has the wrong type, so
    // binding fails at once instead of leaving a null field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackViewRef = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-loop pass, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzhengma, "field 'tvGetPassWord' and method 'onViewClicked'");
    target.tvGetPassWord = Utils.castView(view, R.id.tv_yanzhengma, "field 'tvGetPassWord'", TextView.class);
    tvYanzhengmaViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", LinearLayout.class);
    loginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", FullScreenVideoView.class);
    target.iv_login_bg = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'iv_login_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginFirstStepActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.rl_back = null;
    target.etCode = null;
    target.tvGetPassWord = null;
    target.login = null;
    target.videoview = null;
    target.iv_login_bg = null;

    // Removing the listeners means these views no longer hold references to the activity.
    rlBackViewRef.setOnClickListener(null);
    rlBackViewRef = null;
    tvYanzhengmaViewRef.setOnClickListener(null);
    tvYanzhengmaViewRef = null;
    loginViewRef.setOnClickListener(null);
    loginViewRef = null;
  }
}
