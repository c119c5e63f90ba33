/*
 * Binds HotTopicVo items to rows that show a picture, a bracketed title and a participant count,
 * and makes each row start the topic details screen. The click listener is set anew on every bind,
 * so a recycled row opens the topic now at its position. The list is fixed at construction,
 * because the class has no method to replace it.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.activity.HuaTiDetailsActivity;
import com.fenvilor.entity.HotTopicVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Past topics (WangQiTopicActivity), shown like the hot topic of the community tab: picture,
 * "#title#" and participants. A tapped topic opens HuaTiDetailsActivity with the extras the
 * community tab sends.
 */
public class WangQiTopicAdapter extends BaseAdapter {

    private Context context;
    private List<HotTopicVo> list;

    public WangQiTopicAdapter(Context context, List<HotTopicVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public HotTopicVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wang_qi_topic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotTopicVo topic = list.get(position);
        // The picture is loaded from the URL string by the Drawee view.
        holder.sdvTopicImage.setImageURI(topic.getHead_pic_url());
        // Example: a title of Tips shows as #Tips#.
        holder.tvTopicName.setText("#" + topic.getTitle() + "#");
        // Example: a pv of 120 shows as 120人参与.
        holder.tvPv.setText(topic.getPv() + "人参与");
        // Replaces the listener left from the row's previous position. topic is final so the
        // anonymous listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuaTiDetailsActivity.class);
                intent.putExtra("thread_id", topic.getThread_id());
                // The picture URL shown in the row is passed along as top_image.
                intent.putExtra("top_image", topic.getHead_pic_url());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's picture, title and count views so a reused row is rebound without
     * findViewById.
     */
    static class ViewHolder {
        SimpleDraweeView sdvTopicImage;
        TextView tvTopicName;
        TextView tvPv;

        ViewHolder(View view) {
            sdvTopicImage = (SimpleDraweeView) view.findViewById(R.id.sdv_topic_image);
            tvTopicName = (TextView) view.findViewById(R.id.tv_topic_name);
            tvPv = (TextView) view.findViewById(R.id.tv_pv);
        }
    }
}
