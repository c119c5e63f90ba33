/*
 * Wires the nine view fields of a word-of-mouth review row holder to the children of an inflated
 * row, and later clears them. bind finds each id in the source view and casts it to the field's
 * declared type; several fields take names unlike their ids, such as imageHead for iv_head and
 * buyPrice for buy_price. unbind nulls the same nine fields.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.CustomGridView;

public class MyWordOfMouthAdapter$ViewHolder$$ViewBinder<T extends MyWordOfMouthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order and each is required: the first missing id or wrongly typed view
   * stops binding with an error naming that field, leaving the fields after it unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.iv_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.rb_ratingBar, "field 'rbRatingBar'");
    target.rbRatingBar = finder.castView(view, R.id.rb_ratingBar, "field 'rbRatingBar'");
    view = finder.findRequiredView(source, R.id.car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.buy_price, "field 'buyPrice'");
    target.buyPrice = finder.castView(view, R.id.buy_price, "field 'buyPrice'");
    view = finder.findRequiredView(source, R.id.tv_oil, "field 'tvOil'");
    target.tvOil = finder.castView(view, R.id.tv_oil, "field 'tvOil'");
    view = finder.findRequiredView(source, R.id.buy_time, "field 'buyTime'");
    target.buyTime = finder.castView(view, R.id.buy_time, "field 'buyTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  /**
   * Clearing lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageHead = null;
    target.tvUsername = null;
    target.rbRatingBar = null;
    target.tvCarName = null;
    target.buyPrice = null;
    target.tvOil = null;
    target.buyTime = null;
    target.tvContent = null;
    target.gridView = null;
  }
}
