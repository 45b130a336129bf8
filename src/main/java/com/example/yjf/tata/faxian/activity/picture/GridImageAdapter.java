/*
 * Backs the picked-pictures grid: a list of LocalMedia followed by one add cell while fewer than
 * selectMax are picked. The count and the view type are both derived from list.size(), so
 * getItemCount, getItemViewType and onBindViewHolder always agree on the same list. The add cell
 * calls back through onAddPicClickListener. Picture cells report taps and long presses, with their
 * current adapter position, through listeners that are set separately.
 */
package com.example.yjf.tata.faxian.activity.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of picked pictures on the publish screens: the pictures, then an "add" cell (view type 1) while
 * fewer than the maximum are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Held by reference: setList stores the caller's own list. Later changes to that list show up
     * once the caller notifies the adapter.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The cap defaults to 9; setSelectMax changes it.
     */
    private int selectMax = 9;
    private int addIconRes;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this(context, mOnAddPicClickListener, R.drawable.iv_add_the_pic);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, int addIconRes) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.addIconRes = addIconRes;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 cells with the add cell last. 9 pictures give 9
        // cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position can equal list.size() only when the add cell exists; otherwise the last index
        // is list.size() - 1.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; onBindViewHolder tells them apart.
        return new ViewHolder(mInflater.inflate(R.layout.grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(addIconRes);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Holders are reused between picture cells and the add cell, so the long-press handler
            // left by an earlier picture bind is removed here.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        LocalMedia media = list.get(position);
        // Shows the compressed file when the picker produced one, and the original path otherwise.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(holder.itemView.getContext()).load(path).centerCrop().into(holder.mImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so after inserts or removals the
                    // listener gets the row's present index, not the index it had when it was
                    // bound.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(holder, holder.getAdapterPosition(), v);
                }
                // Returning true consumes the long press even when no listener is set, so the same
                // press does not also fire the tap.
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
        }
    }
}
