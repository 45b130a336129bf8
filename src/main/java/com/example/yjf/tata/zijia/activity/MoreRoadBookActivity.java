/*
 * Fetches road books for this device's id from moreTripBooks and shows each with its trip name and
 * picture; tapping a row passes that book's id as the id extra. The fetch only starts when
 * IsHaveInternet says there is a connection, and nothing on screen reports a failure. The list and
 * its adapter are set together once a 200 reply with content arrives, so until then the list has
 * no adapter.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.bean.MoreLineBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 更多路书: every published road book (moreTripBooks.do); a row opens it (TaTaYouJiActivity).
 */
public class MoreRoadBookActivity extends BaseActivity {
    private ListView lv_list;
    /**
     * Null until a good reply arrives; BookAdapter guards getCount against that, and rows can only
     * be tapped once it is set.
     */
    private List<MoreLineBean.ContentBean.BookListBean> bookList;

    @Override
    protected int initContentView() {
        return R.layout.title_list_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("更多路书");
        lv_list = view.findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(v -> finish());
        lv_list.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(this, TaTaYouJiActivity.class);
            // Appending "" turns the id into text, e.g. 7 becomes "7".
            intent.putExtra("id", bookList.get(position).getId() + "");
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/moreTripBooks.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed inside parseNetworkResponse; the raw
                            // text is returned and onResponse ignores it.
                            String result = response.body().string();
                            MoreLineBean bean = JsonUtil.parseJsonToBean(result, MoreLineBean.class);
                            if (bean != null && bean.getCode() == 200 && bean.getContent() != null) {
                                // bookList and the adapter are changed together in one task posted
                                // to App.handler, not in this callback.
                                App.handler.post(() -> {
                                    bookList = bean.getContent().getBookList();
                                    // A fresh adapter is set rather than an old one refreshed,
                                    // since no adapter exists before this point.
                                    lv_list.setAdapter(new BookAdapter());
                                });
                            }
                            return result;
                        }

                        // Failures are dropped silently; the list stays without an adapter.
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Object response) {
                        }
                    });
        }
    }

    private class BookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bookList == null ? 0 : bookList.size();
        }

        @Override
        public Object getItem(int position) {
            return bookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_lushu_list_item, parent, false);
                // ivChange is hidden once when the row is inflated; recycled rows keep it hidden
                // because no path shows it again.
                convertView.findViewById(R.id.ivChange).setVisibility(View.GONE);
            }
            MoreLineBean.ContentBean.BookListBean book = bookList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(book.getTrip_name());
            if (!TextUtils.isEmpty(book.getTrip_img())) {
                // Picasso shows the default picture while loading and if the link fails.
                Picasso.with(App.context).load(book.getTrip_img()).error(R.mipmap.tata).placeholder(R.mipmap.tata)
                        .into((ImageView) convertView.findViewById(R.id.iv_picture));
            } else {
                // With no image link, any pending load for this recycled view is cancelled first,
                // so a picture from an earlier row cannot arrive late and replace the default.
                ImageView iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
                Picasso.with(App.context).cancelRequest(iv_picture);
                iv_picture.setImageResource(R.mipmap.tata);
            }
            return convertView;
        }
    }
}
