/*
 * Connects the fourteen view fields of HotSalesRankingActivity to views in its layout and clears
 * them again. bind looks each id up in source through the Finder, then casts the result to the
 * field's declared type. unbind sets every one of those fields back to null so the views can be
 * released. The quoted field descriptions only feed error messages.
 */
package com.fenvilor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.widget.CustomGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HotSalesRankingActivity$$ViewBinder<T extends com.fenvilor.activity.HotSalesRankingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, so every id listed here must exist in
   * the bound layout; castView throws if the view's class does not fit the field. Fields are
   * filled in this order, so a failure leaves the later fields unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it holds the raw view before the cast into the target field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.filter_list, "field 'filterList'");
    target.filterList = finder.castView(view, R.id.filter_list, "field 'filterList'");
    view = finder.findRequiredView(source, R.id.ll_month_btn, "field 'llMonthBtn'");
    target.llMonthBtn = finder.castView(view, R.id.ll_month_btn, "field 'llMonthBtn'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.iv_year_left_btn, "field 'ivYearLeftBtn'");
    target.ivYearLeftBtn = finder.castView(view, R.id.iv_year_left_btn, "field 'ivYearLeftBtn'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.iv_year_right_btn, "field 'ivYearRightBtn'");
    target.ivYearRightBtn = finder.castView(view, R.id.iv_year_right_btn, "field 'ivYearRightBtn'");
    view = finder.findRequiredView(source, R.id.gv_month_grid, "field 'gvMonthGrid'");
    target.gvMonthGrid = finder.castView(view, R.id.gv_month_grid, "field 'gvMonthGrid'");
    view = finder.findRequiredView(source, R.id.ll_time_popu, "field 'llTimePopu'");
    target.llTimePopu = finder.castView(view, R.id.ll_time_popu, "field 'llTimePopu'");
    view = finder.findRequiredView(source, R.id.iv_month_btn_icon, "field 'ivMonthBtnIcon'");
    target.ivMonthBtnIcon = finder.castView(view, R.id.iv_month_btn_icon, "field 'ivMonthBtnIcon'");
    view = finder.findRequiredView(source, R.id.tv_current_month, "field 'tvCurrentMonth'");
    target.tvCurrentMonth = finder.castView(view, R.id.tv_current_month, "field 'tvCurrentMonth'");
    view = finder.findRequiredView(source, R.id.ll_year_left_btn, "field 'llYearLeftBtn'");
    target.llYearLeftBtn = finder.castView(view, R.id.ll_year_left_btn, "field 'llYearLeftBtn'");
    view = finder.findRequiredView(source, R.id.ll_year_right_btn, "field 'llYearRightBtn'");
    target.llYearRightBtn = finder.castView(view, R.id.ll_year_right_btn, "field 'llYearRightBtn'");
  }

  /**
   * Must list the same fields as bind; a field left out would keep its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivFunctionLeft = null;
    target.tvTitle = null;
    target.filterList = null;
    target.llMonthBtn = null;
    target.lvList = null;
    target.ivYearLeftBtn = null;
    target.tvYear = null;
    target.ivYearRightBtn = null;
    target.gvMonthGrid = null;
    target.llTimePopu = null;
    target.ivMonthBtnIcon = null;
    target.tvCurrentMonth = null;
    target.llYearLeftBtn = null;
    target.llYearRightBtn = null;
  }
}
