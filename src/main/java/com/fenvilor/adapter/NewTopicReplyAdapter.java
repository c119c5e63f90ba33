/*
 * Shows a list of replies as HTML-styled text lines and nests the same adapter for each reply's
 * children. Each row starts as "@name". When the adapter was given a reply target, it adds "回复"
 * and that target's name, then "：" and the content, with both names in the same highlight colour.
 * A child list gets a new NewsTopicReplyAdapter-style instance whose target is the parent's
 * at_username, so each nested line reads as a reply to its parent. Clicks at any depth end in this
 * adapter's listener, which is read when the click happens rather than when the row is bound.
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

//话题回复列表适配器
class NewTopicReplyAdapter extends BaseAdapter{

    private Context mContext;
    private List<TopicReplyItemVo> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Name shown after "回复" on every row of this adapter; the top-level list may pass null, and
     * nested lists get their parent's at_username.
     */
    private String mAtUserName;

    public NewTopicReplyAdapter(Context mContext, List<TopicReplyItemVo> datas,String atUserName) {
        this.mContext = mContext;
        this.datas = datas;
        this.mAtUserName = atUserName;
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

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reply_list,null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        CustomListView lvChildList = (CustomListView) view.findViewById(R.id.lv_child_list);

        // A null entry still returns the inflated row, but with no text, child list or click
        // listener.
        if(datas.get(position) != null){
            final TopicReplyItemVo itemVo = datas.get(position);
            StringBuffer contentString = new StringBuffer();
            // Example: at_username "A", target "B", content "hi" gives "@A回复B：hi"; with a null
            // target it gives "@A：hi".
            contentString.append("<font color='#F5A623'>"+"@" + itemVo.getAt_username() + "</font>");
            if (mAtUserName != null){
                contentString.append("回复").append("<font color='#F5A623'>" + mAtUserName + "</font>");
            }
            contentString.append("：").append(itemVo.getAt_content());
            tvContent.setText(Html.fromHtml(contentString.toString()));

            if (itemVo.getChild() != null && itemVo.getChild().size() > 0) {
                // Passing the parent's name as the target is what makes each child line read
                // "@child回复parent".
                NewTopicReplyAdapter adapter = new NewTopicReplyAdapter(mContext, itemVo.getChild(),itemVo.getAt_username());
                // The forwarder reads this adapter's listener field at click time, so a listener
                // set after binding still receives clicks from nested rows.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClickComment(String id, String toUserName) {
                        if(onItemClickListener != null){
                            onItemClickListener.onClickComment(id,toUserName);
                        }
                    }
                });
                lvChildList.setAdapter(adapter);
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        // Reports the clicked reply's id and its own at_username as the user being
                        // answered.
                        onItemClickListener.onClickComment(itemVo.getId(),itemVo.getAt_username());
                    }
                }
            });
        }

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickComment(String id,String toUserName);
    }

}
