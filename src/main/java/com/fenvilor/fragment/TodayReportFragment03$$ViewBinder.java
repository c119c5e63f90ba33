/*
 * Copies views from the fragment's inflated layout into its annotated fields, and clears them
 * again later. bind finds each required view by its resource id, casts it to the field's declared
 * type and assigns it. unbind sets the same eighteen fields back to null, so the fragment drops
 * its references to those views. The text passed with each lookup names the field, so a failed
 * lookup or cast reports which field it was.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

/**
 * The binder is generic over the fragment type, so it accepts the fragment or any subclass of it.
 * It writes the fields directly, which only works because they are not private.
 */
public class TodayReportFragment03$$ViewBinder<T extends com.fenvilor.fragment.TodayReportFragment03> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for the ids. findRequiredView throws instead of
   * returning null when an id is missing, so every field below is non-null when bind returns
   * normally.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the cast on the
    // next line.
    View view;
    view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.iv_title, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    // The field mRecyclerView is bound to the lv_today_report id, and its description string
    // carries the field name rather than the id.
    view = finder.findRequiredView(source, R.id.lv_today_report, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lv_today_report, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.lv_taday_smart_refresh, "field 'mSmartRefresh'");
    target.mSmartRefresh = finder.castView(view, R.id.lv_taday_smart_refresh, "field 'mSmartRefresh'");
    view = finder.findRequiredView(source, R.id.shsv_header_today_report_guide_bar_top, "field 'shsvHeaderTodayReportGuideBarTop'");
    target.shsvHeaderTodayReportGuideBarTop = finder.castView(view, R.id.shsv_header_today_report_guide_bar_top, "field 'shsvHeaderTodayReportGuideBarTop'");
    view = finder.findRequiredView(source, R.id.ll_header_today_report_guide_bar_top, "field 'llHeaderTodayReportGuideBarTop'");
    target.llHeaderTodayReportGuideBarTop = finder.castView(view, R.id.ll_header_today_report_guide_bar_top, "field 'llHeaderTodayReportGuideBarTop'");
    view = finder.findRequiredView(source, R.id.ll_guide_bar_top, "field 'llGuideBarTop'");
    target.llGuideBarTop = finder.castView(view, R.id.ll_guide_bar_top, "field 'llGuideBarTop'");
    view = finder.findRequiredView(source, R.id.iv_more_guide_top, "field 'ivMoreGuideTop'");
    target.ivMoreGuideTop = finder.castView(view, R.id.iv_more_guide_top, "field 'ivMoreGuideTop'");
    view = finder.findRequiredView(source, R.id.iv_samll_grid, "field 'ivSamllGrid'");
    target.ivSamllGrid = finder.castView(view, R.id.iv_samll_grid, "field 'ivSamllGrid'");
    view = finder.findRequiredView(source, R.id.v_title_bar_line, "field 'vTitleBarLine'");
    // A plain View field needs no cast, so the found view is assigned as it is; the same holds for
    // vPopuMaskView below.
    target.vTitleBarLine = view;
    view = finder.findRequiredView(source, R.id.gv_guide_grid, "field 'popuGridView'");
    target.popuGridView = finder.castView(view, R.id.gv_guide_grid, "field 'popuGridView'");
    view = finder.findRequiredView(source, R.id.ll_popu_layout, "field 'llPopuLayout'");
    target.llPopuLayout = finder.castView(view, R.id.ll_popu_layout, "field 'llPopuLayout'");
    view = finder.findRequiredView(source, R.id.v_popu_mask_view, "field 'vPopuMaskView'");
    target.vPopuMaskView = view;
    view = finder.findRequiredView(source, R.id.iv_anima_view, "field 'ivZanAnimView'");
    target.ivZanAnimView = finder.castView(view, R.id.iv_anima_view, "field 'ivZanAnimView'");
    view = finder.findRequiredView(source, R.id.todayReportPrize, "field 'todayReportPrize'");
    target.todayReportPrize = finder.castView(view, R.id.todayReportPrize, "field 'todayReportPrize'");
    view = finder.findRequiredView(source, R.id.todayReportPrizeScale, "field 'todayReportPrizeScale'");
    target.todayReportPrizeScale = finder.castView(view, R.id.todayReportPrizeScale, "field 'todayReportPrizeScale'");
  }

  /**
   * Clears the same fields in the same order as bind. It only drops the fragment's references and
   * does nothing to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivTitle = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.rlSearch = null;
    target.mRecyclerView = null;
    target.mSmartRefresh = null;
    target.shsvHeaderTodayReportGuideBarTop = null;
    target.llHeaderTodayReportGuideBarTop = null;
    target.llGuideBarTop = null;
    target.ivMoreGuideTop = null;
    target.ivSamllGrid = null;
    target.vTitleBarLine = null;
    target.popuGridView = null;
    target.llPopuLayout = null;
    target.vPopuMaskView = null;
    target.ivZanAnimView = null;
    target.todayReportPrize = null;
    target.todayReportPrizeScale = null;
  }
}
