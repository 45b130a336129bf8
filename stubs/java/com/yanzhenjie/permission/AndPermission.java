/* Stand-in for AndPermission 2.0 (com.yanzhenjie:permission; the served builds need the old support library that is
 * not served): a runtime-permission request with granted and denied callbacks. */
package com.yanzhenjie.permission;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.getContext());
    }
}
