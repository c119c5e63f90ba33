/*
 * Shows ChooseCarModel entries as item_choose_car_model rows, each with a name and a checkbox. The
 * adapter never changes isChoose itself. The caller changes the models and hands the list back
 * through updateData, and the next bind redraws every tick from the models. Rows reuse a
 * tag-cached ViewHolder.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.ChooseCarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Models to compare in the old version (ChooseCarModelActivity): name and a tick that follows
 * isChoose. The activity toggles the choice on a tap and calls updateData.
 */
public class ChooseCarModelAdapter extends BaseAdapter {

    private Context context;
    private List<ChooseCarModel> list;

    public ChooseCarModelAdapter(Context context, List<ChooseCarModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached with a null list.
        return list != null ? list.size() : 0;
    }

    @Override
    public ChooseCarModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created only when a row is inflated and is stored as its tag for later
        // binds.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_choose_car_model, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseCarModel model = list.get(position);
        holder.tvName.setText(model.getName());
        // The tick is set on every bind from the model. Without this, a recycled row would keep
        // the tick of whichever model it showed before.
        holder.cbChoose.setChecked(model.isChoose());
        return convertView;
    }

    /**
     * Null is replaced with an empty list. A non-null list is kept by reference, so the caller's
     * later edits show after the next notify.
     */
    private void setList(List<ChooseCarModel> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * The caller should call this after toggling a model, because notifyDataSetChanged is what
     * makes the new tick appear.
     */
    public void updateData(List<ChooseCarModel> list) {
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvName;
        CheckBox cbChoose;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            cbChoose = (CheckBox) view.findViewById(R.id.cb_choose);
        }
    }
}
