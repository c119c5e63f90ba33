/*
 * Shows a RecyclerView list of filter levels with single-choice selection. Each row's selection
 * flag lives in the LevelVo objects themselves, so the list is shared state. A click rewrites the
 * flag of every entry and reports the clicked entry's id to the optional listener. It then rebinds
 * all rows so their styling follows the new flags.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * 帅选名称
     */
    private List<HotSalesFilterVo.LevelVo> datas;
    private Context mContext;
    
    
    public FilterAdapter(Context context, List<HotSalesFilterVo.LevelVo> datas) {
        mContext = context;
        this.datas = datas;
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener  = onItemClickListener;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout parameters declared on the row root are
        // dropped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_layout, null);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(datas.get(position) != null) {
            final HotSalesFilterVo.LevelVo itemLevelVo = datas.get(position);
            // Selected rows get dark #333333 bold text and all others get #666666 regular text.
            // Both branches set the style because holders are recycled.
            holder.llItemRoot.setSelected(itemLevelVo.isSelected());
            if(itemLevelVo.isSelected()) {
                holder.tvFilterName.setTextColor(Color.parseColor("#333333"));
                holder.tvFilterName.getPaint().setFakeBoldText(true);
            } else {
                holder.tvFilterName.setTextColor(Color.parseColor("#666666"));
                holder.tvFilterName.getPaint().setFakeBoldText(false);
            }
            holder.tvFilterName.setText(itemLevelVo.getName());
            
            holder.llItemRoot.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Clicking position 2 in a list of 4 leaves only entry 2 selected. The
                    // listener fires inside the loop, so at that moment the entries after position
                    // still carry their old flags.
                    for(int i = 0; i < datas.size(); i ++) {
                        if(i == position) {
                            datas.get(i).setSelected(true);
                            if(onItemClickListener != null) {
                                onItemClickListener.onItemClick(datas.get(position).getId());
                            }
                        } else {
                            datas.get(i).setSelected(false);
                        }
                    }
                    // Rebinding every row restyles it and refreshes the position that each click
                    // handler captures.
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
    
    @Override
    public int getItemCount() {
        return datas.size();
    }
    
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_filter_name)
        TextView tvFilterName;
        @Bind(R.id.ll_item_root)
        LinearLayout llItemRoot;
        
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(String typeId);
    }
    
    private OnItemClickListener onItemClickListener;
}
