/*
 * Shows each answered entry's ask title in a row, read through getAsk_title rather than a plain
 * title. updateData replaces the list, turning null into an empty list, and then asks the list
 * view to redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.AnswerListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions the user has answered (MyQuestionAndAnswerActivity), one title per row. The
 * activity opens the tapped question.
 */
public class MyAnswerAdapter extends BaseAdapter {

    private Context context;
    private List<AnswerListVo> list;

    public MyAnswerAdapter(Context context, List<AnswerListVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public AnswerListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is and only its title text changes below. With no
            // holder, the title view is found again on each bind.
            convertView = View.inflate(context, R.layout.item_my_answer, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(list.get(position).getAsk_title());
        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    private void setList(List<AnswerListVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<AnswerListVo> list) {
        setList(list);
        notifyDataSetChanged();
    }
}
