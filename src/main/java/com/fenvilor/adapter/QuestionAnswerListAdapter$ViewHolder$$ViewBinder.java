/*
 * Fills the seven views of a question list row onto QuestionAnswerListAdapter.ViewHolder, looking
 * each one up by id and casting it to its field's type. The views are the title, round avatar,
 * name, content, question image, view count and answer count. unbind sets all seven fields back to
 * null.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class QuestionAnswerListAdapter$ViewHolder$$ViewBinder<T extends QuestionAnswerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails, naming the field, if the id is missing
   * from the layout. castView fails if the view is not of the field's type, for example if iv_head
   * were not a CircleImageView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.iv_question, "field 'ivQuestion'");
    target.ivQuestion = (SimpleDraweeView) finder.castView(view, R.id.iv_question, "field 'ivQuestion'");
    view = (View) finder.findRequiredView(source, R.id.tv_pv, "field 'tvPv'");
    target.tvPv = (TextView) finder.castView(view, R.id.tv_pv, "field 'tvPv'");
    view = (View) finder.findRequiredView(source, R.id.tv_answer_count, "field 'tvAnswerCount'");
    target.tvAnswerCount = (TextView) finder.castView(view, R.id.tv_answer_count, "field 'tvAnswerCount'");
  }

  /**
   * After unbind every holder field is null, so the holder cannot be filled with data again until
   * bind runs.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivQuestion = null;
    target.tvPv = null;
    target.tvAnswerCount = null;
  }
}
