/*
 * Feeds a list of Invitation posts into item_invitation rows for a list view. getView reuses a row
 * when the list view passes one back and keeps a ViewHolder in the row's tag, so the child views
 * are looked up only once. It then fills the avatar, name, title, time and three counters from the
 * Invitation at that position. The flag given at construction picks one of two layouts for every
 * row: flag 0 shows up to three pictures and view20, while flag 1 hides the picture area and shows
 * view2. updateData swaps in a new list and asks the list view to redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.Invitation;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends BaseAdapter {
    private List<Invitation> list;
    private Context context;
    /**
     * Set only by the constructor, and getView reacts only to 0 and 1. Any other value leaves
     * view2, view20 and the picture area as the recycled row had them.
     */
    private int flag;

    public InvitationAdapter(Context context, List<Invitation> list, int flag) {
        this.list = list;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Invitation getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable across updateData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated and a holder attached only when there is no view to reuse; on
        // reuse, the holder set here comes back through getTag. For that reason every field
        // written below must be written on every call, or it keeps the previous item's value.
        if (view == null) {
            view = View.inflate(context, R.layout.item_invitation, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Invitation invitation = list.get(i);

        if (flag == 0) {
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.view20.setVisibility(View.VISIBLE);
            // At most the first three URLs are loaded. For example, five URLs fill ivPic1 to
            // ivPic3 and the last two are ignored.
            if (invitation.getHead_pic_url().size() > 0) {
                viewHolder.llPicShowArea.setVisibility(View.VISIBLE);
                // With one or two URLs, the unused image views are cleared. Glide.clear cancels
                // any load still pending for an earlier item so it cannot land later, and
                // setImageDrawable(null) removes an image already shown. For example, a row that
                // showed three pictures and is reused for a one-picture post would otherwise still
                // show pictures two and three.
                if (invitation.getHead_pic_url().size() == 1) {
                    Glide.with(context).load(invitation.getHead_pic_url().get(0)).into(viewHolder.ivPic1);
                    Glide.clear(viewHolder.ivPic2);
                    viewHolder.ivPic2.setImageDrawable(null);
                    Glide.clear(viewHolder.ivPic3);
                    viewHolder.ivPic3.setImageDrawable(null);
                } else if (invitation.getHead_pic_url().size() == 2) {
                    Glide.with(context).load(invitation.getHead_pic_url().get(0)).into(viewHolder.ivPic1);
                    Glide.with(context).load(invitation.getHead_pic_url().get(1)).into(viewHolder.ivPic2);
                    Glide.clear(viewHolder.ivPic3);
                    viewHolder.ivPic3.setImageDrawable(null);
                } else if (invitation.getHead_pic_url().size() == 3) {
                    Glide.with(context).load(invitation.getHead_pic_url().get(0)).into(viewHolder.ivPic1);
                    Glide.with(context).load(invitation.getHead_pic_url().get(1)).into(viewHolder.ivPic2);
                    Glide.with(context).load(invitation.getHead_pic_url().get(2)).into(viewHolder.ivPic3);
                } else if (invitation.getHead_pic_url().size() > 3) {
                    Glide.with(context).load(invitation.getHead_pic_url().get(0)).into(viewHolder.ivPic1);
                    Glide.with(context).load(invitation.getHead_pic_url().get(1)).into(viewHolder.ivPic2);
                    Glide.with(context).load(invitation.getHead_pic_url().get(2)).into(viewHolder.ivPic3);
                }
            } else {
                viewHolder.llPicShowArea.setVisibility(View.GONE);
            }
        } else if (flag == 1) {
            viewHolder.view2.setVisibility(View.VISIBLE);
            viewHolder.view20.setVisibility(View.GONE);
            viewHolder.llPicShowArea.setVisibility(View.GONE);
        }

        Glide.with(context).load(invitation.getUser_pic_url()).into(viewHolder.ivPublishPeopleAvatar);
        viewHolder.tvPublishPeopleName.setText(invitation.getUsername());
        viewHolder.tvTitle.setText(invitation.getTitle());
        viewHolder.tvPublishTime.setText(invitation.getDateline());
        viewHolder.tvCommentCount.setText(invitation.getPost());
        viewHolder.tvScanCount.setText(invitation.getPv());
        viewHolder.tvZanCount.setText(invitation.getZan());

        return view;
    }

    /**
     * A null list becomes an empty ArrayList, so getCount returns 0 instead of failing. Only
     * updateData calls this; the constructor stores its list as given.
     */
    private void setList(List<Invitation> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the whole list rather than merging into it, then notifyDataSetChanged makes the
     * list view call getCount and getView again.
     */
    public void updateData(List<Invitation> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the annotated ids, through the
     * binder class for this holder. A changed id must also exist in item_invitation, or binding
     * fails when the row is created.
     */
    static class ViewHolder {
        @Bind(R.id.iv_publish_people_avatar)
        CircleImageView ivPublishPeopleAvatar;
        @Bind(R.id.tv_publish_people_name)
        TextView tvPublishPeopleName;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_pic_1)
        ImageView ivPic1;
        @Bind(R.id.iv_pic_2)
        ImageView ivPic2;
        @Bind(R.id.iv_pic_3)
        ImageView ivPic3;
        @Bind(R.id.ll_pic_show_area)
        LinearLayout llPicShowArea;
        @Bind(R.id.tv_publish_time)
        TextView tvPublishTime;
        @Bind(R.id.tv_zan_count)
        TextView tvZanCount;
        @Bind(R.id.iv_zan_count)
        ImageView ivZanCount;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.iv_comment_count)
        ImageView ivCommentCount;
        @Bind(R.id.tv_scan_count)
        TextView tvScanCount;
        @Bind(R.id.iv_scan_count)
        ImageView ivScanCount;
        @Bind(R.id.view_20)
        View view20;
        @Bind(R.id.view_2)
        View view2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
