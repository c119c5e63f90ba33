/*
 * Binds the five views of an AddTopicAdapter row to its ViewHolder fields and clears them again on
 * unbind.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class AddTopicAdapter$ViewHolder$$ViewBinder<T extends AddTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if the id is absent from the row layout, then
   * casts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvImage'");
    target.sdvImage = finder.castView(view, R.id.sdv_image, "field 'sdvImage'");
    view = finder.findRequiredView(source, R.id.et_content_edit, "field 'etContentEdit'");
    target.etContentEdit = finder.castView(view, R.id.et_content_edit, "field 'etContentEdit'");
    view = finder.findRequiredView(source, R.id.iv_add_image_btn, "field 'ivAddImageBtn'");
    target.ivAddImageBtn = finder.castView(view, R.id.iv_add_image_btn, "field 'ivAddImageBtn'");
    view = finder.findRequiredView(source, R.id.tv_up_btn, "field 'tvUpBtn'");
    target.tvUpBtn = finder.castView(view, R.id.tv_up_btn, "field 'tvUpBtn'");
    view = finder.findRequiredView(source, R.id.tv_down_btn, "field 'tvDownBtn'");
    target.tvDownBtn = finder.castView(view, R.id.tv_down_btn, "field 'tvDownBtn'");
  }

  /**
   * Nulls every field set in bind, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.sdvImage = null;
    target.etContentEdit = null;
    target.ivAddImageBtn = null;
    target.tvUpBtn = null;
    target.tvDownBtn = null;
  }
}
