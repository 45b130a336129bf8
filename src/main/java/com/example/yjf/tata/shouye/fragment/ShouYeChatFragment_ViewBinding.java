/*
 * Fills ShouYeChatFragment's two view fields from the given root view and clears them on unbind.
 * findRequiredViewAsType fails with a message naming the field if an id is missing or has the
 * wrong type.
 */
package com.example.yjf.tata.shouye.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class ShouYeChatFragment_ViewBinding implements Unbinder {
  private ShouYeChatFragment target;

  public ShouYeChatFragment_ViewBinding(ShouYeChatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShouYeChatFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_null = null;
  }
}
