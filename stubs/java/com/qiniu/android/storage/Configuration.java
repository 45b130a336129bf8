/* Stand-in for qiniu-android-sdk 7.x's Configuration (the served 7.5.2 contacts Qiniu's own hosts from threads of
 * its own whatever it is given; see README): where the form uploads go. Without a zone, Qiniu's own upload host. */
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public final class Configuration {
    final FixedZone zone;
    final boolean useHttps;

    private Configuration(Builder builder) {
        zone = builder.zone;
        useHttps = builder.useHttps;
    }

    /** The address of the form upload, e.g. "http://127.0.0.1:41234/". */
    String upUrl() {
        return (useHttps ? "https://" : "http://") + (zone == null ? "upload.qiniup.com" : zone.upHost()) + "/";
    }

    public static class Builder {
        private FixedZone zone;
        private boolean useHttps = true;

        public Builder zone(FixedZone zone) {
            this.zone = zone;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
