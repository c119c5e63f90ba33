/*
 * Fills the view fields of a DaySignInActivity from its layout and later clears them, as a
 * ButterKnife ViewBinder. bind finds each id under the given source with the Finder, casts the
 * view to the type the field declares and stores it on the target. unbind sets the same
 * twenty-three fields back to null. bind has to run before the activity reads any of these fields,
 * and after unbind they stay null until the next bind.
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
import com.fenvilor.widget.SignInView;
import com.fenvilor.widget.textview.RichText;

/**
 * The fields it writes are package-private members of DaySignInActivity, so this binder has to
 * stay in the same package. The type bound lets it serve that class or any subclass.
 */
public class DaySignInActivity$$ViewBinder<T extends com.fenvilor.activity.DaySignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each found view is cast and stored before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error when the id is absent under source, so a layout missing
    // any of these ids stops the bind at that lookup. The quoted field text is used only to name
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft'");
    // castView converts the found view to the field's declared type, a TextView here, and reports
    // the same field text if the view is of another class.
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
    // The title bar root is taken as a LinearLayout, so the layout's view with this id must be
    // one.
    view = finder.findRequiredView(source, R.id.title_bar_white, "field 'titleBarWhite'");
    target.titleBarWhite = finder.castView(view, R.id.title_bar_white, "field 'titleBarWhite'");
    view = finder.findRequiredView(source, R.id.daySingInGoldDetaile, "field 'daySingInGoldDetaile'");
    target.daySingInGoldDetaile = finder.castView(view, R.id.daySingInGoldDetaile, "field 'daySingInGoldDetaile'");
    view = finder.findRequiredView(source, R.id.daySingInDayBtn, "field 'daySingInDayBtn'");
    target.daySingInDayBtn = finder.castView(view, R.id.daySingInDayBtn, "field 'daySingInDayBtn'");
    view = finder.findRequiredView(source, R.id.daySingInGoldBtn, "field 'daySingInGoldBtn'");
    target.daySingInGoldBtn = finder.castView(view, R.id.daySingInGoldBtn, "field 'daySingInGoldBtn'");
    // Despite its name, this field is declared as an ImageView, so that is the type the cast
    // checks.
    view = finder.findRequiredView(source, R.id.signInDayExchageText, "field 'signInDayExchageText'");
    target.signInDayExchageText = finder.castView(view, R.id.signInDayExchageText, "field 'signInDayExchageText'");
    view = finder.findRequiredView(source, R.id.signInDayExchageHistroy, "field 'signInDayExchageHistroy'");
    target.signInDayExchageHistroy = finder.castView(view, R.id.signInDayExchageHistroy, "field 'signInDayExchageHistroy'");
    // Here the id and the field differ: the view with id signInDayVIPList is stored in
    // mRecyclerSignIn as a RecyclerView, and the error text names the field, not the id.
    view = finder.findRequiredView(source, R.id.signInDayVIPList, "field 'mRecyclerSignIn'");
    target.mRecyclerSignIn = finder.castView(view, R.id.signInDayVIPList, "field 'mRecyclerSignIn'");
    view = finder.findRequiredView(source, R.id.daySingInGoldTips, "field 'daySingInGoldTips'");
    target.daySingInGoldTips = finder.castView(view, R.id.daySingInGoldTips, "field 'daySingInGoldTips'");
    view = finder.findRequiredView(source, R.id.daySignInDetaile, "field 'daySignInDetaile'");
    target.daySignInDetaile = finder.castView(view, R.id.daySignInDetaile, "field 'daySignInDetaile'");
    // The view with id daySingInDayView goes into mSignInView and must be a SignInView, the custom
    // streak widget.
    view = finder.findRequiredView(source, R.id.daySingInDayView, "field 'mSignInView'");
    target.mSignInView = finder.castView(view, R.id.daySingInDayView, "field 'mSignInView'");
    view = finder.findRequiredView(source, R.id.daySingInDaySelectBtnImage, "field 'daySingInDaySelectBtnImage'");
    target.daySingInDaySelectBtnImage = finder.castView(view, R.id.daySingInDaySelectBtnImage, "field 'daySingInDaySelectBtnImage'");
    view = finder.findRequiredView(source, R.id.daySingInDaySelectBtnTextView, "field 'daySingInDaySelectBtnTextView'");
    target.daySingInDaySelectBtnTextView = finder.castView(view, R.id.daySingInDaySelectBtnTextView, "field 'daySingInDaySelectBtnTextView'");
    view = finder.findRequiredView(source, R.id.daySingInDaySelectBtn, "field 'daySingInDaySelectBtn'");
    target.daySingInDaySelectBtn = finder.castView(view, R.id.daySingInDaySelectBtn, "field 'daySingInDaySelectBtn'");
    // The cast target is the RichText widget, so a plain TextView with this id would fail here.
    view = finder.findRequiredView(source, R.id.daySingInIntegralText, "field 'daySingInIntegralText'");
    target.daySingInIntegralText = finder.castView(view, R.id.daySingInIntegralText, "field 'daySingInIntegralText'");
  }

  /**
   * Only drops the activity's references. The views themselves and any listeners set on them are
   * left untouched.
   */
  @Override
  public void unbind(T target) {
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
    target.daySingInGoldDetaile = null;
    target.daySingInDayBtn = null;
    target.daySingInGoldBtn = null;
    target.signInDayExchageText = null;
    target.signInDayExchageHistroy = null;
    target.mRecyclerSignIn = null;
    target.daySingInGoldTips = null;
    target.daySignInDetaile = null;
    target.mSignInView = null;
    target.daySingInDaySelectBtnImage = null;
    target.daySingInDaySelectBtnTextView = null;
    target.daySingInDaySelectBtn = null;
    target.daySingInIntegralText = null;
  }
}
