/*
 * Connects a ConditionItemAdapter.ViewHolder to its grid cell. bind finds the condition name text
 * view by id, casts it to TextView and stores it in the holder. unbind sets that field to null so
 * the holder drops its reference to the cell's view.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ConditionItemAdapter$ViewHolder$$ViewBinder<T extends ConditionItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_condition_item_name, "field 'tvConditionItemName'");
    target.tvConditionItemName = finder.<TextView>castView(view, R.id.tv_condition_item_name, "field 'tvConditionItemName'");
  }

  @Override public void unbind(T target) {
    target.tvConditionItemName = null;
  }
}
