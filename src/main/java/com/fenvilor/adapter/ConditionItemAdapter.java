/*
 * Supplies plain condition strings to a grid, one text cell per string with no selection state.
 * getView inflates the cell layout only for a fresh view and keeps a ViewHolder in its tag for
 * later reuse. updateData swaps in a new list, or an empty one for null, and asks the grid to
 * redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;

import java.util.ArrayList;
import java.util.List;

public class ConditionItemAdapter extends BaseAdapter {

    private Context context;
    private List<String> conditionItemList;

    public ConditionItemAdapter(Context context, List<String> conditionItemList) {
        this.conditionItemList = conditionItemList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return conditionItemList.size();
    }

    @Override
    public String getItem(int position) {
        return conditionItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_gv_choose_car_condition, null);
            holder = new ViewHolder(view);
            // The holder travels in the view's tag, so when the view is recycled the else branch
            // recovers it without new lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //设置条件文字
        String conditionItem = conditionItemList.get(position);
        // Always overwrites the text, so a recycled cell never keeps an earlier string.
        holder.tvConditionItemName.setText(conditionItem);
        return view;
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 after updateData(null) instead
     * of failing.
     */
    private void setList(List<String> conditionItemList) {
        if (conditionItemList != null) {
            this.conditionItemList = conditionItemList;
        } else {
            this.conditionItemList = new ArrayList<>();
        }
    }

    /**
     * Redraws after the swap so the grid picks up the new size and strings.
     */
    public void updateData(List<String> conditionItemList) {
        setList(conditionItemList);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.tv_condition_item_name)
        TextView tvConditionItemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
