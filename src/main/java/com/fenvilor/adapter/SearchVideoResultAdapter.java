/*
 * Binds search hits to item_search_video_result rows. getView reads a SearchVideo by position and
 * writes its title and tag into views cached in a ViewHolder stored in the row's tag. The list
 * comes from the constructor or from updateData, which swaps it in and calls notifyDataSetChanged.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.SearchVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos found by a search (SearchAllResultFragment, SearchVideoResultFragment): title and tag.
 * The fragments open the tapped video.
 */
public class SearchVideoResultAdapter extends BaseAdapter {

    private Context context;
    private List<SearchVideo> list;

    public SearchVideoResultAdapter(Context context, List<SearchVideo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public SearchVideo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created only for a freshly inflated row, so a recycled row from this
        // adapter already carries one.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_video_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchVideo item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTag.setText(item.getTag());
        return convertView;
    }

    private void setList(List<SearchVideo> list) {
        // Null becomes an empty list, so getCount returns 0 and no rows are drawn.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<SearchVideo> list) {
        // The list is replaced first and then the notify runs, so the list view reads the new
        // entries.
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvTag;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
        }
    }
}
