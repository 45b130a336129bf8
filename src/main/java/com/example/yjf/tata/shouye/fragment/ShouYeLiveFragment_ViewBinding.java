/*
 * Puts the view with id recycler_view under the given root into ShouYeLiveFragment's recyclerView
 * field. It throws IllegalStateException if that view is missing or isn't a RecyclerView. unbind
 * clears the field.
 */
package com.example.yjf.tata.shouye.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class ShouYeLiveFragment_ViewBinding implements Unbinder {
  private ShouYeLiveFragment target;

  public ShouYeLiveFragment_ViewBinding(ShouYeLiveFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShouYeLiveFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
