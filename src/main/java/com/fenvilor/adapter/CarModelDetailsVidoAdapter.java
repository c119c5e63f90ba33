/*
 * Binds a list of video entries to rows that play the video inline, open a detail screen on row
 * click, toggle a thumbs-up count and start sharing. getView fills a recycled ViewHolder, wires
 * click handlers on the row, the thumbs area and the share view, and sets up the embedded player
 * for the entry. Thumbs-up changes are reported through an OnZanClickListener registered with
 * setOnZanClickListener; without one, tapping the thumbs area does nothing.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.entity.CarModelDetailsVidoVo;
import com.fenvilor.share.ShareRequest;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CarModelDetailsVidoAdapter extends BaseAdapter {


    private List<CarModelDetailsVidoVo> datas;
    private Context mContext;
    /**
     * Set by setOnZanClickListener and read only when a tap happens, so registering it after rows
     * are shown still takes effect.
     */
    private OnZanClickListener onZanClickListener;


    public CarModelDetailsVidoAdapter(Context applicationContext, List<CarModelDetailsVidoVo> hotTimeVoList) {
        super();
        this.mContext = applicationContext;
        this.datas = hotTimeVoList;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CarModelDetailsVidoVo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_model_details_vido_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps whatever the previous entry set.
        if (datas.get(position) != null) {
            final CarModelDetailsVidoVo itemVo = datas.get(position);
            holder.sdvImage.setImageURI(itemVo.getThumbnail());
            holder.tvTitle.setText(itemVo.getTitle());
            holder.sdvUserHead.setImageURI(itemVo.getUser_pic_url());
            holder.tvUserName.setText(itemVo.getUsername());
            // A null or "0" comment count shows the comment label text instead of a number.
            if (itemVo.getComment() != null && !"0".equals(itemVo.getComment())) {
                holder.tvCommentNum.setText(itemVo.getComment());
            } else {
                holder.tvCommentNum.setText(R.string.comment);
            }
            // Appending an empty string turns the numeric count into text rather than treating it
            // as a resource id.
            holder.tvZanNum.setText(itemVo.getZan() + "");
            // Rows without a video id get no row click listener.
            if (itemVo.getVideo_id() != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the id and title under the keys video_id and
                        // title.
                        bundle.putString("video_id", itemVo.getVideo_id());
                        bundle.putString("title",itemVo.getTitle());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Clearing is needed because a recycled row may still hold the listener of an
                // earlier entry that had a video id.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }
            // The icon always starts unselected on bind, so a toggle made before the row was
            // rebound is no longer shown.
            holder.ivZanIcon.setSelected(false);
            // The one-element array gives the click handler a count it can change. It starts at
            // the entry's count and is never written back to the entry. For a count of 5, a first
            // tap selects the icon and shows 6; a second tap unselects it and shows 5 again.
            final int[] zanNum = {itemVo.getZan()};
            final ViewHolder zanHolder = holder;
            holder.view_thumbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onZanClickListener != null) {
                        zanHolder.ivZanIcon.setSelected(!zanHolder.ivZanIcon.isSelected());
                        if (zanHolder.ivZanIcon.isSelected()) {
                            zanNum[0]++;
                        } else {
                            zanNum[0]--;
                        }
                        // Floors the shown count at zero before it is displayed and reported.
                        if (zanNum[0] < 0) {
                            zanNum[0] = 0;
                        }
                        zanHolder.tvZanNum.setText(zanNum[0] + "");
                        // The listener gets the icon's new state: true after a like, false after
                        // it is taken back.
                        onZanClickListener.onZanClick(itemVo.getVideo_id(), zanHolder.ivZanIcon.isSelected());
                    }
                }
            });
            //===============================视频播放========================
            holder.itemTodayPlayer.setVisibility(View.VISIBLE);
            // The player takes the thumbnail's place, so the standalone image and the open icon
            // are hidden.
            holder.sdvImage.setVisibility(View.GONE);
            holder.video_open_img.setVisibility(View.GONE);
            // Loads the entry's video address and title into the player in list mode; Glide then
            // draws the thumbnail into the player's own thumbnail view.
            holder.itemTodayPlayer.setUp(itemVo.getVideo_url(), itemVo.getTitle(), Jzvd.SCREEN_WINDOW_LIST);
            Glide.with(convertView.getContext())
                    .load(itemVo.getThumbnail())
                    .into(holder.itemTodayPlayer.thumbImageView);
            holder.itemTodayPlayer.positionInList = position;
            //===============================视频分享========================
            holder.viewShare.setTag(R.id.id_home_adapter_video_car, itemVo);
            holder.viewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarModelDetailsVidoVo vo = (CarModelDetailsVidoVo) v.getTag(R.id.id_home_adapter_video_car);
                    // Sharing starts from the video id alone through ShareRequest.
                    new ShareRequest(mContext).loadVideoDetail(vo.getVideo_id());

                }
            });
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.sdv_image)
        SimpleDraweeView sdvImage;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.sdv_user_head)
        SimpleDraweeView sdvUserHead;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.iv_icon_zan)
        ImageView ivZanIcon;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.tv_zan_num)
        TextView tvZanNum;
        @Bind(R.id.itemTodayPlayer)
        JzvdStd itemTodayPlayer;
        @Bind(R.id.video_open_img)
        ImageView video_open_img;
        @Bind(R.id.view_thumbs)
        LinearLayout view_thumbs;
        @Bind(R.id.view_share)
        View viewShare;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnZanClickListener(OnZanClickListener zanClickListener) {
        this.onZanClickListener = zanClickListener;
    }

    public interface OnZanClickListener {
        /**
         * selected is the icon's state after the tap, true when the video has just been liked.
         */
        void onZanClick(String videoId, boolean selected);
    }
}
