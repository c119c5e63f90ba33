/*
 * Supplies rows for a list of article items in a classic ListView adapter. It inflates the
 * video-row layout and reuses recycled rows through a ViewHolder stored as the row's tag, and
 * ButterKnife fills the holder's fields. updateData replaces the list, turning null into an empty
 * list, and AddList appends; both then tell the list to redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.HomeArticlelistVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeArticleAdapter extends BaseAdapter {

    private Context context;
    private List<HomeArticlelistVo> list;
    private String type;

    public HomeArticleAdapter(Context context, List<HomeArticlelistVo> list, String type) {
        this.list = list;
        this.context = context;
        this.type = type;

    }


    @Override
    public int getCount() {
        // A null list, which the constructor accepts, counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public HomeArticlelistVo getItem(int position) {
        // There is no bounds or null check, so position must be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; its holder binds once and
        // travels as the view's tag for later reuse.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_today_report, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        HomeArticlelistVo vo = list.get(position);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.video_player)
        SimpleDraweeView videoPlayer;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_pv)
        TextView tvPv;
        @Bind(R.id.tv_playtime)
        TextView tvPlaytime;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.iv_thumbs_up)
        ImageView ivThumbsUp;
        @Bind(R.id.tv_thumbs_up)
        TextView tvThumbsUp;
        @Bind(R.id.iv_share)
        ImageView ivShare;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Null becomes a fresh empty list, so AddList can append after any updateData call.
     */
    private void setList(final List<HomeArticlelistVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Title: updateData
     * Description: 更新数据
     *
     * @param list
     */
    public void updateData(List<HomeArticlelistVo> list) {
        setList(list);
        notifyDataSetChanged();
    }


    /**
     * Title: AddList
     * Description: 新增数据
     *
     * @param list
     */
    public void AddList(List<HomeArticlelistVo> list) {
        // Appends in place, so the caller's list handed in through the constructor or updateData
        // is changed too; if the constructor was given null and updateData was never called,
        // this.list is null and the call throws.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

}
