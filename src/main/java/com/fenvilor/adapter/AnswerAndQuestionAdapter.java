/*
 * Turns a list of AnswerAndQuestion entries into item_answer_and_question rows, each showing the
 * asker's picture loaded by Glide, the user name and the question text. The constructor keeps the
 * caller's list reference, and updateData swaps in a new one and asks the list view to redraw.
 * Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.AnswerAndQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The question list of the old Q&A screens (AnswerAndQuestionActivity, AnswerAndQusetionFragment):
 * asker's picture and name, and the question. The callers open QuestionInfoActivity.
 */
public class AnswerAndQuestionAdapter extends BaseAdapter {

    private Context context;
    private List<AnswerAndQuestion> list;

    public AnswerAndQuestionAdapter(Context context, List<AnswerAndQuestion> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the constructor may be given null; the list view
        // then never calls getItem or getView.
        return list != null ? list.size() : 0;
    }

    @Override
    public AnswerAndQuestion getItem(int position) {
        // There is no bounds check here; the position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only when a row is first inflated and then stored as the row's tag.
        // Recycled rows fetch it back, so findViewById runs once per row rather than on every
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_answer_and_question, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AnswerAndQuestion question = list.get(position);
        // If the picture fails to load, Glide shows the default report icon instead, so a recycled
        // row never keeps the previous asker's face.
        Glide.with(context).load(question.getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
        holder.tvName.setText(question.getUsername());
        holder.tvContent.setText(question.getContent());
        return convertView;
    }

    /**
     * Null becomes a fresh empty list, so after updateData(null) the list shows no rows and
     * getView never reads a null list.
     */
    private void setList(List<AnswerAndQuestion> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * The new list replaces the old reference without being copied, so later changes the caller
     * makes to it appear on the next redraw.
     */
    public void updateData(List<AnswerAndQuestion> list) {
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;

        ViewHolder(View view) {
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
