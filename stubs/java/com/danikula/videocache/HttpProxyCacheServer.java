/* Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served): a pass-through. It
 * runs no local proxy and caches nothing, so getProxyUrl gives back the URL it is given and the player streams
 * from the source itself. */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        return url;
    }
}
