/*
 * Backs the community post list: each row shows an essence icon, title, author avatar and name,
 * view and reply counts, and an optional image grid. getView recycles rows through a ViewHolder
 * stored as the view tag, then fills it from the CommunityItemVo at that position. Tapping an
 * image opens ImageScanActivity on that picture. Tapping the row opens the topic details through
 * GoActivity when the post has a thread id.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.ImageScanActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.CommunityItemVo;
import com.fenvilor.widget.CustomGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NewCommunityAdapter extends BaseAdapter {
    private List<CommunityItemVo> datas;
    private Context mContext;
    
    public NewCommunityAdapter(Context context, List<CommunityItemVo> datas) {
        mContext = context;
        this.datas = datas;
    }
    
    @Override
    public int getCount() {
        // The list is used as passed to the constructor; a null list fails here.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_community_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry is skipped and the row is returned without setting any of its fields.
        if (datas.get(position) != null) {
            final CommunityItemVo itemVo = datas.get(position);
            // Comparing from the literal side also handles a null essence, which hides the icon.
            if("2".equals(itemVo.getEssence())){
                viewHolder.ivIconJing.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivIconJing.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(itemVo.getTitle());
            viewHolder.tvUserName.setText(itemVo.getUsername());
            viewHolder.tvLiuLanCount.setText(itemVo.getPv());
            viewHolder.tvHuiTieCuount.setText(itemVo.getPost());
            viewHolder.sdvUserHead.setImageURI(itemVo.getUser_pic_url());


            // A new image adapter is built per bind; with no pictures the grid is hidden.
            if (itemVo.getPics() != null && itemVo.getPics().size() > 0) {
                viewHolder.gvImages.setVisibility(View.VISIBLE);
                CommityListImageListAdapter imageAdapter = new CommityListImageListAdapter(mContext, itemVo.getPics());
                viewHolder.gvImages.setAdapter(imageAdapter);
            } else {
                viewHolder.gvImages.setVisibility(View.GONE);
            }

            // The inner position is the tapped image's index in the grid, not the row's, so
            // ImageScanActivity opens on that picture; e.g. tapping the third image passes 2.
            viewHolder.gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, ImageScanActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires the item's picture list to be an ArrayList of strings at
                    // click time.
                    bundle.putStringArrayList("images", (ArrayList<String>) itemVo.getPics());
                    bundle.putInt("current_position", position);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // An empty or null thread id clears the listener and makes the row unclickable, so a
            // recycled row cannot keep opening a previous post's topic.
            if (!TextUtils.isEmpty(itemVo.getThread_id())) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoActivity.goTopDetaile(mContext, itemVo.getThread_id());
                    }
                });
            } else {
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
        }

        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.iv_icon_jing)
        ImageView ivIconJing;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.gv_images)
        CustomGridView gvImages;
        @Bind(R.id.sdv_user_head)
        SimpleDraweeView sdvUserHead;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_liu_lan_count)
        TextView tvLiuLanCount;
        @Bind(R.id.tv_hui_tie_cuount)
        TextView tvHuiTieCuount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
