/*
 * Connects ChooseConditionActivity's annotated fields to the views in its layout. bind looks up
 * each of the eleven view ids in the given source and stores the view in the matching field.
 * unbind sets those same eleven fields back to null. The two methods must stay in step, so a field
 * added to one needs a matching line in the other.
 */
package com.fenvilor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ChooseConditionActivity$$ViewBinder<T extends ChooseConditionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with a message naming the quoted field
   * when the id is absent from source. castView then converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft'");
    target.tvButtonLeft = finder.castView(view, R.id.tv_button_left, "field 'tvButtonLeft'");
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_reset_btn, "field 'tvResetBtn'");
    target.tvResetBtn = finder.castView(view, R.id.tv_reset_btn, "field 'tvResetBtn'");
    view = finder.findRequiredView(source, R.id.tv_result_btn, "field 'tvResultBtn'");
    target.tvResultBtn = finder.castView(view, R.id.tv_result_btn, "field 'tvResultBtn'");
    view = finder.findRequiredView(source, R.id.et_low_price, "field 'etLowPrice'");
    target.etLowPrice = finder.castView(view, R.id.et_low_price, "field 'etLowPrice'");
    view = finder.findRequiredView(source, R.id.et_high_price, "field 'etHighPrice'");
    target.etHighPrice = finder.castView(view, R.id.et_high_price, "field 'etHighPrice'");
    view = finder.findRequiredView(source, R.id.tv_zdy_ok_btn, "field 'tvZdyOkBtn'");
    target.tvZdyOkBtn = finder.castView(view, R.id.tv_zdy_ok_btn, "field 'tvZdyOkBtn'");
    view = finder.findRequiredView(source, R.id.ll_zidingyi_layout, "field 'llZidingyiLayout'");
    target.llZidingyiLayout = finder.castView(view, R.id.ll_zidingyi_layout, "field 'llZidingyiLayout'");
    // vZdyMask is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_zdy_mask, "field 'vZdyMask'");
    target.vZdyMask = view;
  }

  /**
   * Nulling the fields drops the target's references to its layout's views once they are no longer
   * needed.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tvTitle = null;
    target.tvButtonLeft = null;
    target.ivFunctionLeft = null;
    target.tvResetBtn = null;
    target.tvResultBtn = null;
    target.etLowPrice = null;
    target.etHighPrice = null;
    target.tvZdyOkBtn = null;
    target.llZidingyiLayout = null;
    target.vZdyMask = null;
  }
}
