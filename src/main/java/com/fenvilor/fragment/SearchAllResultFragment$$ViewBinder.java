/*
 * Looks up five required views in the fragment layout by id: the car series and video result
 * lists, the content scroll view, an image view and the no-data layout. Each one is cast to its
 * declared type and assigned to the matching field of the target fragment, and unbind sets all
 * five fields back to null.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CustomListView;

public class SearchAllResultFragment$$ViewBinder<T extends com.fenvilor.fragment.SearchAllResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails during bind instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_search_car_series_result, "field 'lvSearchCarSeriesResult'");
    target.lvSearchCarSeriesResult = (CustomListView) finder.castView(view, R.id.lv_search_car_series_result, "field 'lvSearchCarSeriesResult'");
    view = finder.findRequiredView(source, R.id.lv_search_video_result, "field 'lvSearchVideoResult'");
    target.lvSearchVideoResult = (CustomListView) finder.castView(view, R.id.lv_search_video_result, "field 'lvSearchVideoResult'");
    view = finder.findRequiredView(source, R.id.sv_sontent, "field 'svSontent'");
    target.svSontent = (ScrollView) finder.castView(view, R.id.sv_sontent, "field 'svSontent'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = (ImageView) finder.castView(view, R.id.iv_1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.rl_no_search_data, "field 'rlNoSearchData'");
    target.rlNoSearchData = (RelativeLayout) finder.castView(view, R.id.rl_no_search_data, "field 'rlNoSearchData'");
  }

  /**
   * Drops the view references, so the fragment keeps none of them after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.lvSearchCarSeriesResult = null;
    target.lvSearchVideoResult = null;
    target.svSontent = null;
    target.iv1 = null;
    target.rlNoSearchData = null;
  }
}
