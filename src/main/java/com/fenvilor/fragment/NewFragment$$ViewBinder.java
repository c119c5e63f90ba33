/*
 * Wires the grid view with id gv_new into the target fragment's gvNew field when bind runs,
 * failing if that view is missing, and clears the field again in unbind so the fragment no longer
 * holds the view.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class NewFragment$$ViewBinder<T extends com.fenvilor.fragment.NewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_new, "field 'gvNew'");
    target.gvNew = finder.castView(view, R.id.gv_new, "field 'gvNew'");
  }

  @Override public void unbind(T target) {
    target.gvNew = null;
  }
}
