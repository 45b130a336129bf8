/*
 * A reply row for a comment list built from mixed item types: getItemType always returns 2, and
 * the fields carry the reply's author, text, likes and where it sits in the tree. Unlike the
 * answer beans, every field except childPosition has both getter and setter, so a caller fills one
 * of these from its own data and can update it in place, for example after a like. The int fields
 * default to 0 until set, which reads as "not a reply" for isReply and "not liked" for isLike.
 */
package com.example.yjf.tata.faxian.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A reply under a first-level comment (item type 2). position is the index of its first-level comment,
 * childPosition its index among that comment's replies; isReply is 1 when it answers another reply (replyUserName).
 */
public class SecondLevelBean implements MultiItemEntity {

    private String id;
    private String userId;
    private String userName;
    /**
     * Id of the first-level comment this reply belongs to.
     */
    private String first_id;
    private String headImg;
    private String createTime;
    private String content;
    /**
     * Name of the person answered; only meaningful when isReply is 1.
     */
    private String replyUserName;
    private int isReply;
    /**
     * Like total and the viewer's like flag; a caller toggling a like changes both, for example
     * isLike 0 to 1 and likeCount 4 to 5.
     */
    private int likeCount;
    private int isLike;
    private int position;
    /**
     * A count kept beside position; this class never reads it, so its meaning comes from whoever
     * sets it.
     */
    private int positionCount;
    private int childPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirst_id() {
        return first_id;
    }

    public void setFirst_id(String first_id) {
        this.first_id = first_id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    /**
     * Write-only here: there is no getter, so nothing in this class reads the value back.
     */
    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    /**
     * Returns 2 for every instance whatever its fields hold; under the MultiItemEntity contract a
     * multi-type adapter maps this number to the layout it inflates.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
