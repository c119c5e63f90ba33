/*
 * Connects the views of SettingPasswordActivity to its annotated fields through ButterKnife. bind
 * looks up each view by id in the given source, casts it to the field's type and assigns it to the
 * target. unbind clears the same thirteen fields. SettingPasswordActivity reaches this binder by
 * calling ButterKnife.bind(this) at the start of initViews, before it touches any bound field.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.ClearEditText;

public class SettingPasswordActivity$$ViewBinder<T extends SettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps first finds a required view, which fails with the quoted field description
   * if the id is absent from the source. It then casts the view to the target field's type. The
   * steps follow the field declarations, and none depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.et_phone_password, "field 'etPhonePassword'");
    target.etPhonePassword = finder.castView(view, R.id.et_phone_password, "field 'etPhonePassword'");
    view = finder.findRequiredView(source, R.id.et_phone_password_or, "field 'etPhonePasswordOr'");
    target.etPhonePasswordOr = finder.castView(view, R.id.et_phone_password_or, "field 'etPhonePasswordOr'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  /**
   * Sets every field bound above back to null so the target no longer holds these views. It covers
   * exactly the thirteen fields that bind sets, so the two lists must be changed together.
   */
  @Override public void unbind(T target) {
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
    target.etPhonePassword = null;
    target.etPhonePasswordOr = null;
    target.tvConfirm = null;
  }
}
