/*
 * Shows the pictures of an owner review in a grid of item_commity_list_image cells. This is the
 * same cell layout that CommityListImageListAdapter uses. The list of ImageInfoVo entries is fixed
 * at construction.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvilor.R;
import com.fenvilor.entity.ImageInfoVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The pictures of an owner review (CarOwnerEvaluationAdapter), shown by their small URL. The
 * review row opens ImageScanActivity on a tap.
 */
public class CommentImagesAdapter extends BaseAdapter {

    private Context context;
    private List<ImageInfoVo> list;

    public CommentImagesAdapter(Context context, List<ImageInfoVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an error.
        return list != null ? list.size() : 0;
    }

    @Override
    public ImageInfoVo getItem(int position) {
        // The position must be under getCount(), since the list is indexed directly.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when no recycled one is given, and its image view is looked
            // up on every bind.
            convertView = View.inflate(context, R.layout.item_commity_list_image, null);
        }
        SimpleDraweeView sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
        // The image URL is set on every bind. A reused cell then loads the picture for its current
        // position and does not keep the previous one.
        sdvImage.setImageURI(list.get(position).getUrl());
        return convertView;
    }
}
