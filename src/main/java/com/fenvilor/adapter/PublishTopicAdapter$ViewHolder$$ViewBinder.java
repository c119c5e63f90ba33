/*
 * Binds the five controls of a topic-editing row onto PublishTopicAdapter.ViewHolder by id,
 * casting each view to its field type. The controls are the image picker, the text field and the
 * delete, move-down and move-up labels. unbind sets the same five fields back to null.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PublishTopicAdapter$ViewHolder$$ViewBinder<T extends PublishTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A row layout missing any of these ids fails at bind time instead
    // of leaving a null field behind.
    view = (View) finder.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic'");
    target.ivAddPic = (SimpleDraweeView) finder.castView(view, R.id.iv_add_pic, "field 'ivAddPic'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = (View) finder.findRequiredView(source, R.id.tv_down, "field 'tvDown'");
    target.tvDown = (TextView) finder.castView(view, R.id.tv_down, "field 'tvDown'");
    view = (View) finder.findRequiredView(source, R.id.tv_up, "field 'tvUp'");
    target.tvUp = (TextView) finder.castView(view, R.id.tv_up, "field 'tvUp'");
  }

  /**
   * Only the five bound views are cleared. The holder's contentWatcher is not handled here and
   * keeps its reference.
   */
  @Override public void unbind(T target) {
    target.ivAddPic = null;
    target.etContent = null;
    target.tvDelete = null;
    target.tvDown = null;
    target.tvUp = null;
  }
}
