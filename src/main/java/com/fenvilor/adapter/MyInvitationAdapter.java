/*
 * Backs a list view of the user's own forum posts, one row per entry with an essence badge, title,
 * optional image grid, avatar, author name, and view and reply counts. getView reuses a recycled
 * row by reading its ViewHolder from the tag, or inflates item_my_invitation and binds a new
 * holder through ButterKnife. Tapping a row opens TopicDetailsActivity for that post's thread_id.
 * updateData swaps the list and asks the list view to redraw.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.activity.TopicDetailsActivity;
import com.fenvilor.entity.BbsMyPostVo;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationAdapter extends BaseAdapter{

    private Context context;
    private List<BbsMyPostVo.ListBean> list;

    public MyInvitationAdapter(Context context, List<BbsMyPostVo.ListBean> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The constructor stores its list without a null check, so only lists passed through
        // updateData are sure to be non-null.
        return list.size();
    }

    @Override
    public BbsMyPostVo.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyInvitationAdapter.ViewHolder holder;
        // A null convertView means there is no row to recycle; the holder is kept as the row's tag
        // so later passes skip the view lookups.
        if (convertView == null) {
            convertView=View.inflate(context, R.layout.item_my_invitation,null);
            holder=new MyInvitationAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder= (MyInvitationAdapter.ViewHolder) convertView.getTag();
        }
        final BbsMyPostVo.ListBean invitation=list.get(position);

        // Only an essence of "2" shows the badge; the GONE branch matters because a recycled row
        // may still show the badge from an earlier item.
        if (invitation.getEssence().equals("2")) {
            holder.tvEssence.setVisibility(View.VISIBLE);
        } else {
            holder.tvEssence.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(invitation.getTitle());
        // Without pictures the grid is hidden, so a recycled row does not keep showing another
        // post's images.
        if (invitation.getPics() != null && invitation.getPics().size() > 0) {
            holder.grid_image.setVisibility(View.VISIBLE);
            CommityListImageListAdapter imageAdapter = new CommityListImageListAdapter(context, invitation.getPics());
            holder.grid_image.setAdapter(imageAdapter);
        } else {
            holder.grid_image.setVisibility(View.GONE);
        }
        Glide.with(context).load(invitation.getUser_pic_url()).into(holder.ivHead);
        holder.tvName.setText(invitation.getUsername());
        holder.tvBrowse.setText(invitation.getPv() + "  浏览");
        holder.tvReturn.setText(invitation.getPost() + "  回帖");

        // The listener is replaced on every bind so a recycled row opens the thread of the item it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("thread_id", invitation.getThread_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private void setList(List<BbsMyPostVo.ListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<BbsMyPostVo.ListBean>();
        }
    }

    /**
     * 更新数据
     */
    public void updateData(List<BbsMyPostVo.ListBean> data) {
        setList(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.tv_essence)
        TextView tvEssence;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.grid_image)
        CustomGridView grid_image;
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_browse)
        TextView tvBrowse;
        @Bind(R.id.tv_return)
        TextView tvReturn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
