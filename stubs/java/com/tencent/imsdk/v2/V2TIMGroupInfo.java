/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a group of the in-process IM (its id and name). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupInfo {
    String groupID;
    String groupName;
    final List<String> members = new ArrayList<>();

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
