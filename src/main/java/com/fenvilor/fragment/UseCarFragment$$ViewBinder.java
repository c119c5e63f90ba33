/*
 * Connects each view field of a UseCarFragment to the view with the matching resource ID, and
 * later clears them again. bind looks up each of the eleven IDs in the given source as a required
 * view, then casts the result to the field's declared type. unbind sets the same eleven fields
 * back to null, so the fragment no longer holds the views once they are torn down.
 */
package com.fenvilor.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CustomGridView;

public class UseCarFragment$$ViewBinder<T extends UseCarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call searches source for one ID, and its description string names the
   * field in the error ButterKnife raises when that view is absent. castView then converts the
   * found view to the field's type, such as ImageView or CustomGridView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.iv_title, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.iv_vp_pic, "field 'ivVpPic'");
    target.ivVpPic = finder.castView(view, R.id.iv_vp_pic, "field 'ivVpPic'");
    view = finder.findRequiredView(source, R.id.vp_recommend_video, "field 'vpRecommendVideo'");
    target.vpRecommendVideo = finder.castView(view, R.id.vp_recommend_video, "field 'vpRecommendVideo'");
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.iv_bar, "field 'ivBar'");
    target.ivBar = finder.castView(view, R.id.iv_bar, "field 'ivBar'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.gv_use_car, "field 'gvUseCar'");
    target.gvUseCar = finder.castView(view, R.id.gv_use_car, "field 'gvUseCar'");
  }

  /**
   * Nulls every field that bind filled, in the same order, leaving the fragment with no references
   * to the old view tree.
   */
  @Override public void unbind(T target) {
    target.ivTitle = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.rlSearch = null;
    target.ivVpPic = null;
    target.vpRecommendVideo = null;
    target.rlHeader = null;
    target.ivBar = null;
    target.tv1 = null;
    target.tvMore = null;
    target.gvUseCar = null;
  }
}
