/*
 * Shows each question's title in one row. The list comes from the constructor or from updateData,
 * which replaces it and tells the list view to redraw. Rows are recycled, but with no holder each
 * bind looks the title view up again.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.AskAnswerListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions waiting for an answer (IWantGiveAnswerActivity), one title per row. The activity
 * opens MyWantQuestionActivity for the tapped one.
 */
public class IWantGiveAnswerAdapter extends BaseAdapter {

    private Context context;
    private List<AskAnswerListVo> list;

    public IWantGiveAnswerAdapter(Context context, List<AskAnswerListVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public AskAnswerListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_i_want_give_answer, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * A null list is swapped for an empty one, so getCount returns 0 and getView is not asked for
     * rows.
     */
    private void setList(List<AskAnswerListVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<AskAnswerListVo> list) {
        // The new list must be in place before notifyDataSetChanged, which makes the list view ask
        // for the count and rows again.
        setList(list);
        notifyDataSetChanged();
    }
}
