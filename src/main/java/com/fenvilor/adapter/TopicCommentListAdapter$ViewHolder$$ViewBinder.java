/*
 * Binds and releases the seven row views of TopicCommentListAdapter.ViewHolder. bind looks up each
 * view by its resource id in the source and casts it into the matching holder field, and unbind
 * sets those same fields back to null.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CustomListView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed on any ViewHolder subtype, so one binder fills the fields that subclasses inherit.
 */
public class TopicCommentListAdapter$ViewHolder$$ViewBinder<T extends TopicCommentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if an id is missing from the source, the finder fails with a message
   * naming the field, so a layout without one of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_user_head, "field 'sdvUserHead'");
    target.sdvUserHead = finder.castView(view, R.id.sdv_user_head, "field 'sdvUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_zan_icon, "field 'tvZanIcon'");
    target.tvZanIcon = finder.castView(view, R.id.tv_zan_icon, "field 'tvZanIcon'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
    target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.lv_reply_list, "field 'lvReplyList'");
    target.lvReplyList = finder.castView(view, R.id.lv_reply_list, "field 'lvReplyList'");
  }

  /**
   * Clears exactly the fields bind set, so the holder no longer keeps the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.sdvUserHead = null;
    target.tvUserName = null;
    target.tvZanIcon = null;
    target.tvZanNum = null;
    target.tvTime = null;
    target.tvContent = null;
    target.lvReplyList = null;
  }
}
