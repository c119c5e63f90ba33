/*
 * Generated ButterKnife binder for the car-choosing fragment: bind looks up seven views in the
 * source by resource id, casts each to the type of the matching fragment field and stores it, and
 * unbind clears the same seven fields so the fragment drops its view references.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ChooseCarFragment$$ViewBinder<T extends com.fenvilor.fragment.ChooseCarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, so every one of the seven views
   * must exist in the inflated layout; the string passed with each call names the field in that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_car_brand, "field 'lvCarBrand'");
    target.lvCarBrand = finder.castView(view, R.id.lv_car_brand, "field 'lvCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
    target.tvCheck = finder.castView(view, R.id.tv_check, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.gv_guid, "field 'gvGuid'");
    target.gvGuid = finder.castView(view, R.id.gv_guid, "field 'gvGuid'");
    view = finder.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchText'");
    target.tvSearchText = finder.castView(view, R.id.tv_search_text, "field 'tvSearchText'");
    view = finder.findRequiredView(source, R.id.ll_search_layout, "field 'llSearchLayout'");
    target.llSearchLayout = finder.castView(view, R.id.ll_search_layout, "field 'llSearchLayout'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.root_view, "field 'rlRootView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Sets exactly the fields that bind assigned back to null; the header-view fields the fragment
   * finds itself are not touched here.
   */
  @Override public void unbind(T target) {
    target.lvCarBrand = null;
    target.tvCheck = null;
    target.gvGuid = null;
    target.tvSearchText = null;
    target.llSearchLayout = null;
    target.rlRootView = null;
    target.titleBar = null;
  }
}
