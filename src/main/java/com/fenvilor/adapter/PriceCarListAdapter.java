/*
 * Shows eight fixed car filter entries and turns a tap on one into a screen launch. The entries
 * are four price bands, three body types and a "更多条件" entry. The constructor fills the list
 * through initDatas, and upData can swap in another list and redraw. getView reuses rows through
 * the ViewHolder kept in each row's tag. It hides the spacer after every fourth entry, colours the
 * last entry blue, and uses the position to decide which search parameters go into the result
 * screen's Intent.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.ChooseConditionActivity;
import com.fenvilor.activity.ConditionChooseCarResultActivity;
import com.fenvilor.entity.ChooseCarFilterVo;
import com.fenvilor.http.HttpParameUttils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：筛选车辆的adapter
 */
public class PriceCarListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChooseCarFilterVo.CarPriceBean> datas = new ArrayList<>();

    public PriceCarListAdapter(Context mContext) {
        this.mContext = mContext;
        initDatas();
    }

    /**
     * 描述：初始化数据
     */
    private void initDatas() {

        // For the price bands the two numbers match the range in the title, e.g. 5 and 10 for
        // "5-10万".
        ChooseCarFilterVo.CarPriceBean bean1 = new ChooseCarFilterVo.CarPriceBean(5, 10, "5-10万");
        ChooseCarFilterVo.CarPriceBean bean2 = new ChooseCarFilterVo.CarPriceBean(10, 15, "10-15万");
        ChooseCarFilterVo.CarPriceBean bean3 = new ChooseCarFilterVo.CarPriceBean(15, 20, "15-20万");
        ChooseCarFilterVo.CarPriceBean bean4 = new ChooseCarFilterVo.CarPriceBean(20, 30, "20-30万");
        // For the three body-type entries, the click handler sends getLow() as the level parameter
        // and sends no high bound.
        ChooseCarFilterVo.CarPriceBean bean5 = new ChooseCarFilterVo.CarPriceBean(9, 0, "跑车");
        ChooseCarFilterVo.CarPriceBean bean6 = new ChooseCarFilterVo.CarPriceBean(8, 0, "SUV");
        ChooseCarFilterVo.CarPriceBean bean7 = new ChooseCarFilterVo.CarPriceBean(7, 0, "MPV");
        // This entry must stay last. getView colours the last position blue, and a tap on position
        // 7 or later opens the full condition screen instead of a result list.
        ChooseCarFilterVo.CarPriceBean bean8 = new ChooseCarFilterVo.CarPriceBean(0, 0, "更多条件");

        datas.add(bean1);
        datas.add(bean2);
        datas.add(bean3);
        datas.add(bean4);
        datas.add(bean5);
        datas.add(bean6);
        datas.add(bean7);
        datas.add(bean8);
    }

    /**
     * Keeps the given list reference rather than copying it, then redraws. A null list would make
     * getCount throw, because only getView checks for null.
     */
    public void upData(List<ChooseCarFilterVo.CarPriceBean> beanList) {
        datas = beanList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so each inflated row looks up
        // its views only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_price_car_list_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null && datas.size() > 0) {
            // (position + 1) % 4 is 0 at positions 3 and 7. With eight entries, the spacer
            // therefore shows after positions 0-2 and 4-6 only.
            if ((position + 1) % 4 == 0) {
                holder.vSpacing.setVisibility(View.GONE);
            } else {
                holder.vSpacing.setVisibility(View.VISIBLE);
            }

            holder.tvPrice.setText(datas.get(position).getTitle());
            // Both colours are set on every bind because a recycled row would otherwise keep the
            // colour of the entry it showed before.
            if (position == datas.size() - 1) {
                holder.tvPrice.setTextColor(Color.parseColor("#37b0ff"));
            } else {
                holder.tvPrice.setTextColor(Color.parseColor("#333333"));
            }
            // A new listener is attached on each bind so that it captures this call's final
            // position rather than one from an earlier use of the row.
            holder.tvPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ConditionChooseCarResultActivity.class);
                    // The branch depends only on position, not on the entry. Positions 0-3 send
                    // the entry's low and high values, for example the 10-15万 bounds at position
                    // 1. Positions 4-6 send only level. Any later position opens
                    // ChooseConditionActivity with no parameters. A list passed to upData has to
                    // keep this order for taps to mean the same thing.
                    if (position < 4) {
                        HashMap<String, Object> params = HttpParameUttils.creactParamMap();
                        params.put("low", datas.get(position).getLow());
                        params.put("high", datas.get(position).getHigh());
                        intent.putExtra("param", params);
                        mContext.startActivity(intent);
                    } else if (position >= 4 && position < 7) {
                        HashMap<String, Object> params = HttpParameUttils.creactParamMap();
                        params.put("level", datas.get(position).getLow());
                        intent.putExtra("param", params);
                        mContext.startActivity(intent);
                    } else {
                        mContext.startActivity(new Intent(mContext, ChooseConditionActivity.class));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * ButterKnife fills the two row views through the matching ViewBinder when the holder is
     * constructed.
     */
    static class ViewHolder {
        @Bind(R.id.v_spacing)
        View vSpacing;
        @Bind(R.id.tv_price)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
