/*
 * Renders question rows in one of two modes, fixed by the type passed to the constructor: 0 for
 * answers and 1 for questions. getView reuses rows through the tag-held ViewHolder and fills
 * mostly the same views in both modes. Answer mode also shows a view count, hidden when it is "0";
 * question mode always hides that count. updateData swaps in a new list, replacing null with an
 * empty one, and redraws.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.QuestionAnswerListVo;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerListAdapter extends BaseAdapter {

    private List<QuestionAnswerListVo> list;
    private Context context;
    /**
     * Any value other than 0 or 1 leaves a row's views as inflated or as they were last bound.
     */
    private int type; //0回答列表    1提问列表

    public QuestionAnswerListAdapter(Context context, List<QuestionAnswerListVo> list, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, which keeps getItem and getView, both of which index the list
        // directly, from being reached.
        return list != null ? list.size() : 0;
    }

    @Override
    public QuestionAnswerListVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View vi, ViewGroup viewGroup) {
        ViewHolder holder;

        if (vi == null) {
            vi = View.inflate(context, R.layout.item_question_list, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        QuestionAnswerListVo Model = list.get(i);
        if (type == 0) {
            holder.tvTitle.setText(Model.getTitle());
            // Glide loads the avatar into the round view and shows the default report icon if the
            // load fails.
            Glide.with(context).load(Model.getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
            holder.tvName.setText(Model.getUsername() + "    的回答");
            holder.tvContent.setText(Model.getAnswer_content());
            // The question image is shown only when getAsk_pic_first() is true. Otherwise it is
            // set to GONE so it takes no space.
            if (Model.getAsk_pic_first()) {
                holder.ivQuestion.setVisibility(View.VISIBLE);
                holder.ivQuestion.setImageURI("");
            } else {
                holder.ivQuestion.setVisibility(View.GONE);
            }
            // The view count is compared as a string, so getPv() must not be null here. For
            // example, "12" shows 12 in #333333 followed by 浏览 in #666666, while "0" hides the
            // view.
            if (Model.getPv().equals("0")) {
                holder.tvPv.setVisibility(View.GONE);
            } else {
                holder.tvPv.setVisibility(View.VISIBLE);
                String text = "<font color='#333333' >" + Model.getPv() + "</font>" +
                        "    <font color='#666666' >" + "浏览" + "</font>";
                holder.tvPv.setText(Html.fromHtml(text));
            }
            holder.tvAnswerCount.setVisibility(View.VISIBLE);
            // Builds a two-colour label: an answer count of 3 renders as 3 in #333333 followed by
            // 回答 in #666666.
            String content = "<font color='#333333' >" + Model.getAnswer_count() + "</font>" +
                    "    <font color='#666666' >" + "回答" + "</font>";
            holder.tvAnswerCount.setText(Html.fromHtml(content));
        } else if (type == 1) {
            holder.tvTitle.setText(Model.getTitle());
            Glide.with(context).load(Model.getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
            holder.tvName.setText(Model.getUsername() + "    的提问");
            // Question rows also show getAnswer_content() as their body text; only the name suffix
            // differs from answer mode.
            holder.tvContent.setText(Model.getAnswer_content());
            if (Model.getAsk_pic_first()) {
                holder.ivQuestion.setVisibility(View.VISIBLE);
                holder.ivQuestion.setImageURI("");
            } else {
                holder.ivQuestion.setVisibility(View.GONE);
            }
            // Question rows never show a view count.
            holder.tvPv.setVisibility(View.GONE);
            holder.tvAnswerCount.setVisibility(View.VISIBLE);
            String content = "<font color='#333333' >" + Model.getAnswer_count() + "</font>" +
                    "    <font color='#666666' >" + "回答" + "</font>";
            holder.tvAnswerCount.setText(Html.fromHtml(content));
        }
        return vi;
    }

    /**
     * Null becomes an empty list so later calls can index and size it without a null check.
     */
    private void setList(List<QuestionAnswerListVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Swaps the list reference and redraws every visible row.
     */
    public void updateData(List<QuestionAnswerListVo> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills all seven row views through the matching ViewBinder when the holder is
     * constructed.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_question)
        SimpleDraweeView ivQuestion;
        @Bind(R.id.tv_pv)
        TextView tvPv;
        @Bind(R.id.tv_answer_count)
        TextView tvAnswerCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
