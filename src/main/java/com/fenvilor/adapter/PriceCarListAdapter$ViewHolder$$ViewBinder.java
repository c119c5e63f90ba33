/*
 * Looks up the price label and the spacer view in an inflated row by id and stores them on a
 * PriceCarListAdapter.ViewHolder, then clears both fields in unbind. Both lookups are required, so
 * the row layout must contain both ids.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class PriceCarListAdapter$ViewHolder$$ViewBinder<T extends PriceCarListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The spacer is kept as a plain View, so it needs no cast step.
    view = (View) finder.findRequiredView(source, R.id.v_spacing, "field 'vSpacing'");
    target.vSpacing = view;
  }

  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.vSpacing = null;
  }
}
