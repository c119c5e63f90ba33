/*
 * Shows the twelve months of one year, labelled 1月 to 12月, and enables only the months that appear
 * in the MonthVo data. Selection state lives in the MonthVo items: a click selects the matching
 * item, deselects the rest, reports it to the OnItemClickListener and redraws.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.MonthVo;

import java.util.ArrayList;
import java.util.List;

public class MonthAdaper extends BaseAdapter {
    private List<MonthVo> datas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private int currentYear;
    /**
     * Holds 1 to 12, so row position p shows month p + 1; for example, position 0 is 1月.
     */
    private List<Integer> defultDatas;
    public MonthAdaper(Context context, List<MonthVo> datas,int currentYear){
        this.mContext=context;
        this.datas=datas;
        this.currentYear=currentYear;
        defultDatas=new ArrayList<Integer>();
        for(int i=1;i<=12;i++){
            defultDatas.add(i);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public int getCount() {
        // Always twelve rows, whatever datas holds, and getItem returns null for each.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // from an earlier month.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_month,null);
        TextView tvMonthName=(TextView)view.findViewById(R.id.tv_month_name);
        tvMonthName.setText(String.valueOf(defultDatas.get(position))+"月");
        boolean isEnable=false;
        // A month absent from datas stays disabled and keeps the layout's default selected state.
        // If two items share one month number, the later one's selected flag wins here.
        for(MonthVo monthVo:datas){
            //如果有月份可选
            if(monthVo.getMonthNum()==defultDatas.get(position)){
                 isEnable=true;
                 tvMonthName.setSelected(monthVo.isSelected());
            }
        }
        tvMonthName.setEnabled(isEnable);
        tvMonthName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection of the month shown in this cell. The listener receives the item's
                // fromData, its index in datas and the year passed to the constructor.
                for(int i=0;i<datas.size();i++){
                    // If two items share a month number, both become selected and the listener is
                    // called once for each, with its own index.
                    if(datas.get(i).getMonthNum()==defultDatas.get(position)){
                        datas.get(i).setSelected(true);
                        onItemClickListener.onItemClick(datas.get(i).getFromData(),i,currentYear);
                    }else{
                        datas.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public interface OnItemClickListener{
        public void onItemClick(String checkFromData, int monthIndex, int year);
    }
}
