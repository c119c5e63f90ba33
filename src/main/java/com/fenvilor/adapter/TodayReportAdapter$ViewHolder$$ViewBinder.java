/*
 * Wires a video row's views to its holder. bind finds each of the fourteen required ids in the
 * source and stores it in the matching field, and unbind sets all of them back to null. A missing
 * id stops binding for the row, so item_today_report must contain every id used here.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class TodayReportAdapter$ViewHolder$$ViewBinder<T extends TodayReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field only for the error raised when a view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_pv, "field 'tvPv'");
    target.tvPv = finder.castView(view, R.id.tv_pv, "field 'tvPv'");
    view = finder.findRequiredView(source, R.id.tv_playtime, "field 'tvPlaytime'");
    target.tvPlaytime = finder.castView(view, R.id.tv_playtime, "field 'tvPlaytime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
    target.ivThumbsUp = finder.castView(view, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
    view = finder.findRequiredView(source, R.id.tv_thumbs_up, "field 'tvThumbsUp'");
    target.tvThumbsUp = finder.castView(view, R.id.tv_thumbs_up, "field 'tvThumbsUp'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
    target.itemTodayPlayer = finder.castView(view, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
    view = finder.findRequiredView(source, R.id.video_open_img, "field 'video_open_img'");
    target.video_open_img = finder.castView(view, R.id.video_open_img, "field 'video_open_img'");
    // No cast is needed because view_share is declared as a plain View; the other thirteen views
    // are cast to their field types.
    view = finder.findRequiredView(source, R.id.view_share, "field 'view_share'");
    target.view_share = view;
  }

  /**
   * Clears the same fields that bind fills, so the holder keeps no row views after unbinding.
   */
  @Override public void unbind(T target) {
    target.videoPlayer = null;
    target.tvTag = null;
    target.tvPv = null;
    target.tvPlaytime = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvComment = null;
    target.ivThumbsUp = null;
    target.tvThumbsUp = null;
    target.ivShare = null;
    target.itemTodayPlayer = null;
    target.video_open_img = null;
    target.view_share = null;
  }
}
