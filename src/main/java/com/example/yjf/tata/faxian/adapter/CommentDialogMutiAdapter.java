/*
 * Binds the flat comment list, in which comments and their replies are separate rows of types 1
 * and 2 that share one layout. convert picks the row kind by item type and casts the item to the
 * matching bean, so each entity's getItemType must agree with its class. bindComment fills the
 * shared fields. Each branch then sets its own padding, like-button visibility and tags.
 */
package com.example.yjf.tata.faxian.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.yjf.tata.R;
import com.example.yjf.tata.faxian.bean.FirstLevelBean;
import com.example.yjf.tata.faxian.bean.SecondLevelBean;

import java.util.List;

/**
 * The comment list of the video screens. Item types: 1 a comment (FirstLevelBean), 2 a reply under it
 * (SecondLevelBean, indented, same layout), 4 the "no comments yet" row. Each clickable child carries its
 * item type as tag: rl_group (reply to it) and, on comments, ll_like (like it); the empty row's tv_empty.
 */
public class CommentDialogMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CommentDialogMutiAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 1 and 2 share item_comment, so one recycled view can move between a comment and a
        // reply. Each branch below therefore resets what the other branch changes.
        addItemType(1, R.layout.item_comment);
        addItemType(2, R.layout.item_comment);
        addItemType(4, R.layout.item_comment_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                FirstLevelBean first = (FirstLevelBean) item;
                bindComment(helper, first.getHeadImg(), first.getUserName(), first.getContent(), first.getCreateTime());
                // Clears the indent that a reply row may have left on this recycled view.
                helper.itemView.setPadding(0, 0, 0, 0);
                // Reply rows hide ll_like, so it has to be shown again here.
                helper.getView(R.id.ll_like).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_like_count, first.getLikeCount() + "");
                ((ImageView) helper.getView(R.id.iv_like)).setImageResource(first.getIsLike() == 1 ? R.mipmap.fx_sc_zan_select : R.mipmap.fx_sc_zan);
                helper.getView(R.id.rl_group).setTag(1);
                helper.getView(R.id.ll_like).setTag(1);
                helper.addOnClickListener(R.id.rl_group);
                helper.addOnClickListener(R.id.ll_like);
                break;
            case 2:
                SecondLevelBean second = (SecondLevelBean) item;
                // With isReply 1, reply user "A" and text "hi", the row reads "回复 A：hi". Otherwise
                // it shows just "hi".
                String content = second.getIsReply() == 1 ? "回复 " + second.getReplyUserName() + "：" + second.getContent() : second.getContent();
                bindComment(helper, second.getHeadImg(), second.getUserName(), content, second.getCreateTime());
                // Converts 48 dp to pixels: at density 3.0 the indent is 144 px.
                helper.itemView.setPadding((int) (48 * helper.itemView.getResources().getDisplayMetrics().density), 0, 0, 0);
                helper.getView(R.id.ll_like).setVisibility(View.GONE);
                helper.getView(R.id.rl_group).setTag(2);
                helper.addOnClickListener(R.id.rl_group);
                break;
            case 4:
                helper.getView(R.id.tv_empty).setTag(4);
                helper.addOnClickListener(R.id.tv_empty);
                break;
        }
    }

    private void bindComment(BaseViewHolder helper, String headImg, String userName, String content, String createTime) {
        // The default head image shows until the avatar loads, and the avatar is cropped to a
        // circle.
        Glide.with(helper.itemView.getContext()).load(headImg).placeholder(R.mipmap.pic_default_head_img).circleCrop()
                .into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_user_name, userName);
        helper.setText(R.id.tv_content, content);
        helper.setText(R.id.tv_time, createTime);
    }
}
