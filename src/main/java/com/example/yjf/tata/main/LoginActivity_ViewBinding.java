/*
 * Connects LoginActivity's annotated fields and click handler to views found under a source view.
 * The constructor looks up each view by id, casts it, and assigns it to the target. The
 * tv_yanzhengma and login views get debouncing listeners that both call onViewClicked, and these
 * two views are kept so unbind can detach the listeners. unbind clears everything and works only
 * once.
 */
package com.example.yjf.tata.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvYanzhengmaView;
  private View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // the error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzhengma, "field 'tvGetPassWord' and method 'onViewClicked'");
    target.tvGetPassWord = Utils.castView(view, R.id.tv_yanzhengma, "field 'tvGetPassWord'", TextView.class);
    tvYanzhengmaView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. This keeps rapid taps from sending a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", CustomVideoView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetPassWord = null;
    target.login = null;
    target.videoview = null;

    // Detaching the listeners stops these views from keeping the target alive through the
    // anonymous listener classes.
    tvYanzhengmaView.setOnClickListener(null);
    tvYanzhengmaView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
