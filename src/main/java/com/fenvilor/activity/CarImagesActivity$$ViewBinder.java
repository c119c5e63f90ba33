/*
 * Connects the views of CarImagesActivity's layout to its annotated fields through ButterKnife.
 * bind looks each view up by resource id in the source and casts it into the matching target
 * field, and unbind sets the same fields back to null. The activity's fields are package-private,
 * which is what lets this class, in the same package, assign them directly.
 */
package com.fenvilor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class CarImagesActivity$$ViewBinder<T extends com.fenvilor.activity.CarImagesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife fails with the quoted field description when the id is
   * absent from the inflated layout. castView then converts the View to the field's declared type,
   * so a view of the wrong type also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_car_model_name, "field 'tvCarModelName'");
    target.tvCarModelName = finder.castView(view, R.id.tv_car_model_name, "field 'tvCarModelName'");
    view = finder.findRequiredView(source, R.id.tv_seleced_model_name, "field 'tvSelecedModelName'");
    target.tvSelecedModelName = finder.castView(view, R.id.tv_seleced_model_name, "field 'tvSelecedModelName'");
    view = finder.findRequiredView(source, R.id.ll_select_btn, "field 'llSelectBtn'");
    target.llSelectBtn = finder.castView(view, R.id.ll_select_btn, "field 'llSelectBtn'");
    view = finder.findRequiredView(source, R.id.rv_filter_list, "field 'rvFilterList'");
    target.rvFilterList = finder.castView(view, R.id.rv_filter_list, "field 'rvFilterList'");
    view = finder.findRequiredView(source, R.id.rv_images_list, "field 'rvImagesList'");
    target.rvImagesList = finder.castView(view, R.id.rv_images_list, "field 'rvImagesList'");
    view = finder.findRequiredView(source, R.id.ll_popu_layout, "field 'llPopuLayout'");
    target.llPopuLayout = finder.castView(view, R.id.ll_popu_layout, "field 'llPopuLayout'");
    view = finder.findRequiredView(source, R.id.lv_popu_list, "field 'lvPopuList'");
    target.lvPopuList = finder.castView(view, R.id.lv_popu_list, "field 'lvPopuList'");
    view = finder.findRequiredView(source, R.id.srl_refreshLayout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refreshLayout, "field 'srlRefreshLayout'");
  }

  /**
   * Clears exactly the ten fields that bind set, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.tvCarModelName = null;
    target.tvSelecedModelName = null;
    target.llSelectBtn = null;
    target.rvFilterList = null;
    target.rvImagesList = null;
    target.llPopuLayout = null;
    target.lvPopuList = null;
    target.srlRefreshLayout = null;
  }
}
