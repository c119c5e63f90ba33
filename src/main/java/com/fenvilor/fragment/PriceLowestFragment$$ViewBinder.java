/*
 * Binds the PullToRefreshListView with id lv_price_lowest into the target fragment's lvPriceLowest
 * field, cast to that type, and clears the field again on unbind.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PriceLowestFragment$$ViewBinder<T extends com.fenvilor.fragment.PriceLowestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_price_lowest, "field 'lvPriceLowest'");
    target.lvPriceLowest = (PullToRefreshListView) finder.castView(view, R.id.lv_price_lowest, "field 'lvPriceLowest'");
  }

  @Override public void unbind(T target) {
    target.lvPriceLowest = null;
  }
}
