/*
 * Feeds a PinnedSectionListView a flat list that mixes brand header entries with car-series
 * entries; each entry's getType says which kind it is. Type 0 rows are headers: they show only a
 * name and stay pinned at the top while the list scrolls. Any other type is a series row with a
 * thumbnail, name and guide-price range. Tapping a series row hands its id and name to an optional
 * OnClickItemListener. updateData swaps the list and triggers a redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.BrandAllCarModelItemVo;
import com.fenvilor.widget.PinnedSectionListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 车系列表适配器（带悬停分类头）
 */
public class CarSeriesPinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    // 定义数据源及上下文
    private List<BrandAllCarModelItemVo> carDataPinnedList;
    /**
     * Used only to inflate the two row layouts.
     */
    private Context context;

    /**
     * 数据源和上下文的初始化
     *
     * @param context          上下文
     * @param CarSeriesDataPinned 数据源
     */
    public CarSeriesPinnedAdapter(Context context, List<BrandAllCarModelItemVo> CarSeriesDataPinned) {
        this.carDataPinnedList = CarSeriesDataPinned;
        this.context = context;
    }

    /**
     * Optional; while it is null, taps on series rows do nothing.
     */
    private OnClickItemListener onClickItemListener;
    public interface OnClickItemListener {
        void onItemClick(String carIds, String carName);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    /**
     * 列表项的类型有两种类型： Header 为分类 Item , Content 为实际 Item
     */
    @Override
    public int getViewTypeCount() {
        // getItemViewType returns getType unchanged, so every entry's type must be 0 or 1 to fit
        // this count.
        return 2;
    }

    /**
     * 返回指定位置条目的类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return carDataPinnedList.get(position).getType();
    }

    /**
     * 根据 getItemViewType 的返回值判断是否需要 Headers。
     *
     * @param viewType 传人的ViewType 可以在 getItemViewType 方法中返回。
     * @return true 时列表在滑动过程中会悬停； false 时列表内容正常滚动。
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only type 0 is pinned; getView uses the same test to pick between the header layout and
        // the series layout.
        return viewType == 0;
    }

    /**
     * @return：返回条目的个数
     */
    @Override
    public int getCount() {
        return carDataPinnedList.size();
    }

    /**
     * 得到数据源中指定位置的数据
     *
     * @param position
     * @return
     */
    @Override
    public BrandAllCarModelItemVo getItem(int position) {
        return carDataPinnedList.get(position);
    }

    /**
     * @param position
     * @return：返回条目的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取“条目的样式”及适配数据
     *
     * @param position:当前添加条目的位置
     * @param convertView：历史条目。当从上向下滑动的时候，当上一个条目完全消失时，将消失的条目剔除，拿当前为空的条目继续使用。
     * @param parent：父类对象ListView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // final so the click listener below can capture the entry for this position.
        final BrandAllCarModelItemVo itemVo = carDataPinnedList.get(position);
        if (isItemViewTypePinned(itemVo.getType())) {
            // The list view hands back a convertView of the same view type, so a header row is
            // only reused as a header and a series row only as a series row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_car_series_name_header, null);
            }
            // 分类的名字
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_car_brand_name);
            tvName.setText(itemVo.getName());
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_search_car_series, null);
            }
            SimpleDraweeView iv_car_series_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_car_series_pic);
            TextView tv_car_series_name = (TextView) convertView.findViewById(R.id.tv_car_series_name);
            TextView tv_guide_price_area = (TextView) convertView.findViewById(R.id.tv_guide_price_area);

            iv_car_series_pic.setImageURI(itemVo.getThumb());
            tv_car_series_name.setText(itemVo.getName());
            // Example: low 10.5 and high 15.8 show "10.5-15.8万元"; when both are 12 only "12万元" is
            // shown.
            if(itemVo.getLow_price()!=itemVo.getHigh_price()){
                tv_guide_price_area.setText(itemVo.getLow_price()+"-"+itemVo.getHigh_price()+"万元");
            } else {
                tv_guide_price_area.setText(itemVo.getHigh_price()+"万元");
            }
            // The listener is set again on each bind, replacing the one from the view's earlier
            // use, so a tap reports the entry now shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickItemListener!=null){
                        onClickItemListener.onItemClick(itemVo.getId(), itemVo.getName());
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * A null argument becomes a new empty list, keeping getCount and getItemViewType free of null
     * checks.
     */
    private void setList(List<BrandAllCarModelItemVo> carDataPinnedList) {
        if (carDataPinnedList != null) {
            this.carDataPinnedList = carDataPinnedList;
        } else {
            this.carDataPinnedList = new ArrayList<>();
        }
    }

    /**
     * 更新数据
     *
     * @param carDataPinnedList
     */
    public void updateData(List<BrandAllCarModelItemVo> carDataPinnedList) {
        // Replaces the whole list; notifyDataSetChanged then re-queries the types and views.
        setList(carDataPinnedList);
        notifyDataSetChanged();
    }
}
