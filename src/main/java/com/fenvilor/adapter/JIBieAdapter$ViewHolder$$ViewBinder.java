/*
 * Fills JIBieAdapter.ViewHolder's three fields from an item_jibie row. Each id is looked up,
 * failing with the quoted field description if it is absent, and cast to the field's type; unbind
 * clears the same three fields.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class JIBieAdapter$ViewHolder$$ViewBinder<T extends JIBieAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.ll_root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvImage'");
    target.sdvImage = finder.castView(view, R.id.sdv_image, "field 'sdvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.sdvImage = null;
    target.tvName = null;
  }
}
