/*
 * Shows each CommunityFilterItemVo title in an item_choose_type row. The list is fixed at
 * construction and has no update method.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CommunityFilterItemVo;

import java.util.List;

/**
 * The forums offered in the post screen's popup, one title per row. A null list shows no rows.
 */
public class ChooseTypeAdapter extends BaseAdapter {

    private Context context;
    private List<CommunityFilterItemVo> list;

    public ChooseTypeAdapter(Context context, List<CommunityFilterItemVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView never indexes a missing list.
        return list != null ? list.size() : 0;
    }

    @Override
    public CommunityFilterItemVo getItem(int position) {
        // The popup's owner reads the chosen forum from here, so the position must be below
        // getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when none is recycled, and the title view is looked up again each
        // time.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_choose_type, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        // The title is set on every bind, so a reused row always shows its current forum.
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }
}
