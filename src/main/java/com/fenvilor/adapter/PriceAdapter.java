/*
 * Lets the user pick exactly one price filter option from a list. Each row shows the bean's title
 * and takes its highlight from the bean's selected flag. A tap marks only that bean as selected,
 * tells OnClickItemListener which bean was chosen and whether it is the last one, and then redraws
 * all rows. Selection lives in the beans of the list passed in, so the caller sees it directly.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.ChooseCarFilterVo;

import java.util.List;

public class PriceAdapter extends BaseAdapter{

    private Context mContext;
    private List<ChooseCarFilterVo.CarPriceBean> datas;
    private OnClickItemListener onClickItemListener;

    public PriceAdapter(Context mContext, List<ChooseCarFilterVo.CarPriceBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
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

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_condition_filter, null);
        TextView tvItemText = (TextView) view.findViewById(R.id.tv_item);
        // Rows are drawn only for indexes inside the list; otherwise a blank row is returned.
        if (position < datas.size()) {
            tvItemText.setText(datas.get(position).getTitle());
            tvItemText.setSelected( datas.get(position).isSelected());
            tvItemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with 4 options, tapping index 2 leaves only index 2 selected and
                    // clears the others.
                    for (int i = 0; i < datas.size(); i++) {
                        if (position == i){
                            datas.get(i).setSelected(true);
                        }else {
                            datas.get(i).setSelected(false);
                        }
                    }

                    if (onClickItemListener != null){
                        // isLastItem is true only for index size - 1.
                        onClickItemListener.onClickItem(datas.get(position),position == datas.size()-1);
                    }
                    // The redraw removes the highlight from rows that were selected before and
                    // shows it on the new one.
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItem(ChooseCarFilterVo.CarPriceBean item,boolean isLastItem);
    }

}
