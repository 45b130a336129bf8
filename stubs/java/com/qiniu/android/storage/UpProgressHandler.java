/* Stand-in for qiniu-android-sdk 7.x's UpProgressHandler (see README): the part of the file sent (0..1), on the main thread. */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
