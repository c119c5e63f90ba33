/*
 * Binds the five view fields of PrivacyActivity by id from a source, and clears them again on
 * unbind. bind looks up each id with findRequiredView, passing a description that names the field
 * for error messages, then casts the view to the field's type.
 */
package com.fenvilor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class PrivacyActivity$$ViewBinder<T extends com.fenvilor.activity.PrivacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_function_left, "field 'tvFunctionLeft'");
    target.tvFunctionLeft = finder.castView(view, R.id.tv_function_left, "field 'tvFunctionLeft'");
    view = finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
    target.rlFunctionLeft = finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  /**
   * Nulls every field that bind set, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvFunctionLeft = null;
    target.rlFunctionLeft = null;
    target.tvTitle = null;
    target.webview = null;
  }
}
