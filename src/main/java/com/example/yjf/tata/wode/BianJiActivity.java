/*
 * Fills the nickname and picture from getUserHome when the screen opens. Tapping the picture picks
 * one compressed image into `picked` and previews it. Saving needs a nickname; with a picked image
 * it first asks for an upload token, uploads to Qiniu and sets head_img to the CDN address, then
 * calls save(). Without one it calls save() directly with the current head_img. save() posts
 * user_id, nickname and head_img. On 200 it stores them in prefs, pushes them to Tencent IM, posts
 * an event and finishes.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.GetUserHomeBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 编辑资料: the nickname and the picture. A new picture goes to Qiniu (its token from AppUrl.TOUXIANG), then both are
 * saved with AppUrl.modifyNickName; the Mine tab reloads and the chat shows the new name.
 */
public class BianJiActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private CircleImageView cv_head;
    private EditText et_nick_name;
    private TextView tv_baocun;
    /**
     * Starts as "" and is replaced first by the server's picture address, then by the uploaded
     * one. If the profile load fails, save() sends "".
     */
    private String head_img = "";
    /** The picture picked and not uploaded yet. */
    private String picked;

    @Override
    protected int initContentView() {
        return R.layout.wd_bianji_activity;
    }

    @Override
    protected void initView() {
        // Back and title live inside the included title layout, so they are looked up through
        // title_include.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        cv_head = view.findViewById(R.id.cv_head);
        et_nick_name = view.findViewById(R.id.et_nick_name);
        tv_baocun = view.findViewById(R.id.tv_baocun);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("编辑资料");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtils.getParameter("user_id"));
        // A failed load is ignored, leaving the field empty and head_img at "".
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/getUserHome.do", params, GetUserHomeBean.class, new RequestCallBack<GetUserHomeBean>() {
            @Override
            public void requestSuccess(GetUserHomeBean result) {
                // The fields are filled only for code 200 with content present.
                if (200 == result.getCode() && result.getContent() != null) {
                    et_nick_name.setText(result.getContent().getNick_name());
                    head_img = result.getContent().getHead_img();
                    if (!TextUtils.isEmpty(head_img)) {
                        // Glide is bound to the application context, so the load is not tied to
                        // this activity's lifecycle.
                        Glide.with(App.context).load(head_img).into(cv_head);
                    }
                }
            }

            @Override
            public void requestError(String error, int code) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.cv_head:
                // Opens the gallery for one image with compression on. The result returns to
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .isCompress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_baocun:
                // A nickname that is empty after trimming blocks both the upload and the save.
                if (TextUtils.isEmpty(et_nick_name.getText().toString().trim())) {
                    showToastShort("请输入昵称");
                } else if (picked != null) {
                    upLoadHead();
                } else {
                    save();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            // get(0) is the only entry, since maxSelectNum is 1.
            LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
            // The compressed file is preferred; the original path is used when compression left no
            // path.
            picked = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            Glide.with(App.context).load(new File(picked)).into(cv_head);
        }
    }

    /** The picked picture to Qiniu under a new key, then the profile is saved with its address. */
    private void upLoadHead() {
        showProgressDialog(false, "正在保存...");
        // The same key goes to the token request and to the upload, so the token and the upload
        // refer to one object name.
        final String key = "touxiang" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/mg/qiniuun/token.do", params, TokenBean.class, new RequestCallBack<TokenBean>() {
            @Override
            public void requestSuccess(TokenBean t) {
                // A non-200 token reply ends here, with the dialog closed and a retry toast.
                if (t.getCode() != 200) {
                    stopProgressDialog();
                    showToastShort("上传失败,请重新尝试!");
                    return;
                }
                // Uploads the local file under the key with the returned token; null means default
                // upload options.
                new UploadManager().put(new File(picked), key, t.getContent().getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            // Uses the key handed to complete, which shadows the outer one,
                            // appended to the fixed CDN prefix.
                            head_img = "http://cdn.example/" + key;
                            // Clearing `picked` means that if save() then fails, the next tap
                            // saves the already uploaded picture without uploading again.
                            picked = null;
                            save();
                        } else {
                            stopProgressDialog();
                            showToastShort("上传失败,请重新尝试!");
                        }
                    }
                }, null);
            }

            @Override
            public void requestError(String error, int code) {
                stopProgressDialog();
                showToastShort("上传失败,请重新尝试!");
            }
        });
    }

    private void save() {
        showProgressDialog(false, "正在保存...");
        // The trimmed nickname is captured so that the value stored on success is the one that was
        // sent.
        final String nick_name = et_nick_name.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtils.getParameter("user_id"));
        params.put("nick_name", nick_name);
        params.put("head_img", head_img);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/message/modifyNickName.do", params, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
            @Override
            public void requestSuccess(CallSuccessBean result) {
                stopProgressDialog();
                // The server's message is shown whatever the code.
                showToastShort(result.getMsg());
                if (200 == result.getCode()) {
                    // Stored under "my_nick_name" through putParameter and under "head_img"
                    // through putString; both calls use the same prefs file.
                    PrefUtils.putParameter("my_nick_name", nick_name);
                    PrefUtils.putString(App.context, "head_img", head_img);
                    V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                    info.setNickname(nick_name);
                    info.setFaceUrl(head_img);
                    // The IM update's callbacks are empty, and the screen finishes without waiting
                    // for the result.
                    V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                    // The refresh event is posted before finish(), so listeners receive it while
                    // this screen closes.
                    EventBus.getDefault().post(new MyEvent("刷新我的"));
                    finish();
                }
            }

            @Override
            public void requestError(String error, int code) {
                // A failed save only closes the dialog; no toast is shown.
                stopProgressDialog();
            }
        });
    }
}
