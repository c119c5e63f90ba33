/*
 * Butter Knife binder for ShareDialog. bind looks up each of the seven icon views by resource id
 * in the given source, casts it to the target field's type and assigns it. unbind clears the same
 * fields. findRequiredView fails with an error naming the quoted field description when an id is
 * absent, so every id here must exist in the dialog's layout.
 */
package com.fenvilor.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx'");
    target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
    view = finder.findRequiredView(source, R.id.iv_pyq, "field 'ivPyq'");
    target.ivPyq = finder.castView(view, R.id.iv_pyq, "field 'ivPyq'");
    view = finder.findRequiredView(source, R.id.iv_xl, "field 'ivXl'");
    target.ivXl = finder.castView(view, R.id.iv_xl, "field 'ivXl'");
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view = finder.findRequiredView(source, R.id.iv_lian_jie, "field 'ivLianJie'");
    target.ivLianJie = finder.castView(view, R.id.iv_lian_jie, "field 'ivLianJie'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * After this runs, the dialog no longer holds references to its views, and bind must run again
   * before code such as initViews touches them.
   */
  @Override public void unbind(T target) {
    target.ivWx = null;
    target.ivPyq = null;
    target.ivXl = null;
    target.ivQq = null;
    target.ivLianJie = null;
    target.ivMore = null;
    target.ivClose = null;
  }
}
