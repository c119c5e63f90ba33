/*
 * Binds the ten annotated views of AnswerAndQusetionFragment and later releases them. bind looks
 * up each view by resource id in the source view, casts it to the type of the matching field and
 * stores it on the target. unbind sets the same ten fields back to null. The fragment reaches
 * these methods through ButterKnife.bind and ButterKnife.unbind. A view's id and field name appear
 * together in both methods, so adding or removing a binding means changing both.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class AnswerAndQusetionFragment$$ViewBinder<T extends com.fenvilor.fragment.AnswerAndQusetionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field description goes into the error raised when a required view is missing or has
   * the wrong type, so the failure names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single local variable is reused for every lookup; each view is cast and assigned before
    // the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_red_bubble, "field 'tvRedBubble'");
    target.tvRedBubble = finder.castView(view, R.id.tv_red_bubble, "field 'tvRedBubble'");
    view = finder.findRequiredView(source, R.id.rl_ask, "field 'rlAsk'");
    target.rlAsk = finder.castView(view, R.id.rl_ask, "field 'rlAsk'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.rl_community, "field 'rlCommunity'");
    target.rlCommunity = finder.castView(view, R.id.rl_community, "field 'rlCommunity'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.rl_give_question, "field 'rlGiveQuestion'");
    target.rlGiveQuestion = finder.castView(view, R.id.rl_give_question, "field 'rlGiveQuestion'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.rl_give_answer, "field 'rlGiveAnswer'");
    target.rlGiveAnswer = finder.castView(view, R.id.rl_give_answer, "field 'rlGiveAnswer'");
    view = finder.findRequiredView(source, R.id.ptlv_list, "field 'ptlvList'");
    target.ptlvList = finder.castView(view, R.id.ptlv_list, "field 'ptlvList'");
  }

  /**
   * Drops every view reference so that the fragment does not keep the destroyed view hierarchy
   * alive; this is called from the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tv2 = null;
    target.tvRedBubble = null;
    target.rlAsk = null;
    target.tv1 = null;
    target.rlCommunity = null;
    target.iv1 = null;
    target.rlGiveQuestion = null;
    target.iv2 = null;
    target.rlGiveAnswer = null;
    target.ptlvList = null;
  }
}
