/*
 * Binds and releases the six row views of TopicReplyAdapter.ViewHolder. Each field is filled by a
 * required lookup of its id, then cast, and cleared to null on unbind.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;

/**
 * The generic bound lets subclasses of the holder reuse this binder.
 */
public class TopicReplyAdapter$ViewHolder$$ViewBinder<T extends TopicReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding fails with the field name in the message if the row
   * layout lacks any of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
    target.tvZanCount = finder.castView(view, R.id.tv_zan_count, "field 'tvZanCount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
  }

  /**
   * Sets back to null the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.civAvatar = null;
    target.tvNickname = null;
    target.ivZan = null;
    target.tvZanCount = null;
    target.tvTime = null;
    target.tvReply = null;
  }
}
