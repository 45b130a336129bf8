/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the payload of a custom message (bytes the app
 * defines, here JSON) and the description shown where the message is summed up (conversation list). */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;
    private final String description;

    V2TIMCustomElem(byte[] data, String description) {
        this.data = data;
        this.description = description;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }
}
