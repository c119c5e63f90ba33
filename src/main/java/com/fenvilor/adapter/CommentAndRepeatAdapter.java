/*
 * Shows MyCommentListVo.ListBean entries in item_comment_and_repeat rows, each with the comment
 * text and the title of what it was written on. The constructor keeps the caller's list, and
 * updateData replaces it and redraws, for example after the next page of comments loads. Rows
 * reuse a tag-cached ViewHolder.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.MyCommentListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own comments (MyCommentAndRepeatActivity, first tab): the comment and what it was
 * written on. The fragment opens the video or article itself.
 */
public class CommentAndRepeatAdapter extends BaseAdapter {

    private Context context;
    private List<MyCommentListVo.ListBean> list;

    public CommentAndRepeatAdapter(Context context, List<MyCommentListVo.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter may be created before any data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public MyCommentListVo.ListBean getItem(int position) {
        // The fragment reads the tapped comment from here to open its video or article, so the
        // position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created only for a freshly inflated row and kept as its tag, so both views
        // are looked up once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_and_repeat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCommentListVo.ListBean comment = list.get(position);
        // Both texts are rewritten on every bind, so a recycled row shows nothing left over from
        // the comment it held before.
        holder.tvContent.setText(comment.getContent());
        holder.tvDocTitle.setText(comment.getDoc_title());
        return convertView;
    }

    /**
     * Null becomes an empty list. A non-null list is kept by reference and is not copied.
     */
    private void setList(List<MyCommentListVo.ListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Because the reference replaces the old one, a caller that wants rows appended must pass the
     * whole combined list.
     */
    public void updateData(List<MyCommentListVo.ListBean> list) {
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvContent;
        TextView tvDocTitle;

        ViewHolder(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvDocTitle = (TextView) view.findViewById(R.id.tv_doc_title);
        }
    }
}
