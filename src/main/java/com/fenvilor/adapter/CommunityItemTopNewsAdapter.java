/*
 * Shows the title of each CommunityItemTopNews in an item_community_item_top_news row. The
 * constructor keeps the caller's list, and updateData replaces it and redraws. The title view is
 * looked up on each bind because no holder is kept.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CommunityItemTopNews;

import java.util.ArrayList;
import java.util.List;

/**
 * Pinned threads at the top of an old forum page (CommunityItemFragment), one title per row. The
 * fragment opens the tapped thread.
 */
public class CommunityItemTopNewsAdapter extends BaseAdapter {

    private Context context;
    private List<CommunityItemTopNews> list;

    public CommunityItemTopNewsAdapter(Context context, List<CommunityItemTopNews> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public CommunityItemTopNews getItem(int position) {
        // The fragment reads the tapped thread from here, so the position must be below
        // getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view offers none to recycle.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_community_item_top_news, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        // The title is rewritten on every bind, so a recycled row never keeps another thread's
        // title.
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * Null is replaced with an empty list. A non-null list is kept as the same reference.
     */
    private void setList(List<CommunityItemTopNews> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * The list is swapped before notifyDataSetChanged, so the redraw already reads the new pinned
     * threads.
     */
    public void updateData(List<CommunityItemTopNews> list) {
        setList(list);
        notifyDataSetChanged();
    }
}
