/*
 * Fills item_search_car_series rows from series results, one row per entry, with views cached in a
 * ViewHolder kept in each row's tag. getView loads the thumbnail URI, sets the name and builds the
 * price text from the low and high prices. updateData replaces the list, with null becoming empty,
 * and redraws. The adapter sets no click handling of its own.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.ChooseCarResultVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Series matching the chosen conditions, and new series: picture, name and guide price, in the
 * series row that CarSeriesPinnedAdapter also uses. The callers open the tapped series.
 */
public class SearchCarSeriesResultAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseCarResultVo.ChooseCarResultItemVo> list;

    public SearchCarSeriesResultAdapter(Context context, List<ChooseCarResultVo.ChooseCarResultItemVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public ChooseCarResultVo.ChooseCarResultItemVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row gets a holder, and later binds read it back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_car_series, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseCarResultVo.ChooseCarResultItemVo item = list.get(position);
        holder.ivCarSeriesPic.setImageURI(item.getThumb());
        holder.tvCarSeriesName.setText(item.getName());
        // A range is shown only when the two prices differ as strings, and TextUtils.equals treats
        // two nulls as equal. For example, low 8.98 and high 12.98 give 8.98-12.98 with the unit,
        // while 15 and 15 give 15 with the unit.
        if (!TextUtils.equals(item.getLow_price(), item.getHigh_price())) {
            holder.tvGuidePriceArea.setText(item.getLow_price() + "-" + item.getHigh_price() + "万元");
        } else {
            holder.tvGuidePriceArea.setText(item.getHigh_price() + "万元");
        }
        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    private void setList(List<ChooseCarResultVo.ChooseCarResultItemVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<ChooseCarResultVo.ChooseCarResultItemVo> list) {
        // The list must be replaced before notifyDataSetChanged so the redraw reads it.
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        SimpleDraweeView ivCarSeriesPic;
        TextView tvCarSeriesName;
        TextView tvGuidePriceArea;

        ViewHolder(View view) {
            ivCarSeriesPic = (SimpleDraweeView) view.findViewById(R.id.iv_car_series_pic);
            tvCarSeriesName = (TextView) view.findViewById(R.id.tv_car_series_name);
            tvGuidePriceArea = (TextView) view.findViewById(R.id.tv_guide_price_area);
        }
    }
}
