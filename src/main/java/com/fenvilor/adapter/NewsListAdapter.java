/*
 * Backs a news feed list. Rows are reused through a ViewHolder stored as the view's tag. Each bind
 * fills the author, time, text and like count, shapes the image grid from the number of pictures,
 * and attaches two click handlers. The like button toggles locally, writes the new count and state
 * back into the item, and then reports the change to OnZanClickListener. A row click opens
 * NewsDetailsActivity with the item's article_id. Because views are recycled, each bind sets both
 * branches of every state it touches (selection, grid visibility, row click).
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.entity.NewsListItemVo;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.widget.CustomGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewsListAdapter extends BaseAdapter{

    private Context mContext;
    private List<NewsListItemVo> datas;
    private OnZanClickListener onZanClickListener;

    public NewsListAdapter(Context mContext, List<NewsListItemVo> datas) {
        this.mContext = mContext;
        this.datas = datas;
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
        ViewHolder holder;
        // A reused row already carries its holder, so inflation and view lookup run only for new
        // rows.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips binding entirely, so the row is returned either as freshly inflated
        // or as last bound.
        if (datas.get(position) != null){
            final NewsListItemVo itemVo = datas.get(position);
            holder.sdvUserHead.setImageURI(itemVo.getUser_pic_url());
            holder.tvUserName.setText(itemVo.getUsername());
            holder.tvTime.setText(itemVo.getPub_time());
            holder.tvContent.setText(itemVo.getDescription());
            // The empty-string concatenation turns the int into text. TextView.setText(int) would
            // instead treat the number as a string resource id.
            holder.tvZanNum.setText(""+itemVo.getZan());
            if (itemVo.getIs_zan() == 1){
                holder.llZanBtn.setSelected(true);
            }else {
                holder.llZanBtn.setSelected(false);
            }

            if (itemVo.getPics() != null && itemVo.getPics().size() > 0){
                holder.gvImageList.setVisibility(View.VISIBLE);
                //判断图片数量设置gridview样式
                int size = itemVo.getPics().size();
                // Example layouts: one picture gives 1 column with no padding; two give 2 columns
                // with 11dp spacing and 20dp side padding; three or more give 3 columns with 7dp
                // spacing both ways.
                if (size == 1){
                    holder.gvImageList.setNumColumns(1);
                    holder.gvImageList.setPadding(0,0,0,0);
                } else if (size == 2){
                    holder.gvImageList.setNumColumns(2);
                    holder.gvImageList.setHorizontalSpacing(AbDisplayUtil.dip2px(11));
                    holder.gvImageList.setPadding(AbDisplayUtil.dip2px(20),0,AbDisplayUtil.dip2px(20),0);
                } else {
                    holder.gvImageList.setNumColumns(3);
                    holder.gvImageList.setHorizontalSpacing(AbDisplayUtil.dip2px(7));
                    holder.gvImageList.setVerticalSpacing(AbDisplayUtil.dip2px(7));
                    holder.gvImageList.setPadding(AbDisplayUtil.dip2px(20),0,AbDisplayUtil.dip2px(20),0);
                }
                // A new image adapter is built on every bind, so the grid always shows this item's
                // pictures.
                NewsImageAdapter adapter = new NewsImageAdapter(mContext,itemVo.getPics());
                holder.gvImageList.setAdapter(adapter);
            }else {
                holder.gvImageList.setVisibility(View.GONE);
            }

            // This is a single-element array so the click listener can change the count it
            // captured. It restarts from the item's value on every bind, and each click writes it
            // back to the item.
            int[] zanNum = {itemVo.getZan()};

            // holder is assigned in two branches and so cannot be captured by the anonymous
            // listener; this final copy can.
            final ViewHolder zanHolder = holder;
            holder.llZanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap changes nothing at all, not even the selected
                    // state.
                    if (onZanClickListener != null){
                        // The selection flips first, and the count follows it. Example: count 5
                        // while unselected, one tap gives selected and 6, a second tap gives 5
                        // again. The floor at 0 keeps the count from going below zero on unselect.
                        zanHolder.llZanBtn.setSelected(!zanHolder.llZanBtn.isSelected());
                        if (zanHolder.llZanBtn.isSelected()){
                            zanNum[0]++;
                        }else {
                            zanNum[0]--;
                        }
                        if (zanNum[0] < 0){
                            zanNum[0] = 0;
                        }

                        zanHolder.tvZanNum.setText(""+zanNum[0]);
                        // Writing back to the item lets the next bind, which restarts from getZan
                        // and getIs_zan, show the tapped state.
                        itemVo.setZan(zanNum[0]);
                        itemVo.setIs_zan(zanHolder.llZanBtn.isSelected() ? 1 : 0);
                        onZanClickListener.onZanClick(itemVo.getArticle_id(),zanHolder.llZanBtn.isSelected());
                    }
                }
            });

            // A null or empty article_id removes the row handler and clickability, so a reused row
            // cannot open the article of the item it showed before.
            if (!TextUtils.isEmpty(itemVo.getArticle_id())){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("article_id",itemVo.getArticle_id());
                        mContext.startActivity(intent);
                    }
                });
            }else {
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
            }

        }

        return convertView;
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public interface OnZanClickListener {
        void onZanClick(String articleId, boolean isZan);
    }

    /**
     * Fields are package-visible so the binder class can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.sdv_user_head)
        SimpleDraweeView sdvUserHead;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.gv_image_list)
        CustomGridView gvImageList;
        @Bind(R.id.tv_zan_num)
        TextView tvZanNum;
        @Bind(R.id.ll_zan_btn)
        LinearLayout llZanBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
