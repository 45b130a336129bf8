/* Stand-in for qiniu-android-sdk 7.x's FixedZone (the served 7.5.2 contacts Qiniu's own hosts from threads of its
 * own whatever it is given; see README): the upload hosts the uploads go to. */
package com.qiniu.android.common;

public class FixedZone {
    final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains;
    }

    /** The first host (host or host:port). */
    public String upHost() {
        return upDomains[0];
    }
}
