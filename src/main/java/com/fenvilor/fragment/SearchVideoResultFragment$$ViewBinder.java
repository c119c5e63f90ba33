/*
 * Connects a SearchVideoResultFragment to its inflated layout. bind finds the list, the row
 * container and the two text views by id in source, casts each to its field type and assigns it;
 * unbind later nulls the same four fields.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchVideoResultFragment$$ViewBinder<T extends com.fenvilor.fragment.SearchVideoResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null for an absent id. It fails with an error naming the
    // quoted field, so a layout without this view stops binding here.
    view = (View) finder.findRequiredView(source, R.id.lv_search_video_result, "field 'lvSearchVideoResult'");
    target.lvSearchVideoResult = (PullToRefreshListView) finder.castView(view, R.id.lv_search_video_result, "field 'lvSearchVideoResult'");
    view = (View) finder.findRequiredView(source, R.id.ll_relevant, "field 'llRelevant'");
    target.llRelevant = (LinearLayout) finder.castView(view, R.id.ll_relevant, "field 'llRelevant'");
    view = (View) finder.findRequiredView(source, R.id.tv_key_word, "field 'tvKeyWord'");
    target.tvKeyWord = (TextView) finder.castView(view, R.id.tv_key_word, "field 'tvKeyWord'");
    view = (View) finder.findRequiredView(source, R.id.tv_relevant, "field 'tvRelevant'");
    target.tvRelevant = (TextView) finder.castView(view, R.id.tv_relevant, "field 'tvRelevant'");
  }

  @Override
  public void unbind(T target) {
    target.lvSearchVideoResult = null;
    target.llRelevant = null;
    target.tvKeyWord = null;
    target.tvRelevant = null;
  }
}
