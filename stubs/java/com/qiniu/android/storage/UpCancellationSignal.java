/* Stand-in for qiniu-android-sdk 7.x's UpCancellationSignal (see README): asked while the file is sent; true stops it. */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
