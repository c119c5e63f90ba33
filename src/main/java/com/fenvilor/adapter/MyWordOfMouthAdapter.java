/*
 * Backs a list view of the user's own car reviews, one row per entry with avatar, username, star
 * rating, car name, price, fuel use, purchase time, text and an optional image grid. getView
 * recycles rows through a ViewHolder kept in the view tag, inflating item_my_wordofmouth and
 * binding through ButterKnife only when no row is given. updateData replaces the list and notifies
 * the list view; rows have no click handler.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.MyReviewsMyListVo;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class MyWordOfMouthAdapter extends BaseAdapter{

    private Context context;
    private List<MyReviewsMyListVo.ListBean> list;

    public MyWordOfMouthAdapter(Context context, List<MyReviewsMyListVo.ListBean> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list from the constructor fails here; only updateData replaces null with an empty
        // list.
        return list.size();
    }

    @Override
    public MyReviewsMyListVo.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyWordOfMouthAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView=View.inflate(context, R.layout.item_my_wordofmouth,null);
            holder=new MyWordOfMouthAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder= (MyWordOfMouthAdapter.ViewHolder) convertView.getTag();
        }
        MyReviewsMyListVo.ListBean reviews =list.get(position);
        // If the avatar cannot be loaded, the default list icon is shown instead.
        Glide.with(context).load(reviews.getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.imageHead);
        holder.tvUsername.setText(reviews.getUsername());
        // The bar is reset to five stars with half-star steps on each bind, so a rating of 3.5
        // fills three and a half stars.
        holder.rbRatingBar.setNumStars(5);
        holder.rbRatingBar.setRating(Float.valueOf(reviews.getRating()));
        holder.rbRatingBar.setStepSize(0.5f);
        holder.tvCarName.setText(reviews.getCar_name());
        holder.buyPrice.setText(reviews.getBuy_price());
        // Labels are prefixed in place, e.g. an oil value of 7.8 shows as "油耗  7.8".
        holder.tvOil.setText("油耗  " + reviews.getOil());
        holder.buyTime.setText("购于  " + reviews.getBuy_time());
        holder.tvContent.setText(reviews.getContent());
        // Without pictures the grid is hidden, so a recycled row does not keep another review's
        // images.
        if (reviews.getPics() != null && reviews.getPics().size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            CommityListImageListAdapter imageAdapter = new CommityListImageListAdapter(context, reviews.getPics());
            holder.gridView.setAdapter(imageAdapter);
        } else {
            holder.gridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Leaves list non-null after any updateData call, so getCount gets a list from this path even
     * when null was passed.
     */
    private void setList(List<MyReviewsMyListVo.ListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * 更新数据
     */
    public void updateData(List<MyReviewsMyListVo.ListBean> data) {
        setList(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView imageHead;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.rb_ratingBar)
        RatingBar rbRatingBar;
        @Bind(R.id.car_name)
        TextView tvCarName;
        @Bind(R.id.buy_price)
        TextView buyPrice;
        @Bind(R.id.tv_oil)
        TextView tvOil;
        @Bind(R.id.buy_time)
        TextView buyTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.gridView)
        CustomGridView gridView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
