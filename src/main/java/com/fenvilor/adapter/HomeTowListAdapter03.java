/*
 * Shows two kinds of rows from a list of HomeVideolistVo03. Items with type 3 become advert rows
 * with an image and a fixed badge. All other items become video rows with a list-mode JzvdStd
 * player, counts and a like toggle. getView keeps each row's holder as a view tag under a key for
 * its row kind, and getItemViewType applies the same type-3 test so recycled rows come back with
 * the matching layout. Like taps update the shown count and notify an optional OnZanClickListener,
 * while share taps load the video detail through ShareRequest.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.HomeVideolistVo03;
import com.fenvilor.share.ShareRequest;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第二个页面adpater
 */

public class HomeTowListAdapter03 extends BaseAdapter {

    private Context context;
    private List<HomeVideolistVo03> list;

    /**
     * Set by the constructor and by setNewAdapter.
     */
    private String type;

    public HomeTowListAdapter03(Context context, List<HomeVideolistVo03> list, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public HomeVideolistVo03 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 3 maps to view type 0 and any other type maps to 1, within the two declared above. A
     * null item falls back to BaseAdapter's default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        HomeVideolistVo03 items = getItem(position);
        return items != null ? (items.getItemType() == 3 ? 0 : 1)
                : super.getItemViewType(position);
    }

    /**
     * Replaces the list reference directly, with no null check. A null here makes getCount return
     * 0.
     */
    public void setNewAdapter(List<HomeVideolistVo03> data, String id) {
        this.list = data;
        this.type = id;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // After the branches below, only the holder that matches the item's type is non-null.
        // Because the view type is matched, a recycled convertView carries a tag of that same
        // holder class.
        ViewHolder holder = null;
        AdViewHolder adViewHolder = null;
        HomeVideolistVo03 videoModel = list.get(position);
        if (convertView == null) {
            switch (videoModel.getItemType()) {
                case 3:
                    convertView = View.inflate(context, R.layout.item_home_tow_list_advert, null);
                    adViewHolder = new AdViewHolder(convertView);
                    // The two holder kinds are stored under separate tag ids, so each lookup reads
                    // back its own class.
                    convertView.setTag(R.id.id_home_tow_list_advert, adViewHolder);
                    break;
                default:
                    convertView = View.inflate(context, R.layout.item_today_report, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(R.id.id_home_tow_list, holder);
                    break;
            }
        } else {
            switch (videoModel.getItemType()) {
                case 3:
                    adViewHolder = (AdViewHolder) convertView.getTag(R.id.id_home_tow_list_advert);
                    break;
                default:
                    holder = (ViewHolder) convertView.getTag(R.id.id_home_tow_list);
                    break;
            }
        }

        switch (videoModel.getItemType()) {
            case 3:
                Log.e("AdvertFragment", "01type:" + videoModel.getItemType() + "\tposition:" + position);
                setAdView(adViewHolder, videoModel, position);
                break;
            default:
                Log.e("AdvertFragment", "02type:" + videoModel.getItemType() + "\tposition:" + position);
                setHomeView(holder, videoModel, position);
                break;
        }

        return convertView;
    }

    /**
     * Only the image and the badge are loaded here. The title and the container keep whatever
     * their layout gives them.
     */
    private void setAdView(final HomeTowListAdapter03.AdViewHolder holder, HomeVideolistVo03 videoModel, int position) {
        //展示广告
        Glide.with(context).load(videoModel.getPic_url()).into(holder.itemAdvertImage);
        Glide.with(context).load("https://static.example/statics/applet/images/ad-gray.png").into(holder.itemAdvertSubScript);
    }

    private void setHomeView(final HomeTowListAdapter03.ViewHolder holder, final HomeVideolistVo03 videoModel, final int position) {
        //高度计算
        float aspectRatio = 1.7942584f;
        int screenWidth = AbDisplayUtil.getScreenWidth();
        int height = (int) ((float) screenWidth / aspectRatio);
        ViewGroup.LayoutParams layoutParams = holder.rlRootView.getLayoutParams();
        layoutParams.height = height;
        holder.rlRootView.setLayoutParams(layoutParams);
        holder.videoPlayer.setImageURI(videoModel.getThumbnail());
        holder.tvTag.setText(videoModel.getTag());
        holder.tvPv.setText(videoModel.getPv() + "播放");
        holder.tvPlaytime.setText(videoModel.getPlaytime());

        holder.tvTitle.setText(videoModel.getTitle());
        Glide.with(context).load(videoModel.getUser_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
        holder.tvName.setText(videoModel.getUsername());
        // A null comment count or "0" shows the placeholder text 留言 instead of a number.
        if (videoModel.getComment() != null && !("0").equals(videoModel.getComment())) {
            holder.tvComment.setText(videoModel.getComment());
        } else {
            holder.tvComment.setText("留言");
        }
        holder.tvThumbsUp.setText(videoModel.getZan() + "");

        // Any non-zero is_zan shows the like icon as selected.
        if (videoModel.getIs_zan() != 0) {
            holder.ivThumbsUp.setSelected(true);
        } else {
            holder.ivThumbsUp.setSelected(false);
        }

        // A one-element array lets the listener change the count it captured. Each binding creates
        // a new array starting from the model's zan, and the model itself is not changed here, so
        // the shown count restarts from zan when the row is bound again.
        final int[] zanNum = {videoModel.getZan()};
        holder.ivThumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle happens first, and the count follows the new state: +1 when selected,
                // -1 when cleared, never below 0. For example, zan 0 with is_zan 1, tapped once,
                // gives -1, which is clamped to 0.
                holder.ivThumbsUp.setSelected(!holder.ivThumbsUp.isSelected());
                if (holder.ivThumbsUp.isSelected()) {
                    zanNum[0]++;
                } else {
                    zanNum[0]--;
                }
                if (zanNum[0] < 0) {
                    zanNum[0] = 0;
                }
                holder.tvThumbsUp.setText(zanNum[0] + "");
                // The listener receives the state after the toggle.
                if (onZanClickListener != null) {
                    onZanClickListener.onZanClick(videoModel.getVideo_id(), holder.ivThumbsUp.isSelected());
                }
            }
        });

        // The JzvdStd player is shown and the SimpleDraweeView hidden. The drawee still gets the
        // thumbnail URI set above.
        holder.itemTodayPlayer.setVisibility(View.VISIBLE);
        holder.videoPlayer.setVisibility(View.GONE);

        holder.itemTodayPlayer.setUp(videoModel.getVideo_url(), "", Jzvd.SCREEN_WINDOW_LIST);
        Glide.with(context).load(videoModel.getThumbnail()).into(holder.itemTodayPlayer.thumbImageView);
        // Records the row position on the player for list playback.
        holder.itemTodayPlayer.positionInList = position;
        // The model is stored on the share view, and the click handler reads it back from the
        // clicked view.
        holder.view_share.setTag(R.id.id_home_adapter_share02, videoModel);
        holder.view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeVideolistVo03 model = (HomeVideolistVo03) v.getTag(R.id.id_home_adapter_share02);
                new ShareRequest(context).loadVideoDetail(model.getVideo_id());
            }
        });
    }

    /**
     * A null list becomes an empty ArrayList, so getCount and AddList keep working after
     * updateData(null).
     */
    private void setList(List<HomeVideolistVo03> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HomeVideolistVo03>();
        }
    }

    public void updateData(List<HomeVideolistVo03> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object. Since the constructor, setNewAdapter and setList keep
     * the caller's reference, the caller's own list grows too.
     */
    public void AddList(List<HomeVideolistVo03> lists) {
        this.list.addAll(lists);
        notifyDataSetChanged();
    }

    private OnZanClickListener onZanClickListener;

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    /**
     * onZanClick receives the video id and whether the item is now liked.
     */
    public interface OnZanClickListener {
        void onZanClick(String video_id, boolean isZan);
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
        @Bind(R.id.rl_root_view)
        RelativeLayout rlRootView;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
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
        @Bind(R.id.itemTodayPlayer)
        JzvdStd itemTodayPlayer;
        @Bind(R.id.view_share)
        View view_share;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class AdViewHolder {
        @Bind(R.id.itemAdvertView)
        RelativeLayout itemAdvertView;
        @Bind(R.id.itemAdvertImage)
        ImageView itemAdvertImage;
        @Bind(R.id.itemAdvertSubScript)
        ImageView itemAdvertSubScript;
        @Bind(R.id.itemAdvertTitle)
        TextView itemAdvertTitle;

        AdViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
