/*
 * Binds the six view fields of the all-car-models screen to views found by id in the given source,
 * using ButterKnife's Finder. Each field is looked up with findRequiredView and then cast to its
 * declared type. The quoted field name is passed along so that a missing or wrongly typed view can
 * be reported by name. unbind sets the same six fields back to null, so the activity stops holding
 * references to its views.
 */
package com.fenvilor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.PinnedSectionListView;

public class NewAllCarModelActivity$$ViewBinder<T extends NewAllCarModelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the same two steps for each field: find the view by id, then cast it. The order of the
   * fields does not matter, because none of them depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = (ImageView) finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_filter_list, "field 'rvFilterList'");
    target.rvFilterList = (RecyclerView) finder.castView(view, R.id.rv_filter_list, "field 'rvFilterList'");
    view = finder.findRequiredView(source, R.id.lv_car_model_list, "field 'lvCarModelList'");
    target.lvCarModelList = (PinnedSectionListView) finder.castView(view, R.id.lv_car_model_list, "field 'lvCarModelList'");
    view = finder.findRequiredView(source, R.id.tv_pk_num, "field 'tvPkNum'");
    target.tvPkNum = (TextView) finder.castView(view, R.id.tv_pk_num, "field 'tvPkNum'");
    view = finder.findRequiredView(source, R.id.rl_to_pk_btn, "field 'rlToPkBtn'");
    target.rlToPkBtn = (RelativeLayout) finder.castView(view, R.id.rl_to_pk_btn, "field 'rlToPkBtn'");
  }

  /**
   * Clears exactly the fields that bind assigned and nothing else, so the two methods must be
   * changed together.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.rvFilterList = null;
    target.lvCarModelList = null;
    target.tvPkNum = null;
    target.rlToPkBtn = null;
  }
}
