/*
 * Fills ShouYeShiPinFragment's recyclerView from the recycler_view id under the given root, and
 * throws IllegalStateException if the view is absent or of another type. unbind sets the field
 * back to null.
 */
package com.example.yjf.tata.shouye.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class ShouYeShiPinFragment_ViewBinding implements Unbinder {
  private ShouYeShiPinFragment target;

  public ShouYeShiPinFragment_ViewBinding(ShouYeShiPinFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShouYeShiPinFragment target = this.target;
    // Only one unbind is allowed; the first clears target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
