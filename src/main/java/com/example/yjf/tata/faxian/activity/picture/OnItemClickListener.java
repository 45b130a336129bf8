package com.example.yjf.tata.faxian.activity.picture;

import android.view.View;

/**
 * A tap on a picture of the picked-images grid.
 */
public interface OnItemClickListener {

    void onItemClick(View v, int position);
}
