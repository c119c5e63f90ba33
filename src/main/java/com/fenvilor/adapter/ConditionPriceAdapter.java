/*
 * Fills a grid of price range choices, each a text cell showing the Price title, with a background
 * that shows whether that Price is checked. The checked state lives on the Price objects: getView
 * only reads it and nothing here changes it. A redraw, through updateData or notifyDataSetChanged,
 * therefore picks up new values. updateData swaps in a list, using an empty one for null. Cells
 * are reused through a ViewHolder kept in each view's tag.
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
import com.fenvilor.entity.Price;

import java.util.ArrayList;
import java.util.List;

public class ConditionPriceAdapter extends BaseAdapter {

    private Context context;
    private List<Price> conditionItemList;

    public ConditionPriceAdapter(Context context, List<Price> conditionItemList) {
        this.conditionItemList = conditionItemList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return conditionItemList.size();
    }

    @Override
    public Price getItem(int position) {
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
            // The tag keeps the holder with its view, so reused views skip the binding step.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //设置价格文字及选中背景
        Price conditionItem = conditionItemList.get(position);
        // Both branches set a background, so a recycled cell never keeps the previous item's
        // highlight. The title is set the same way in either case.
        if (conditionItem.isCheck()) {
            holder.tvConditionItemName.setBackgroundResource(R.drawable.background_choose_car_condition_item_check);
            holder.tvConditionItemName.setText(conditionItem.getTitle());
        } else {
            holder.tvConditionItemName.setBackgroundResource(R.drawable.background_choose_car_condition_item_uncheck);
            holder.tvConditionItemName.setText(conditionItem.getTitle());
        }
        return view;
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of dereferencing null.
     */
    private void setList(List<Price> conditionItemList) {
        if (conditionItemList != null) {
            this.conditionItemList = conditionItemList;
        } else {
            this.conditionItemList = new ArrayList<>();
        }
    }

    /**
     * Replacing the list and redrawing is also how changed check flags reach the screen.
     */
    public void updateData(List<Price> conditionItemList) {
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
