/*
 * Connects GroupReceiveMoneyDetailsActivity's view fields to the views in its layout. Clicks on
 * ll_common_back, iv_caidan and btn_now_pay go to the activity's onViewClicked. The constructor
 * looks up each view by id in a source view, casts it and stores it on the target. unbind later
 * clears those fields and the three click listeners. A binding serves one activity once: after
 * unbind it cannot be used again.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.view.CircleImageView;

public class GroupReceiveMoneyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private GroupReceiveMoneyDetailsActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are gone.
   */
  private View llCommonBackViewRef;
  private View ivCaidanViewRef;
  private View btnNowPayViewRef;

  public GroupReceiveMoneyDetailsActivity_ViewBinding(GroupReceiveMoneyDetailsActivity target) {
    // Without a source view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view is both stored on the target and given a listener that passes the clicked
   * view itself to onViewClicked.
   */
  public GroupReceiveMoneyDetailsActivity_ViewBinding(final GroupReceiveMoneyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type, so a renamed id fails on the first open.
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackViewRef = view;
    // The debouncing listener drops a click that follows another before the main thread has moved
    // on, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_caidan, "field 'ivCaidan' and method 'onViewClicked'");
    target.ivCaidan = Utils.castView(view, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    ivCaidanViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvBillName = Utils.findRequiredViewAsType(source, R.id.tv_bill_name, "field 'tvBillName'", TextView.class);
    target.tvIfPay = Utils.findRequiredViewAsType(source, R.id.tv_if_pay, "field 'tvIfPay'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvWenxintishi = Utils.findRequiredViewAsType(source, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    target.tv_you_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_you_need_pay, "field 'tv_you_need_pay'", TextView.class);
    target.tv_need_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_money, "field 'tv_need_pay_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_now_pay, "field 'btnNowPay' and method 'onViewClicked'");
    target.btnNowPay = Utils.castView(view, R.id.btn_now_pay, "field 'btnNowPay'", Button.class);
    btnNowPayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay, "field 'waitPay'", TextView.class);
    target.rvWaitpayList = Utils.findRequiredViewAsType(source, R.id.rv_waitpay_list, "field 'rvWaitpayList'", RecyclerView.class);
    target.hasPayed = Utils.findRequiredViewAsType(source, R.id.has_payed, "field 'hasPayed'", TextView.class);
    target.rvHasPayedList = Utils.findRequiredViewAsType(source, R.id.rv_has_payed_list, "field 'rvHasPayedList'", RecyclerView.class);
    target.tv_has_payed_money = Utils.findRequiredViewAsType(source, R.id.tv_has_payed_money, "field 'tv_has_payed_money'", TextView.class);
    // titleViewHeng is bound as a plain View, with no cast.
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    target.tvHasReceived = Utils.findRequiredViewAsType(source, R.id.tv_has_received, "field 'tvHasReceived'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupReceiveMoneyDetailsActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the activity no longer holds its views after unbind.
    target.ivCommonBack = null;
    target.llCommonBack = null;
    target.tvCommonTitle = null;
    target.tvStop = null;
    target.ivCaidan = null;
    target.rlTitle = null;
    target.headImg = null;
    target.tvBillName = null;
    target.tvIfPay = null;
    target.tvRemark = null;
    target.tvWenxintishi = null;
    target.tv_you_need_pay = null;
    target.tv_need_pay_money = null;
    target.btnNowPay = null;
    target.waitPay = null;
    target.rvWaitpayList = null;
    target.hasPayed = null;
    target.rvHasPayedList = null;
    target.tv_has_payed_money = null;
    target.titleViewHeng = null;
    target.tvHasReceived = null;

    // Listeners are removed so the views stop calling back into the activity.
    llCommonBackViewRef.setOnClickListener(null);
    llCommonBackViewRef = null;
    ivCaidanViewRef.setOnClickListener(null);
    ivCaidanViewRef = null;
    btnNowPayViewRef.setOnClickListener(null);
    btnNowPayViewRef = null;
  }
}
