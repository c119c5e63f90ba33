/*
 * Shows UseCarVideo items in a list view, binding each item's title and tag text into a row. Rows
 * are inflated once and reused, with a ViewHolder kept in the row's tag to hold the two text
 * views. updateData swaps in a new list, turning null into an empty one, and notifies the view.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.UseCarVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos of the old "use car" tab (UseCarFragment, HotFragment, NewFragment): title and tag. The
 * fragments open the tapped video.
 */
public class UseCarVideoAdapter extends BaseAdapter {

    private Context context;
    private List<UseCarVideo> list;

    public UseCarVideoAdapter(Context context, List<UseCarVideo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public UseCarVideo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder. A reused row already carries the holder
        // set here when it was first made.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_use_car_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UseCarVideo item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTag.setText(item.getTag());
        return convertView;
    }

    private void setList(List<UseCarVideo> list) {
        // null becomes an empty list, so later reads of the list see zero rows.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<UseCarVideo> list) {
        setList(list);
        // Without this call the view keeps showing rows from the previous list.
        notifyDataSetChanged();
    }

    /**
     * Holds the title and tag views of one row so rebinding is two setText calls.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvTag;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
        }
    }
}
