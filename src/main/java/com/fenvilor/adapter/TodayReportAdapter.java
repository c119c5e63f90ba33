/*
 * Shows a list of videos. getView inflates or reuses an item_today_report row, fills its text and
 * avatar from the MyFavListVideoVo at that position, and sets up an inline JzvdStd player for the
 * video. The share area carries its video in a view tag, so a tap builds a ShareRequest for that
 * video's doc id. The adapter keeps the list reference it is given, and updateData replaces it and
 * redraws.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.MyFavListVideoVo;
import com.fenvilor.share.ShareRequest;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TodayReportAdapter extends BaseAdapter {

    private Context context;
    private List<MyFavListVideoVo> list;
    private String type;


    public TodayReportAdapter(Context context, List<MyFavListVideoVo> list, String type){
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyFavListVideoVo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        // Holders live in the view tag, so every view on a recycled row must be reset below.
        ViewHolder holder = null;

        if( null == convertView ) {
            convertView = View.inflate(context, R.layout.item_today_report, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyFavListVideoVo video = list.get(i);

        holder.videoPlayer.setImageURI(video.getThumbnail());
        holder.tvTag.setText(video.getTagname());

        // The play count is followed by the 播放 label, so a pv of 120 shows "120播放".
        holder.tvPv.setText(video.getPv() + "播放");
        holder.tvPlaytime.setText(video.getPub_time());
        holder.tvTitle.setText(video.getTitle());

        // If the avatar fails to load, Glide shows the default list image instead.
        Glide.with(context).load(video.getUser_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
        holder.tvName.setText(video.getUsername());

        holder.tvComment.setText(video.getComment());
        holder.tvThumbsUp.setText(video.getZan());

        // The player is always shown and the still image and open icon are hidden, so recycled
        // rows never show the image-only layout.
        holder.itemTodayPlayer.setVisibility(View.VISIBLE);
        holder.videoPlayer.setVisibility(View.GONE);
        holder.video_open_img.setVisibility(View.GONE);

        // Loads the URL and title in list-window mode. The thumbnail goes into the player's own
        // thumbImageView, and positionInList records which row this player belongs to.
        holder.itemTodayPlayer.setUp(video.getVideo_url(), video.getTitle(), Jzvd.SCREEN_WINDOW_LIST);
        Glide.with(convertView.getContext()).load(video.getThumbnail()).into(holder.itemTodayPlayer.thumbImageView);
        holder.itemTodayPlayer.positionInList = i;

        // The video is stored on the view rather than captured by the listener, so a click reads
        // whatever video was last bound to this recycled row. The doc id is turned into a string
        // by concatenating it with "".
        holder.view_share.setTag(R.id.id_home_adapter_video_collection, video);
        holder.view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavListVideoVo model = (MyFavListVideoVo) v.getTag(R.id.id_home_adapter_video_collection);
                new ShareRequest(context).loadVideoDetail(""+model.getDoc_id());
            }
        });

        return convertView;
    }

    /**
     * A null list becomes an empty one, so getCount keeps working after updateData(null).
     */
    private void setList(List<MyFavListVideoVo> list){
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * 刷新数据
     * @param list 视频集合
     */
    public void updateData(List<MyFavListVideoVo> list){
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.video_player)
        SimpleDraweeView videoPlayer;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_pv)
        TextView tvPv;
        @Bind(R.id.tv_playtime)
        TextView tvPlaytime;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_head)
        ImageView ivHead;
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
        @Bind(R.id.video_open_img)
        ImageView video_open_img;
        @Bind(R.id.view_share)
        View view_share;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
