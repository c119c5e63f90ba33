/*
 * Binds GoldDetaileActivity's views for ButterKnife. bind looks up each of fifteen view ids in the
 * source and assigns the cast view to the matching field of the target, and unbind sets the same
 * fields back to null. Every lookup is required, so a layout missing any of these ids makes bind
 * fail, and the quoted field name appears in the error. bind has to run before the activity
 * touches any of these fields.
 */
package com.fenvilor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoldDetaileActivity$$ViewBinder<T extends com.fenvilor.activity.GoldDetaileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines first finds the view, then casts it
    // to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft'");
    // castView converts the view to the field's type and uses the id and description in its error
    // if the type does not match.
    target.tvButtonLeft = finder.castView(view, R.id.tv_button_left, "field 'tvButtonLeft'");
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_function_left, "field 'tvFunctionLeft'");
    target.tvFunctionLeft = finder.castView(view, R.id.tv_function_left, "field 'tvFunctionLeft'");
    view = finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
    target.rlFunctionLeft = finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_button_right, "field 'tvButtonRight'");
    target.tvButtonRight = finder.castView(view, R.id.tv_button_right, "field 'tvButtonRight'");
    view = finder.findRequiredView(source, R.id.iv_function_right, "field 'ivFunctionRight'");
    target.ivFunctionRight = finder.castView(view, R.id.iv_function_right, "field 'ivFunctionRight'");
    view = finder.findRequiredView(source, R.id.tv_function_right, "field 'tvFunctionRight'");
    target.tvFunctionRight = finder.castView(view, R.id.tv_function_right, "field 'tvFunctionRight'");
    view = finder.findRequiredView(source, R.id.rl_function_right, "field 'rlFunctionRight'");
    target.rlFunctionRight = finder.castView(view, R.id.rl_function_right, "field 'rlFunctionRight'");
    view = finder.findRequiredView(source, R.id.title_bar_white, "field 'titleBarWhite'");
    target.titleBarWhite = finder.castView(view, R.id.title_bar_white, "field 'titleBarWhite'");
    // goldDetaileList through refreshLayout are the content views the activity fills, shows, hides
    // and listens on. The earlier ones are title-bar views.
    view = finder.findRequiredView(source, R.id.goldDetaileList, "field 'goldDetaileList'");
    target.goldDetaileList = finder.castView(view, R.id.goldDetaileList, "field 'goldDetaileList'");
    view = finder.findRequiredView(source, R.id.goldText, "field 'goldText'");
    target.goldText = finder.castView(view, R.id.goldText, "field 'goldText'");
    view = finder.findRequiredView(source, R.id.goldeView, "field 'goldeView'");
    target.goldeView = finder.castView(view, R.id.goldeView, "field 'goldeView'");
    view = finder.findRequiredView(source, R.id.goldeEmpty, "field 'goldeEmpty'");
    target.goldeEmpty = finder.castView(view, R.id.goldeEmpty, "field 'goldeEmpty'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the view references once the activity is done. GoldDetaileActivity
    // triggers this from onDestroy through ButterKnife.unbind.
    target.tvButtonLeft = null;
    target.ivFunctionLeft = null;
    target.tvFunctionLeft = null;
    target.rlFunctionLeft = null;
    target.tvTitle = null;
    target.tvButtonRight = null;
    target.ivFunctionRight = null;
    target.tvFunctionRight = null;
    target.rlFunctionRight = null;
    target.titleBarWhite = null;
    target.goldDetaileList = null;
    target.goldText = null;
    target.goldeView = null;
    target.goldeEmpty = null;
    target.refreshLayout = null;
  }
}
