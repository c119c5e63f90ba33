/*
 * Binds and releases the four views of a BigShotAdapter row. bind finds each required view by id
 * in the source and casts it into its holder field, and unbind clears all four fields. A missing
 * id or a wrong view type fails in bind, and the error names the quoted field.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;

public class BigShotAdapter$ViewHolder$$ViewBinder<T extends BigShotAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.iv_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
    target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    view = finder.findRequiredView(source, R.id.tv_questions, "field 'tvQuestions'");
    target.tvQuestions = finder.castView(view, R.id.tv_questions, "field 'tvQuestions'");
  }

  @Override public void unbind(T target) {
    target.imageHead = null;
    target.tvName = null;
    target.tvDescribe = null;
    target.tvQuestions = null;
  }
}
