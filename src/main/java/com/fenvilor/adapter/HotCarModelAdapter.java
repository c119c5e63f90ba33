/*
 * Shows HotCarModelVo series as item_hot_car_model cells, each with a Fresco thumbnail and a name.
 * The adapter starts empty and shows nothing until upData passes a list. Each cell's click opens
 * CarModelDetailsActivity with the series id, so the caller doesn't need to handle taps.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.entity.HotCarModelVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot series grid in the car picker's header. A tapped series opens CarModelDetailsActivity.
 */
public class HotCarModelAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list starts empty rather than null, so the grid shows zero cells before the first
     * upData.
     */
    private List<HotCarModelVo> datas = new ArrayList<>();

    public HotCarModelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void upData(List<HotCarModelVo> beanList) {
        // The given reference replaces the current one as it is, and null is allowed, because
        // getCount treats it as empty.
        datas = beanList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public HotCarModelVo getItem(int position) {
        // The position must be below getCount(), since the list is indexed directly.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled one is given, and both views are looked up on
        // each bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hot_car_model, null);
        }
        SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdv_pic);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        final HotCarModelVo model = datas.get(position);
        sdvPic.setImageURI(model.getThumb());
        tvName.setText(model.getName());
        // A new listener is set on each bind and captures this position's model, so a recycled
        // cell opens the series it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CarModelDetailsActivity.class);
                // The id is sent as a String extra by joining it to an empty string, so id 42
                // becomes "42" under the "car_model_id" key.
                intent.putExtra("car_model_id", "" + model.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
