/*
 * Butter Knife binder for VIPCardDialog. bind resolves eight required views by resource id in the
 * source and casts each to its field's declared type (RelativeLayout, ImageView, TextView or
 * LinearLayout). It then stores each one on the target. unbind sets the same eight fields back to
 * null. A missing id makes findRequiredView fail, and a view of another class makes castView fail,
 * each with the quoted field description. The layout and the @Bind declarations must therefore
 * stay in step.
 */
package com.fenvilor.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class VIPCardDialog$$ViewBinder<T extends VIPCardDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vipCardClose, "field 'vipCardClose'");
    target.vipCardClose = finder.castView(view, R.id.vipCardClose, "field 'vipCardClose'");
    view = finder.findRequiredView(source, R.id.vipCardImageLogo, "field 'vipCardImageLogo'");
    target.vipCardImageLogo = finder.castView(view, R.id.vipCardImageLogo, "field 'vipCardImageLogo'");
    view = finder.findRequiredView(source, R.id.vipCardTitle, "field 'vipCardTitle'");
    target.vipCardTitle = finder.castView(view, R.id.vipCardTitle, "field 'vipCardTitle'");
    view = finder.findRequiredView(source, R.id.vipCardIntegral, "field 'vipCardIntegral'");
    target.vipCardIntegral = finder.castView(view, R.id.vipCardIntegral, "field 'vipCardIntegral'");
    view = finder.findRequiredView(source, R.id.vipCardRemaining, "field 'vipCardRemaining'");
    target.vipCardRemaining = finder.castView(view, R.id.vipCardRemaining, "field 'vipCardRemaining'");
    view = finder.findRequiredView(source, R.id.vipCardContent, "field 'vipCardContent'");
    target.vipCardContent = finder.castView(view, R.id.vipCardContent, "field 'vipCardContent'");
    // vipCardExchange's enabled state, text colour and background are set later by
    // VIPCardDialog.updateData from the details reply.
    view = finder.findRequiredView(source, R.id.vipCardExchange, "field 'vipCardExchange'");
    target.vipCardExchange = finder.castView(view, R.id.vipCardExchange, "field 'vipCardExchange'");
    view = finder.findRequiredView(source, R.id.vipCardDialog, "field 'vipCardDialog'");
    target.vipCardDialog = finder.castView(view, R.id.vipCardDialog, "field 'vipCardDialog'");
  }

  /**
   * A details reply that arrives after this would make updateData dereference these nulled fields.
   */
  @Override public void unbind(T target) {
    target.vipCardClose = null;
    target.vipCardImageLogo = null;
    target.vipCardTitle = null;
    target.vipCardIntegral = null;
    target.vipCardRemaining = null;
    target.vipCardContent = null;
    target.vipCardExchange = null;
    target.vipCardDialog = null;
  }
}
