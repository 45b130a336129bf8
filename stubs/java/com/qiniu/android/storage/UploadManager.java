/* Stand-in for qiniu-android-sdk 7.x's UploadManager (the served 7.5.2, whatever it is given, looks up some thirty
 * Qiniu host names and asks uc.qbox.me for its zone on threads of its own; see README): Qiniu's form upload (multipart
 * token, key, "x:" params, file) to Qiniu's upload host through the app's OkHttp client (OkHttpUtils), the answer,
 * progress and end told on the main thread as the SDK tells them. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okio.BufferedSink;

/**
 * Every file goes as one form upload to one fixed host, with no retry; the real SDK picks its host
 * by zone, retries, and sends large files in resumable blocks.
 */
public final class UploadManager {
    private static final String UP_URL = "https://upload.qiniup.com/";
    private static final String CANCELLED = "cancelled by user";

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * No argument is checked here: an empty token or a zero-length file still goes out, where the
     * real SDK answers at once with an invalid-argument or zero-size ResponseInfo.
     */
    public void put(File file, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        final UploadOptions opts = options == null ? new UploadOptions(null, null, false, null, null) : options;
        MultipartBuilder form = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("token", token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        if (opts.params != null) {
            for (Map.Entry<String, String> param : opts.params.entrySet()) {
                if (param.getKey().startsWith("x:") && param.getValue() != null && !param.getValue().isEmpty()) {
                    form.addFormDataPart(param.getKey(), param.getValue());
                }
            }
        }
        form.addFormDataPart("file", file.getName(), new FileBody(file, key, opts));
        Request request = new Request.Builder().url(UP_URL).post(form.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                boolean cancelled = CANCELLED.equals(e.getMessage());
                complete(completionHandler, key, new ResponseInfo(cancelled ? -2 : -1, String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                JSONObject json = null;
                try {
                    json = new JSONObject(response.body().string());
                } catch (JSONException e) {
                    // not JSON: the status tells
                }
                String error = json == null ? null : json.optString("error", null);
                if (error == null && response.code() != 200) {
                    error = response.code() + " " + response.message();
                }
                complete(completionHandler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                          final JSONObject json) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }

    /** The file, sent a piece at a time: after each piece the progress is told and the cancellation asked. */
    private final class FileBody extends RequestBody {
        private final File file;
        private final String key;
        private final UploadOptions opts;

        FileBody(File file, String key, UploadOptions opts) {
            this.file = file;
            this.key = key;
            this.opts = opts;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(opts.mimeType == null ? "application/octet-stream" : opts.mimeType);
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                        throw new IOException(CANCELLED);
                    }
                    sink.write(buffer, 0, n);
                    sent += n;
                    final double percent = (double) sent / total;
                    if (opts.progressHandler != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                opts.progressHandler.progress(key, percent);
                            }
                        });
                    }
                }
            }
        }
    }
}
