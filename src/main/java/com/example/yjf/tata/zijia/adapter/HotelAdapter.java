/*
 * Binds the hotel entries of one trip day into tuijian_item cards with a picture, a name and a
 * starting price. The views are found once when a holder is created, and each bind fills them from
 * the bean at that position. Tapping the picture opens CommonWebActivity on a hotel detail page.
 * The page URL is built from the entry id and the "x" and "y" preferences read at tap time, and
 * the coordinates and name are passed as extras. A null list shows no rows.
 */
package com.example.yjf.tata.zijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.ViewHolder> {
    private Context context;
    List<PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean> hotelList;


    public HotelAdapter(Context context, List<PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean> hotel_list) {
        this.context = context;
        this.hotelList = hotel_list;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a size call on null.
        if (hotelList != null) {
            return hotelList.size();
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuijian_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The three views are cached on the holder so onBindViewHolder does no lookups.
        holder.rv_head = (RoundUpImageView) view.findViewById(R.id.rv_head);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copied into final locals so the click listener can use this row's values after binding.
        final PictureWordCommonBean.ContentBean.SortDayListBean.HotelListBean hotelListBean = hotelList.get(position);
        // A null entry leaves the card unbound, with no click listener set.
        if (hotelListBean != null) {
            final String hotel_img = hotelListBean.getHotel_img();
            final String hotel_name = hotelListBean.getHotel_name();
            final String per_capita = hotelListBean.getPer_capita();
            final String latitude = hotelListBean.getLatitude();
            final String longitude = hotelListBean.getLongitude();
            final int id = hotelListBean.getId();

            if (!TextUtils.isEmpty(hotel_img)) {
                Picasso.with(App.context).load(hotel_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
            } else {
                // Cancelling keeps a late load from an earlier row out of this reused image view
                // before the placeholder is set.
                Picasso.with(App.context).cancelRequest(holder.rv_head);
                holder.rv_head.setImageResource(R.mipmap.tata);
            }
            if (!TextUtils.isEmpty(hotel_name)) {
                holder.tv_name.setText(hotel_name);
            } else {
                // Cleared so a recycled card does not keep the previous hotel's name.
                holder.tv_name.setText("");
            }
            // per_capita is a String here, so empty or null text clears tv_money. For
            // example, "300" reads "￥300起".
            if (!TextUtils.isEmpty(per_capita)) {
                holder.tv_money.setText("￥" + per_capita + "起");
            } else {
                holder.tv_money.setText("");
            }
            if (!TextUtils.isEmpty(hotel_img)) {
                Picasso.with(App.context).load(hotel_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
            }

            holder.rv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.context, CommonWebActivity.class);
                    BaiduLocation baiduLocation1 = new BaiduLocation();
                    baiduLocation1.baiduLocation();
                    // "x" is sent as origin_g and "y" as origin_t, both read when the user taps.
                    String origin_g = PrefUtils.getParameter("x");
                    String origin_t = PrefUtils.getParameter("y");
                    intent.putExtra("url", "http://www.travelapp.example:89/cms/wap/index/hoteldetail.html?id=" + id + "&origin_t=" + origin_t + "&origin_g=" + origin_g);
                    // "type" is "hotel" here and "fandian" in FanDianAdapter. Apart from the page
                    // path, it is the only extra that differs between the two adapters.
                    intent.putExtra("type", "hotel");
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("hotel_name", hotel_name);
                    // Uses the context given to the constructor to start the activity.
                    context.startActivity(intent);
                }
            });
        }

    }


    /**
     * Holder with no work of its own. onCreateViewHolder assigns its three view fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundUpImageView rv_head;
        private TextView tv_name;
        private TextView tv_money;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
