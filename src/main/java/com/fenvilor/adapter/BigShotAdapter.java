/*
 * Lists experts in a ListView, each row showing an avatar, a name and a description and offering
 * two actions. Tapping the question label calls OnClickPutQuestionListener, and tapping anywhere
 * else on the row calls OnItemClickListener, both with the expert's id and name. Either listener
 * may be left unset, in which case that tap does nothing. updateData swaps in a new list and
 * redraws the rows.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.HomeExpertsVo;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会诊中心 大咖列表 adapter
 */
public class BigShotAdapter extends BaseAdapter {
    private List<HomeExpertsVo> list;
    private Context context;

    private String type;


    private OnClickPutQuestionListener onClickPutQuestionListener;

    private OnItemClickListener onItemClickListener;

    public BigShotAdapter(Context context, List<HomeExpertsVo> list, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeExpertsVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A layout is inflated and its holder tagged only for a new row; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bigshot_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeExpertsVo model = list.get(position);
        // If the avatar fails to load, the default report icon is shown.
        Glide.with(context).load(model.getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.imageHead);
        holder.tvName.setText(model.getUsername());
        holder.tvDescribe.setText(model.getDescription());
        // Listeners are replaced on every call, so a recycled row reports the expert it shows now
        // rather than an earlier one.
        holder.tvQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fields are read at tap time, so setting them after the rows are
                // drawn still takes effect.
                if (onClickPutQuestionListener != null) {
                    onClickPutQuestionListener.onPutQuesion(model.getId(), model.getUsername());
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickItem(model.getId(), model.getUsername());
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView imageHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;
        @Bind(R.id.tv_questions)
        TextView tvQuestions;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public static interface OnClickPutQuestionListener {
        /**
         * 咨询大咖
         *
         * @param expertId 大咖人ID
         */
        void onPutQuesion(String expertId, String name);
    }

    public void setOnClickPutQuestionListener(OnClickPutQuestionListener onClickPutQuestionListener) {
        this.onClickPutQuestionListener = onClickPutQuestionListener;
    }


    public static interface OnItemClickListener {
        /**
         * 点击item
         *
         * @param expertId 大咖人ID
         */
        void onClickItem(String expertId, String name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0.
     */
    private void setList(List<HomeExpertsVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HomeExpertsVo>();
        }
    }

    /**
     * Callers may pass null to clear the list; the given list is kept as it is, not copied.
     */
    public void updateData(List<HomeExpertsVo> list) {
        setList(list);
        notifyDataSetChanged();
    }
}
