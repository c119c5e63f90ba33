/*
 * Builds the rows of an owner-review list from EvaluationItemVo items and reuses inflated rows
 * through a tagged ViewHolder. For each item, getView fills in the avatar, name, star rating,
 * price, fuel use, purchase date and review text. When the item has image URLs, it also fills a
 * nested grid through a fresh CommentImagesAdapter. Tapping a grid image starts ImageScanActivity
 * with every URL and the index that was tapped. No method replaces the list after construction.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.ImageScanActivity;
import com.fenvilor.entity.EvaluationItemVo;
import com.fenvilor.entity.ImageInfoVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 车主评测适配器
 */
public class CarOwnerEvaluationAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount and getView call it without a check.
     */
    private List<EvaluationItemVo> datas;
    private Context mContext;

    public CarOwnerEvaluationAdapter(Context mContext, List<EvaluationItemVo> mDatas) {
        this.mContext = mContext;
        this.datas = mDatas;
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
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates without a parent, and the holder is stored as the tag so later recycled
            // rows skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_owner_evaluation_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas.get(position) != null) {
            EvaluationItemVo item = datas.get(position);
            holder.sdvUserHead.setImageURI(item.getUser_avatar());
            holder.tvUserName.setText(item.getNick_name());
            holder.rbRatingBar.setRating(item.getRating());
            // Example: a buy_price of 1250 gives 1250 * 1.0f / 100 = 12.5, shown as "12.5万元"; the
            // float multiply keeps the fraction.
            holder.tvCarPrice.setText(item.getBuy_price() * 1.0f / 100 + "万元");
            // The value is shown as given with a "/100km" suffix, e.g. 6.5 becomes "6.5/100km".
            holder.tvCarYouhao.setText(item.getOil() + "/100km");
            holder.tvPurchaseTime.setText(item.getBuy_time());
            holder.tvCommentContent.setText(item.getContent());

            //评论图片处理
            if (item.getHead_pic_url() == null || item.getHead_pic_url().size() <= 0) {
                // A null or empty URL list hides the grid, so a recycled row does not show the
                // images of an earlier item.
                holder.rvCommentImages.setVisibility(View.GONE);
            } else {
                holder.rvCommentImages.setVisibility(View.VISIBLE);
                List<ImageInfoVo> images = new ArrayList<>();
                for (int i = 0; i < item.getHead_pic_url().size(); i++) {
                    // Each URL fills both the big and the normal URL of its ImageInfoVo, so the
                    // grid and the viewer point at the same address.
                    ImageInfoVo imageInfo = new ImageInfoVo();
                    imageInfo.setBig_url(item.getHead_pic_url().get(i));
                    imageInfo.setUrl(item.getHead_pic_url().get(i));
                    images.add(imageInfo);
                }
                // A new adapter is built on every bind, so the grid always reflects the item now
                // at this position.
                CommentImagesAdapter adapter = new CommentImagesAdapter(mContext, images);
                holder.rvCommentImages.setAdapter(adapter);
                // The listener is replaced on each bind and captures the current item, so a tap
                // opens that item's images, not those of a row that used this view before.
                holder.rvCommentImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //评论图片查看
                        Intent intent = new Intent(mContext, ImageScanActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast requires getHead_pic_url to return an ArrayList; any other List
                        // type fails with a ClassCastException when the image is tapped.
                        bundle.putStringArrayList("images", (ArrayList<String>) item.getHead_pic_url());
                        // This position is the tapped index within the grid, which hides the row
                        // position of getView.
                        bundle.putInt("current_position", position);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }


        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.sdv_user_head)
        SimpleDraweeView sdvUserHead;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.rb_ratingBar)
        RatingBar rbRatingBar;
        @Bind(R.id.tv_car_model_name)
        TextView tvCarModelName;
        @Bind(R.id.tv_car_price)
        TextView tvCarPrice;
        @Bind(R.id.tv_car_youhao)
        TextView tvCarYouhao;
        @Bind(R.id.tv_purchase_time)
        TextView tvPurchaseTime;
        @Bind(R.id.tv_comment_content)
        TextView tvCommentContent;
        @Bind(R.id.gv_comment_images)
        GridView rvCommentImages;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
