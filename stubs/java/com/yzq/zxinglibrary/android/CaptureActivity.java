/* Stand-in for zxinglibrary's QR scanner screen (com.yzq.zxinglibrary, a camera device, not served): there is no
 * camera, so it "scans" the text given in its starting intent under SCAN_TEXT and finishes at once with RESULT_OK
 * and that text in the extra "codedContent", as the scanner does. Without that extra it finishes cancelled. */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** Extra of the starting intent: the text the stand-in reads as if it were in the QR code. */
    public static final String SCAN_TEXT = "scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(SCAN_TEXT);
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("codedContent", text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
