/*
 * Connects the seven view fields of CommentAndRepeatVideoFragment to the inflated layout: the
 * list, the no-data view, and the comment dialog's container, input field and cancel and send
 * labels. bind looks up each id in the source, casts the view to the field's type and assigns it
 * to the target, and unbind sets all seven fields back to null.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class CommentAndRepeatVideoFragment$$ViewBinder<T extends CommentAndRepeatVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so each of
    // these seven ids must be present in the source layout.
    view = finder.findRequiredView(source, R.id.lv_comment_and_repeat_video, "field 'lvCommentAndRepeatVideo'");
    target.lvCommentAndRepeatVideo = (PullToRefreshSwipeListView) finder.castView(view, R.id.lv_comment_and_repeat_video, "field 'lvCommentAndRepeatVideo'");
    view = finder.findRequiredView(source, R.id.tv_give_question_or_answer, "field 'tvGiveQuestionOrAnswer'");
    target.tvGiveQuestionOrAnswer = (TextView) finder.castView(view, R.id.tv_give_question_or_answer, "field 'tvGiveQuestionOrAnswer'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = (EditText) finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.ll_comment_dialog, "field 'llCommentDialog'");
    target.llCommentDialog = (LinearLayout) finder.castView(view, R.id.ll_comment_dialog, "field 'llCommentDialog'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment release its views once its view hierarchy is gone.
    target.lvCommentAndRepeatVideo = null;
    target.tvGiveQuestionOrAnswer = null;
    target.llNoData = null;
    target.tvCancel = null;
    target.tvSend = null;
    target.etCommentContent = null;
    target.llCommentDialog = null;
  }
}
