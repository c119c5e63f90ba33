/*
 * Copies the views of an answer list row into the fields of AnswerAdapter.ViewHolder, and clears
 * them again. bind looks up each view by its resource id in the source and casts it to the type of
 * its field. unbind sets every field back to null, so the holder no longer points at the row's
 * views.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;

public class AnswerAdapter$ViewHolder$$ViewBinder<T extends AnswerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the layout lacks one of these ids, findRequiredView fails and the
   * quoted field name appears in the error, so the layout and the holder fields must change
   * together. The cast fails the same way when a view's class doesn't match its field type, for
   * example if civ_answer_avatar is not a CircleImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_answer_avatar, "field 'civAnswerAvatar'");
    target.civAnswerAvatar = finder.castView(view, R.id.civ_answer_avatar, "field 'civAnswerAvatar'");
    view = finder.findRequiredView(source, R.id.tv_answer_name, "field 'tvAnswerName'");
    target.tvAnswerName = finder.castView(view, R.id.tv_answer_name, "field 'tvAnswerName'");
    view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
    target.tvZanCount = finder.castView(view, R.id.tv_zan_count, "field 'tvZanCount'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.rl_zan, "field 'rlZan'");
    target.rlZan = finder.castView(view, R.id.rl_zan, "field 'rlZan'");
    view = finder.findRequiredView(source, R.id.tv_audio_time, "field 'tvAudioTime'");
    target.tvAudioTime = finder.castView(view, R.id.tv_audio_time, "field 'tvAudioTime'");
    view = finder.findRequiredView(source, R.id.rl_answer_content, "field 'rlAnswerContent'");
    target.rlAnswerContent = finder.castView(view, R.id.rl_answer_content, "field 'rlAnswerContent'");
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tvAnswerContent'");
    target.tvAnswerContent = finder.castView(view, R.id.tv_answer_content, "field 'tvAnswerContent'");
  }

  /**
   * After this call the holder can't update a row until bind runs again.
   */
  @Override public void unbind(T target) {
    target.civAnswerAvatar = null;
    target.tvAnswerName = null;
    target.tvZanCount = null;
    target.ivZan = null;
    target.rlZan = null;
    target.tvAudioTime = null;
    target.rlAnswerContent = null;
    target.tvAnswerContent = null;
  }
}
