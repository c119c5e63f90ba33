/*
 * Shows each HomeColumnItemVo's picture and title in an item_column_list row. Fresco loads the
 * picture from its URL string. The list is set once in the constructor, and rows reuse a
 * ViewHolder kept in the row's tag.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.HomeColumnItemVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * All columns, each with its picture and title. ColumnListActivity opens the tapped column.
 */
public class ColumnListAdapter extends BaseAdapter {

    private Context context;
    private List<HomeColumnItemVo> list;

    public ColumnListAdapter(Context context, List<HomeColumnItemVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public HomeColumnItemVo getItem(int position) {
        // ColumnListActivity gets the tapped column from here, so the position must be under
        // getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row builds its holder and stores it as the tag, while a recycled row reads the
        // holder back, so view lookups happen once per row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_column_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeColumnItemVo column = list.get(position);
        // The picture is set on every bind. A recycled row then starts loading its new column's
        // picture and does not keep the old one.
        holder.sdvPic.setImageURI(column.getPic_url());
        holder.tvTitle.setText(column.getTitle());
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView sdvPic;
        TextView tvTitle;

        ViewHolder(View view) {
            sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
