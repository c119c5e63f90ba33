/*
 * Wires the three view fields of CommentAndRepeatInvitationFragment to the inflated layout and
 * back. bind finds each view by resource id in the source, casts it to the field's declared type
 * and assigns it to the target, while unbind sets the same three fields to null.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class CommentAndRepeatInvitationFragment$$ViewBinder<T extends CommentAndRepeatInvitationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.lv_comment_and_repeat_invitation, "field 'lvCommentAndRepeatInvitation'");
    target.lvCommentAndRepeatInvitation = (PullToRefreshSwipeListView) finder.castView(view, R.id.lv_comment_and_repeat_invitation, "field 'lvCommentAndRepeatInvitation'");
    view = finder.findRequiredView(source, R.id.tv_give_question_or_answer, "field 'tvGiveQuestionOrAnswer'");
    target.tvGiveQuestionOrAnswer = (TextView) finder.castView(view, R.id.tv_give_question_or_answer, "field 'tvGiveQuestionOrAnswer'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = (LinearLayout) finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
  }

  @Override
  public void unbind(T target) {
    target.lvCommentAndRepeatInvitation = null;
    target.tvGiveQuestionOrAnswer = null;
    target.llNoData = null;
  }
}
