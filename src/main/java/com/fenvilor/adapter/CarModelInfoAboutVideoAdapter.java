/*
 * Supplies the rows of a related-videos list from a List of AboutVideo, with one inflated layout
 * per row reused through a tagged ViewHolder. getView fills each row with the cover image, title,
 * publish time and like, comment and view counts. A cover path without an http prefix is turned
 * into a full address before Glide loads it. updateData swaps the backing list and asks the list
 * view to redraw.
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

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.AboutVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 车系详情页车型详解—相关视频—适配器
 */
public class CarModelInfoAboutVideoAdapter extends BaseAdapter {
    /**
     * getCount and getView use this list directly, so it must not be null; the constructor stores
     * whatever it is given, and only updateData swaps null for an empty list.
     */
    private List<AboutVideo> list;
    private Context context;

    public CarModelInfoAboutVideoAdapter(Context context, List<AboutVideo> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AboutVideo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder as the tag, so inflation and
        // ButterKnife lookups happen only for newly created rows.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_model_info_about_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AboutVideo aboutVideo = list.get(position);
        String url = aboutVideo.getHead_pic_url();
        // relative paths are served from the image host
        if (url != null && !url.startsWith("http")) {
            url = "http://img.media-host.example/" + url;
        }
        // If the load fails, the default no-video icon replaces the cover, so a recycled row does
        // not keep the previous item's picture.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.icon_car_series_about_video_no_video_default)
                .into(holder.ivVideoPic);
        holder.tvTitle.setText(aboutVideo.getTitle());
        holder.tvPublishTime.setText(aboutVideo.getPub_time());
        holder.tvZanCount.setText(aboutVideo.getZan());
        holder.tvCommentCount.setText(aboutVideo.getComment());
        holder.tvScanCount.setText(aboutVideo.getPv());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.view_1)
        View view1;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_video_pic)
        ImageView ivVideoPic;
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
        @Bind(R.id.tv_publish_time)
        TextView tvPublishTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null argument becomes a new empty list, so getCount returns 0 rather than throwing.
     */
    private void setList(List<AboutVideo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * The list is replaced, not merged, and notifyDataSetChanged makes the list view call getCount
     * and getView again.
     */
    public void updateData(List<AboutVideo> list) {
        setList(list);
        notifyDataSetChanged();
    }
}
