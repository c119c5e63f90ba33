/*
 * Connects a ConditionFitlerAdapter.ViewHolder to its row. bind finds the tv_item text view, casts
 * it and stores it in tvItem. unbind sets that field back to null.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ConditionFitlerAdapter$ViewHolder$$ViewBinder<T extends ConditionFitlerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item, "field 'tvItem'");
    target.tvItem = finder.<TextView>castView(view, R.id.tv_item, "field 'tvItem'");
  }

  @Override public void unbind(T target) {
    target.tvItem = null;
  }
}
