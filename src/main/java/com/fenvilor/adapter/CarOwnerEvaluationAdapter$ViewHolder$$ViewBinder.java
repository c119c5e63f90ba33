/*
 * Connects the owner-review row's ViewHolder fields to the views of an inflated row, and clears
 * them again. bind requires each of nine ids to be present in source and casts each view to its
 * field's type: avatar, name, rating bar, model name, price, fuel use, purchase time, review text
 * and image grid. unbind sets those nine fields back to null. The ViewHolder constructor's
 * ButterKnife.bind call is the entry point.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class CarOwnerEvaluationAdapter$ViewHolder$$ViewBinder<T extends CarOwnerEvaluationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sdv_user_head, "field 'sdvUserHead'");
        target.sdvUserHead = finder.castView(view, R.id.sdv_user_head, "field 'sdvUserHead'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.rb_ratingBar, "field 'rbRatingBar'");
        target.rbRatingBar = finder.castView(view, R.id.rb_ratingBar, "field 'rbRatingBar'");
        view = finder.findRequiredView(source, R.id.tv_car_model_name, "field 'tvCarModelName'");
        target.tvCarModelName = finder.castView(view, R.id.tv_car_model_name, "field 'tvCarModelName'");
        view = finder.findRequiredView(source, R.id.tv_car_price, "field 'tvCarPrice'");
        target.tvCarPrice = finder.castView(view, R.id.tv_car_price, "field 'tvCarPrice'");
        view = finder.findRequiredView(source, R.id.tv_car_youhao, "field 'tvCarYouhao'");
        target.tvCarYouhao = finder.castView(view, R.id.tv_car_youhao, "field 'tvCarYouhao'");
        view = finder.findRequiredView(source, R.id.tv_purchase_time, "field 'tvPurchaseTime'");
        target.tvPurchaseTime = finder.castView(view, R.id.tv_purchase_time, "field 'tvPurchaseTime'");
        view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
        target.tvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
        // The id gv_comment_images fills the field named rvCommentImages; the field name in the
        // quoted text is what appears in a lookup or cast error.
        view = finder.findRequiredView(source, R.id.gv_comment_images, "field 'rvCommentImages'");
        target.rvCommentImages = finder.castView(view, R.id.gv_comment_images, "field 'rvCommentImages'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the nine fields assigned in bind, so the holder stops referencing the
        // row's views.
        target.sdvUserHead = null;
        target.tvUserName = null;
        target.rbRatingBar = null;
        target.tvCarModelName = null;
        target.tvCarPrice = null;
        target.tvCarYouhao = null;
        target.tvPurchaseTime = null;
        target.tvCommentContent = null;
        target.rvCommentImages = null;
    }
}
