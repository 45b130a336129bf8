/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the groups of the in-process IM of V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    /** The groups the logged-in user is a member of, in the order the host added them. */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager.getInstance().joinedGroups(callback);
    }
}
