/*
 * Shows a flat list of parameter entries in which entries of type 1 are drawn as group headings
 * and all others as name/value rows. getItemViewType and getView both branch on the same type
 * test, so each row kind always lines up with one of the two view types declared to the list.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CarModelParamsResult;

import java.util.List;

public class CanShuPeiZhiAdapter extends BaseAdapter {

    private List<CarModelParamsResult.CarModelParamItemVo> datas;
    private Context mContext;

    public CanShuPeiZhiAdapter(Context context, List<CarModelParamsResult.CarModelParamItemVo> datas) {
        super();
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 有两种type 一个是 type=1 为组数据，其余为子数据
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 collapses to view type 0; types 0, 2 and 3, for example, all share
        // the name/value layout and keep every result below the count of 2.
        return datas.get(position).getType() == 1 ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CarModelParamsResult.CarModelParamItemVo paramItemVo = datas.get(i);
        if (paramItemVo.getType() == 1) {
            // A new row is inflated on every call and the view argument is replaced, so nothing
            // carries over from a recycled row.
            view = View.inflate(mContext, R.layout.item_can_shu_pei_zhi_type, null);
            TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
            tv_type_name.setText(paramItemVo.getTypeName());
        } else {
            view = View.inflate(mContext, R.layout.item_can_shu_pei_zhi, null);
            TextView tv_param_name = (TextView) view.findViewById(R.id.tv_param_name);
            TextView tv_param_value = (TextView) view.findViewById(R.id.tv_param_value);
            tv_param_name.setText(paramItemVo.getName());
            // Only the first value entry is read, so a non-group item needs at least one; when
            // that value's text is null or empty, its icon string is shown in the value slot
            // instead.
            if (!TextUtils.isEmpty(paramItemVo.getValueitems().get(0).getValue())) {
                tv_param_value.setText(paramItemVo.getValueitems().get(0).getValue());
            } else {
                tv_param_value.setText(paramItemVo.getValueitems().get(0).getIcon());
            }
        }
        return view;
    }

}
