/*
 * Binds the eleven view fields of ExchageShareDialog to the views with matching ids under a
 * source, and clears them on unbind. The fields are the title bar's left and right function areas
 * with their button text, icon and label, plus the title text, the bar itself and the WebView.
 * bind looks up each id as required and casts it to the declared field type.
 */
package com.fenvilor.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ExchageShareDialog$$ViewBinder<T extends com.fenvilor.dialog.ExchageShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the snake_case resource ids here, so the quoted description is what
    // identifies the field when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft'");
    target.tvButtonLeft = finder.castView(view, R.id.tv_button_left, "field 'tvButtonLeft'");
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_function_left, "field 'tvFunctionLeft'");
    target.tvFunctionLeft = finder.castView(view, R.id.tv_function_left, "field 'tvFunctionLeft'");
    view = finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
    target.rlFunctionLeft = finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_button_right, "field 'tvButtonRight'");
    target.tvButtonRight = finder.castView(view, R.id.tv_button_right, "field 'tvButtonRight'");
    view = finder.findRequiredView(source, R.id.iv_function_right, "field 'ivFunctionRight'");
    target.ivFunctionRight = finder.castView(view, R.id.iv_function_right, "field 'ivFunctionRight'");
    view = finder.findRequiredView(source, R.id.tv_function_right, "field 'tvFunctionRight'");
    target.tvFunctionRight = finder.castView(view, R.id.tv_function_right, "field 'tvFunctionRight'");
    view = finder.findRequiredView(source, R.id.rl_function_right, "field 'rlFunctionRight'");
    target.rlFunctionRight = finder.castView(view, R.id.rl_function_right, "field 'rlFunctionRight'");
    view = finder.findRequiredView(source, R.id.title_bar_white, "field 'titleBarWhite'");
    target.titleBarWhite = finder.castView(view, R.id.title_bar_white, "field 'titleBarWhite'");
    // exchageWeb is bound last, and the dialog's setDate reads it from the constructor, so binding
    // must be complete before that call.
    view = finder.findRequiredView(source, R.id.exchageWeb, "field 'exchageWeb'");
    target.exchageWeb = finder.castView(view, R.id.exchageWeb, "field 'exchageWeb'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference drops the dialog's hold on the views, and bind must run again before
    // they are used.
    target.tvButtonLeft = null;
    target.ivFunctionLeft = null;
    target.tvFunctionLeft = null;
    target.rlFunctionLeft = null;
    target.tvTitle = null;
    target.tvButtonRight = null;
    target.ivFunctionRight = null;
    target.tvFunctionRight = null;
    target.rlFunctionRight = null;
    target.titleBarWhite = null;
    target.exchageWeb = null;
  }
}
