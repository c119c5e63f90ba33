/*
 * Fills the view fields of a HuaTiDetailsActivity from its layout and clears them again. bind
 * looks up nine required ids in source, casts each to the type of the matching field and stores it
 * on the target; unbind sets the same nine fields back to null. The fields are package-visible,
 * which lets this class in the same package assign them directly.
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

/**
 * Don't modify this file
 */
public class HuaTiDetailsActivity$$ViewBinder<T extends HuaTiDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines resolves one id through findRequiredView, which fails when the id is
   * absent, and castView then converts the view to the field's declared type; the quoted text only
   * names the field in that failure.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_comment_list, "field 'lvCommentList'");
    target.lvCommentList = finder.castView(view, R.id.lv_comment_list, "field 'lvCommentList'");
    view = finder.findRequiredView(source, R.id.tv_comment_edit, "field 'tvCommentEdit'");
    target.tvCommentEdit = finder.castView(view, R.id.tv_comment_edit, "field 'tvCommentEdit'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.ll_comment_icon_btn, "field 'llCommentIconBtn'");
    target.llCommentIconBtn = finder.castView(view, R.id.ll_comment_icon_btn, "field 'llCommentIconBtn'");
    view = finder.findRequiredView(source, R.id.tv_collection_btn, "field 'ivCollectionBtn'");
    target.ivCollectionBtn = finder.castView(view, R.id.tv_collection_btn, "field 'ivCollectionBtn'");
    view = finder.findRequiredView(source, R.id.iv_share_btn, "field 'ivShareBtn'");
    target.ivShareBtn = finder.castView(view, R.id.iv_share_btn, "field 'ivShareBtn'");
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn'");
    target.ivBackBtn = finder.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_anima_view, "field 'ivAnimaView'");
    target.ivAnimaView = finder.castView(view, R.id.iv_anima_view, "field 'ivAnimaView'");
  }

  /**
   * Run after the target is done with its views; every field set in bind is nulled here, in the
   * same order.
   */
  @Override
  public void unbind(T target) {
    target.lvCommentList = null;
    target.tvCommentEdit = null;
    target.tvCommentNum = null;
    target.llCommentIconBtn = null;
    target.ivCollectionBtn = null;
    target.ivShareBtn = null;
    target.ivBackBtn = null;
    target.srlRefreshLayout = null;
    target.ivAnimaView = null;
  }
}
