/*
 * ButterKnife binder for DownloadApkDialog: bind finds seven views by id in the source and assigns
 * each, cast, to the dialog's matching field; unbind clears them.
 */
package com.fenvilor.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

/**
 * Automatically generated file. Do not modify!
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class DownloadApkDialog$$ViewBinder<T extends com.fenvilor.dialog.DownloadApkDialog> implements ButterKnife.ViewBinder<T> {
  // findRequiredView fails for an id absent from the layout, and castView for a view of another
  // type, naming the quoted field in the error. The progress bar field must be a ProgressBar and
  // the button row a LinearLayout.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.patchMessage, "field 'patchMessage'");
    target.patchMessage = (TextView) finder.castView(view, R.id.patchMessage, "field 'patchMessage'");
    view = finder.findRequiredView(source, R.id.patchProgressBar, "field 'patchProgressBar'");
    target.patchProgressBar = (ProgressBar) finder.castView(view, R.id.patchProgressBar, "field 'patchProgressBar'");
    view = finder.findRequiredView(source, R.id.patchProgress, "field 'patchProgress'");
    target.patchProgress = (TextView) finder.castView(view, R.id.patchProgress, "field 'patchProgress'");
    view = finder.findRequiredView(source, R.id.patchCancel, "field 'patchCancel'");
    target.patchCancel = (TextView) finder.castView(view, R.id.patchCancel, "field 'patchCancel'");
    view = finder.findRequiredView(source, R.id.patchOk, "field 'patchOk'");
    target.patchOk = (TextView) finder.castView(view, R.id.patchOk, "field 'patchOk'");
    view = finder.findRequiredView(source, R.id.patchBtnView, "field 'patchBtnView'");
    target.patchBtnView = (LinearLayout) finder.castView(view, R.id.patchBtnView, "field 'patchBtnView'");
    view = finder.findRequiredView(source, R.id.patchClose, "field 'patchClose'");
    target.patchClose = (TextView) finder.castView(view, R.id.patchClose, "field 'patchClose'");
  }

  // After unbind the fields are null; setProgress checks patchProgressBar for null and returns
  // early.
  @Override public void unbind(T target) {
    target.patchMessage = null;
    target.patchProgressBar = null;
    target.patchProgress = null;
    target.patchCancel = null;
    target.patchOk = null;
    target.patchBtnView = null;
    target.patchClose = null;
  }
}
