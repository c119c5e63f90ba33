/*
 * Renders a list of Topic paragraphs into rows holding an image and text, reusing rows through a
 * ViewHolder kept in the tag. For each row, getView chooses whether to show the image by whether
 * the paragraph has an image path, then sets the content text. The list is set only in the
 * constructor, and no method replaces it.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.Topic;

import java.util.List;

/**
 * The paragraphs of a thread before it is published (PreviewTopicActivity): each paragraph's
 * picture, from its local file, above its text. A paragraph without a picture shows only text.
 */
public class PreviewAdapter extends BaseAdapter {

    private Context context;
    private List<Topic> list;

    public PreviewAdapter(Context context, List<Topic> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Topic getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_preview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Topic topic = list.get(position);
        // A null or empty path counts as no picture. The image view is made visible again
        // explicitly because a recycled row may have been hidden for an earlier paragraph.
        if (!TextUtils.isEmpty(topic.getImagePath())) {
            holder.ivImage.setVisibility(View.VISIBLE);
            // Glide takes the path string as its source and fills the view when loading finishes.
            Glide.with(context).load(topic.getImagePath()).into(holder.ivImage);
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }
        holder.tvContent.setText(topic.getContent());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        TextView tvContent;

        ViewHolder(View view) {
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
