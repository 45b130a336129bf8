/*
 * Renders one "Day" label per entry of the day list and highlights at most one of them.
 * setSelection stores the chosen position and rebinds every row. onBindViewHolder compares each
 * row's position with that stored value to pick the selected state and the text color. Clicks go
 * to the listener given to setOnItemClickLitener, which receives the row's view and its current
 * adapter position.
 */
package com.example.yjf.tata.zijia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;

import java.util.List;

public class DayaAdapter extends RecyclerView.Adapter {

    private OnItemClickLitener mOnItemClickLitener;   //创建接口对象
    /**
     * -1 matches no row position, so nothing is highlighted until setSelection is called.
     */
    private int selected = -1;
    /**
     * Kept by reference. getItemCount reads its size directly, so the list must be non-null before
     * the adapter is attached.
     */
    List<PictureWordCommonBean.ContentBean.SortDayListBean> sortDayList;

    public DayaAdapter(List<PictureWordCommonBean.ContentBean.SortDayListBean> sortDayList) {
        this.sortDayList = sortDayList;

    }

    //    添加之后的监听事件，便于调用
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener; //对外提供个方法来赋值
    }

    /**
     * 设置选中的position,并且刷新列表
     *
     * @param position
     */
    public void setSelection(int position) {
        selected = position;
        // Rebinds every row, so the old highlight is cleared in the same pass that sets the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DayViewHolder) {
            final DayViewHolder viewHolder = (DayViewHolder) holder;
            String sort_day = sortDayList.get(position).getSort_day();
            // For example, a sort_day of "3" shows as "Day3".
            viewHolder.mTvName.setText("Day" + sort_day);
            // Both branches set the state and the color, because a recycled holder may still carry
            // the look of an earlier row.
            if (selected == position) {
                viewHolder.itemView.setSelected(true);
                viewHolder.mTvName.setTextColor(App.context.getResources().getColor(R.color.white));
            } else {
                viewHolder.itemView.setSelected(false);
                viewHolder.mTvName.setTextColor(App.context.getResources().getColor(R.color._9999));
            }
            // The listener is read at bind time, so setOnItemClickLitener has to run before rows
            // are bound for taps to be reported.
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not captured at bind, so it
                        // stays correct if rows shift after binding.
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return sortDayList.size();
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        public DayViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
