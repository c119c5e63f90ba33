/*
 * Supplies the cells of a column grid from a list of HomeColumnItemVo, never showing more than
 * maxCount cells (eight by default). getView fills ordinary cells with a remote icon and title. It
 * turns the last entry into an all-columns cell. When there are more than eight entries, it turns
 * index 7 into a more or collapse toggle, whose look comes from dataMore when that list has the
 * needed entry. The toggle treats maxCount equal to list.size() as expanded. setMaxCount,
 * setMoreData and updateData each change that state and then call notifyDataSetChanged so the grid
 * redraws.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.HomeColumnItemVo;
import com.fenvilor.entity.TodayMoreModel;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends BaseAdapter {

    private Context context;
    private List<HomeColumnItemVo> list;
    /**
     * Upper bound on visible cells. The toggle cell also reads it: maxCount equal to list.size()
     * counts as expanded, anything else as collapsed.
     */
    private int maxCount = 8;
    private List<TodayMoreModel> dataMore;

    public ColumnAdapter(Context context, List<HomeColumnItemVo> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Takes the smaller of maxCount and the list size. Example: 12 entries with maxCount 8
        // give 8 cells, and 5 entries give 5 cells.
        return maxCount <= list.size() ? maxCount : list.size();
    }

    @Override
    public HomeColumnItemVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.gridview_column, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HomeColumnItemVo columnModel = list.get(position);
        // In this branch the last entry's own icon and title are never shown; the local
        // all-columns icon and text take their place.
        if (list.size() <= 8) {//所有的栏目小于8个显示一个全部栏目按钮
            if (position == list.size() - 1) {
                holder.itemImage.setImageResource(R.mipmap.icon_all);
                holder.itemText.setText("全部栏目");
            } else {
                // Remote icon loaded through Glide; if the load fails, the default report icon is
                // shown instead.
                Glide.with(context).load(columnModel.getIcon_url()).error(R.mipmap.icon_default_today_report_list).into(holder.itemImage);
                holder.itemText.setText(columnModel.getTitle());
            }

        } else if (position == 7) {//展示8个导航的时候显示收起或更多
            // Index 1 is shown while expanded, index 0 while collapsed. When the entry for the
            // current state is missing, the local icons are used instead.
            if (dataMore != null && dataMore.size() > (maxCount == list.size() ? 1 : 0)) {
                // This branch is entered only when dataMore holds the entry for the current state,
                // so get(1) is in range while expanded and get(0) while collapsed.
                if (maxCount == list.size()) {
                    Glide.with(context).load(dataMore.get(1).getPic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.itemImage);
                    holder.itemText.setText(dataMore.get(1).getTitle());
                } else {
                    Glide.with(context).load(dataMore.get(0).getPic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.itemImage);
                    holder.itemText.setText(dataMore.get(0).getTitle());
                }
            } else {
                // Local fallback when dataMore is null or too short: the takeup icon marks the
                // expanded state and the more icon the collapsed one. The text is the same in both
                // states.
                if (maxCount == list.size()) {
                    holder.itemImage.setImageResource(R.mipmap.icon_takeup);
                } else {
                    holder.itemImage.setImageResource(R.mipmap.icon_more);
                }
                holder.itemText.setText("更多");
            }
        } else {
            // Indices past 7 exist only when maxCount exceeds eight. Example: 12 entries with
            // maxCount 12 make index 11 this final cell, which uses dataMore entry 2 when there
            // are at least three entries.
            if (position == list.size() - 1) {
                if (dataMore != null && dataMore.size() > 2) {
                    Glide.with(context).load(dataMore.get(2).getPic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.itemImage);
                    holder.itemText.setText(dataMore.get(2).getTitle());
                } else {
                    holder.itemImage.setImageResource(R.mipmap.icon_all);
                    holder.itemText.setText("全部栏目");
                }
            } else {
                Glide.with(context).load(columnModel.getIcon_url()).error(R.mipmap.icon_default_today_report_list).into(holder.itemImage);
                holder.itemText.setText(columnModel.getTitle());
            }

        }

        return view;
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of dereferencing null.
     */
    private void setList(List<HomeColumnItemVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Keeps the caller's list by reference. Entry 0 serves the collapsed toggle, entry 1 the
     * expanded toggle and entry 2 the final cell.
     */
    public void setMoreData(List<TodayMoreModel> data) {
        this.dataMore = data;
        notifyDataSetChanged();
    }

    public void updateData(List<HomeColumnItemVo> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * Created once per inflated cell and carried in the view's tag, so recycled cells skip the
     * view lookups.
     */
    static class ViewHolder {
        @Bind(R.id.grid_image)
        CircleImageView itemImage;
        @Bind(R.id.grid_text)
        TextView itemText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Setting this to list.size() shows every entry and switches the toggle to its expanded look;
     * setting it back to 8 collapses the grid again.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public int getMaxCount() {
        return maxCount;
    }
}
