/*
 * Lists forum filter entries in a RecyclerView where the tapped entry becomes the only selected
 * one. onBindViewHolder shows each title, bolded, with the root marked selected when the entry's
 * flag is set. A tap rewrites the selection flags of every non-null entry in datas, reports the
 * tapped forum id and position to the listener, and then redraws all rows. datas is kept by
 * reference, so the flags written here change the caller's objects too.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.CommunityFilterItemVo;

import java.util.List;

public class CommunityFilterAdapter extends RecyclerView.Adapter<CommunityFilterAdapter.ViewHolder> {
    private Context mContext;
    private List<CommunityFilterItemVo> datas;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CommunityFilterAdapter(Context mContext, List<CommunityFilterItemVo> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply layout params from the item
        // layout's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_community_filter_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Null entries are not bound at all.
        if (datas.get(position) != null) {
            final CommunityFilterItemVo itemVo = datas.get(position);
            holder.llItemRoot.setSelected(itemVo.isSelected());
            if (itemVo.isSelected()) {
                // Selection is shown by toggling fake bold on the text paint.
                holder.tvFilterName.getPaint().setFakeBoldText(true);
            } else {
                holder.tvFilterName.getPaint().setFakeBoldText(false);
            }
            holder.tvFilterName.setText(itemVo.getTitle());
            holder.llItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with three entries and a tap on index 1, entry 1 is set and the
                    // listener receives its forum id and 1, while entries 0 and 2 are cleared. The
                    // listener is skipped when none is set.
                    for (int i = 0; i < datas.size(); i++) {
                        if (i == position) {
                            datas.get(i).setSelected(true);
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(datas.get(position).getForum_id(), position);
                            }
                        } else if (datas.get(i) != null) {
                            datas.get(i).setSelected(false);
                        }
                    }
                    // Redraws every row, because up to all entries may have changed their selected
                    // look.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_filter_name)
        TextView tvFilterName;
        @Bind(R.id.ll_item_root)
        LinearLayout llItemRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the forum id of the tapped entry and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(String id, int position);
    }
}
