/*
 * Lists car model entries for a brand filter popup. Type 0 items become divider rows, and every
 * other type becomes a row showing the item's name. getItemViewType returns the item's raw type,
 * so with a view type count of 2 the types must be 0 or 1.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CarModelListItemVo;

import java.util.List;

/**
 * 图片筛选品牌
 */

public class ImagesPopuListAdapter extends BaseAdapter {
    private List<CarModelListItemVo> allCarModelPinnedList;
    private Context context;

    public ImagesPopuListAdapter(Context context, List<CarModelListItemVo> allCarModelPinnedList) {
        this.allCarModelPinnedList = allCarModelPinnedList;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2; // 如果有两种的时候，这里需要设置为2，比如轮播图，广告位之类的。我这里需要两种就设置为2
    }

    @Override
    public int getItemViewType(int position) {
        return allCarModelPinnedList.get(position).getType();
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since size is called without a
        // check.
        return allCarModelPinnedList.size();
    }

    @Override
    public CarModelListItemVo getItem(int position) {
        return allCarModelPinnedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. A divider layout is
        // therefore never reused for a name row, or the other way round.
        CarModelListItemVo allCarModelPinned = allCarModelPinnedList.get(position);
        switch (allCarModelPinned.getType()) {
            case 0:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_images_div, null);
                break;
            default:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_images_car_model_item, null);
                TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
                tvName.setText(allCarModelPinned.getName());
                break;
        }

        return convertView;
    }
}
