/*
 * Connects TopicDetailsActivity's annotated view fields to the views in its layout, and later
 * clears them. bind looks up each id in source through the Finder, casts the view to the field's
 * type and stores it on the target. unbind sets the same eleven fields back to null.
 */
package com.fenvilor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class TopicDetailsActivity$$ViewBinder<T extends TopicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent. A layout
    // missing any of these ids therefore fails here, at bind time, instead of later with a null
    // field.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    // castView casts to the declared type of the field. A view of another type makes the cast
    // fail, and the description string names the field in the error.
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_comment_edit, "field 'tvCommentEdit'");
    target.tvCommentEdit = finder.castView(view, R.id.tv_comment_edit, "field 'tvCommentEdit'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.ll_comment_icon_btn, "field 'llCommentIconBtn'");
    target.llCommentIconBtn = finder.castView(view, R.id.ll_comment_icon_btn, "field 'llCommentIconBtn'");
    view = finder.findRequiredView(source, R.id.tv_collection_btn, "field 'tvCollectionBtn'");
    target.tvCollectionBtn = finder.castView(view, R.id.tv_collection_btn, "field 'tvCollectionBtn'");
    view = finder.findRequiredView(source, R.id.iv_share_btn, "field 'ivShareBtn'");
    target.ivShareBtn = finder.castView(view, R.id.iv_share_btn, "field 'ivShareBtn'");
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.iv_anima_view, "field 'ivAnimaView'");
    target.ivAnimaView = finder.castView(view, R.id.iv_anima_view, "field 'ivAnimaView'");
  }

  /**
   * Nulling each field drops the activity's references to its views. Code that reads these fields
   * after unbind gets null.
   */
  @Override
  public void unbind(T target) {
    target.lvList = null;
    target.srlRefreshLayout = null;
    target.tvCommentEdit = null;
    target.tvCommentNum = null;
    target.llCommentIconBtn = null;
    target.tvCollectionBtn = null;
    target.ivShareBtn = null;
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.ivLoading = null;
    target.ivAnimaView = null;
  }
}
