/*
 * Connects a CommunityFilterAdapter.ViewHolder to its row. bind finds the filter title text view
 * and the root LinearLayout by id, casts each and stores it in the holder's fields. unbind clears
 * both references so the holder no longer points at the row's views.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class CommunityFilterAdapter$ViewHolder$$ViewBinder<T extends CommunityFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'");
    target.tvFilterName = finder.<TextView>castView(view, R.id.tv_filter_name, "field 'tvFilterName'");
    view = finder.findRequiredView(source, R.id.ll_item_root, "field 'llItemRoot'");
    target.llItemRoot = finder.<LinearLayout>castView(view, R.id.ll_item_root, "field 'llItemRoot'");
  }

  @Override public void unbind(T target) {
    target.tvFilterName = null;
    target.llItemRoot = null;
  }
}
