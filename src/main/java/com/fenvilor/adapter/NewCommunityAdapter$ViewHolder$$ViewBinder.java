/*
 * Wires the seven view fields of a community-list row holder to the children of an inflated row,
 * and later clears them. bind finds each id in the source view and casts it to the field's
 * declared type, including the SimpleDraweeView used for the author's avatar. unbind nulls those
 * same fields.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CustomGridView;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewCommunityAdapter$ViewHolder$$ViewBinder<T extends NewCommunityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids, or holding a view of another
   * type there, makes binding fail with a message naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon_jing, "field 'ivIconJing'");
    target.ivIconJing = finder.castView(view, R.id.iv_icon_jing, "field 'ivIconJing'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_images, "field 'gvImages'");
    target.gvImages = finder.castView(view, R.id.gv_images, "field 'gvImages'");
    view = finder.findRequiredView(source, R.id.sdv_user_head, "field 'sdvUserHead'");
    target.sdvUserHead = finder.castView(view, R.id.sdv_user_head, "field 'sdvUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_liu_lan_count, "field 'tvLiuLanCount'");
    target.tvLiuLanCount = finder.castView(view, R.id.tv_liu_lan_count, "field 'tvLiuLanCount'");
    view = finder.findRequiredView(source, R.id.tv_hui_tie_cuount, "field 'tvHuiTieCuount'");
    target.tvHuiTieCuount = finder.castView(view, R.id.tv_hui_tie_cuount, "field 'tvHuiTieCuount'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivIconJing = null;
    target.tvTitle = null;
    target.gvImages = null;
    target.sdvUserHead = null;
    target.tvUserName = null;
    target.tvLiuLanCount = null;
    target.tvHuiTieCuount = null;
  }
}
