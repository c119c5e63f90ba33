/*
 * Feeds a ListView with video rows, each holding an inline JzvdStd player, a poster, the
 * uploader's avatar and name, a comment count, a like toggle and a share button. getView reuses
 * rows through a tagged ViewHolder and rebinds every view from the HomeVideolistVo at that
 * position. Like clicks update the row locally and are reported through OnZanClickListener. Share
 * clicks start a ShareRequest for the row's video. updateData replaces the list and AddList
 * appends to it, and both then refresh the whole list.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.share.ShareRequest;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private Context      context;
    private List<HomeVideolistVo> list;
    private String type;
    private OnZanClickListener onZanClickListener;

    public void setOnZanClickListener(OnZanClickListener listener) {
        onZanClickListener = listener;
    }

    public HomeAdapter(Context context, List<HomeVideolistVo> list, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can stay absent until updateData supplies one.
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
        // The first use of a row inflates it and stores its holder as the tag. Later reuses read
        // the holder back, so every field below must be set again for the new position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_today_report, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 根布局高度按屏幕宽度与固定宽高比计算
        float bi = 1.7942584F;
        // For example, a screen 1080 pixels wide gives 1080 / 1.7942584 ≈ 601.9, which is
        // truncated to 601 pixels.
        int height = (int) (AbDisplayUtil.getScreenWidth() / bi);
        ViewGroup.LayoutParams params = holder.rlRootView.getLayoutParams();
        params.height = height;
        holder.rlRootView.setLayoutParams(params);

        final HomeVideolistVo videoModel = list.get(position);
        holder.videoPlayer.setImageURI(videoModel.getThumbnail());
        holder.tvTag.setText(videoModel.getTag());
        holder.tvPv.setText(videoModel.getPv() + "播放");
        holder.tvPlaytime.setText(videoModel.getPlaytime());
        holder.tvTitle.setText(videoModel.getTitle());
        Glide.with(context).load(videoModel.getUser_pic_url()).error
                (R.mipmap.icon_default_today_report_list).into(holder.ivHead);
        holder.tvName.setText(videoModel.getUsername());
        // A null or "0" comment count shows the "评论" label instead of a number.
        if (videoModel.getComment() != null && !"0".equals(videoModel.getComment())) {
            holder.tvComment.setText(videoModel.getComment());
        } else {
            holder.tvComment.setText("评论");
        }
        holder.tvThumbsUp.setText("" + videoModel.getZan());
        // Both branches run, so a recycled row never keeps the previous video's like state.
        if (videoModel.getIs_zan() != 0) {
            holder.ivThumbsUp.setSelected(true);
        } else {
            holder.ivThumbsUp.setSelected(false);
        }
        // A one-element array lets the click listener change the count while the variable stays
        // final. The count starts from getZan at bind time and lives only as long as this
        // listener.
        final int[] zanNum = {videoModel.getZan()};
        holder.view_thumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state is the like state. The icon is toggled first, then the
                // count is adjusted and floored at 0: 5 likes show 6 after one click and 5 after a
                // second click.
                holder.ivThumbsUp.setSelected(!holder.ivThumbsUp.isSelected());
                if (holder.ivThumbsUp.isSelected()) {
                    zanNum[0]++;
                } else {
                    zanNum[0]--;
                }
                if (zanNum[0] < 0) {
                    zanNum[0] = 0;
                }
                holder.tvThumbsUp.setText("" + zanNum[0]);

                // The listener receives the video id and the new state after the display has
                // already changed.
                if (onZanClickListener != null) {
                    onZanClickListener.onZanClick(videoModel.getVideo_id(), holder.ivThumbsUp
                            .isSelected());
                }
            }
        });
        holder.itemTodayPlayer.setVisibility(View.VISIBLE);
        holder.videoPlayer.setVisibility(View.GONE);
        holder.video_open_img.setVisibility(View.GONE);
        // The player gets the video URL with an empty title in list-window mode. positionInList
        // records which row the player belongs to.
        holder.itemTodayPlayer.setUp(videoModel.getVideo_url(), "", Jzvd.SCREEN_WINDOW_LIST);
        Glide.with(convertView.getContext())
                .load(videoModel.getThumbnail())
                .into(holder.itemTodayPlayer.thumbImageView);
        holder.itemTodayPlayer.positionInList = position;

        // The row's model is stored on the share view, so a click reads the model of the row
        // currently bound rather than one captured when the listener was created.
        holder.viewShare.setTag(R.id.id_home_adapter_video_detaile, videoModel);
        holder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeVideolistVo model = (HomeVideolistVo) v.getTag(R.id
                        .id_home_adapter_video_detaile);
                new ShareRequest(context).loadVideoDetail(model.getVideo_id());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.video_player)                 SimpleDraweeView     videoPlayer;
        @Bind(R.id.tv_tag)                       TextView             tvTag;
        @Bind(R.id.tv_pv)                        TextView             tvPv;
        @Bind(R.id.tv_playtime)                  TextView             tvPlaytime;
        @Bind(R.id.rl_root_view) RelativeLayout rlRootView;
        @Bind(R.id.tv_title)                     TextView             tvTitle;
        @Bind(R.id.iv_head) CircleImageView ivHead;
        @Bind(R.id.tv_name)                      TextView             tvName;
        @Bind(R.id.tv_comment)                   TextView             tvComment;
        @Bind(R.id.iv_thumbs_up)                 ImageView            ivThumbsUp;
        @Bind(R.id.tv_thumbs_up)                 TextView             tvThumbsUp;
        @Bind(R.id.iv_share)                     ImageView            ivShare;
        @Bind(R.id.itemTodayPlayer)              JzvdStd              itemTodayPlayer;
        @Bind(R.id.video_open_img)               ImageView            video_open_img;
        @Bind(R.id.view_thumbs) LinearLayout view_thumbs;
        @Bind(R.id.view_share)                   View                 viewShare;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null becomes a new empty list, so later getItem, getView and AddList calls always have a
     * list to work on.
     */
    private void setList(List<HomeVideolistVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HomeVideolistVo>();
        }
    }

    public void updateData(List<HomeVideolistVo> list) {
        this.setList(list);
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list object itself, which is the list the caller passed to the
     * constructor or to updateData.
     */
    public void AddList(List<HomeVideolistVo> lists) {
        this.list.addAll(lists);
        this.notifyDataSetChanged();
    }

    public interface OnZanClickListener {
        void onZanClick(String videoId, boolean isZan);

    }
}
