/*
 * Connects a CarBrandAdapter.ViewHolder to the views of one inflated brand row. bind looks up each
 * required id under the source, casts it to the field's declared type and stores it, and unbind
 * clears the same five fields. The quoted field names only label the error raised when an id is
 * missing from the layout.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CarBrandAdapter$ViewHolder$$ViewBinder<T extends CarBrandAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_brand_series, "field 'tvCarBrandSeries'");
    target.tvCarBrandSeries = finder.castView(view, R.id.tv_car_brand_series, "field 'tvCarBrandSeries'");
    view = finder.findRequiredView(source, R.id.iv_car_brand, "field 'ivCarBrand'");
    target.ivCarBrand = finder.castView(view, R.id.iv_car_brand, "field 'ivCarBrand'");
    view = finder.findRequiredView(source, R.id.rl_car_brand, "field 'rlCarBrand'");
    target.rlCarBrand = finder.castView(view, R.id.rl_car_brand, "field 'rlCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tvCarBrand'");
    target.tvCarBrand = finder.castView(view, R.id.tv_car_brand, "field 'tvCarBrand'");
    // The divider is used as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.dividerLine = view;
  }

  @Override public void unbind(T target) {
    target.tvCarBrandSeries = null;
    target.ivCarBrand = null;
    target.rlCarBrand = null;
    target.tvCarBrand = null;
    target.dividerLine = null;
  }
}
