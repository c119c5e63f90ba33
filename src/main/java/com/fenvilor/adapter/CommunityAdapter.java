/*
 * Shows the title of each HotMessage in an item_community row. The constructor keeps the caller's
 * list, and updateData replaces it and redraws. There is no ViewHolder, so the title view is
 * looked up on every bind.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.HotMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot threads of the old community screens (CommunityMainActivity, CommunityFragment), one title
 * per row. The callers open the tapped thread.
 */
public class CommunityAdapter extends BaseAdapter {

    private Context context;
    private List<HotMessage> list;

    public CommunityAdapter(Context context, List<HotMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can exist before data loads.
        return list != null ? list.size() : 0;
    }

    @Override
    public HotMessage getItem(int position) {
        // Callers read the tapped thread from here, so the position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view has none to recycle.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_community, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        // The title is set on every bind, so a reused row shows its current thread.
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * Null becomes an empty list. A non-null list is kept by reference and not copied.
     */
    private void setList(List<HotMessage> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * The swap happens before notifyDataSetChanged, so the redraw reads the new list.
     */
    public void updateData(List<HotMessage> list) {
        setList(list);
        notifyDataSetChanged();
    }
}
