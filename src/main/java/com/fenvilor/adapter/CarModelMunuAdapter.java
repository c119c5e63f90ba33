/*
 * Shows each CarMenuDetaile title in one item_car_model_munu cell. The constructor stores the list
 * as given, and there is no method to replace it.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CarMenuDetaile;

import java.util.List;

/**
 * The series menu on CarModelDetailsActivity (parameters, all models, reviews...), one title per
 * cell. The activity handles the taps.
 */
public class CarModelMunuAdapter extends BaseAdapter {

    private List<CarMenuDetaile> list;
    private Context context;

    public CarModelMunuAdapter(List<CarMenuDetaile> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public CarMenuDetaile getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new cell is inflated. A recycled one is reused, and its title view is looked up
        // again on each bind because no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_model_munu, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        // The title is rewritten on every bind, so a reused cell shows the menu entry for its
        // current position.
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }
}
