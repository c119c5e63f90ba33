/*
 * Shows CommentMeListVo.ListBean entries in item_comment_me rows, each with the comment and the
 * title of the item it was written on. The constructor keeps the caller's list, and updateData
 * replaces it and redraws the rows. Recycled rows get their views back from a ViewHolder stored in
 * the row's tag.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.CommentMeListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments others wrote to the user (MyCommentAndRepeatActivity, second tab): the comment and
 * what it was written on. The fragment opens the video, article or thread itself.
 */
public class CommentMeAdapter extends BaseAdapter {

    private Context context;
    private List<CommentMeListVo.ListBean> list;

    public CommentMeAdapter(Context context, List<CommentMeListVo.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never called before data is set.
        return list != null ? list.size() : 0;
    }

    @Override
    public CommentMeListVo.ListBean getItem(int position) {
        // The fragment reads the tapped entry from here to choose the video, article or thread to
        // open; the position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only for a newly inflated row and then reused through the tag, which
        // avoids repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment_me, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentMeListVo.ListBean comment = list.get(position);
        // Both texts are set on every bind, so a recycled row never shows the previous comment's
        // words.
        holder.tvContent.setText(comment.getContent());
        holder.tvDocTitle.setText(comment.getDoc_title());
        return convertView;
    }

    /**
     * Null is replaced with an empty list. A non-null list is kept by reference, without a copy.
     */
    private void setList(List<CommentMeListVo.ListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * The whole list is replaced, so paging callers must pass the merged list.
     * notifyDataSetChanged then redraws the rows.
     */
    public void updateData(List<CommentMeListVo.ListBean> list) {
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
