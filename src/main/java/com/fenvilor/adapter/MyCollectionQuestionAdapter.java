/*
 * Lists favourite questions by title, one row each in item_my_collection_question. Rows are
 * recycled without a holder, so the title view is found on every bind. updateData stores the new
 * list, with null turned into an empty list, and then calls notifyDataSetChanged so the list view
 * asks for rows again.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.MyFavListQuestionVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite questions (MyCollectionInvitationFragment), one title per row. The fragment opens the
 * tapped question.
 */
public class MyCollectionQuestionAdapter extends BaseAdapter {

    private Context context;
    private List<MyFavListQuestionVo> list;

    public MyCollectionQuestionAdapter(Context context, List<MyFavListQuestionVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public MyFavListQuestionVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_collection_question, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        // Entries in list must not be null, because getTitle is called on each entry that is
        // shown.
        tvTitle.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * The field is set to the caller's own list, not a copy.
     */
    private void setList(List<MyFavListQuestionVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<MyFavListQuestionVo> list) {
        setList(list);
        notifyDataSetChanged();
    }
}
