/*
 * Lists filter sections, each with a title and a grid of options served by a
 * ConditionFitlerAdapter. The picks from all sections are gathered into two maps shared across
 * rows. A single-choice pick is stored under its section title in filterParams. A multi-choice
 * pick replaces configParams with the map the grid supplies. After every pick, both maps go to the
 * OnSelectItemListener. updateData loads new sections and clears both maps.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.ConditionTypeItemVo;
import com.fenvilor.widget.CustomGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 筛选条件类型适配器
 */
public class ChooseConditionTypeAdapter extends BaseAdapter {
    private Context context;
    protected List<ConditionTypeItemVo> list;
    /**
     * Maps each section title to the single option chosen in it; a new pick in the same section
     * overwrites the old one.
     */
    private HashMap<String, String> filterParams;
    /**
     * Holds the multi-choice result; the grid's callback replaces the whole reference instead of
     * adding entries.
     */
    private HashMap<String, String> configParams;

    public ChooseConditionTypeAdapter(Context context, List<ConditionTypeItemVo> list) {
        this.list = list;
        this.context = context;
        configParams = new HashMap<>();
        filterParams = new HashMap<>();
    }

    /**
     * Both grid callbacks call this without a null check, so it must be set before the user can
     * pick anything.
     */
    private OnSelectItemListener onSelectItemListener;

    public interface OnSelectItemListener {
        // 单选与多选的结果都会回调
        void onSelect(HashMap<String, String> filterParams, HashMap<String, String> configParams);
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ConditionTypeItemVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a row is inflated on every call, so each call also builds a
        // new grid adapter for that section.
        convertView = View.inflate(context, R.layout.item_choose_car_condition, null);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        CustomGridView gvGrid = (CustomGridView) convertView.findViewById(R.id.rv_grid);
        if (list.get(position) != null) {
            final ConditionTypeItemVo itemVo = list.get(position);
            tvTitle.setText(itemVo.getTitle());

            final ConditionFitlerAdapter adapter;
            // The section whose title equals "选择配置（可多选）" gets false as the third argument and
            // every other section gets true; the grid adapter decides from this flag which
            // callback it fires.
            if ("选择配置（可多选）".equals(itemVo.getTitle())) {
                adapter = new ConditionFitlerAdapter(context, itemVo.getDatas(), false);
            } else {
                adapter = new ConditionFitlerAdapter(context, itemVo.getDatas(), true);
            }

            adapter.setOnSelectItemListener(new ConditionFitlerAdapter.OnSelectItemListener() {
                @Override
                public void onSingleSeleced(String param) {
                    // Example: picking "p1" and then "p2" in the same section leaves only
                    // title→"p2".
                    filterParams.put(itemVo.getTitle(), param);
                    onSelectItemListener.onSelect(filterParams, configParams);
                }

                @Override
                public void onMultiSeleced(int position, HashMap<String, String> mores) {
                    // From here on, configParams is the grid adapter's own map, not a copy.
                    configParams = mores;
                    onSelectItemListener.onSelect(filterParams, configParams);
                }
            });
            gvGrid.setAdapter(adapter);
        }
        return convertView;
    }

    private void setList(List<ConditionTypeItemVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<ConditionTypeItemVo> list) {
        setList(list);
        // filterParams keeps the same object and is emptied in place, so a listener that stored
        // the map sees it become empty. configParams instead gets a fresh map, so old multi-choice
        // picks are not carried into the new sections.
        filterParams.clear();
        configParams = new HashMap<>();
        notifyDataSetChanged();
    }
}
