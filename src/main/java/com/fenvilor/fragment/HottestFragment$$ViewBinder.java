/*
 * Connects the HottestFragment list field to its layout view: bind finds the view with id
 * lv_hottest in source, casts it and stores it in lvHottest, and unbind clears that field to null.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HottestFragment$$ViewBinder<T extends HottestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_hottest, "field 'lvHottest'");
    target.lvHottest = finder.castView(view, R.id.lv_hottest, "field 'lvHottest'");
  }

  @Override public void unbind(T target) {
    target.lvHottest = null;
  }
}
