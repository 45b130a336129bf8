/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a user's public profile (id and nickname). */
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;
    String nickName;

    V2TIMUserInfo() {
    }

    V2TIMUserInfo(String userID, String nickName) {
        this.userID = userID;
        this.nickName = nickName;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }
}
