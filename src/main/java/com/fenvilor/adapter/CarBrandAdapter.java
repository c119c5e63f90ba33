/*
 * Lists car brands grouped by initial letter, showing a letter heading on the first row of each
 * run of equal letters and a divider line on the other rows. Rows are recycled through a
 * ViewHolder kept in the view's tag. updateData swaps the backing list and refreshes, and
 * getSelectPosition maps a letter to a row. Each letter forms a single group only when the list
 * keeps equal letters next to each other.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.AllCarBrandVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CarBrandAdapter extends BaseAdapter {

    private List<AllCarBrandVo.CarBrandVo> list;
    private Context context;

    public CarBrandAdapter(Context context, List<AllCarBrandVo.CarBrandVo> list) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AllCarBrandVo.CarBrandVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_brand, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled row reuses its looked-up views instead
            // of searching for them again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllCarBrandVo.CarBrandVo model = list.get(position);
        // The first row has no previous row to compare with, so it always opens a group.
        if (position == 0) {
            holder.dividerLine.setVisibility(View.GONE);
            holder.tvCarBrandSeries.setVisibility(View.VISIBLE);
            holder.tvCarBrandSeries.setText(model.getLetter());
            holder.tvCarBrand.setText(model.getName());
            holder.ivCarBrand.setImageURI(model.getLogo());
        } else {
            // A row opens a new group when its letter differs from the row above it. For letters
            // A, A, B the rows show heading A, then a divider, then heading B. Both letters must
            // be non-null for compareTo to run.
            if (list.get(position - 1) != null && list.get(position) != null &&
                    list.get(position - 1).getLetter().compareTo(list.get(position).getLetter()) != 0) {
                // Both the heading and the divider visibility are set in every branch because a
                // recycled row may still carry the other state.
                holder.dividerLine.setVisibility(View.GONE);
                holder.tvCarBrandSeries.setVisibility(View.VISIBLE);
                holder.tvCarBrandSeries.setText(model.getLetter());
                holder.tvCarBrand.setText(model.getName());
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.tvCarBrandSeries.setVisibility(View.GONE);
                holder.tvCarBrand.setText(model.getName());
            }
            holder.ivCarBrand.setImageURI(model.getLogo());
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_car_brand_series)
        TextView tvCarBrandSeries;
        @Bind(R.id.iv_car_brand)
        SimpleDraweeView ivCarBrand;
        @Bind(R.id.rl_car_brand)
        RelativeLayout rlCarBrand;
        @Bind(R.id.tv_car_brand)
        TextView tvCarBrand;
        @Bind(R.id.divider_line)
        View dividerLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置list
     *
     * @param list
     */
    private void setList(List<AllCarBrandVo.CarBrandVo> list) {
        // A null argument becomes an empty list, so getCount returns 0 instead of failing.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<AllCarBrandVo.CarBrandVo>();
        }
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateData(List<AllCarBrandVo.CarBrandVo> list) {
        setList(list);
        this.notifyDataSetChanged();
    }

    /**
     * 获取选中的首字母的位置position
     *
     * @param str
     * @return 位置，找不到时为 -1
     */
    public int getSelectPosition(String str) {
        // Scans from the top and returns the first match; when equal letters are adjacent, that
        // row is the group's heading row.
        for (int index = 0; index < getCount(); index++) {
            String firChar = list.get(index).getLetter();
            if (firChar.equals(str))
                return index;
        }
        return -1;
    }
}
