package com.example.yjf.tata.utils;

import android.net.Uri;

import com.example.yjf.tata.base.App;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * The one Qiniu upload configuration: with the server setting (App.server) the uploads go to its address;
 * without it, Qiniu's own defaults stand.
 */
public class QiniuConfig {

    public static Configuration get() {
        if (App.server == null) {
            return new Configuration.Builder().build();
        }
        return new Configuration.Builder()
                .zone(new FixedZone(new String[]{Uri.parse(App.server).getEncodedAuthority()}))
                .useHttps(false)
                .build();
    }
}
