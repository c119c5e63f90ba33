/*
 * Looks up the four views the car details screen needs inside the given source and stores them in
 * the target's fields. Unbind clears those same fields.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CarModelDetailsActivity$$ViewBinder<T extends CarModelDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first found by id and then cast to the field's type. The quoted field name is the
   * text the finder uses when it reports a missing view or a wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = (ImageView) finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (PullToRefreshListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = (View) finder.findRequiredView(source, R.id.iv_anima_view, "field 'ivAnimaView'");
    target.ivAnimaView = (ImageView) finder.castView(view, R.id.iv_anima_view, "field 'ivAnimaView'");
  }

  /**
   * Sets exactly the fields that bind filled back to null, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.lvList = null;
    target.ivAnimaView = null;
  }
}
