/*
 * List adapter for choosing cars to compare: each row shows a model name and a selectable icon,
 * and taps build a list of chosen model ids capped at five. After every accepted change, the full
 * id list goes to the OnSelectListener. A long press passes the row's id to the OnLongListener.
 * setData swaps in new rows and drops the whole selection.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddCarPkAdapter extends BaseAdapter {


    private Context mContext;
    private List<CarModelParamsResult.CarsModelVo> datas;
    /**
     * Ids of the selected models in tap order; they drive each icon's selected state when rows are
     * drawn, and this list is what the listener receives.
     */
    private List<String> idsList;
    public AddCarPkAdapter(Context context, List<CarModelParamsResult.CarsModelVo> datas) {
        this.mContext = context;
        this.datas = datas;
        idsList = new ArrayList<>();
    }
    private OnSelectListener onSelectListener;
    private OnLongListener onLongListener;
    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.onSelectListener = onSelectListener;
    }

    public void setOnLongListener(OnLongListener onLongListener) {
        this.onLongListener = onLongListener;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_car_pk, null);
        final TextView tvIcon = (TextView)convertView.findViewById(R.id.tv_icon);
        TextView tvName = (TextView)convertView.findViewById(R.id.tv_name);
        tvName.setText(datas.get(position).getName());
        // Selection comes from idsList rather than from the view, so a redrawn row shows the same
        // choice.
        tvIcon.setSelected(idsList.contains(datas.get(position).getId()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips first; if that would make a sixth choice, it is flipped back and
                // the method returns without telling the listener. Example: with five ids held,
                // tapping an unselected row shows the limit toast and leaves the list at five.
                tvIcon.setSelected(!tvIcon.isSelected());
                if (tvIcon.isSelected()) {
                    if (idsList.size() >= 5) {
                        ToastUtils.show(mContext, "最多对比5款车辆");
                        tvIcon.setSelected(false);
                        return;
                    }
                    idsList.add(datas.get(position).getId());
                } else {
                    // Removal is by value, so the row's id is dropped wherever it sits in the
                    // list.
                    idsList.remove(datas.get(position).getId());
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelect(idsList);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongListener.onLongClick(v,datas.get(position).getId());
                return true;
            }
        });
        return convertView;
    }

    /**
     * Copies the new rows into the existing list object rather than replacing it, and clears the
     * selection so every icon starts unselected on the next draw.
     */
    public void setData(List<CarModelParamsResult.CarsModelVo> data) {
        datas.clear();
        datas.addAll(data);
        idsList.clear();
        notifyDataSetChanged();
    }

    public interface OnSelectListener {
        void onSelect(List<String> ids);
    }
    public interface OnLongListener {
        void onLongClick(View view, String carId);
    }
}
