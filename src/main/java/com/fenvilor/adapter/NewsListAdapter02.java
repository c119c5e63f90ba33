/*
 * Binds the same news feed rows as NewsListAdapter, but on BaseQuickAdapter. The library inflates
 * item_news_list, keeps views in BaseViewHolder, and calls convert for each item. convert sets the
 * author, time, text and like state, shapes the image grid by picture count, and wires the like
 * button to update the count, the item and OnZanClickListener. Here the article click sits on the
 * child with id layoutView rather than on the whole row.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilor.R;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.entity.NewsListItemVo;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.widget.CustomGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewsListAdapter02 extends BaseQuickAdapter<NewsListItemVo,BaseViewHolder> {

    private OnZanClickListener onZanClickListener;
    private Context mContext;

    /**
     * The context is kept for building image adapters and starting the detail activity.
     */
    public NewsListAdapter02(Context context, @Nullable List<NewsListItemVo> data) {
        super(R.layout.item_news_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListItemVo item) {
        final NewsListItemVo itemVo = item;

        final SimpleDraweeView sdvUserHead = helper.getView(R.id.sdv_user_head);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        CustomGridView gvImageList = helper.getView(R.id.gv_image_list);
        View convertView = helper.getView(R.id.layoutView);

        // These two views are final because the like listener captures them.
        final TextView tvZanNum = helper.getView(R.id.tv_zan_num);
        final LinearLayout llZanBtn = helper.getView(R.id.ll_zan_btn);

        sdvUserHead.setImageURI(itemVo.getUser_pic_url());
        tvUserName.setText(itemVo.getUsername());
        tvTime.setText(itemVo.getPub_time());
        tvContent.setText(itemVo.getDescription());
       // Concatenation makes text of the int; setText(int) would look up a string resource id.
       tvZanNum.setText(""+itemVo.getZan());
        if (itemVo.getIs_zan() == 1){
            llZanBtn.setSelected(true);
        }else {
           llZanBtn.setSelected(false);
        }

        if (itemVo.getPics() != null && itemVo.getPics().size() > 0){
            gvImageList.setVisibility(View.VISIBLE);
            //判断图片数量设置gridview样式
            int size = itemVo.getPics().size();
            // One picture uses a single unpadded column; two use 2 columns with 11dp gaps; three
            // or more use 3 columns with 7dp gaps; both multi-column cases pad 20dp on each side.
            if (size == 1){
                gvImageList.setNumColumns(1);
                gvImageList.setPadding(0,0,0,0);
            } else if (size == 2){
                gvImageList.setNumColumns(2);
                gvImageList.setHorizontalSpacing(AbDisplayUtil.dip2px(11));
                gvImageList.setPadding(AbDisplayUtil.dip2px(20),0,AbDisplayUtil.dip2px(20),0);
            } else {
                gvImageList.setNumColumns(3);
                gvImageList.setHorizontalSpacing(AbDisplayUtil.dip2px(7));
                gvImageList.setVerticalSpacing(AbDisplayUtil.dip2px(7));
                gvImageList.setPadding(AbDisplayUtil.dip2px(20),0,AbDisplayUtil.dip2px(20),0);
            }
           NewsImageAdapter adapter = new NewsImageAdapter(mContext,itemVo.getPics());
            gvImageList.setAdapter(adapter);
        }else {
            // Hiding the grid when there are no pictures matters because holders are reused across
            // items.
            gvImageList.setVisibility(View.GONE);
        }

        // The count restarts from the item's value on each bind. Clicks change this copy, the
        // shown text and the item.
        final int[] zanNum = {itemVo.getZan()};

        llZanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes on a tap until a listener has been set.
                if (onZanClickListener != null){
                   llZanBtn.setSelected(!llZanBtn.isSelected());
                    if (llZanBtn.isSelected()){
                        zanNum[0]++;
                    }else {
                        zanNum[0]--;
                    }
                    if (zanNum[0] < 0){
                        zanNum[0] = 0;
                    }

                    tvZanNum.setText(""+zanNum[0]);
                    // Storing back into the item makes the next convert for this item start from
                    // the tapped values.
                    itemVo.setZan(zanNum[0]);
                    itemVo.setIs_zan(llZanBtn.isSelected() ? 1 : 0);
                    onZanClickListener.onZanClick(itemVo.getArticle_id(),llZanBtn.isSelected());
                }
            }
        });

        // Clearing the listener for a missing id stops a reused layoutView from opening the
        // previous item's article.
        if (!TextUtils.isEmpty(itemVo.getArticle_id())){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                    intent.putExtra("article_id",itemVo.getArticle_id());
                    mContext.startActivity(intent);
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public interface OnZanClickListener {
        void onZanClick(String articleId, boolean isZan);
    }

}
