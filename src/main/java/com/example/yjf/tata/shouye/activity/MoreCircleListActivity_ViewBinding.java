/*
 * Connects MoreCircleListActivity to its layout. The constructor finds each view by id under the
 * root and stores it in the matching activity field. It also wires the back area and tvWenxintishi
 * to the activity's onViewClicked. unbind later clears those fields and removes the listeners; it
 * can run only once per binding.
 */
package com.example.yjf.tata.shouye.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreCircleListActivity_ViewBinding implements Unbinder {
  private MoreCircleListActivity target;

  /**
   * Kept only so that unbind can detach the click listeners it attached.
   */
  private View llCommonBackViewRef;
  private View tvWenxintishiViewRef;

  public MoreCircleListActivity_ViewBinding(MoreCircleListActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MoreCircleListActivity_ViewBinding(final MoreCircleListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException, naming the field from the
    // quoted description, instead of leaving the field null.
    target.ivCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_back, "field 'llCommonBack' and method 'onViewClicked'");
    target.llCommonBack = Utils.castView(view, R.id.ll_common_back, "field 'llCommonBack'", LinearLayout.class);
    llCommonBackViewRef = view;
    // The debouncing listener collapses rapid repeat taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same method with the clicked view, which is how the activity
        // tells them apart.
        target.onViewClicked(clicked);
      }
    });
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.iv_caidan, "field 'ivCaidan'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.titleViewHeng = Utils.findRequiredView(source, R.id.title_view_heng, "field 'titleViewHeng'");
    view = Utils.findRequiredView(source, R.id.tv_wenxintishi, "field 'tvWenxintishi' and method 'onViewClicked'");
    target.tvWenxintishi = Utils.castView(view, R.id.tv_wenxintishi, "field 'tvWenxintishi'", TextView.class);
    tvWenxintishiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreCircleListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommonBack = null;
    target.llCommonBack = null;
    target.tvCommonTitle = null;
    target.ivCaidan = null;
    target.rlTitle = null;
    target.titleViewHeng = null;
    target.tvWenxintishi = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.tvRemark = null;

    // Detaches the listeners, which hold the activity, from the views.
    llCommonBackViewRef.setOnClickListener(null);
    llCommonBackViewRef = null;
    tvWenxintishiViewRef.setOnClickListener(null);
    tvWenxintishiViewRef = null;
  }
}
