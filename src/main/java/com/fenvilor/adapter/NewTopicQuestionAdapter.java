/*
 * Renders a reply thread as nested lists: each row shows one reply as coloured HTML text, and any
 * child replies fill the row's inner list with another instance of this adapter. Each nested
 * adapter forwards clicks to the listener of the adapter above it. A tap at any depth therefore
 * reaches the listener set on the outermost adapter, if one is set, with the tapped reply's id and
 * author name.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.TopicReplyItemVo;
import com.fenvilor.widget.CustomListView;

import java.util.List;

class NewTopicQuestionAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopicReplyItemVo> datas;
    private String mAtUserName;
    private OnItemClickListener onItemClickListener;

    public NewTopicQuestionAdapter(Context context, List<TopicReplyItemVo> datas, String atUserName) {
        mContext = context;
        this.datas = datas;
        mAtUserName = atUserName;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no holder is kept.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reply_list, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        CustomListView lvChildList = (CustomListView) view.findViewById(R.id.lv_child_list);
        if (datas.get(position) != null) {
            final TopicReplyItemVo itemVo = datas.get(position);
            StringBuffer contentString = new StringBuffer();
            // With author A, mAtUserName B and content hi, the text becomes "@A回复B：hi" with both
            // names in orange; a null mAtUserName drops the 回复 part.
            contentString.append("<font color='#F5A623'>@" + itemVo.getAt_username() + "</font>");
            if (mAtUserName != null) {
                contentString.append("回复").append("<font color='#F5A623'>" + mAtUserName + "</font>");
            }
            contentString.append("：").append(itemVo.getAt_content());
            tvContent.setText(Html.fromHtml(contentString.toString()));
            if (itemVo.getChild() != null && itemVo.getChild().size() > 0) {
                // The child adapter takes this reply's author as its mAtUserName, so each child
                // reads as answering its parent.
                NewTopicQuestionAdapter adapter = new NewTopicQuestionAdapter(mContext, itemVo.getChild(), itemVo.getAt_username());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClickComment(String id, String atUserName) {
                        // The field is read when the click happens, so a listener set after this
                        // row was built is still used.
                        if (onItemClickListener != null) {
                            onItemClickListener.onClickComment(id, atUserName);
                        }
                    }
                });
                lvChildList.setAdapter(adapter);

            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickComment(itemVo.getId(), itemVo.getAt_username());
                    }
                }
            });
        }

        return view;
    }

    public interface OnItemClickListener {
        void onClickComment(String id, String atUserName);
    }
}
