/*
 * ButterKnife binder for the car-owner evaluation screen. bind finds each view in the source by
 * resource id and casts it into the matching field of the activity. unbind nulls those same fields
 * so the activity stops holding the views.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarOwnerEvaluationActivity$$ViewBinder<T extends CarOwnerEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if an id is missing from the
   * layout. castView then assigns the view to the field's declared type, so each id must match the
   * widget type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_word_of_mouth, "field 'ivWordOfMouth'");
    target.ivWordOfMouth = finder.castView(view, R.id.iv_word_of_mouth, "field 'ivWordOfMouth'");
  }

  /**
   * Clears exactly the five fields set in bind. No view stays referenced after the screen is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.lvList = null;
    target.srlRefreshLayout = null;
    target.ivWordOfMouth = null;
  }
}
