/*
 * Fills the seven view fields of NewsListAdapter.ViewHolder from a row, and clears them again.
 * ButterKnife.bind(this, view) in the ViewHolder constructor finds this class by its name and
 * calls bind with the row as source. Each field is looked up by its resource id through the Finder
 * and then cast to the field's type. unbind sets all seven back to null.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CustomGridView;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewsListAdapter$ViewHolder$$ViewBinder<T extends NewsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from the row, so every id bound here must exist
     * in the item_news_list layout. The quoted field name only appears in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sdv_user_head, "field 'sdvUserHead'");
        target.sdvUserHead = finder.castView(view, R.id.sdv_user_head, "field 'sdvUserHead'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.gv_image_list, "field 'gvImageList'");
        target.gvImageList = finder.castView(view, R.id.gv_image_list, "field 'gvImageList'");
        view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
        target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
        view = finder.findRequiredView(source, R.id.ll_zan_btn, "field 'llZanBtn'");
        target.llZanBtn = finder.castView(view, R.id.ll_zan_btn, "field 'llZanBtn'");
    }

    /**
     * Drops every view reference so the holder no longer keeps the row's views.
     */
    @Override public void unbind(T target) {
        target.sdvUserHead = null;
        target.tvUserName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.gvImageList = null;
        target.tvZanNum = null;
        target.llZanBtn = null;
    }
}
