/*
 * Fills the four view fields of NewCommunityFragment from its inflated layout and clears them
 * again. bind looks up each view by id as a required view and casts it to the field's type. unbind
 * sets every one of those fields back to null.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class NewCommunityFragment$$ViewBinder<T extends com.fenvilor.fragment.NewCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list_view, "field 'lvListView'");
    target.lvListView = finder.castView(view, R.id.lv_list_view, "field 'lvListView'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_xuanfu_filter, "field 'rvXuanfuFilter'");
    target.rvXuanfuFilter = finder.castView(view, R.id.rv_xuanfu_filter, "field 'rvXuanfuFilter'");
    view = finder.findRequiredView(source, R.id.tv_fa_tie_btn, "field 'tvFaTieBtn'");
    target.tvFaTieBtn = finder.castView(view, R.id.tv_fa_tie_btn, "field 'tvFaTieBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy; the
    // fragment reaches this through ButterKnife.unbind in onDestroyView.
    target.lvListView = null;
    target.srlRefreshLayout = null;
    target.rvXuanfuFilter = null;
    target.tvFaTieBtn = null;
  }
}
