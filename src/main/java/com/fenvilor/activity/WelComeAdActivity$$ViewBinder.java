/*
 * Binds the welcome ad screen's image and two text views to the activity's fields by id and casts
 * each view to its field type. unbind nulls them so the activity no longer holds the views.
 */
package com.fenvilor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class WelComeAdActivity$$ViewBinder<T extends com.fenvilor.activity.WelComeAdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.sdv_ad_image, "field 'sdvAdImage'");
    target.sdvAdImage = finder.castView(view, R.id.sdv_ad_image, "field 'sdvAdImage'");
    view = finder.findRequiredView(source, R.id.tv_down_text, "field 'tvDownText'");
    target.tvDownText = finder.castView(view, R.id.tv_down_text, "field 'tvDownText'");
    view = finder.findRequiredView(source, R.id.tv_version_text, "field 'tvVersionText'");
    target.tvVersionText = finder.castView(view, R.id.tv_version_text, "field 'tvVersionText'");
  }

  @Override
  public void unbind(T target) {
    target.sdvAdImage = null;
    target.tvDownText = null;
    target.tvVersionText = null;
  }
}
