/*
 * Turns a list of picture beans into image cells for an adapter view, reusing the
 * item_commity_list_image cell layout. getView loads each bean's pic_url into a SimpleDraweeView,
 * and a null list counts as zero cells.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvilor.R;
import com.fenvilor.entity.HomeVideolistVo03;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The pictures of an article row in the home feed (HomeAdapter02).
 */
public class NewsImageAdapter02 extends BaseAdapter {

    private Context context;
    private List<HomeVideolistVo03.PicsBean> list;

    public NewsImageAdapter02(Context context, List<HomeVideolistVo03.PicsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public HomeVideolistVo03.PicsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are kept and only the image URI changes, so a reused cell switches to
            // the new picture.
            convertView = View.inflate(context, R.layout.item_commity_list_image, null);
        }
        // The view is found on every bind, because no holder is stored.
        SimpleDraweeView sdvImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_image);
        sdvImage.setImageURI(list.get(position).getPic_url());
        return convertView;
    }
}
