/*
 * Feeds SearchDataVo items to a list view, one row per item bound to the item's name. getCount and
 * getView both read the list field, and updateData swaps that list and asks the view to redraw.
 * Each row view is inflated once and reused. No holder is stored, so the title view is looked up
 * again on every bind.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.SearchDataVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Series found by a search (SearchAllResultFragment, SearchCarSeriesResultFragment), one name per
 * row. The fragments open the tapped series.
 */
public class SeriesResultAdapter extends BaseAdapter {

    private Context context;
    private List<SearchDataVo> list;

    public SeriesResultAdapter(Context context, List<SearchDataVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list from the constructor counts as zero rows, so the adapter can be attached
        // before any results arrive.
        return list != null ? list.size() : 0;
    }

    @Override
    public SearchDataVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The null parent means the row is inflated without the list's layout params; later
            // binds reuse this view.
            convertView = View.inflate(context, R.layout.item_series_result, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(list.get(position).getName());
        return convertView;
    }

    private void setList(List<SearchDataVo> list) {
        // updateData(null) stores an empty list rather than null, so later getCount and getView
        // calls work on zero rows.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<SearchDataVo> list) {
        setList(list);
        // Makes the attached list view call getCount and getView again, so it shows the new list
        // instead of cached rows.
        notifyDataSetChanged();
    }
}
