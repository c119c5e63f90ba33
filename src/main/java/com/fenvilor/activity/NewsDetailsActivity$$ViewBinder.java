/*
 * Binds NewsDetailsActivity's annotated view fields to the views in its layout and releases them
 * again. bind looks up each of the eleven views by ID in the given source, checks its type and
 * stores it in the matching field of the target, so those fields must exist and must not be
 * private. unbind sets the same eleven fields back to null, so code that reads them after
 * unbinding gets null.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsDetailsActivity$$ViewBinder<T extends NewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order. findRequiredView fails with the quoted field description
   * when an ID is absent, and castView fails when the view is not of the field's type, so a layout
   * that lacks any of these IDs stops binding at that point.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    // Each cast type must match the field's declaration in NewsDetailsActivity; changing only one
    // side breaks either the cast or the compile.
    target.lvList = (ListView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = (View) finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment_edit, "field 'tvCommentEdit'");
    target.tvCommentEdit = (TextView) finder.castView(view, R.id.tv_comment_edit, "field 'tvCommentEdit'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = (TextView) finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = (View) finder.findRequiredView(source, R.id.ll_comment_icon_btn, "field 'llCommentIconBtn'");
    target.llCommentIconBtn = (RelativeLayout) finder.castView(view, R.id.ll_comment_icon_btn, "field 'llCommentIconBtn'");
    view = (View) finder.findRequiredView(source, R.id.tv_collection_btn, "field 'tvCollectionBtn'");
    target.tvCollectionBtn = (ImageView) finder.castView(view, R.id.tv_collection_btn, "field 'tvCollectionBtn'");
    view = (View) finder.findRequiredView(source, R.id.iv_share_btn, "field 'ivShareBtn'");
    target.ivShareBtn = (ImageView) finder.castView(view, R.id.iv_share_btn, "field 'ivShareBtn'");
    view = (View) finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = (ImageView) finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = (ImageView) finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = (View) finder.findRequiredView(source, R.id.iv_anima_view, "field 'ivAnimaView'");
    target.ivAnimaView = (ImageView) finder.castView(view, R.id.iv_anima_view, "field 'ivAnimaView'");
  }

  /**
   * Clears exactly the fields that bind set, which drops the activity's references to its views.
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
