/*
 * getView reuses recycled rows through the BaseViewHolder stored in each row's tag, then hands the
 * holder and the row's item to the subclass's convert. The list is the adapter's data as given,
 * and the count follows its size.
 */
package com.example.yjf.tata.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list: each row is the layout, filled by convert.
 */
public abstract class BaseCommonAdapter extends BaseAdapter {
    protected List list;
    protected Context context;
    private final int layoutId;

    public BaseCommonAdapter(List list, Context context, int layoutId) {
        this.list = list;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing and never calls getView.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated, and its BaseViewHolder tags itself onto the view. A recycled row
        // gets that holder back from its tag, so convertView must come from this adapter.
        BaseViewHolder holder = convertView == null
                ? new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (BaseViewHolder) convertView.getTag();
        // convert must set every view, because a recycled row still shows the previous item's
        // values.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    protected abstract void convert(BaseViewHolder holder, Object item);
}
