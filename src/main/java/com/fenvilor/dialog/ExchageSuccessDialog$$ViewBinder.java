/*
 * Binds the eight view fields of ExchageSuccessDialog to views with matching ids under a source,
 * and releases them in unbind. The fields are the close area, item image, two copy areas, code
 * text, description and the outer panel. Each lookup is required and cast to the field's declared
 * type.
 */
package com.fenvilor.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ExchageSuccessDialog$$ViewBinder<T extends com.fenvilor.dialog.ExchageSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exchageClose, "field 'exchageClose'");
    target.exchageClose = finder.castView(view, R.id.exchageClose, "field 'exchageClose'");
    view = finder.findRequiredView(source, R.id.exchageImageLogo, "field 'exchageImageLogo'");
    target.exchageImageLogo = finder.castView(view, R.id.exchageImageLogo, "field 'exchageImageLogo'");
    view = finder.findRequiredView(source, R.id.exchageCopyText, "field 'exchageCopyText'");
    target.exchageCopyText = finder.castView(view, R.id.exchageCopyText, "field 'exchageCopyText'");
    view = finder.findRequiredView(source, R.id.exchageNumberText, "field 'exchageNumberText'");
    target.exchageNumberText = finder.castView(view, R.id.exchageNumberText, "field 'exchageNumberText'");
    view = finder.findRequiredView(source, R.id.exchageContent, "field 'exchageContent'");
    target.exchageContent = finder.castView(view, R.id.exchageContent, "field 'exchageContent'");
    view = finder.findRequiredView(source, R.id.exchageCopyNumber, "field 'exchageCopyNumber'");
    target.exchageCopyNumber = finder.castView(view, R.id.exchageCopyNumber, "field 'exchageCopyNumber'");
    view = finder.findRequiredView(source, R.id.exchageSharePrize, "field 'exchageSharePrize'");
    target.exchageSharePrize = finder.castView(view, R.id.exchageSharePrize, "field 'exchageSharePrize'");
    // dialogExchageView is the panel whose height the dialog's initViews sets from the screen
    // height, so this id has to resolve before that runs.
    view = finder.findRequiredView(source, R.id.dialogExchageView, "field 'dialogExchageView'");
    target.dialogExchageView = finder.castView(view, R.id.dialogExchageView, "field 'dialogExchageView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every field is null, so any click handler or setData call that touches them
    // needs bind to run again first.
    target.exchageClose = null;
    target.exchageImageLogo = null;
    target.exchageCopyText = null;
    target.exchageNumberText = null;
    target.exchageContent = null;
    target.exchageCopyNumber = null;
    target.exchageSharePrize = null;
    target.dialogExchageView = null;
  }
}
