/*
 * Binds the advert row's four views into an AdViewHolder, and clears them again on unbind. bind
 * looks each resource id up in the source view and casts it into the matching holder field.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class HomeTowListAdapter03$AdViewHolder$$ViewBinder<T extends HomeTowListAdapter03.AdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent. The advert row
    // layout must therefore contain all four ids.
    view = finder.findRequiredView(source, R.id.itemAdvertView, "field 'itemAdvertView'");
    target.itemAdvertView = finder.castView(view, R.id.itemAdvertView, "field 'itemAdvertView'");
    view = finder.findRequiredView(source, R.id.itemAdvertImage, "field 'itemAdvertImage'");
    target.itemAdvertImage = finder.castView(view, R.id.itemAdvertImage, "field 'itemAdvertImage'");
    view = finder.findRequiredView(source, R.id.itemAdvertSubScript, "field 'itemAdvertSubScript'");
    target.itemAdvertSubScript = finder.castView(view, R.id.itemAdvertSubScript, "field 'itemAdvertSubScript'");
    view = finder.findRequiredView(source, R.id.itemAdvertTitle, "field 'itemAdvertTitle'");
    target.itemAdvertTitle = finder.castView(view, R.id.itemAdvertTitle, "field 'itemAdvertTitle'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views, so the holder has to be
   * bound again before it is used.
   */
  @Override public void unbind(T target) {
    target.itemAdvertView = null;
    target.itemAdvertImage = null;
    target.itemAdvertSubScript = null;
    target.itemAdvertTitle = null;
  }
}
