/*
 * ButterKnife binder for AddCommentActivity. bind finds the four annotated views in source by id,
 * failing if one is missing, casts each to its field's type and assigns it to the target. unbind
 * nulls those same fields, so the views must be bound again before use.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class AddCommentActivity$$ViewBinder<T extends AddCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The reused view holds each lookup. The quoted field name goes into the error raised when a
    // view is absent or of the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_qu_xiao_btn, "field 'tvQuXiaoBtn'");
    target.tvQuXiaoBtn = finder.castView(view, R.id.tv_qu_xiao_btn, "field 'tvQuXiaoBtn'");
    view = finder.findRequiredView(source, R.id.tv_fa_bu_btn, "field 'tvFaBuBtn'");
    target.tvFaBuBtn = finder.castView(view, R.id.tv_fa_bu_btn, "field 'tvFaBuBtn'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Releases the target's references to the bound views.
    target.tvQuXiaoBtn = null;
    target.tvFaBuBtn = null;
    target.etContent = null;
    target.tvTitle = null;
  }
}
