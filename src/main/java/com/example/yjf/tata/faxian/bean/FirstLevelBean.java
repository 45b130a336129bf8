/*
 * Carries one comment row for the comment adapter and is mutable through setters, so the screen
 * can fill it from the parsed reply. getItemType always returns 1. The adapter uses that value
 * both to pick the comment layout and to cast the item back to this class, so the two must stay in
 * step.
 */
package com.example.yjf.tata.faxian.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A first-level comment as the comment sheet shows it (item type 1). Built by the screen from CommonRemarkBean.
 * position is its index among the first-level comments, positionCount its place counted over all rows.
 */
public class FirstLevelBean implements MultiItemEntity {

    /**
     * A String here, unlike the int id of the CommonRemarkBean comment it is built from.
     */
    private String id;
    private String userId;
    private String userName;
    private String headImg;
    private String createTime;
    private String content;
    /**
     * The adapter shows this as text through likeCount + "".
     */
    private int likeCount;
    /**
     * The adapter treats 1 as liked and shows the selected icon; any other value shows as not
     * liked.
     */
    private int isLike;
    /**
     * Example: comment A with two replies, then comment B. A gets position 0 and positionCount 0.
     * With A's replies as rows 1 and 2, B gets position 1 and positionCount 3.
     */
    private int position;
    private int positionCount;
    /**
     * Replies are kept on the comment itself. The adapter shows them only if they are also added
     * to its list as separate type-2 rows.
     */
    private List<SecondLevelBean> secondLevelBeans;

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

    public List<SecondLevelBean> getSecondLevelBeans() {
        return secondLevelBeans;
    }

    public void setSecondLevelBeans(List<SecondLevelBean> secondLevelBeans) {
        this.secondLevelBeans = secondLevelBeans;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
