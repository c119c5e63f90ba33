/*
 * Feeds a list of CommentListVo comments into a ListView as rows that show avatar, name, like
 * state and count, time, content and an optional nested reply list. getView inflates or reuses a
 * row through a ViewHolder, fills it from the item, and attaches click handlers. Like clicks
 * report to OnClickZanListener, and row clicks and nested reply clicks both report to
 * OnItemClickListener. Data is either appended with updateData or swapped wholesale with
 * replyData.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.CommentListVo;
import com.fenvilor.widget.CustomListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TopicCommentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor stores the caller's list itself, not a copy, so updateData appends to that
     * same list object.
     */
    private List<CommentListVo> datas;
    private OnItemClickListener onItemClickListener;
    private OnClickZanListener onClickZanListener;

    public TopicCommentListAdapter(Context context, List<CommentListVo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means a fresh row: inflate it and keep its holder in the tag.
        // Otherwise the recycled row's holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_topic_comment_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas.get(position)!=null) {

            final CommentListVo itemVo = datas.get(position);
            holder.sdvUserHead.setImageURI(itemVo.getUser_pic_url());
            holder.tvUserName.setText(itemVo.getUsername());

            // Only an isZan of exactly 1 shows the icon as selected, and any other value clears
            // it. Both branches are needed because a reused row may still be selected from its
            // previous item.
            if (1 == itemVo.getIsZan()) {
                holder.tvZanIcon.setSelected(true);
            } else {
                holder.tvZanIcon.setSelected(false);
            }

            holder.tvZanNum.setText(itemVo.getZan() + "");
            holder.tvContent.setText(itemVo.getContent());
            holder.tvTime.setText(itemVo.getPub_time());

            // The nested list appears only when the comment has at least one child. It is hidden
            // with GONE so that it takes no space.
            if (itemVo.getChild()!=null && itemVo.getChild().size()>0) {
                holder.lvReplyList.setVisibility(View.VISIBLE);
                // A new reply adapter is built on every bind. Reply clicks go to the same
                // OnItemClickListener as row clicks, using the comment id and user name that the
                // reply adapter supplies.
                NewTopicReplyAdapter replyAdapter = new NewTopicReplyAdapter(mContext, itemVo.getChild(), null);
                replyAdapter.setOnItemClickListener(new NewTopicReplyAdapter.OnItemClickListener() {
                    @Override
                    public void onClickComment(String commentId, String replyUserName) {
                        if (onItemClickListener!=null){
                            onItemClickListener.onClickComment(commentId,replyUserName);
                        }
                    }
                });
                holder.lvReplyList.setAdapter(replyAdapter);
            } else {
                holder.lvReplyList.setVisibility(View.GONE);
            }

            //零时点赞数
            final int[] zanNum = {itemVo.getZan()};

            // The count is held in a one-element array so the click handler can change it. Because
            // that array is rebuilt from itemVo.getZan() on each getView, the item itself never
            // sees these changes.
            holder.tvZanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggle first and then read the new state. For example, with zan 3 and the
                    // icon unselected, one click shows 4 and a second click shows 3 again.
                    holder.tvZanIcon.setSelected(!holder.tvZanIcon.isSelected());
                    if (holder.tvZanIcon.isSelected()) {
                        zanNum[0]++;
                    } else {
                        zanNum[0]--;
                    }

                    // Keeps the shown count from going below zero. For example, an item with isZan
                    // 1 and zan 0, once unliked, shows 0 rather than -1.
                    if (zanNum[0] < 0) {
                        zanNum[0] = 0;
                    }
                    holder.tvZanNum.setText(zanNum[0] + "");

                    //点赞监听
                    if (onClickZanListener!=null){
                        // Reports the comment id and the new selected state. The listener is read
                        // at click time, so a listener set after binding is still used.
                        onClickZanListener.onClickZan(itemVo.getId(),holder.tvZanIcon.isSelected());
                    }

                }
            });

            // A tap on the row body reports the comment's own id and author name through the same
            // callback that nested replies use.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener!=null){
                        onItemClickListener.onClickComment(itemVo.getId(),itemVo.getUsername());
                    }

                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.sdv_user_head)
        SimpleDraweeView sdvUserHead;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_zan_icon)
        TextView tvZanIcon;
        @Bind(R.id.tv_zan_num)
        TextView tvZanNum;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.lv_reply_list)
        CustomListView lvReplyList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends the new comments to the current list and refreshes the list view.
     */
    public void updateData(List<CommentListVo> commentLists) {
        datas.addAll(commentLists);
        notifyDataSetChanged();
    }
    /**
     * Replaces the list reference, so later updateData calls append to this new list rather than
     * to the one given at construction.
     */
    public void replyData(List<CommentListVo> commentLists) {
        datas=commentLists;
        notifyDataSetChanged();
    }
    /**
     * 点击事件监听回调
     */
    public interface OnItemClickListener {
        void onClickComment(String commentId, String replyUserName);
    }

    /**
     * 点赞操作监听回调
     */
    public interface OnClickZanListener {
        void onClickZan(String commentId, boolean isZan);
    }

    /**
     * 设置点赞的监听
     *
     * @param onClickZanListener
     */
    public void setOnClickZanListener(OnClickZanListener onClickZanListener) {
        this.onClickZanListener = onClickZanListener;
    }
}
