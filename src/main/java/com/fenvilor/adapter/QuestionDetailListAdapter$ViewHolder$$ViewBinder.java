/*
 * Fills the eleven view fields of a QuestionDetailListAdapter row holder from the holder's row
 * view, and clears them again. ButterKnife.bind in the holder's constructor runs bind once per
 * holder. For each field, bind finds the view by its id in source and then casts it to the field's
 * declared type. The quoted field name appears only in the error raised when an id is absent or
 * the type does not match. unbind sets the same eleven fields back to null so the holder no longer
 * references the row's views.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.CustomListView;

public class QuestionDetailListAdapter$ViewHolder$$ViewBinder<T extends QuestionDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not in source, so every id listed here must exist in the
   * row layout. Adding a field to the holder needs a matching find-and-cast pair here and a null
   * assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.iv_zan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
    target.tvZanCount = finder.castView(view, R.id.tv_zan_count, "field 'tvZanCount'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_statu_iocn, "field 'ivStatuIocn'");
    target.ivStatuIocn = finder.castView(view, R.id.iv_statu_iocn, "field 'ivStatuIocn'");
    view = finder.findRequiredView(source, R.id.tv_sound_time, "field 'tvSoundTime'");
    target.tvSoundTime = finder.castView(view, R.id.tv_sound_time, "field 'tvSoundTime'");
    view = finder.findRequiredView(source, R.id.iv_play_btn, "field 'ivPlayBtn'");
    target.ivPlayBtn = finder.castView(view, R.id.iv_play_btn, "field 'ivPlayBtn'");
    view = finder.findRequiredView(source, R.id.rl_audio_content, "field 'rlAudioContent'");
    target.rlAudioContent = finder.castView(view, R.id.rl_audio_content, "field 'rlAudioContent'");
    view = finder.findRequiredView(source, R.id.lv_reply_list, "field 'lvReplyList'");
    target.lvReplyList = finder.castView(view, R.id.lv_reply_list, "field 'lvReplyList'");
  }

  /**
   * Clears the fields in the same order bind fills them. A field left out here would keep its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivZan = null;
    target.tvZanCount = null;
    target.tvContent = null;
    target.ivStatuIocn = null;
    target.tvSoundTime = null;
    target.ivPlayBtn = null;
    target.rlAudioContent = null;
    target.lvReplyList = null;
  }
}
