/*
 * Backs a list of car filter conditions, in either single-select or multi-select mode fixed at
 * construction. getView shows each condition's name and selected state and attaches a tap handler.
 * The handler updates the selected flags in datas, reports to the OnSelectItemListener, and
 * redraws. In multi-select mode, mores gathers the chosen conditions as name to id and is passed
 * on after every tap.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.ChooseCarFilterVo.CarFilterBean.CarConditionItemVo;

import java.util.HashMap;
import java.util.List;

public class ConditionFitlerAdapter extends BaseAdapter {
    private Context mContext;
    private OnSelectItemListener onSelectItemListener;
    private List<CarConditionItemVo> datas;
    /**
     * When true, a tap selects the tapped item and clears every other non-null item. When false, a
     * tap toggles only the tapped item.
     */
    private boolean isSingle;
    /**
     * Keyed by condition name, so two conditions with the same name share one entry, and removing
     * either one drops it.
     */
    private HashMap<String, String> mores;

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    public ConditionFitlerAdapter(Context mContext, List<CarConditionItemVo> datas, boolean isSingle) {
        this.mContext = mContext;
        this.datas = datas;
        this.isSingle = isSingle;
        this.mores = new HashMap<>();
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

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_condition_filter, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (datas.get(i) != null) {
            final CarConditionItemVo itemVo = datas.get(i);
            holder.tvItem.setText(itemVo.getName());
            holder.tvItem.setSelected(itemVo.isSelected());
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The loop visits every row, but only the tapped index changes in multi mode;
                    // in single mode the others are also cleared.
                    for (int j = 0; j < datas.size(); j++) {
                        if (i == j) {//选中
                            if (isSingle) {//单选
                                datas.get(j).setSelected(true);
                                // The listener is called without a null check, so
                                // setOnSelectItemListener must run before the first tap.
                                onSelectItemListener.onSingleSeleced(itemVo.getId());
                            } else {//多选
                                // The new state is the inverse of what the text view shows, which
                                // getView copied from the item's flag. Example: tapping a
                                // shown-selected item unselects it and removes its name from
                                // mores.
                                datas.get(j).setSelected(!holder.tvItem.isSelected());
                                if (datas.get(j).isSelected()) {
                                    mores.put(datas.get(j).getName(), datas.get(j).getId());
                                } else {
                                    mores.remove(datas.get(j).getName());
                                }
                                // The same map instance is passed on every tap, so it holds all
                                // current multi-select choices.
                                onSelectItemListener.onMultiSeleced(j, mores);
                            }
                        } else {//未选中
                            if (isSingle && datas.get(j) != null) {
                                datas.get(j).setSelected(false);
                            }
                        }
                    }

                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    public interface OnSelectItemListener {
        void onMultiSeleced(int i, HashMap<String, String> mores);

        void onSingleSeleced(String id);
    }

    static class ViewHolder {
        @Bind(R.id.tv_item)
        TextView tvItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
