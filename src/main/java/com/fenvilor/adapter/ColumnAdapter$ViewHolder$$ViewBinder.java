/*
 * Connects a ColumnAdapter.ViewHolder to its grid cell. bind finds the cell's image view
 * (grid_image) and text view (grid_text) through the ButterKnife finder, casts each to its field
 * type and stores it in the holder. unbind sets both fields back to null. The quoted field names
 * only label the error raised when a required view is missing.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;

public class ColumnAdapter$ViewHolder$$ViewBinder<T extends ColumnAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_image, "field 'itemImage'");
    target.itemImage = finder.<CircleImageView>castView(view, R.id.grid_image, "field 'itemImage'");
    view = finder.findRequiredView(source, R.id.grid_text, "field 'itemText'");
    target.itemText = finder.<TextView>castView(view, R.id.grid_text, "field 'itemText'");
  }

  @Override public void unbind(T target) {
    target.itemImage = null;
    target.itemText = null;
  }
}
