/*
 * Shows a single-choice list of car filter conditions, each row an icon and a name, with the
 * selected state held in the data items themselves. getView reads isSelected from the item at that
 * position, picks the highlighted or normal icon, and attaches a click handler. The handler marks
 * only the clicked item as selected, reports its id to the OnItemSelectListener and redraws the
 * list, so the next getView calls pick up the new state.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.ChooseCarFilterVo;

import java.util.List;

public class JIBieAdapter extends BaseAdapter{

    private List<ChooseCarFilterVo.CarFilterBean.CarConditionItemVo> datas;
    Context mContext;
    /**
     * Normal icons, indexed by row position and paired index by index with onPics. Both arrays
     * hold 13 entries, so getView needs a position below 13; the first and last entries use the
     * same icon.
     */
    private Integer[] pics={ R.mipmap.icon_level_1, R.mipmap.icon_level_2, R.mipmap.icon_level_3,
            R.mipmap.icon_level_4, R.mipmap.icon_level_5, R.mipmap.icon_level_6,
            R.mipmap.icon_level_7, R.mipmap.icon_level_8, R.mipmap.icon_level_9,
            R.mipmap.icon_level_11, R.mipmap.icon_level_12, R.mipmap.icon_level_1000 , R.mipmap.icon_level_1};
    private Integer[] onPics={ R.mipmap.icon_level_1_on, R.mipmap.icon_level_2_on, R.mipmap.icon_level_3_on,
            R.mipmap.icon_level_4_on, R.mipmap.icon_level_5_on, R.mipmap.icon_level_6_on,
            R.mipmap.icon_level_7_on, R.mipmap.icon_level_8_on, R.mipmap.icon_level_9_on,
            R.mipmap.icon_level_11_on, R.mipmap.icon_level_12_on, R.mipmap.icon_level_1000_on , R.mipmap.icon_level_1_on};
    private OnItemSelectListener onItemSelectListener;
    public JIBieAdapter(Context context, List<ChooseCarFilterVo.CarFilterBean.CarConditionItemVo> datas){
        mContext=context;
        this.datas=datas;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener){
        this.onItemSelectListener =onItemSelectListener;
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
        ViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jibie, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Selection is copied from the data into rootView first and then read back from it to
        // choose the icon, so the icon always agrees with the row's selected state.
        viewHolder.rootView.setSelected(datas.get(position).isSelected());
        if(viewHolder.rootView.isSelected()){
            viewHolder.sdvImage.setImageResource(onPics[position]);
        }else{
            viewHolder.sdvImage.setImageResource(pics[position]);
        }
        viewHolder.tvName.setText(datas.get(position).getName());
        // A new listener is set on every bind, replacing the one from the row's earlier item, and
        // it captures this call's position.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks all items so that exactly one ends up selected. For example, clicking
                // position 2 when 0 was selected sets 0 false and 2 true, and calls onSelect once
                // with item 2's id. Items after the clicked one are cleared only after onSelect
                // returns.
                for(int i=0;i<datas.size();i++) {
                    if (position == i) {
                        datas.get(position).setSelected(true);
                        onItemSelectListener.onSelect(datas.get(position).getId());
                    } else {
                        datas.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    public interface OnItemSelectListener{
        public void onSelect(String id);
    }
    static class ViewHolder {
        @Bind(R.id.ll_root_view)
        LinearLayout rootView;
        @Bind(R.id.sdv_image)
        ImageView sdvImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
