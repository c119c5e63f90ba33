/*
 * Fills every view field of a HomeAdapter.ViewHolder from an inflated item_today_report row and
 * nulls the fields on unbind, which is the work ButterKnife.bind performs for that holder. Each id
 * is looked up on the source with findRequiredView, which fails with the quoted field description
 * when the id is missing. castView then checks the view against the field's type before the
 * assignment.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The poster is a Fresco SimpleDraweeView, and the avatar further down is a CircleImageView.
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = (SimpleDraweeView) finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_pv, "field 'tvPv'");
    target.tvPv = (TextView) finder.castView(view, R.id.tv_pv, "field 'tvPv'");
    view = finder.findRequiredView(source, R.id.tv_playtime, "field 'tvPlaytime'");
    target.tvPlaytime = (TextView) finder.castView(view, R.id.tv_playtime, "field 'tvPlaytime'");
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'");
    target.rlRootView = (RelativeLayout) finder.castView(view, R.id.rl_root_view, "field 'rlRootView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    // These thumbs-up icon and count views are the ones HomeAdapter toggles and rewrites when a
    // like is clicked.
    view = finder.findRequiredView(source, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
    target.ivThumbsUp = (ImageView) finder.castView(view, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
    view = finder.findRequiredView(source, R.id.tv_thumbs_up, "field 'tvThumbsUp'");
    target.tvThumbsUp = (TextView) finder.castView(view, R.id.tv_thumbs_up, "field 'tvThumbsUp'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    // itemTodayPlayer is the JzvdStd player that HomeAdapter shows on every row while it hides the
    // poster and the open image.
    view = finder.findRequiredView(source, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
    target.itemTodayPlayer = (JzvdStd) finder.castView(view, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
    view = finder.findRequiredView(source, R.id.video_open_img, "field 'video_open_img'");
    target.video_open_img = (ImageView) finder.castView(view, R.id.video_open_img, "field 'video_open_img'");
    // view_thumbs is the container to which HomeAdapter attaches the like click listener.
    view = finder.findRequiredView(source, R.id.view_thumbs, "field 'view_thumbs'");
    target.view_thumbs = (LinearLayout) finder.castView(view, R.id.view_thumbs, "field 'view_thumbs'");
    // viewShare is typed as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.viewShare = view;
  }

  @Override public void unbind(T target) {
    // Every reference is cleared here so that the holder no longer points at its views after
    // unbind.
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
    target.video_open_img = null;
    target.view_thumbs = null;
    target.viewShare = null;
  }
}
