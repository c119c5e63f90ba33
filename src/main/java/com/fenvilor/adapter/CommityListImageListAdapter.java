/*
 * Shows a grid of pictures, each given as a URL string in an item_commity_list_image cell that
 * Fresco fills. The list is fixed at construction, and the grid's owner handles taps.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvilor.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * A grid of pictures given by URL (threads, questions, reviews). Taps are left to the grid's
 * owner.
 */
public class CommityListImageListAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public CommityListImageListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list != null ? list.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // The owner can read the tapped URL here. The position must be under getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when none is recycled, and its image view is looked up on each
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_commity_list_image, null);
        }
        SimpleDraweeView sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
        // The URL is set on every bind, so a reused cell loads the picture for its current
        // position.
        sdvImage.setImageURI(list.get(position));
        return convertView;
    }
}
