/*
 * Backs a ListView of home video rows with a list of HomeVideolistVo and a recycled ViewHolder per
 * row. getView sizes each row to the screen width, fills the text and avatar, and sets up an
 * inline JzvdStd player for the item's video URL. Tapping the thumbs-up icon flips its selected
 * state, adjusts a local like count, and forwards the video id and the new state to an optional
 * OnZanClickListener. updateData replaces the backing list and AddList appends to it; both then
 * call notifyDataSetChanged.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeTowListAdapter extends BaseAdapter {
    private List<HomeVideolistVo> list;
    private Context context;

    private String type;

    public HomeTowListAdapter(Context context, List<HomeVideolistVo> list, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so the ListView never asks for a position.
        return list != null ? list.size() : 0;
    }

    @Override
    public HomeVideolistVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Only a freshly inflated row gets a new ViewHolder; a recycled convertView reuses the
            // one stored in its tag.
            convertView = View.inflate(context, R.layout.item_today_report, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        float aspectRatio = 1.7942584f;
        // The float division is truncated to int: a 1080-pixel-wide screen gives 1080 / 1.7942584
        // ≈ 601.9, so the row is 601 pixels tall.
        int height = (int) (AbDisplayUtil.getScreenWidth() / aspectRatio);
        ViewGroup.LayoutParams layoutParams = holder.rlRootView.getLayoutParams();
        layoutParams.height = height;
        holder.rlRootView.setLayoutParams(layoutParams);

        final HomeVideolistVo videoModel = list.get(position);
        holder.videoPlayer.setImageURI(videoModel.getThumbnail());
        holder.tvTag.setText(videoModel.getTag());
        holder.tvPv.setText(videoModel.getPv() + "播放");
        holder.tvPlaytime.setText(videoModel.getPlaytime());
        holder.tvTitle.setText(videoModel.getTitle());
        Glide.with(context).load(videoModel.getUser_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
        holder.tvName.setText(videoModel.getUsername());
        // A null or "0" comment count shows the fixed label instead of a number.
        if (videoModel.getComment() != null && !"0".equals(videoModel.getComment())) {
            holder.tvComment.setText(videoModel.getComment());
        } else {
            holder.tvComment.setText("留言");
        }
        holder.tvThumbsUp.setText(videoModel.getZan() + "");

        // Any nonzero is_zan marks the icon as liked; this must be set on every bind because a
        // recycled row still carries the previous item's state.
        if (videoModel.getIs_zan() != 0) {
            holder.ivThumbsUp.setSelected(true);
        } else {
            holder.ivThumbsUp.setSelected(false);
        }
        // The count is held in a one-element array so the click listener can change it; it starts
        // from the model's zan and is never written back to videoModel.
        final int[] zanNum = {videoModel.getZan()};
        holder.ivThumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Click toggles selected
                holder.ivThumbsUp.setSelected(!holder.ivThumbsUp.isSelected());
                if (holder.ivThumbsUp.isSelected()) {
                    zanNum[0]++;
                } else {
                    zanNum[0]--;
                }
                // Floors the count at zero: starting at 0 with the icon selected, a tap unselects
                // it and 0 - 1 = -1 becomes 0.
                if (zanNum[0] < 0) {
                    zanNum[0] = 0;
                }
                holder.tvThumbsUp.setText(zanNum[0] + "");

                // The callback gets the state after the toggle, true meaning now liked.
                if (onZanClickListener != null) {
                    onZanClickListener.onZanClick(videoModel.getVideo_id(),holder.ivThumbsUp.isSelected());
                }
            }
        });

        // The player view is shown and the SimpleDraweeView is hidden, so the image set on
        // videoPlayer above is never visible in this layout.
        holder.itemTodayPlayer.setVisibility(View.VISIBLE);
        holder.videoPlayer.setVisibility(View.GONE);
        holder.itemTodayPlayer.setUp(videoModel.getVideo_url(),videoModel.getTitle(), Jzvd.SCREEN_WINDOW_LIST);

        Glide.with(convertView.getContext()).load(videoModel.getThumbnail()).into(holder.itemTodayPlayer.thumbImageView);
        // Records the row position on the player for the Jzvd list screen mode passed to setUp.
        holder.itemTodayPlayer.positionInList = position;
        return convertView;
    }

    /**
     * Its fields are filled by HomeTowListAdapter$ViewHolder$$ViewBinder when the constructor
     * calls ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.video_player)
        SimpleDraweeView videoPlayer;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_pv)
        TextView tvPv;
        @Bind(R.id.tv_playtime)
        TextView tvPlaytime;
        @Bind(R.id.rl_root_view)
        RelativeLayout rlRootView;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.iv_thumbs_up)
        ImageView ivThumbsUp;
        @Bind(R.id.tv_thumbs_up)
        TextView tvThumbsUp;
        @Bind(R.id.iv_share)
        ImageView ivShare;
        @Bind(R.id.itemTodayPlayer)
        JzvdStd itemTodayPlayer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stays null until setOnZanClickListener is called; clicks still toggle the icon without it.
     */
    private OnZanClickListener onZanClickListener;

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public interface OnZanClickListener {
        void onZanClick(String videoId,boolean is_zan);
    }

    /**
     * A null argument becomes a new empty list, so later getView and AddList calls have a list to
     * work on.
     */
    private void setList(List<HomeVideolistVo> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
    }

    public void updateData(List<HomeVideolistVo> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the list the adapter already holds, which is the caller's own list
     * object when it came through the constructor or updateData.
     */
    public void AddList(List<HomeVideolistVo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


}
