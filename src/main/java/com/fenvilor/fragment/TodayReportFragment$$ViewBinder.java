/*
 * Binds the fragment's layout views to its fields, and clears them again. bind looks up each view
 * by resource id in source through the finder and casts it to the field's type. The quoted text
 * names the field, so the finder's error says which field had no view. unbind sets the same
 * seventeen fields back to null, which pairs it with each bind call.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CustomGridView;
import com.fenvilor.widget.SyncHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * T is bounded by TodayReportFragment so the binder can write straight into the fragment's
 * package-private fields, which means this class has to stay in the fragment's package.
 */
public class TodayReportFragment$$ViewBinder<T extends TodayReportFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each result is consumed by the cast on the
        // line that follows it.
        View view;
        // findRequiredView reports an error naming the field when the id is absent, so a layout
        // without any of these ids stops binding there.
        view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
        target.ivTitle = finder.castView(view, R.id.iv_title, "field 'ivTitle'");
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
        target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
        view = finder.findRequiredView(source, R.id.lv_today_report, "field 'lvTodayReport'");
        target.lvTodayReport = finder.castView(view, R.id.lv_today_report, "field 'lvTodayReport'");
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
        // vTitleBarLine is declared as a plain View, so the view is stored as found and no cast is
        // needed.
        target.vTitleBarLine = view;
        // The field name popuGridView differs from the id gv_guide_grid, and the description
        // string follows the field rather than the id.
        view = finder.findRequiredView(source, R.id.gv_guide_grid, "field 'popuGridView'");
        target.popuGridView = finder.castView(view, R.id.gv_guide_grid, "field 'popuGridView'");
        view = finder.findRequiredView(source, R.id.ll_popu_layout, "field 'llPopuLayout'");
        target.llPopuLayout = finder.castView(view, R.id.ll_popu_layout, "field 'llPopuLayout'");
        view = finder.findRequiredView(source, R.id.v_popu_mask_view, "field 'vPopuMaskView'");
        target.vPopuMaskView = view;
        // As with popuGridView, ivZanAnimView takes the view from the differently named id
        // iv_anima_view.
        view = finder.findRequiredView(source, R.id.iv_anima_view, "field 'ivZanAnimView'");
        target.ivZanAnimView = finder.castView(view, R.id.iv_anima_view, "field 'ivZanAnimView'");
        view = finder.findRequiredView(source, R.id.todayReportPrize, "field 'todayReportPrize'");
        target.todayReportPrize = finder.castView(view, R.id.todayReportPrize, "field 'todayReportPrize'");
        view = finder.findRequiredView(source, R.id.todayReportPrizeScale, "field 'todayReportPrizeScale'");
        target.todayReportPrizeScale = finder.castView(view, R.id.todayReportPrizeScale, "field 'todayReportPrizeScale'");
    }

    @Override
    public void unbind(T target) {
        // Runs from ButterKnife.unbind in the fragment's onDestroyView, so none of these fields
        // keeps pointing at a destroyed view hierarchy.
        target.ivTitle = null;
        target.ivSearch = null;
        target.tvSearch = null;
        target.rlSearch = null;
        target.lvTodayReport = null;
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
