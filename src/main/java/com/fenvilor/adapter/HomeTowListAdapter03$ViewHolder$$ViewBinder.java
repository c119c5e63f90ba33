/*
 * Fills the fourteen view fields of the video row ViewHolder from its layout by resource id, and
 * nulls all fourteen on unbind. Every lookup is required, so a row layout that lacks any of these
 * ids fails here at binding time rather than later inside the adapter. Each found view is cast to
 * the declared type of its field.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class HomeTowListAdapter03$ViewHolder$$ViewBinder<T extends HomeTowListAdapter03.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    // castView casts to the field's declared type, such as SimpleDraweeView for videoPlayer. A
    // layout that uses another widget class for this id fails at this point, and the message names
    // the field.
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_pv, "field 'tvPv'");
    target.tvPv = finder.castView(view, R.id.tv_pv, "field 'tvPv'");
    view = finder.findRequiredView(source, R.id.tv_playtime, "field 'tvPlaytime'");
    target.tvPlaytime = finder.castView(view, R.id.tv_playtime, "field 'tvPlaytime'");
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.rl_root_view, "field 'rlRootView'");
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
    // view_share is declared as a plain View, so it is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.view_share, "field 'view_share'");
    target.view_share = view;
  }

  /**
   * Clearing every bound field releases the row views held by the holder. bind must run again
   * before the holder is used.
   */
  @Override public void unbind(T target) {
    target.videoPlayer = null;
    target.tvTag = null;
    target.tvPv = null;
    target.tvPlaytime = null;
    target.rlRootView = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvComment = null;
    target.ivThumbsUp = null;
    target.tvThumbsUp = null;
    target.ivShare = null;
    target.itemTodayPlayer = null;
    target.view_share = null;
  }
}
