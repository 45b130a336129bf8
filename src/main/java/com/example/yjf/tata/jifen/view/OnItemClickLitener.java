package com.example.yjf.tata.jifen.view;

import android.view.View;

/**
 * A RecyclerView adapter's item click and long click.
 */
public interface OnItemClickLitener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
