/*
 * Builds a grid of icon-and-label cells from two parallel arrays: each position pairs a drawable
 * resource id from image with a string from text. getItem returns the label and getItemId returns
 * the position.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilor.R;

/**
 * The entry grid of the user centre: image[i] above text[i]. The fragment handles the taps by
 * position.
 */
public class MyGridviewAdapter extends BaseAdapter {

    private Context context;
    private int[] image;
    private String[] text;

    public MyGridviewAdapter(Context context, int[] image, String[] text) {
        this.context = context;
        this.image = image;
        this.text = text;
    }

    @Override
    public int getCount() {
        // The count comes from text alone, so image needs at least as many entries as text.
        return text.length;
    }

    @Override
    public String getItem(int position) {
        return text[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and both views are set again, so no stale icon or label
        // remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_gridview, null);
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tvText = (TextView) convertView.findViewById(R.id.tv_text);
        ivIcon.setImageResource(image[position]);
        tvText.setText(text[position]);
        return convertView;
    }
}
