/*
 * ButterKnife binder for AddCarToPkActivity. bind looks up each of the five annotated views in
 * source by id and fails if one is missing. It casts each view to its field's type and stores it
 * on the target. unbind nulls the same fields, so the activity's widgets can't be used again until
 * bind runs.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class AddCarToPkActivity$$ViewBinder<T extends AddCarToPkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. Each string names the field for the error
    // raised when its view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_add_car_btn, "field 'llAddCarBtn'");
    target.llAddCarBtn = finder.castView(view, R.id.ll_add_car_btn, "field 'llAddCarBtn'");
    view = finder.findRequiredView(source, R.id.lv_list_view, "field 'lvListView'");
    target.lvListView = finder.castView(view, R.id.lv_list_view, "field 'lvListView'");
    view = finder.findRequiredView(source, R.id.tv_to_pk_btn, "field 'tvToPkBtn'");
    target.tvToPkBtn = finder.castView(view, R.id.tv_to_pk_btn, "field 'tvToPkBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references drops the target's hold on the inflated views after unbinding.
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.llAddCarBtn = null;
    target.lvListView = null;
    target.tvToPkBtn = null;
  }
}
