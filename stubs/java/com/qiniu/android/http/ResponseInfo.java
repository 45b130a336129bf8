/* Stand-in for qiniu-android-sdk 7.x's ResponseInfo (see README): how an upload ended. */
package com.qiniu.android.http;

public final class ResponseInfo {
    private final int statusCode;
    /** Qiniu's error message (the answer's "error", or what went wrong on the way); null when it went well. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
