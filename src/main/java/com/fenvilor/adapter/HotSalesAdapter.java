/*
 * Supplies rows to a list view from the series list passed to the constructor, and no method
 * replaces that list later. getView reuses a recycled row through the ViewHolder kept in its tag.
 * It writes the rank from the row position, so the list must already be in ranking order, and it
 * builds the price text from the low and high prices. Each bind sets a fresh click listener that
 * starts the details screen with that row's series id.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.entity.ChooseCarResultVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The hot-sales ranking: place, picture, name and price of each series, in list order. A tapped
 * series opens CarModelDetailsActivity.
 */
public class HotSalesAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseCarResultVo.ChooseCarResultItemVo> list;

    public HotSalesAdapter(Context context, List<ChooseCarResultVo.ChooseCarResultItemVo> list) {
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
        // Views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hot_sales, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChooseCarResultVo.ChooseCarResultItemVo item = list.get(position);
        // Rank is one-based: position 0 shows 1.
        holder.tvRank.setText(String.valueOf(position + 1));
        holder.sdvPic.setImageURI(item.getThumb());
        holder.tvName.setText(item.getName());
        // TextUtils.equals also counts two nulls as equal. For example, low 10.5 and high 15.8
        // give 10.5-15.8 followed by the unit, while 12 and 12 give just 12 followed by the unit.
        if (!TextUtils.equals(item.getLow_price(), item.getHigh_price())) {
            holder.tvPrice.setText(item.getLow_price() + "-" + item.getHigh_price() + "万元");
        } else {
            holder.tvPrice.setText(item.getHigh_price() + "万元");
        }
        // Set on every bind, so a recycled row opens the series it now shows. The id goes as a
        // String extra under car_model_id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarModelDetailsActivity.class);
                intent.putExtra("car_model_id", "" + item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvRank;
        SimpleDraweeView sdvPic;
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View view) {
            tvRank = (TextView) view.findViewById(R.id.tv_rank);
            sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
