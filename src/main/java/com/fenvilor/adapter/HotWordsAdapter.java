/*
 * Turns a list of hot-search entries into numbered title rows: getView writes position plus one
 * and the entry's title into a recycled row through its ViewHolder. updateData swaps in a new list
 * and then calls notifyDataSetChanged so the list view redraws. A null list becomes an empty one,
 * so the count drops to zero.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.HotsearchListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search words on SearchActivity, numbered in server order. The activity searches the
 * tapped word itself.
 */
public class HotWordsAdapter extends BaseAdapter {

    private Context context;
    private List<HotsearchListVo> list;

    public HotWordsAdapter(Context context, List<HotsearchListVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public HotsearchListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hot_words, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbering follows list position, so entry 0 shows 1.
        holder.tvRank.setText(String.valueOf(position + 1));
        holder.tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * Stores the caller's list, not a copy, so the adapter sees any later changes the caller makes
     * to it.
     */
    private void setList(List<HotsearchListVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<HotsearchListVo> list) {
        // The list is replaced before the notify so the redraw reads the new entries.
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvRank;
        TextView tvTitle;

        ViewHolder(View view) {
            tvRank = (TextView) view.findViewById(R.id.tv_rank);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
