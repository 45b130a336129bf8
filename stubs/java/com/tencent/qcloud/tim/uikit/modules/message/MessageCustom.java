/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): JSON of TUIKit's own custom messages. One
 * with businessID "group_create" is a group tip: the chat shows "opUser content" as a line of its own. */
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";

    public int version;
    public String businessID;
    public String opUser;
    public String content;
}
