/*
 * Connects a CarModelDetailsVidoAdapter.ViewHolder to the views of one video row. bind resolves
 * each required id under the source view, casts it to the declared field type and assigns it.
 * unbind sets all eleven fields back to null, so the holder no longer references the row's views.
 * An id missing from the layout raises an error that names the field given in the quoted text.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.fenvilor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CarModelDetailsVidoAdapter$ViewHolder$$ViewBinder<T extends CarModelDetailsVidoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvImage'");
    target.sdvImage = finder.castView(view, R.id.sdv_image, "field 'sdvImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sdv_user_head, "field 'sdvUserHead'");
    target.sdvUserHead = finder.castView(view, R.id.sdv_user_head, "field 'sdvUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // The thumbs-up icon is found under the id iv_icon_zan but stored in ivZanIcon, so the field
    // name and the id differ here.
    view = finder.findRequiredView(source, R.id.iv_icon_zan, "field 'ivZanIcon'");
    target.ivZanIcon = finder.castView(view, R.id.iv_icon_zan, "field 'ivZanIcon'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
    target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    // The player field receives the JzvdStd widget, which getView later sets up with the video
    // address.
    view = finder.findRequiredView(source, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
    target.itemTodayPlayer = finder.castView(view, R.id.itemTodayPlayer, "field 'itemTodayPlayer'");
    view = finder.findRequiredView(source, R.id.video_open_img, "field 'video_open_img'");
    target.video_open_img = finder.castView(view, R.id.video_open_img, "field 'video_open_img'");
    view = finder.findRequiredView(source, R.id.view_thumbs, "field 'view_thumbs'");
    target.view_thumbs = finder.castView(view, R.id.view_thumbs, "field 'view_thumbs'");
    // The share view is only given a tag and a click listener, so it is stored as a plain View
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_share, "field 'viewShare'");
    target.viewShare = view;
  }

  @Override public void unbind(T target) {
    target.sdvImage = null;
    target.tvTitle = null;
    target.sdvUserHead = null;
    target.tvUserName = null;
    target.ivZanIcon = null;
    target.tvCommentNum = null;
    target.tvZanNum = null;
    target.itemTodayPlayer = null;
    target.video_open_img = null;
    target.view_thumbs = null;
    target.viewShare = null;
  }
}
