/*
 * Fills the two view fields of a FilterAdapter.ViewHolder from its row view, which is the work
 * ButterKnife.bind does for that holder, and clears them again on unbind.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class FilterAdapter$ViewHolder$$ViewBinder<T extends FilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // checks the view's type before the assignment.
    view = finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'");
    target.tvFilterName = (TextView) finder.castView(view, R.id.tv_filter_name, "field 'tvFilterName'");
    view = finder.findRequiredView(source, R.id.ll_item_root, "field 'llItemRoot'");
    target.llItemRoot = (LinearLayout) finder.castView(view, R.id.ll_item_root, "field 'llItemRoot'");
  }

  @Override public void unbind(T target) {
    target.tvFilterName = null;
    target.llItemRoot = null;
  }
}
