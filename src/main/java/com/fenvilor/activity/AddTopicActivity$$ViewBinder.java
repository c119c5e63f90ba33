/*
 * Fills the three @Bind fields of AddTopicActivity from views found by id, failing on any missing
 * or mistyped view. unbind sets the same three fields back to null.
 */
package com.fenvilor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class AddTopicActivity$$ViewBinder<T extends AddTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every id here is required. The list's header and footer views are not bound here but looked
    // up by id in the activity.
    View view;
    view = finder.findRequiredView(source, R.id.tv_qu_xiao_btn, "field 'tvQuXiaoBtn'");
    target.tvQuXiaoBtn = finder.castView(view, R.id.tv_qu_xiao_btn, "field 'tvQuXiaoBtn'");
    view = finder.findRequiredView(source, R.id.tv_post_btn, "field 'tvPostBtn'");
    target.tvPostBtn = finder.castView(view, R.id.tv_post_btn, "field 'tvPostBtn'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.tvQuXiaoBtn = null;
    target.tvPostBtn = null;
    target.lvList = null;
  }
}
