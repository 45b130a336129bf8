/*
 * Shows the device's phone contacts matched against the server's user list. Contact numbers are
 * read once from the contacts provider and sent in comma-joined batches to the mail-list endpoint.
 * The users in each reply are appended to one shared row list, which the inner adapter renders.
 * Contacts the server never returns are added after the last batch as invite rows. The first load,
 * every search-box edit and every pull-to-refresh run the same batching; a generation counter
 * drops replies from an older round, and two counters decide when a round is complete.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.wode.bean.TongXunLuListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongXunLuActivity extends BaseActivity implements View.OnClickListener {
    private static final String PHONE_BOOK_LABEL = "phonebook_label";
    /**
     * Projection for the phone query: display name, number and the label column; only name and
     * number are read back below.
     */
    private static final String[] CONTACTOR_ION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            PHONE_BOOK_LABEL};
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_list;
    private DaZhaoHuAdapter daZhaoHuAdapter;
    private EditText et_search;
    /**
     * Comma-joined raw numbers from the contacts query, spaces kept; read only by getDataFromNet,
     * which strips spaces before sending.
     */
    private String all_phonenum = "";
    private RefreshLayout refreshLayout;

    @Override
    protected int initContentView() {
        return R.layout.activity_tong_xun_lu;
    }

    /**
     * initData and the listeners depend on this having run first, since they read the collections
     * and views it fills.
     */
    @Override
    protected void initView() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor phone = getContentResolver().query(uri, CONTACTOR_ION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        //如果查询结果不为空则读取联系人(姓名，号码)
        if (phone != null) {
            // One cursor row per phone number, so a contact with two numbers gives two entries;
            // rows come in primary sort-key order.
            while (phone.moveToNext()) {
                //获取号码
                String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //获取联系人名称
                String contactName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                all_phonenum += phoneNumber + ",";
                // Spaces are stripped so one key form is used in list, maps, totalMaps and when
                // matching server phones; a duplicate number adds a second list entry but keeps
                // one map entry, with the last name read winning.
                list.add(phoneNumber.replaceAll(" ", ""));
                maps.put(phoneNumber.replaceAll(" ", ""), contactName);
                totalMaps.put(phoneNumber.replaceAll(" ", ""), contactName);
            }
            phone.close();
        }
        // Empty means no phone rows; otherwise the trailing comma left by the loop is cut, so
        // "123,456," becomes "123,456".
        if (all_phonenum.length() == 0) {
            showToastShort("您的通讯录里没有好友哦!");
        } else {
            all_phonenum = all_phonenum.substring(0, all_phonenum.length() - 1);
        }
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_list = view.findViewById(R.id.lv_list);
        et_search = view.findViewById(R.id.et_search);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Each edit of the search box restarts the whole lookup, and the new text goes out as
        // search_name with every batch.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears rows from the previous round; the adapter holds this same list, so the
                // change shows at the next notify.
                mContent.clear();
                showProgressDialog(true, "正在获取通讯录");
                // The new generation makes callbacks of batches still in flight from the previous
                // round return without touching rows or counters.
                requestGen++;
                totalInt = 0;
                nowTotal = 0;
                String replace = "";
                // Splits list into batches: index 0 is sent alone, then each index that is a
                // multiple of 10 closes a batch of the numbers since the last send, and the last
                // index sends whatever remains. With 25 numbers the batches are [0], [1..10],
                // [11..20] and [21..24], so totalInt ends at 4; with one number the only index is
                // also the last, and one batch is sent.
                for (int i = 0; i < list.size(); i++) {
                    String s1 = list.get(i);
                    replace += s1 + ",";
                    if (i == list.size() - 1) {
                        // Drops the trailing comma before sending.
                        replace = replace.substring(0, replace.length() - 1);
                        totalInt++;
                        getDataFromNet2(replace);
                    } else {
                        if (i % 10 == 0) {
                            replace = replace.substring(0, replace.length() - 1);
                            totalInt++;
                            getDataFromNet2(replace);
                            replace = "";
                        }
                    }
                }
                // With no contacts, no batch is sent and no callback would close the dialog, so it
                // is closed here.
                if (totalInt == 0) {
                    stopProgressDialog();
                }
            }
        });
    }

    /**
     * Back closes the screen, pull-to-refresh reruns the batched lookup with the current search
     * text, and automatic load-more is turned off.
     */
    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mContent.clear();
                showProgressDialog(true, "正在获取通讯录");
                // Same generation bump and counter reset as the search watcher, so a refresh
                // during an unfinished round ignores that round's late replies.
                requestGen++;
                totalInt = 0;
                nowTotal = 0;
                String replace = "";
                for (int i = 0; i < list.size(); i++) {
                    String s1 = list.get(i);
                    replace += s1 + ",";
                    if (i == list.size() - 1) {
                        replace = replace.substring(0, replace.length() - 1);
                        totalInt++;
                        getDataFromNet2(replace);
                    } else {
                        if (i % 10 == 0) {
                            replace = replace.substring(0, replace.length() - 1);
                            totalInt++;
                            getDataFromNet2(replace);
                            replace = "";
                        }
                    }
                }
                // With no batches, no callback will end the refresh animation, so it is ended here
                // along with the dialog.
                if (totalInt == 0) {
                    stopProgressDialog();
                    refreshlayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Binds the adapter to mContent itself, so the callbacks fill rows by adding to mContent and
     * notifying. It then sends the first round with the same batching as search and refresh;
     * requestGen is still at its starting value, and totalInt counts up from its initial zero.
     */
    @Override
    protected void initData() {
        tv_common_title.setText("通讯录");
        showProgressDialog(true,"正在获取通讯录");
        daZhaoHuAdapter = new DaZhaoHuAdapter(mContent);
        lv_list.setAdapter(daZhaoHuAdapter);
        String replace = "";
        for (int i = 0; i < list.size(); i++) {
            String s1 = list.get(i);
            replace += s1 + ",";
            if (i == list.size() - 1) {
                replace = replace.substring(0, replace.length() - 1);
                totalInt++;
                getDataFromNet2(replace);
            } else {
                if (i % 10 == 0) {
                    replace = replace.substring(0, replace.length() - 1);
                    totalInt++;
                    getDataFromNet2(replace);
                    replace = "";
                }
            }
        }
        if (totalInt == 0) {
            stopProgressDialog();
        }
    }

    /**
     * Sends all contact numbers in one request without search_name and appends the reply's users
     * to mContent; it neither clears mContent nor touches requestGen or the batch counters. It is
     * reached only from the success path of the follow-related requests below.
     */
    private void getDataFromNet() {
        String allPhoneNum = all_phonenum.replaceAll(" ", "");
        String[] split = allPhoneNum.split(",");
        // No contacts: close the dialog and return before any request.
        if (allPhoneNum.length() == 0) {
            stopProgressDialog();
            showToastShort("您的通讯录里没有联系人");
            return;
        }
        Log.i("ContactsLog", "onResponse: " + PrefUtils.getParameter("user_id"));
        Log.i("ContactsLog", "onResponse: " + allPhoneNum);
        Map<String, String> map = new HashMap<>();
        map.put("follower_id",PrefUtils.getParameter("user_id"));
        map.put("phones",allPhoneNum);
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/mailList.do")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToastShort("与服务器连接失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog and both refresh states end on every reply, whatever its
                        // code.
                        stopProgressDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        TongXunLuListBean tongXunLuListBean = JsonUtil.parseJsonToBean(response, TongXunLuListBean.class);
                        Log.i("ContactsLog", "onResponse: " + response);
                        int code = tongXunLuListBean.getCode();
                        // On code 200 the users are appended, and a toast appears only if the
                        // shared list is still empty afterwards; other codes show the server
                        // message.
                        if (code == 200) {
                            List<TongXunLuListBean.ContentBean> content = tongXunLuListBean.getContent();
                            mContent.addAll(content);
                            daZhaoHuAdapter.notifyDataSetChanged();
                            if (mContent.size() == 0) {
                                showToastShort("暂时没有沓沓好友");
                            }
                        } else {
                            String msg = tongXunLuListBean.getMsg();
                            showToastShort(msg);
                        }
                    }
                });
    }

    /**
     * Space-stripped numbers in contact sort order, duplicates kept; the batching loops read it by
     * index.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Number to contact name; each batch reply removes the numbers it returned, and whatever
     * remains after the last batch becomes invite rows. Only initView adds entries.
     */
    Map<String, String> maps = new HashMap<>();
    /**
     * Full number-to-name map that is never reduced; the adapter uses it to show the contact-book
     * name on every row.
     */
    Map<String, String> totalMaps = new HashMap<>();
    /**
     * Batches sent in the current round.
     */
    int totalInt = 0;
    /**
     * Batches of the current round that have finished, by reply or by error; reaching totalInt
     * marks the round done.
     */
    int nowTotal = 0;
    /**
     * Round counter, bumped by search and by refresh; each request captures it when sent.
     */
    int requestGen = 0;

    /**
     * Posts one batch with the user id, the batch numbers and the trimmed search text. Each
     * callback first compares the captured generation with requestGen and returns at once if a
     * newer round has started. The callback that brings nowTotal up to totalInt appends the
     * unregistered contacts.
     */
    private void getDataFromNet2(final String allPhoneNum) {
        final int gen = requestGen;
        Map<String, String> map = new HashMap<>();
        map.put("follower_id",PrefUtils.getParameter("user_id"));
        map.put("phones",allPhoneNum);
        // The search text is read at send time, not when the round started.
        map.put("search_name",et_search.getText().toString().trim());
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/mailList.do")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed batch still counts as finished so the round can complete. The
                        // dialog closes on this error even if other batches are pending, and the
                        // invite rows are still added when this is the last batch.
                        if (gen != requestGen) return;
                        nowTotal++;
                        stopProgressDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToastShort("与服务器连接失败");
                        if (totalInt == nowTotal) {
                            addUnregisteredContacts();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (gen != requestGen) return;
                        nowTotal++;
                        // On success the dialog stays up until the last batch of the round
                        // answers.
                        if (totalInt == nowTotal) {
                            stopProgressDialog();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        TongXunLuListBean tongXunLuListBean = JsonUtil.parseJsonToBean(response, TongXunLuListBean.class);
                        Log.i("ContactsLog", "onResponse: " + allPhoneNum);
                        Log.i("ContactsLog", "onResponse: " + response);
                        int code = tongXunLuListBean.getCode();
                        if (code == 200) {
                            List<TongXunLuListBean.ContentBean> content = tongXunLuListBean.getContent();
                            mContent.addAll(content);
                            daZhaoHuAdapter.notifyDataSetChanged();
                            int size = mContent.size();
                            // Each returned phone is removed from maps, so only numbers the server
                            // did not return stay there; a removal matches only when the server's
                            // phone string equals the space-stripped key.
                            for (int i = 0; i < content.size(); i++) {
                                String phone = content.get(i).getPhone();
                                maps.remove(phone);
                            }
                        } else {
                            String msg = tongXunLuListBean.getMsg();
                            showToastShort(msg);
                        }
                        // Runs after this reply's users were appended, so invite rows go below
                        // them.
                        if (totalInt == nowTotal) {
                            addUnregisteredContacts();
                        }
                    }
                });
    }

    /**
     * Turns each remaining maps entry into a placeholder row. The number serves as both nick name
     * and phone; level 1 keeps the VIP badge hidden and the name in the normal color; sex 3 hides
     * the sex icon; an empty head_img gives the default avatar and no profile click; each_other 10
     * shows the invite button. An entry is kept when the search text is empty or the number or
     * name contains it: text 138 keeps 13800000000. Row order follows HashMap iteration, not
     * contact order.
     */
    private void addUnregisteredContacts() {
        String key = et_search.getText().toString().trim();
        List<TongXunLuListBean.ContentBean> lst = new ArrayList<>();
        for (String s : maps.keySet()) {
            String value = maps.get(s);
            if (TextUtils.isEmpty(key) || s.contains(key) || value.contains(key)) {
                TongXunLuListBean.ContentBean contentBean = new TongXunLuListBean.ContentBean();
                contentBean.setNick_name(s);
                contentBean.setPhone(s);
                contentBean.setLevel("1");
                contentBean.setSex("3");
                contentBean.setHead_img("");
                contentBean.setEach_other("10");//等于10显示邀请好友
                lst.add(contentBean);
            }
        }
        mContent.addAll(lst);
        daZhaoHuAdapter.notifyDataSetChanged();
    }

    List<TongXunLuListBean.ContentBean> mContent = new ArrayList<>();

    public class DaZhaoHuAdapter extends BaseAdapter {

        /**
         * Same list object as mContent, so clears and appends there change what getCount and
         * getView see.
         */
        private List<TongXunLuListBean.ContentBean> content;

        public DaZhaoHuAdapter(List<TongXunLuListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            DaZhaoHuViewHoler daZhaoHuViewHoler;
            // Inflates a new row only when no recycled view is given; otherwise it reuses the
            // holder stored in that view's tag.
            if (convertView == null) {
                view = LayoutInflater.from(App.context).inflate(R.layout.wd_guanzhu_list_item, null);
                daZhaoHuViewHoler = new DaZhaoHuViewHoler(view);
                view.setTag(daZhaoHuViewHoler);
            } else {
                view = convertView;
                daZhaoHuViewHoler = (DaZhaoHuViewHoler) convertView.getTag();
            }
            if (content != null) {
                TongXunLuListBean.ContentBean contentBean = content.get(position);
                // Looks the contact-book name up by the row's phone in totalMaps; a phone not
                // found there shows the text null.
                daZhaoHuViewHoler.phone.setText("通讯录姓名 : " + totalMaps.get(contentBean.getPhone()));
                daZhaoHuViewHoler.phone.setVisibility(View.VISIBLE);
                if (contentBean != null) {
                    //0、1、2显示打招呼，3显示发消息，4不显示按钮
                    //10为通讯录中未注册的联系人，显示邀请好友
                    String each_other = contentBean.getEach_other();
                    // Button by relationship code: 0, 1 and 2 greet, 3 sends a message, 4 hides
                    // the button and 10 invites. Any other value leaves the text and visibility
                    // the recycled row already had.
                    if ("0".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("打招呼");
                        daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                    } else if ("1".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("打招呼");
                        daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                    } else if ("2".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("打招呼");
                        daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                    } else if ("3".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("发消息");
                        daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                    } else if ("4".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.GONE);
                    }else if ("10".equals(each_other)) {
                        daZhaoHuViewHoler.tv_guanzhu.setText("邀请好友");
                        daZhaoHuViewHoler.tv_guanzhu.setVisibility(View.VISIBLE);
                    }
                    String nick_name = contentBean.getNick_name();
                    // This listener does nothing; it only replaces any listener left on a recycled
                    // row.
                    daZhaoHuViewHoler.ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Rows without a nick name show the phone number instead.
                    if (TextUtils.isEmpty(nick_name)) {
                        daZhaoHuViewHoler.tv_name.setText(contentBean.getPhone());
                    } else {
                        daZhaoHuViewHoler.tv_name.setText(nick_name);
                    }
                    // Button action by the same code: 0 does nothing, 1 and 2 open the greeting
                    // screen for the row's user, 3 opens a one-to-one chat and 10 opens the share
                    // popup; 4 has no action, and its button is hidden.
                    daZhaoHuViewHoler.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(each_other)) {//为0时不做处理
                            } else if ("1".equals(each_other)) {
                                dazhaohu(contentBean.getUser_id());
                            } else if ("2".equals(each_other)) {
                                dazhaohu(contentBean.getUser_id());
                            } else if ("3".equals(each_other)) {
                                imlogin(contentBean.getNick_name(), contentBean.getUser_id());
                            }else if ("10".equals(each_other)) {//邀请好友
                                SharedUtils.showPopupWindow(App.context,TongXunLuActivity.this,"沓沓","http://www.share-site.example","开启一次有温度的旅行","http://images.example/logo.png","http://www.share-site.example","0","0","0","0");
                            }
                        }
                    });
                    final String head_img = contentBean.getHead_img();
                    String level = contentBean.getLevel();
                    final String sex = contentBean.getSex();
                    // Remote avatars load through Picasso, with the app icon as placeholder and
                    // error image; rows without one get the default head image through Glide.
                    if (!TextUtils.isEmpty(head_img)) {
                        Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(daZhaoHuViewHoler.ciHead);
                    } else {
                        Glide.with(App.context).load(R.mipmap.pic_default_head_img).into(daZhaoHuViewHoler.ciHead);
                    }
                    // Level 1 means no VIP badge and the normal name color; any other non-empty
                    // level shows the badge and a red name. An empty level leaves the recycled
                    // row's badge and color unchanged.
                    if (!TextUtils.isEmpty(level)) {
                        if ("1".equals(level)) {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.GONE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color._101010));
                        } else {
                            daZhaoHuViewHoler.ivVip.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.tv_name.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    // Sex 0 and 1 pick the woman and man icons; other non-empty values hide the
                    // icon.
                    if (!TextUtils.isEmpty(sex)) {
                        if ("0".equals(sex)) {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_woman);
                        } else if ("1".equals(sex)) {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.VISIBLE);
                            daZhaoHuViewHoler.ivSex.setImageResource(R.mipmap.zhaohu_man);
                        } else {
                            daZhaoHuViewHoler.ivSex.setVisibility(View.GONE);
                        }
                    }
                    daZhaoHuViewHoler.ciHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the member page only for rows with an avatar URL, which leaves
                            // out the invite placeholders.
                            if (!TextUtils.isEmpty(head_img)) {
                                Intent intent = new Intent(TongXunLuActivity.this, ChengYuanXiangQingActivity.class);
                                intent.putExtra("user_id", contentBean.getUser_id());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            return view;
        }

        /**
         * Caches a row's child views so a recycled row skips findViewById.
         */
        class DaZhaoHuViewHoler {
            private LinearLayout ll_item;
            private CircleImageView ciHead;
            private TextView tv_guanzhu;
            private TextView tv_name, phone;
            private ImageView ivSex;
            private ImageView ivVip;

            public DaZhaoHuViewHoler(View view) {
                ll_item = view.findViewById(R.id.ll_item);
                ciHead = view.findViewById(R.id.ciHead);
                phone = view.findViewById(R.id.phone);
                tv_name = view.findViewById(R.id.tv_name);
                ivSex = view.findViewById(R.id.ivSex);
                ivVip = view.findViewById(R.id.ivVip);
                tv_guanzhu = view.findViewById(R.id.tv_guanzhu);
            }
        }
    }

    /**
     * Only the title bar's back button is wired to this listener, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    /**
     * Opens the greeting screen for the given user with request code 123; onActivityResult below
     * only passes the result to super, so the list is not reloaded afterwards.
     */
    private void dazhaohu(String id) {
        Intent intent = new Intent(this, DaZhaoHuActivity.class);
        intent.putExtra("follower_id", id);
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Follows follower_id as the current user, but only when the device is online; an empty id
     * returns before the dialog is shown. The reply is parsed in parseNetworkResponse, and the
     * toast and reload are posted through App.handler. On code 200, getDataFromNet appends the
     * full list. onError and onResponse only close the dialog.
     */
    private void guanzhu(String follower_id) {
        boolean isInternetAvailable = AppUtils.IsHaveInternet(App.context);
        if (isInternetAvailable) {
            if (TextUtils.isEmpty(follower_id)) return;
            String user_id = PrefUtils.getParameter("user_id");
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/followUser.do")
                    .addParams("follower_id", follower_id)
                    .addParams("fans_id", user_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The body is read once as a string; an empty body gives no toast and no
                    // reload, and the raw text is passed on to onResponse.
                    final String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    showToastShort(msg);
                                }
                            });
                        }
                    }
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Sends a mutual-follow request with the current user as follower_id. Replies are handled as
     * in guanzhu, but without a progress dialog, and an error shows a network toast.
     */
    private void huiGuan(String fans_id) {
        boolean isInternetAvailable = AppUtils.IsHaveInternet(App.context);
        if (isInternetAvailable) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/eachOtherFollow.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    final String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    showToastShort(msg);
                                }
                            });
                        }
                    }
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                    showToastShort("请检查网络连接");
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        }
    }

    /**
     * Cancels a follow using both ids from the caller; replies are handled as in guanzhu, and
     * failures show nothing.
     */
    private void quXiaoGuanZhu(String follower_id, String fans_id) {
        boolean isInternetAvailable = AppUtils.IsHaveInternet(App.context);
        if (isInternetAvailable) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/message/cancleFollowUser.do")
                    .addParams("fans_id", fans_id)
                    .addParams("follower_id", follower_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    final String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            final int code = callSuccessBean.getCode();
                            final String msg = callSuccessBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        getDataFromNet();
                                    }
                                    showToastShort(msg);
                                }
                            });
                        }
                    }
                    return json;
                }

                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        }
    }

    /**
     * Builds a one-to-one ChatInfo from the user id and nick name and opens ChatActivity with it.
     * Starting an activity from the application context, not the activity, requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void imlogin(String nickName, String userId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(userId);
        chatInfo.setChatName(nickName);
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(intent);
    }
}
