/*
 * Assigns the four view fields of a SearchCarSeriesResultFragment from its layout. For each id,
 * bind looks the view up in source, casts it to the field's type and stores it on the target.
 * unbind resets those fields to null, so the fragment keeps no reference to the old views.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchCarSeriesResultFragment$$ViewBinder<T extends com.fenvilor.fragment.SearchCarSeriesResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView raise an error that includes the quoted field
    // description, rather than hand back null.
    view = (View) finder.findRequiredView(source, R.id.lv_search_car_series_result, "field 'lvSearchCarSeriesResult'");
    target.lvSearchCarSeriesResult = (PullToRefreshListView) finder.castView(view, R.id.lv_search_car_series_result, "field 'lvSearchCarSeriesResult'");
    view = (View) finder.findRequiredView(source, R.id.ll_relevant, "field 'llRelevant'");
    target.llRelevant = (LinearLayout) finder.castView(view, R.id.ll_relevant, "field 'llRelevant'");
    view = (View) finder.findRequiredView(source, R.id.tv_key_word, "field 'tvKeyWord'");
    target.tvKeyWord = (TextView) finder.castView(view, R.id.tv_key_word, "field 'tvKeyWord'");
    view = (View) finder.findRequiredView(source, R.id.tv_relevant, "field 'tvRelevant'");
    target.tvRelevant = (TextView) finder.castView(view, R.id.tv_relevant, "field 'tvRelevant'");
  }

  @Override
  public void unbind(T target) {
    target.lvSearchCarSeriesResult = null;
    target.llRelevant = null;
    target.tvKeyWord = null;
    target.tvRelevant = null;
  }
}
