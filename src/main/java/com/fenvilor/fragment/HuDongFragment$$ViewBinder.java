/*
 * Connects the HuDongFragment list field to its layout view: bind finds the view with id
 * lv_today_report in source, casts it and stores it in lvQuestion, and unbind clears that field to
 * null.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HuDongFragment$$ViewBinder<T extends HuDongFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_today_report, "field 'lvQuestion'");
    target.lvQuestion = finder.castView(view, R.id.lv_today_report, "field 'lvQuestion'");
  }

  @Override public void unbind(T target) {
    target.lvQuestion = null;
  }
}
