/*
 * ButterKnife binder that fills the thirteen view fields of HomeTowListAdapter.ViewHolder from an
 * inflated row and clears them again. bind looks up each view by its resource id under the given
 * source and casts it to the type of the matching field. unbind nulls that same set of fields.
 * ButterKnife.bind(this, view) in the ViewHolder constructor reaches this class by its name, so
 * bind runs once for each newly inflated row, not for each recycled one.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeTowListAdapter$ViewHolder$$ViewBinder<T extends HomeTowListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from the row layout, and the
    // quoted field name is what that message reports; castView likewise names the field when the
    // found view has the wrong type.
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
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
    // This view has to be a JzvdStd in item_today_report, because getView calls setUp on it and
    // loads into its thumbImageView.
    view = finder.findRequiredView(source, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
    target.itemTodayPlayer = finder.castView(view, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
  }

  @Override
  public void unbind(T target) {
    // Keep this list in step with bind: a field added there also needs a null here, or the holder
    // keeps a reference to the row's view.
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
  }
}
