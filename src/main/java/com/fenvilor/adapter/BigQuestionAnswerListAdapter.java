/*
 * Shows the ask title of each AnswerExpertListVo.DataBean in its own item_big_question_answer_list
 * row. The constructor keeps the caller's list, and updateData replaces it and redraws. Rows reuse
 * a tag-cached ViewHolder so the title view is looked up once per inflated row.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.AnswerExpertListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The expert's questions on BigShotActivity, one title per row. The activity opens
 * QuestionDetailActivity itself from getItem.
 */
public class BigQuestionAnswerListAdapter extends BaseAdapter {

    private Context context;
    private List<AnswerExpertListVo.DataBean> list;

    /**
     * @param type 1 提问列表, the only kind BigShotActivity shows
     */
    public BigQuestionAnswerListAdapter(Context context, List<AnswerExpertListVo.DataBean> list, int type) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be created before any data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public AnswerExpertListVo.DataBean getItem(int position) {
        // The activity calls this to find the tapped question, so the position must be under
        // getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is made only for a newly inflated row, and recycled rows take it back from
        // their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_big_question_answer_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is set on every bind, so a recycled row always shows the title for its current
        // position.
        holder.tvTitle.setText(list.get(position).getAsk_title());
        return convertView;
    }

    /**
     * Null is replaced with an empty list, so later getCount and getView calls never see null.
     */
    private void setList(List<AnswerExpertListVo.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<AnswerExpertListVo.DataBean> list) {
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
