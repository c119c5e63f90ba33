/*
 * Feeds a PinnedSectionListView with group headings and child name/value rows taken from one list
 * of CarDataPinned items. Each item's own type number is used directly as its view type.
 * isItemViewTypePinned marks type 0 as the heading kind that the list view pins, and getView uses
 * the same check to pick the layout. updateData replaces the list and refreshes the view.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CarDataPinned;
import com.fenvilor.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class CarModelDataPinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {


    private List<CarDataPinned> carDataPinnedList;
    private LayoutInflater mInflater;
    /**
     * Holds whichever item the latest getView call bound; every call overwrites it.
     */
    private CarDataPinned carDataPinned;
    private Context context;

    public CarModelDataPinnedAdapter(Context applicationContext, List<CarDataPinned> carDataPinnedList) {
        this.carDataPinnedList = carDataPinnedList;
        mInflater = LayoutInflater.from(applicationContext);
        this.context = applicationContext;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is returned unchanged, so every item's type must be 0 or 1 to stay below the
        // view type count of 2.
        return carDataPinnedList.get(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public int getCount() {
        return carDataPinnedList.size();
    }

    @Override
    public CarDataPinned getItem(int position) {
        return carDataPinnedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        carDataPinned = carDataPinnedList.get(position);
        if (isItemViewTypePinned(carDataPinned.getType())) {
            // The list only hands back a recycled view of the same view type, so a reused view
            // already has the heading layout; a new one is inflated only when none is given.
            if (convertView == null){
                convertView = View.inflate(context, R.layout.view_item_pinned_section_group, null);
            }
            TextView tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            tv_group_name.setText(carDataPinned.getName());
        } else {
            if (convertView == null){
                convertView = View.inflate(context, R.layout.view_item_pinned_section_child, null);
            }
            TextView tv_child_name =  (TextView) convertView.findViewById(R.id.tv_child_name);
            TextView tv_child_value = (TextView) convertView.findViewById(R.id.tv_child_value);
            tv_child_name.setText(carDataPinned.getName());
            tv_child_value.setText(carDataPinned.getValue());
        }
        return convertView;
    }

    /**
     * 设置list
     * @param carDataPinnedList
     */
    private void setList(List<CarDataPinned> carDataPinnedList) {
        // A null argument becomes an empty list so getCount still works.
        if (carDataPinnedList != null) {
            this.carDataPinnedList = carDataPinnedList;
        } else {
            this.carDataPinnedList = new ArrayList<CarDataPinned>();
        }
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateData(List<CarDataPinned> list) {
        setList(list);
        this.notifyDataSetChanged();
    }
}
