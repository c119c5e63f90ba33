/*
 * Supplies ListView rows for a list of ExchageDetaileBean items. Each row shows the item's
 * picture, title, description, score with a coin label, and a quantity. getView reads the entry at
 * its position, and Glide loads the picture into the row's image.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.ExchageDetaileBean;

import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {

    private Context context;
    private List<ExchageDetaileBean> data;

    public ConfirmOrderAdapter(Context context, List<ExchageDetaileBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, because it is read directly for
        // every count.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and does not reuse convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_confirm_order, null);

        TextView itemConfirmName = view.findViewById(R.id.itemConfirmName);
        TextView itemConfirmRemarks = view.findViewById(R.id.itemConfirmRemarks);
        TextView itemConfirmGold = view.findViewById(R.id.itemConfirmGold);
        TextView itemConfirmQuantity = view.findViewById(R.id.itemConfirmQuantity);

        ImageView itemConfirmImage = view.findViewById(R.id.itemConfirmImage);

        ExchageDetaileBean bean = data.get(position);

        // The score is followed by the 金币 label, so a score of 30 shows "30金币".
        itemConfirmGold.setText(bean.getScore() + "金币");
        itemConfirmName.setText(bean.getTitle());
        itemConfirmRemarks.setText(bean.getDescription());

        itemConfirmQuantity.setText("x" + data.size());

        Glide.with(context).load(bean.getPic()).into(itemConfirmImage);

        return view;
    }
}
