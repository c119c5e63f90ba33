/*
 * Shows MessageSystemmeVo items in a list view, binding the title and content of the item at each
 * position into one row. A ViewHolder is built once per inflated row and kept as the row's tag, so
 * a recycled row is rebound without searching its view tree. updateData replaces the list and
 * triggers a redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.MessageSystemmeVo;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages (SystemMessageActivity): title and text of each message.
 */
public class SystemMessageAdapter extends BaseAdapter {

    private Context context;
    private List<MessageSystemmeVo> list;

    public SystemMessageAdapter(Context context, List<MessageSystemmeVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public MessageSystemmeVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder attached as its tag. A convertView handed back by the list
        // view was made here earlier, so its tag holds a ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_system_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageSystemmeVo item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText(item.getContent());
        return convertView;
    }

    private void setList(List<MessageSystemmeVo> list) {
        // A null argument becomes an empty list, so getCount returns 0 afterwards instead of
        // relying on its null check.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<MessageSystemmeVo> list) {
        setList(list);
        // Makes the list view re-read the count and rebind the visible rows.
        notifyDataSetChanged();
    }

    /**
     * Caches the two text views of one row layout for as long as that row view is reused.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
