/*
 * Shows the name of each HomeMenuItemVo in an item_home_popu_guide grid cell. The list is fixed at
 * construction, and the fragment handles taps.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.HomeMenuItemVo;

import java.util.List;

/**
 * The home menu names in the pop-up grid of the home tab. The fragment handles the taps.
 */
public class HomePopuGuideAdapter extends BaseAdapter {

    private Context context;
    private List<HomeMenuItemVo> list;

    public HomePopuGuideAdapter(Context context, List<HomeMenuItemVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list != null ? list.size() : 0;
    }

    @Override
    public HomeMenuItemVo getItem(int position) {
        // The fragment reads the tapped menu entry from here, so the position must be under
        // getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when none is recycled, and its name view is looked up on each
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_popu_guide, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        // The name is set on every bind, so reused cells show their current menu entry.
        tvName.setText(list.get(position).getName());
        return convertView;
    }
}
