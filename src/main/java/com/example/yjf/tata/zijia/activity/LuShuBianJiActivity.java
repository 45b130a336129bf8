/*
 * Edits a travel record made of a cover image, a title, an introduction and an ordered list of
 * spot entries, each with text, a place and images. initData picks the mode. With an id extra it
 * loads the stored record from the server into the fields and into luShuPostJsonBeans; otherwise
 * it starts with an empty list. A cover passed in through the photos extra is shown and uploaded
 * to Qiniu at once. Entries are added through AddLuShuActivity and removed inside LineAdapter,
 * which wraps the same list instance, so fabuLushu serialises the list the user sees. Network
 * callbacks hand view work to App.handler, and each request closes its progress dialog in onError
 * or onResponse.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.MyLuShuAvtivity;
import com.example.yjf.tata.zijia.bean.LuShuPostJsonBean;
import com.example.yjf.tata.zijia.bean.SelectTripSpotBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All screen state lives in fields. Request code 0 (cover picker, opened from tishi()) and request
 * code 110 (new entry, opened from onClick) link the startActivityForResult calls to the matching
 * cases in onActivityResult.
 */
public class LuShuBianJiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_title;
    private AdListView lv_list;
    private ImageView iv_fengmian;
    private TextView tv_baocun;
    private TextView tv_yulan;
    private TextView tv_add_image;
    /**
     * Local file path of a newly chosen cover. It is also the Qiniu upload key and, with a fixed
     * host prefix, the trip_img value sent on save. It is null when no new cover was chosen or
     * after that cover's upload failed.
     */
    private String title_img;
    private TextView tv_wenxintishi;
    /**
     * Id of the record being edited, taken from the id extra. Empty or null means a new record,
     * which decides the title-bar text, whether data is loaded and the id parameter sent on save.
     */
    private String id;
    private ScrollView sv_contentView;
    private EditText etTitle, etYinYan;
    /**
     * Cover URL returned by the server in edit mode; the save uses it only when title_img is
     * empty.
     */
    private String trip_img;
    /**
     * Change-cover button, made visible only in edit mode.
     */
    private ImageView ivChangeImg;


    @Override
    protected void initView() {
        // The back button, the title and the right-hand title action all sit inside the included
        // title bar, so they are looked up within it.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_wenxintishi = view.findViewById(R.id.title_include).findViewById(R.id.tv_wenxintishi);
        lv_list = view.findViewById(R.id.lv_list);
        iv_fengmian = view.findViewById(R.id.iv_fengmian);
        tv_baocun = view.findViewById(R.id.tv_baocun);
        tv_yulan = view.findViewById(R.id.tv_yulan);
        tv_add_image = view.findViewById(R.id.tv_add_image);
        sv_contentView = view.findViewById(R.id.sv_contentView);
        etTitle = view.findViewById(R.id.etTitle);
        etYinYan = view.findViewById(R.id.etYinYan);
        ivChangeImg = view.findViewById(R.id.ivChangeImg);

    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
        tv_yulan.setOnClickListener(this);
        tv_wenxintishi.setOnClickListener(this);
        tv_add_image.setOnClickListener(this);
        ivChangeImg.setOnClickListener(this);

        // These three calls all aim at offset 0,0, one immediately and two animated, so the
        // content starts at the top of the ScrollView.
        sv_contentView.scrollTo(0, 0);
        sv_contentView.smoothScrollBy(0, 0);
        sv_contentView.smoothScrollTo(0, 0);
        // Caps the title at 40 units. Each character with a code from 32 to 122 (space, digits,
        // ASCII letters and most punctuation) counts 1. Any other character, Chinese characters
        // and codes such as '{' or '~' included, counts 2.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etTitle.getText();

                // Counting uses the trimmed text, so leading and trailing spaces cost nothing.
                // When a cut happens, the replacement text loses them as well.
                String content = editable.toString().trim();
                //计算实际长度：
                int clken = 0;
                // The cursor end is saved before the text is replaced, so it can be put back
                // afterwards, clamped to the shorter text.
                int selEndIndex = Selection.getSelectionEnd(editable);

                for (int i = 0; i < content.length(); i++) {
                    char cr = content.charAt(i);
                    if (cr >= 32 && cr <= 122) {
                        clken += 1;
                    } else {
                        clken += 2;
                    }
                    // Example: 20 Chinese characters reach exactly 40 and pass. A 21st makes 42 at
                    // i = 20, so the text is cut to its first 20 characters. With 41 ASCII
                    // letters, the 41st gives 41 at i = 40, leaving 40. The character that crossed
                    // the limit is dropped, along with everything after it.
                    if (clken > 40) {
                        String newStr = content.substring(0, i);
                        // setText installs new text, so the Editable is fetched again before the
                        // selection is placed on it.
                        etTitle.setText(newStr);
                        editable = etTitle.getText();
                        int newLen = editable.length();

                        //判断选择长度是否超过了当前总长度：
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                        Toast.makeText(LuShuBianJiActivity.this, "最大长度为40个字符或20个汉字！", Toast.LENGTH_SHORT).show();
                        // Stops at the first overflow, since substring has already discarded the
                        // rest of the text.
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText("编辑路书");
        // Created before the cover upload below, because that upload's token callback calls put on
        // it.
        uploadManager = new UploadManager();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching screen supplies a photo list; only its first path is used, as the cover.
        List<String> listPhoto = (List<String>) extras.getSerializable("photos");
        if (listPhoto != null && listPhoto.size() > 0) {
            title_img = listPhoto.get(0);
            ImageLoader.getInstance().displayImage("file://" + title_img, iv_fengmian);
            senPicQiNiuOne(title_img, title_img);
        }
        id = intent.getStringExtra("id");
        // Edit mode: the title action reads as delete and the change-cover button appears. The
        // list adapter is bound only after the server data arrives in getDataFromNet.
        if (!TextUtils.isEmpty(id)) {
            tv_wenxintishi.setText("删除");
            ivChangeImg.setVisibility(View.VISIBLE);
            getDataFromNet();
        } else {
            // New record: the adapter wraps the shared, still empty list, so entries added later
            // appear without rebinding.
            lineAdapter = new LineAdapter(luShuPostJsonBeans);
            lv_list.setAdapter(lineAdapter);
        }
    }

    /**
     * Loads a stored record by id and fills the cover, title, introduction and entry list. It does
     * nothing when there is no network. The pager parameter is fixed at 1, and user_id falls back
     * to an empty string when none is stored.
     */
    private void getDataFromNet() {
        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            String parameter = PrefUtils.getParameter("user_id");
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/selectTripSpot2.do")
                    .addParams("id", id)
                    .addParams("pager", "1")
                    .addParams("user_id", TextUtils.isEmpty(parameter) ? "" : parameter)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // Parsing happens here, and only the view changes are posted to
                            // App.handler. The returned string goes on to onResponse, which just
                            // closes the progress dialog.
                            String result = response.body().string();
                            LogUtil.i("devtag_沓沓的游记", "parseNetworkResponse: " + result);
                            if (!TextUtils.isEmpty(result)) {
                                SelectTripSpotBean selectTripBean = JsonUtil.parseJsonToBean(result, SelectTripSpotBean.class);
                                if (selectTripBean != null) {
                                    int code = selectTripBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The JSON code field is compared with 200. Any other
                                            // code leaves the fields empty and shows no message.
                                            if (HttpURLConnection.HTTP_OK == code) {
                                                //获取成功
                                                SelectTripSpotBean.ContentBean content = selectTripBean.getContent();
                                                if (content != null) {
                                                    trip_img = content.getTrip_img();
                                                    String trip_name = content.getTrip_name();
                                                    String summary = content.getSummary();
                                                    List<SelectTripSpotBean.ContentBean.TripSpotBean> tripSpot = content.getTripSpot();
                                                    // The server cover is shown through Picasso, with
                                                    // the app icon as both placeholder and error image.
                                                    // trip_img is also kept as the fallback value for
                                                    // saving.
                                                    if (!TextUtils.isEmpty(trip_img)) {
                                                        Picasso.with(App.context).load(trip_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(iv_fengmian);
                                                    }
                                                    if (!TextUtils.isEmpty(trip_name)) {
                                                        // Setting the title fires the length watcher from
                                                        // initListener, so a stored title over 40 units is
                                                        // cut here too.
                                                        etTitle.setText(trip_name);
                                                        etTitle.setSelection(trip_name.length());
                                                    }
                                                    if (!TextUtils.isEmpty(summary)) {
                                                        etYinYan.setText(summary);
                                                        etYinYan.setSelection(summary.length());
                                                    }
                                                    // Each server spot is converted into the post bean
                                                    // shape: coordinates, title, place name and remark
                                                    // are copied, and its volutionImg URLs become
                                                    // TripImgListBean items. Converted beans are
                                                    // appended after any entries already in the list.
                                                    if (tripSpot != null && tripSpot.size() > 0) {
                                                        for (int i = 0; i < tripSpot.size(); i++) {
                                                            List<LuShuPostJsonBean.TripImgListBean> trip_img_list = new ArrayList<>();
                                                            LuShuPostJsonBean luShuPostJsonBean = new LuShuPostJsonBean();
                                                            luShuPostJsonBean.setLatitude(tripSpot.get(i).getLatitude());
                                                            luShuPostJsonBean.setLongtitute(tripSpot.get(i).getLongtitute());
                                                            luShuPostJsonBean.setTitle(tripSpot.get(i).getTitle());
                                                            luShuPostJsonBean.setTrip_scenic_name(tripSpot.get(i).getTrip_scenic_name());
                                                            luShuPostJsonBean.setTrip_scenic_remark(tripSpot.get(i).getTrip_scenic_remark());
                                                            for (int j = 0; j < tripSpot.get(i).getVolutionImg().size(); j++) {
                                                                LuShuPostJsonBean.TripImgListBean imgListBean = new LuShuPostJsonBean.TripImgListBean();
                                                                imgListBean.setTrip_detail_img(tripSpot.get(i).getVolutionImg().get(j).getTrip_img_volution());
                                                                trip_img_list.add(imgListBean);
                                                                // The same list instance is set on every pass, so
                                                                // the bean ends up holding all of the spot's images.
                                                                // When a spot has no images, this setter is never
                                                                // called.
                                                                luShuPostJsonBean.setTrip_img_list(trip_img_list);
                                                            }
                                                            luShuPostJsonBeans.add(luShuPostJsonBean);
                                                        }
                                                    }
                                                    // The adapter wraps luShuPostJsonBeans itself, so
                                                    // additions from onActivityResult and removals in
                                                    // the adapter both act on one list.
                                                    lineAdapter = new LineAdapter(luShuPostJsonBeans);
                                                    lv_list.setAdapter(lineAdapter);
                                                }

                                            }

                                        }
                                    });

                                }
                            }
                            return result;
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
     * Asks for confirmation before deleting the whole record, then passes both parameters
     * unchanged to shanchu. onClick calls it with is_common set to 4 and the current id.
     */
    private void tishi(final String is_common, final String id) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该路书？");

        // The dialog is shown first and then resized through its window attributes.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(inflate)
                .show();
        //获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is the screen width minus 300 px and height is half the screen height. On a 1080 x
        // 1920 screen that gives 780 x 960.
        params.width = width - 300;
        params.height = height / 2;
        dialog.getWindow().setAttributes(params);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shanchu(is_common, id);
                dialog.dismiss();
            }
        });
        // Not cancellable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Sends the delete request to the modifyFootprint endpoint with like_type 1, is_public 0, the
     * given type and id, and the stored user_id.
     */
    private void shanchu(String is_common, String id) {

        if (AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", "1")
                    .addParams("type", is_common)
                    .addParams("is_public", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On code 200 the screen closes and a MyEvent is
                                            // posted on the default EventBus for any subscriber to
                                            // react to. The server's msg is shown whether the
                                            // request succeeded or not.
                                            if (HttpURLConnection.HTTP_OK == code) {
                                                finish();
                                                EventBus.getDefault().post(new MyEvent("删除了自己的路书"));
                                            }
                                            showToastShort(msg);
                                        }
                                    });

                                }
                            }
                            return result;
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
     * Shared Qiniu uploader, created in initData before the first upload.
     */
    private UploadManager uploadManager;

    /**
     * Uploads the local file at path data to Qiniu under key. It first asks the app server for an
     * upload token for that key, then calls put with that token. An empty reply, a missing token,
     * a request error or a failed upload each lead to onCoverUploadFailed with the key. No
     * progress dialog is shown, so editing can continue while the upload runs.
     */
    private void senPicQiNiuOne(String key, String data) {
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String text = response.body().string();
                        if (!TextUtils.isEmpty(text)) {
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(text, TokenBean.class);
                            // A null bean or null content yields a null token, which the else
                            // branch below handles the same way as an empty reply.
                            String token = tokenBean != null && tokenBean.getContent() != null ? tokenBean.getContent().getToken() : null;
                            if (!TextUtils.isEmpty(token)) {
                                //本地图片文件
                                File file = new File(data);
                                // put reports its outcome later through complete. The last
                                // argument is null, so no extra upload options are passed.
                                uploadManager.put(file, key, token,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                if (info.isOK()) {
                                                    Log.e("qiniu", "Upload Success");
                                                } else {
                                                    String error = info.error;
                                                    onCoverUploadFailed(key);
                                                }
                                            }
                                        }, null);
                            } else {
                                onCoverUploadFailed(key);
                            }
                        } else {
                            onCoverUploadFailed(key);
                        }
                        return text;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        onCoverUploadFailed(key);
                    }

                    // Nothing to do here, because success and failure were already handled during
                    // parsing.
                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    /**
     * Runs through App.handler, the same route the other view updates use. The key is compared
     * with the current title_img: if a newer cover was picked while an older upload was still
     * running, the older failure is ignored and the new cover stays. On a match, title_img becomes
     * null, so a later save falls back to trip_img or an empty string.
     */
    private void onCoverUploadFailed(final String key) {
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (key.equals(title_img)) {
                    title_img = null;
                    showToastShort("封面上传失败");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts whenever data is non-null; resultCode is not checked, so the extras alone decide
        // what happens.
        if (data != null) {
            switch (requestCode) {
                // Cover picked in PhotoSelectorActivity. The first path replaces title_img, is
                // shown with Glide, and is uploaded with the path as its key.
                case 0:
                    if (data != null) {
                        Bundle extras1 = data.getExtras();
                        List<String> listPhoto = (List<String>) extras1.getSerializable("photos");

                        if (listPhoto != null && listPhoto.size() > 0) {
                            title_img = listPhoto.get(0);
                            Glide.with(App.context).load(title_img).centerCrop().placeholder(R.color.app_color_f6).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_fengmian);
                            senPicQiNiuOne(title_img, title_img);
                        }
                    }
                    break;
                // An entry returned by AddLuShuActivity under lushu_content is appended. In edit
                // mode, before getDataFromNet has bound an adapter, lineAdapter is null. The entry
                // still sits in the list that the adapter will wrap once loading succeeds.
                case 110:
                    Bundle extras = data.getExtras();
                    LuShuPostJsonBean lushu_content = (LuShuPostJsonBean) extras.getSerializable("lushu_content");
                    luShuPostJsonBeans.add(lushu_content);
                    if (lineAdapter != null) {
                        lineAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entries of the record, in display and upload order. LineAdapter wraps this same instance and
     * fabuLushu serialises it, so it must be changed in place, never replaced.
     */
    private List<LuShuPostJsonBean> luShuPostJsonBeans = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Save (type 1), preview (type 2) and add-entry require login and otherwise open the login
        // screen. Back leaves without saving. The title action is labelled delete only in edit
        // mode, but a tap on it always opens the delete confirmation with the current id.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_wenxintishi:
                tishi("4",id);
                break;
            case R.id.tv_baocun:
                if (AppUtils.IsLogin()) {
                    //保存
                    fabuLushu("1");
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }

                break;
            case R.id.tv_yulan:
                if (AppUtils.IsLogin()) {
                    //预览
                    fabuLushu("2");
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }

                break;
            case R.id.tv_add_image:
                if (AppUtils.IsLogin()) {
                    Intent intent = new Intent(App.context, AddLuShuActivity.class);
                    startActivityForResult(intent, 110);
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }

                break;
            case R.id.ivChangeImg:
                tishi();
                break;
        }
    }

    /**
     * Asks for confirmation before changing the cover. On confirm it opens PhotoSelectorActivity
     * for one photo (limit 1, type lushu) with request code 0, which onActivityResult handles.
     * Sizing matches the delete dialog: screen width minus 300 px by half the screen height.
     */
    private void tishi() {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("更改");
        tv_tishi_content.setText("您是否更改封面图片？");

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(inflate)
                .show();
        //获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width - 300;
        params.height = height / 2;
        dialog.getWindow().setAttributes(params);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //选择封面图片
                Intent intent1 = new Intent(LuShuBianJiActivity.this, PhotoSelectorActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                //指示同时选择多少个照片跳转图库选择照片
                intent1.putExtra("limit", 1);
                intent1.putExtra("type", "lushu");
                startActivityForResult(intent1, 0);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    // 发布路书
    private void fabuLushu(final String type) {
        // Saves the record as type 1 or for preview as type 2. Title and introduction are both
        // required after trimming. The entry list may be empty, in which case data is sent as the
        // JSON array [].
        if (AppUtils.IsHaveInternet(App.context)) {
            String title = etTitle.getText().toString().trim();
            String yinyan = etYinYan.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(yinyan)) {
                Toast.makeText(this, "请填写引言", Toast.LENGTH_SHORT).show();
                return;
            }
            Gson gson = new Gson();
            // The whole entry list, each entry's image list included, becomes one JSON array and
            // is sent as the data parameter.
            String post_json = gson.toJson(luShuPostJsonBeans);
            Log.e("post_json", post_json);
            showProgressDialog(false);
            // trip_img is chosen in order: a new cover gives the fixed image-host prefix plus
            // title_img, which is the Qiniu key and thus the local path; otherwise the server's
            // trip_img; otherwise an empty string. Example: a new cover at /sdcard/a.jpg is sent
            // as the prefix followed by /sdcard/a.jpg. The id is sent empty for a new record.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/trip/saveTripBook.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .addParams("trip_img", TextUtils.isEmpty(title_img) ? (trip_img == null ? "" : trip_img) : "http://img.example/" + title_img)
                    .addParams("trip_name", title)
                    .addParams("summary", yinyan)
                    .addParams("type", type)
                    .addParams("id", TextUtils.isEmpty(id) ? "" : id)
                    .addParams("data", post_json)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            Log.e("save_trip", result);
                            if (!TextUtils.isEmpty(result)) {
                                final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    final int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On code 200, type 1 closes the screen with a toast
                                            // and type 2 opens showDia. Any other code shows the
                                            // server message and keeps the screen open, so the
                                            // user can try again.
                                            if (HttpURLConnection.HTTP_OK == code) {
                                                //保存成功
                                                if ("1".equals(type)) {
                                                    finish();
                                                    ToastUtil.toastShortMessage("保存成功");
                                                } else if ("2".equals(type)) {
                                                    showDia();
                                                }
                                            } else {
                                                showToastShort(msg);
                                            }
                                        }
                                    });
                                }
                            }
                            return result;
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
     * Shown after a successful preview save. One button opens MyLuShuAvtivity and the other just
     * leaves, and both close this screen. Width is two thirds of the screen and height is half; on
     * a 1080 x 1920 screen that is 720 x 960.
     */
    public void showDia() {

        View inflate = LayoutInflater.from(App.context).inflate(R.layout.post_lushu_dialog_layout, null);
        TextView tv_back = inflate.findViewById(R.id.tv_back);
        TextView tv_look = inflate.findViewById(R.id.tv_look);

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(inflate)
                .show();
        //获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width * 2 / 3;
        params.height = height / 2;
        dialog.getWindow().setAttributes(params);

        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看我的路书
                dialog.dismiss();
                Intent intent = new Intent(LuShuBianJiActivity.this, MyLuShuAvtivity.class);
                startActivity(intent);
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Null until initData (new record) or a successful getDataFromNet (edit mode) binds it.
     */
    private LineAdapter lineAdapter;

    @Override
    protected int initContentView() {
        return R.layout.lushubianji_activity;
    }

    /**
     * Builds the rows of the entry list: title, remark, place name, a delete button and a 3-column
     * image grid for each entry. It holds the caller's list reference, so removals here change
     * luShuPostJsonBeans directly.
     */
    public class LineAdapter extends BaseAdapter {

        private List<LuShuPostJsonBean> listBeans;

        public LineAdapter(List<LuShuPostJsonBean> listBeans) {
            this.listBeans = listBeans;
        }

        @Override
        public int getCount() {
            return listBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return listBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row inflates the item layout and stores its holder in the
            // tag; a reused row takes its holder back from the tag.
            RescueViewHoler holer = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.lushu_content_list_item, null);
                holer = new RescueViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (RescueViewHoler) convertView.getTag();
            }
            if (listBeans != null) {
                LuShuPostJsonBean luShuPostJsonBean = listBeans.get(position);
                final String latitude = luShuPostJsonBean.getLatitude();
                final String longtitute = luShuPostJsonBean.getLongtitute();
                String title = luShuPostJsonBean.getTitle();
                List<LuShuPostJsonBean.TripImgListBean> trip_img_list = luShuPostJsonBean.getTrip_img_list();
                final String trip_scenic_name = luShuPostJsonBean.getTrip_scenic_name();
                String trip_scenic_remark = luShuPostJsonBean.getTrip_scenic_remark();
                // Remark and place name are hidden when empty, so no blank line is left. The title
                // is set only when it is non-empty.
                if (!TextUtils.isEmpty(title)) {
                    holer.tv_title.setText(title);
                }
                if (!TextUtils.isEmpty(trip_scenic_remark)) {
                    holer.tv_miaoshu.setVisibility(View.VISIBLE);
                    holer.tv_miaoshu.setText(trip_scenic_remark);
                } else {
                    holer.tv_miaoshu.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(trip_scenic_name)) {
                    holer.tv_address.setVisibility(View.VISIBLE);
                    holer.tv_address.setText(trip_scenic_name);
                } else {
                    holer.tv_address.setVisibility(View.GONE);
                }
                // The delete button asks first, then removes the entry at this row's position and
                // redraws the list.
                holer.ivDelete.setVisibility(View.VISIBLE);
                holer.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View inflate = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
                        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
                        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
                        TextView tv_tishi_content = inflate.findViewById(R.id.tv_tishi_content);
                        tv_queren.setText("删除");
                        tv_tishi_content.setText("您是否删除该条游记？");
                        AlertDialog dialog1 = new AlertDialog.Builder(LuShuBianJiActivity.this, R.style.Dialog)
                                .setView(inflate)
                                .show();
                        //获取屏幕宽高
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int width = metrics.widthPixels;
                        int height = metrics.heightPixels;

                        WindowManager.LayoutParams params = dialog1.getWindow().getAttributes();
                        params.width = width - 300;
                        params.height = height / 2;
                        dialog1.getWindow().setAttributes(params);
                        tv_quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog1.dismiss();
                            }
                        });
                        tv_queren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the one captured when this row was bound.
                                // notifyDataSetChanged rebinds every visible row, so the rows
                                // after it pick up their shifted positions.
                                listBeans.remove(position);
                                notifyDataSetChanged();
                                dialog1.dismiss();
                            }
                        });
                        dialog1.setCancelable(false);
                        dialog1.show();
                    }
                });
                // Tapping the place name passes the entry's coordinates to
                // AppUtils.getDiaLocation, with the place name given for both name arguments.
                holer.tv_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getDiaLocation(LuShuBianJiActivity.this, latitude, longtitute, trip_scenic_name, trip_scenic_name);
                    }
                });
                // A fresh layout manager and PicAdapter are set on every bind, so a recycled row
                // does not keep the previous entry's images.
                holer.recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                PicAdapter picAdapter = new PicAdapter(trip_img_list);
                holer.recyclerview.setAdapter(picAdapter);

            }

            return convertView;
        }


        /**
         * Caches the row's views, so each row looks them up only once.
         */
        class RescueViewHoler {
            private TextView tv_miaoshu;
            private RecyclerView recyclerview;
            private ImageView ivDelete;
            private TextView tv_address;
            private TextView tv_title;

            public RescueViewHoler(View view) {
                tv_miaoshu = view.findViewById(R.id.tv_miaoshu);
                ivDelete = view.findViewById(R.id.ivDelete);
                tv_address = view.findViewById(R.id.tv_address);
                tv_title = view.findViewById(R.id.tv_title);
                recyclerview = view.findViewById(R.id.recyclerview);
                recyclerview = view.findViewById(R.id.recyclerview);

            }
        }

    }

    /**
     * Shows one entry's images in a grid. Each cell loads one trip_detail_img with Glide,
     * center-cropped, with a plain colour placeholder and disk caching of both the source and the
     * resized image.
     */
    public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

        List<LuShuPostJsonBean.TripImgListBean> trip_img_list;

        public PicAdapter(List<LuShuPostJsonBean.TripImgListBean> trip_img_list) {
            this.trip_img_list = trip_img_list;
        }

        @Override
        public PicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflated against the parent but not attached to it, so the cell takes the grid's
            // layout parameters.
            View baseItemView =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quan_piclist_item, viewGroup, false);
            return new PicAdapter.ViewHolder(baseItemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PicAdapter.ViewHolder viewHolder, int i) {
            // The image list must be non-null here and in getItemCount, which reads its size
            // directly.
            String trip_detail_img = trip_img_list.get(i).getTrip_detail_img();
            Glide.with(viewHolder.itemView.getContext()).load(trip_detail_img).centerCrop().placeholder(R.color.app_color_f6).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imageView);

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return trip_img_list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
