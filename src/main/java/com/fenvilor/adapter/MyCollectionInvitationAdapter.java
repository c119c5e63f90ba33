/*
 * Binds each favourite to the shared thread row layout through a ViewHolder cached in the row's
 * tag. getView first hides the parts that favourites leave empty. It then writes the title, loads
 * the author's avatar with Glide into a circular image view, and sets the name, view count and
 * reply count. updateData replaces the list, with null becoming empty, and triggers a redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.MyFavListVideoVo;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite threads (MyCollectionArticleFragment) in the row of the user's own threads
 * (item_my_invitation): title, author, views and replies. The fragment opens the tapped thread.
 */
public class MyCollectionInvitationAdapter extends BaseAdapter {

    private Context context;
    private List<MyFavListVideoVo> list;

    public MyCollectionInvitationAdapter(Context context, List<MyFavListVideoVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public MyFavListVideoVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row, and recycled rows get them back from the
            // tag.
            convertView = View.inflate(context, R.layout.item_my_invitation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyFavListVideoVo invitation = list.get(position);
        // A favourite carries no essence flag or pictures, so those parts of the row stay hidden.
        holder.tvEssence.setVisibility(View.GONE);
        holder.gridImage.setVisibility(View.GONE);
        holder.tvTitle.setText(invitation.getTitle());
        // Glide loads the avatar asynchronously into the holder's view, and if loading fails it
        // shows the default report icon instead.
        Glide.with(context).load(invitation.getUser_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
        holder.tvName.setText(invitation.getUsername());
        // Count and label are joined with two spaces: a pv of 120 shows 120, the two spaces, then
        // the label.
        holder.tvBrowse.setText(invitation.getPv() + "  浏览");
        holder.tvReturn.setText(invitation.getComment() + "  回帖");
        return convertView;
    }

    /**
     * Keeps the caller's list rather than a copy, and null becomes an empty list.
     */
    private void setList(List<MyFavListVideoVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<MyFavListVideoVo> list) {
        setList(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvEssence;
        TextView tvTitle;
        /**
         * Typed as a plain View because only its visibility is changed.
         */
        View gridImage;
        CircleImageView ivHead;
        TextView tvName;
        TextView tvBrowse;
        TextView tvReturn;

        ViewHolder(View view) {
            tvEssence = (TextView) view.findViewById(R.id.tv_essence);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            gridImage = view.findViewById(R.id.grid_image);
            ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvBrowse = (TextView) view.findViewById(R.id.tv_browse);
            tvReturn = (TextView) view.findViewById(R.id.tv_return);
        }
    }
}
