/* Stand-in for the WeChat-style video recorder of WeiXinRecorded (com.zhaoss.weixinrecorded, a camera device, not
 * served): there is no camera, so it writes an MP4 file with no tracks (only its ftyp box) under the app's cache
 * dir and finishes at once with RESULT_OK, "result_data_type" 1 (a video) and the file's path in "intent_path". */
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordedActivity extends Activity {

    private static final byte[] FTYP = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getCacheDir(), "recorded_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(FTYP);
        } catch (IOException e) {
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("result_data_type", 1);
        data.putExtra("intent_path", file.getPath());
        setResult(RESULT_OK, data);
        finish();
    }
}
