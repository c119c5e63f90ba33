/*
 * Connects the six view fields of CarBrandListActivity to views looked up by id in the given
 * source, and clears them again on unbind. bind must run before the activity reads any of these
 * fields, and after unbind all six are null.
 */
package com.fenvilor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class CarBrandListActivity$$ViewBinder<T extends CarBrandListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast using the same id and field description. The description is
   * what the finder reports when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_car_brand, "field 'lvCarBrand'");
    target.lvCarBrand = finder.castView(view, R.id.lv_car_brand, "field 'lvCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
    target.tvCheck = finder.castView(view, R.id.tv_check, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.gv_guid, "field 'gvGuid'");
    target.gvGuid = finder.castView(view, R.id.gv_guid, "field 'gvGuid'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  /**
   * Drops every reference set in bind, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.lvCarBrand = null;
    target.tvCheck = null;
    target.gvGuid = null;
    target.rootView = null;
  }
}
