/*
 * ButterKnife binder for the car comparison screen. bind finds four views by id and casts them
 * into the activity's fields. unbind nulls the same four fields.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class CarPkActivity$$ViewBinder<T extends CarPkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids fails at bind time with the
   * quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_add_car_btn, "field 'tvAddCarBtn'");
    target.tvAddCarBtn = finder.castView(view, R.id.tv_add_car_btn, "field 'tvAddCarBtn'");
    view = finder.findRequiredView(source, R.id.lv_car_model_list, "field 'lvCarModelList'");
    target.lvCarModelList = finder.castView(view, R.id.lv_car_model_list, "field 'lvCarModelList'");
  }

  /**
   * Releases every view reference that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.tvAddCarBtn = null;
    target.lvCarModelList = null;
  }
}
