/*
 * Binds the restaurant entries of one trip day into tuijian_item cards that show a picture, a name
 * and a per-person price. onCreateViewHolder finds the three views once and keeps them on the
 * holder. onBindViewHolder then fills them from the bean at that position. Tapping the picture
 * opens CommonWebActivity with a restaurant page URL. That URL is built from the entry id and the
 * "x" and "y" preferences, and the entry's coordinates and name go along as extras. A null list
 * counts as empty.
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

public class FanDianAdapter extends RecyclerView.Adapter<FanDianAdapter.ViewHolder>  {
    /**
     * Used only to start the detail activity on tap. Image loading and color lookups go through
     * App.context instead.
     */
    private Context context;
    List<PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean> restrantList;

    public FanDianAdapter(Context context, List<PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean> restrant_list) {
        this.context = context;
        this.restrantList = restrant_list;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a size call on null.
        if (restrantList != null) {
            return restrantList.size();
        }
         return  0;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuijian_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The views are looked up once per holder here, so binding does no findViewById work.
        holder.rv_head = (RoundUpImageView) view.findViewById(R.id.rv_head);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Values are copied into final locals so the click listener below can capture them for
        // this row.
        final     PictureWordCommonBean.ContentBean.SortDayListBean.RestrantListBean viewholderBean = restrantList.get(position);
                // A null entry skips all binding, including the click listener.
                if (viewholderBean != null) {
                     String restaurant_img = viewholderBean.getRestaurant_img();
                     final String hotel_name = viewholderBean.getRestaurant_name();
                    final int per_capita = viewholderBean.getPer_capita();
                    final String latitude = viewholderBean.getLatitude();
                    final String longitude = viewholderBean.getLongitude();
                    final int id = viewholderBean.getId();

                    // An empty or null URL shows the placeholder.
                    if (!TextUtils.isEmpty(restaurant_img)) {
                        Picasso.with(App.context).load(restaurant_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
                    } else {
                        // Cancelling stops a pending load started for an earlier row from later
                        // filling this reused image view.
                        Picasso.with(App.context).cancelRequest(holder.rv_head);
                        holder.rv_head.setImageResource(R.mipmap.tata);
                    }
                    if (!TextUtils.isEmpty(hotel_name)) {
                        holder.tv_name.setText(hotel_name);
                    } else {
                        // Set explicitly because the holder may come from a row that had a name.
                        holder.tv_name.setText("");
                    }
                    // per_capita is an int, so its text is never empty and the price line is
                    // always written. For example, 85 reads "人均￥85".
                    if (!TextUtils.isEmpty(per_capita + "")) {
                        holder.tv_money.setText("人均￥" + per_capita );
                    }
                    if (!TextUtils.isEmpty(restaurant_img)) {
                        Picasso.with(App.context).load(restaurant_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(holder.rv_head);
                    }

                    holder.rv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, CommonWebActivity.class);
                            BaiduLocation baiduLocation1 = new BaiduLocation();
                            baiduLocation1.baiduLocation();
                            // Read at tap time, not at bind time. "x" is sent as origin_g and "y"
                            // as origin_t.
                            String origin_g = PrefUtils.getParameter("x");
                            String origin_t = PrefUtils.getParameter("y");
                            // The id and both origin values go into the query string. The raw
                            // coordinates and the name travel separately as extras.
                            intent.putExtra("url", "http://www.travelapp.example:89/cms/wap/index/rest.html?id=" + id + "&origin_t=" + origin_t + "&origin_g=" + origin_g);
                            intent.putExtra("type", "fandian");
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                            intent.putExtra("hotel_name", hotel_name);
                            // Started from the constructor's context, while the intent itself is
                            // built with App.context.
                            context.startActivity(intent);
                        }
                    });
                }
    }

    /**
     * Plain holder. Its fields are filled by onCreateViewHolder, not by this constructor.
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
