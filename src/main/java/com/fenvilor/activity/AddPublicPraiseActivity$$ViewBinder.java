/*
 * Looks up each view that AddPublicPraiseActivity marks with @Bind and stores it in the matching
 * field, then clears those fields again. bind pairs each id with one field by calling
 * findRequiredView and then castView. The quoted text names the field in the error raised when the
 * view is absent or of the wrong type. unbind sets the same eighteen fields to null, so the
 * activity holds no views after it.
 */
package com.fenvilor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class AddPublicPraiseActivity$$ViewBinder<T extends AddPublicPraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch holder: each lookup overwrites it before castView converts it to the field's
    // declared type.
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_time_btn, "field 'llTimeBtn'");
    target.llTimeBtn = finder.castView(view, R.id.ll_time_btn, "field 'llTimeBtn'");
    view = finder.findRequiredView(source, R.id.tv_lcjg, "field 'tvLcjg'");
    target.tvLcjg = finder.castView(view, R.id.tv_lcjg, "field 'tvLcjg'");
    view = finder.findRequiredView(source, R.id.tv_gccs, "field 'tvGccs'");
    target.tvGccs = finder.castView(view, R.id.tv_gccs, "field 'tvGccs'");
    view = finder.findRequiredView(source, R.id.ll_gccs_btn, "field 'llGccsBtn'");
    target.llGccsBtn = finder.castView(view, R.id.ll_gccs_btn, "field 'llGccsBtn'");
    view = finder.findRequiredView(source, R.id.tv_you_hao, "field 'tvYouHao'");
    target.tvYouHao = finder.castView(view, R.id.tv_you_hao, "field 'tvYouHao'");
    view = finder.findRequiredView(source, R.id.et_zui_man_yi, "field 'etZuiManYi'");
    target.etZuiManYi = finder.castView(view, R.id.et_zui_man_yi, "field 'etZuiManYi'");
    view = finder.findRequiredView(source, R.id.tv_text_hint_1, "field 'tvTextHint1'");
    target.tvTextHint1 = finder.castView(view, R.id.tv_text_hint_1, "field 'tvTextHint1'");
    view = finder.findRequiredView(source, R.id.et_bu_man_yi, "field 'etBuManYi'");
    target.etBuManYi = finder.castView(view, R.id.et_bu_man_yi, "field 'etBuManYi'");
    view = finder.findRequiredView(source, R.id.tv_bu_man_yi_hint, "field 'tvBuManYiHint'");
    target.tvBuManYiHint = finder.castView(view, R.id.tv_bu_man_yi_hint, "field 'tvBuManYiHint'");
    view = finder.findRequiredView(source, R.id.rb_ratingBar, "field 'rbRatingBar'");
    target.rbRatingBar = finder.castView(view, R.id.rb_ratingBar, "field 'rbRatingBar'");
    view = finder.findRequiredView(source, R.id.et_jing_li, "field 'etJingLi'");
    target.etJingLi = finder.castView(view, R.id.et_jing_li, "field 'etJingLi'");
    // addImageGrid is cast to the activity's CustomGridView type, so the layout must use that
    // class at this id.
    view = finder.findRequiredView(source, R.id.add_image_grid, "field 'addImageGrid'");
    target.addImageGrid = finder.castView(view, R.id.add_image_grid, "field 'addImageGrid'");
    view = finder.findRequiredView(source, R.id.tv_post_btn, "field 'tvPostBtn'");
    target.tvPostBtn = finder.castView(view, R.id.tv_post_btn, "field 'tvPostBtn'");
    // The order of these pairs only decides which missing view is reported first.
    view = finder.findRequiredView(source, R.id.ll_price_btn, "field 'llPriceBtn'");
    target.llPriceBtn = finder.castView(view, R.id.ll_price_btn, "field 'llPriceBtn'");
  }

  /**
   * After this runs, the activity's view fields are null, so any code that touches them later must
   * check for null first.
   */
  @Override
  public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.llTimeBtn = null;
    target.tvLcjg = null;
    target.tvGccs = null;
    target.llGccsBtn = null;
    target.tvYouHao = null;
    target.etZuiManYi = null;
    target.tvTextHint1 = null;
    target.etBuManYi = null;
    target.tvBuManYiHint = null;
    target.rbRatingBar = null;
    target.etJingLi = null;
    target.addImageGrid = null;
    target.tvPostBtn = null;
    target.llPriceBtn = null;
  }
}
