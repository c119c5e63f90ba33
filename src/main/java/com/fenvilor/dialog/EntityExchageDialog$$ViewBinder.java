/*
 * Connects the eight view fields of EntityExchageDialog to the views with matching ids under a
 * given source, and clears them again. bind looks up each id and casts it to the field's declared
 * type. unbind sets every field back to null so the dialog stops holding the views.
 */
package com.fenvilor.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class EntityExchageDialog$$ViewBinder<T extends com.fenvilor.dialog.EntityExchageDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: an id missing from the source makes findRequiredView throw, and
    // castView does the same for a view of the wrong type, with the quoted field description in
    // the error text.
    view = finder.findRequiredView(source, R.id.entityClose, "field 'entityClose'");
    target.entityClose = finder.castView(view, R.id.entityClose, "field 'entityClose'");
    view = finder.findRequiredView(source, R.id.entityImgageLogo, "field 'entityImgageLogo'");
    target.entityImgageLogo = finder.castView(view, R.id.entityImgageLogo, "field 'entityImgageLogo'");
    view = finder.findRequiredView(source, R.id.entityTitle, "field 'entityTitle'");
    target.entityTitle = finder.castView(view, R.id.entityTitle, "field 'entityTitle'");
    view = finder.findRequiredView(source, R.id.entityContent, "field 'entityContent'");
    target.entityContent = finder.castView(view, R.id.entityContent, "field 'entityContent'");
    view = finder.findRequiredView(source, R.id.entityIntegral, "field 'entityIntegral'");
    target.entityIntegral = finder.castView(view, R.id.entityIntegral, "field 'entityIntegral'");
    view = finder.findRequiredView(source, R.id.entityLogisticsType, "field 'entityLogisticsType'");
    target.entityLogisticsType = finder.castView(view, R.id.entityLogisticsType, "field 'entityLogisticsType'");
    view = finder.findRequiredView(source, R.id.entityViewLogistics, "field 'entityViewLogistics'");
    target.entityViewLogistics = finder.castView(view, R.id.entityViewLogistics, "field 'entityViewLogistics'");
    view = finder.findRequiredView(source, R.id.eneityView, "field 'eneityView'");
    target.eneityView = finder.castView(view, R.id.eneityView, "field 'eneityView'");
  }

  @Override
  public void unbind(T target) {
    // Once nulled, the fields must not be read until bind runs again.
    target.entityClose = null;
    target.entityImgageLogo = null;
    target.entityTitle = null;
    target.entityContent = null;
    target.entityIntegral = null;
    target.entityLogisticsType = null;
    target.entityViewLogistics = null;
    target.eneityView = null;
  }
}
