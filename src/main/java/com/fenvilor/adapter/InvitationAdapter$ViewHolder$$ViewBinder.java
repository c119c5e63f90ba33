/*
 * Binds the sixteen view fields of InvitationAdapter.ViewHolder to views in an inflated
 * item_invitation row, and releases them again. ButterKnife.bind in the holder's constructor finds
 * this class by its name and calls bind, passing a Finder and the row view as source. unbind
 * reverses bind by clearing each field that bind set. The ids, field names and field types here
 * must stay in step with the @Bind annotations in ViewHolder, because each lookup uses the same id
 * as its annotation.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class InvitationAdapter$ViewHolder$$ViewBinder<T extends InvitationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks the id up in source and fails with
   * the quoted field description if the layout lacks it. castView then converts the View to the
   * field's declared type, so a layout widget of the wrong class fails here rather than at first
   * use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_publish_people_avatar, "field 'ivPublishPeopleAvatar'");
    target.ivPublishPeopleAvatar = finder.castView(view, R.id.iv_publish_people_avatar, "field 'ivPublishPeopleAvatar'");
    view = finder.findRequiredView(source, R.id.tv_publish_people_name, "field 'tvPublishPeopleName'");
    target.tvPublishPeopleName = finder.castView(view, R.id.tv_publish_people_name, "field 'tvPublishPeopleName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_pic_1, "field 'ivPic1'");
    target.ivPic1 = finder.castView(view, R.id.iv_pic_1, "field 'ivPic1'");
    view = finder.findRequiredView(source, R.id.iv_pic_2, "field 'ivPic2'");
    target.ivPic2 = finder.castView(view, R.id.iv_pic_2, "field 'ivPic2'");
    view = finder.findRequiredView(source, R.id.iv_pic_3, "field 'ivPic3'");
    target.ivPic3 = finder.castView(view, R.id.iv_pic_3, "field 'ivPic3'");
    view = finder.findRequiredView(source, R.id.ll_pic_show_area, "field 'llPicShowArea'");
    target.llPicShowArea = finder.castView(view, R.id.ll_pic_show_area, "field 'llPicShowArea'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime'");
    target.tvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'tvPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
    target.tvZanCount = finder.castView(view, R.id.tv_zan_count, "field 'tvZanCount'");
    view = finder.findRequiredView(source, R.id.iv_zan_count, "field 'ivZanCount'");
    target.ivZanCount = finder.castView(view, R.id.iv_zan_count, "field 'ivZanCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.iv_comment_count, "field 'ivCommentCount'");
    target.ivCommentCount = finder.castView(view, R.id.iv_comment_count, "field 'ivCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_scan_count, "field 'tvScanCount'");
    target.tvScanCount = finder.castView(view, R.id.tv_scan_count, "field 'tvScanCount'");
    view = finder.findRequiredView(source, R.id.iv_scan_count, "field 'ivScanCount'");
    target.ivScanCount = finder.castView(view, R.id.iv_scan_count, "field 'ivScanCount'");
    // view20 and view2 are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_20, "field 'view20'");
    target.view20 = view;
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views; after this
   * the holder must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.ivPublishPeopleAvatar = null;
    target.tvPublishPeopleName = null;
    target.tvTitle = null;
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.ivPic3 = null;
    target.llPicShowArea = null;
    target.tvPublishTime = null;
    target.tvZanCount = null;
    target.ivZanCount = null;
    target.tvCommentCount = null;
    target.ivCommentCount = null;
    target.tvScanCount = null;
    target.ivScanCount = null;
    target.view20 = null;
    target.view2 = null;
  }
}
