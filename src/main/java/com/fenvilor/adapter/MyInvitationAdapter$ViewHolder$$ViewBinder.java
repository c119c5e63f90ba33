/*
 * Wires the seven view fields of an invitation-list row holder to the children of an inflated row,
 * and later clears them. bind finds each id in the source view and casts it to the field's
 * declared type. unbind sets each of those fields back to null so the holder no longer references
 * the row's views.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.CustomGridView;

public class MyInvitationAdapter$ViewHolder$$ViewBinder<T extends MyInvitationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the layout lacks one of these ids or the view there has another
   * type, the finder fails and the quoted description names the field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_essence, "field 'tvEssence'");
    target.tvEssence = finder.castView(view, R.id.tv_essence, "field 'tvEssence'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.grid_image, "field 'grid_image'");
    target.grid_image = finder.castView(view, R.id.grid_image, "field 'grid_image'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_browse, "field 'tvBrowse'");
    target.tvBrowse = finder.castView(view, R.id.tv_browse, "field 'tvBrowse'");
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
  }

  @Override public void unbind(T target) {
    target.tvEssence = null;
    target.tvTitle = null;
    target.grid_image = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvBrowse = null;
    target.tvReturn = null;
  }
}
