/*
 * Shows the title of each of the user's questions in one row of item_my_answer_and_question. The
 * list comes from the constructor or from updateData, which replaces it, maps null to an empty
 * list and then calls notifyDataSetChanged.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.AskMyListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own questions (MyQuestionAndAnswerActivity), one title per row. The activity opens
 * the tapped question.
 */
public class MyAnswerAndQuestionAdapter extends BaseAdapter {

    private Context context;
    private List<AskMyListVo> list;

    public MyAnswerAndQuestionAdapter(Context context, List<AskMyListVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public AskMyListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_answer_and_question, null);
        }
        // No holder is kept, so each bind searches the row for its title view again.
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }

    private void setList(List<AskMyListVo> list) {
        // Null input becomes an empty list, so the field holds a list after every update.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<AskMyListVo> list) {
        setList(list);
        notifyDataSetChanged();
    }
}
