/*
 * Generated ButterKnife binder for the phone-number screen. bind looks up fourteen views by id
 * under source, casts each to its field's declared type and assigns it to the package-private
 * field on the target; unbind sets the same fourteen fields back to null. Every lookup is
 * required, so the layout behind ConfirmPhoneActivity must contain each id. Any @Bind field added
 * to or removed from the activity has to be mirrored in both methods here to keep bind and unbind
 * in step.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ConfirmPhoneActivity$$ViewBinder<T extends ConfirmPhoneActivity>
        implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference reused for each lookup. A missing id makes findRequiredView fail and a
    // view of the wrong class makes castView fail; the quoted field name in each call is what the
    // error reports.
    View view;

    // The title-bar views come first, from the left button through the right-side slot to the
    // white bar container. The screen's own phone views and confirm button follow.
    view = (View) finder.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft'");
    target.tvButtonLeft = (TextView) finder.castView(view, R.id.tv_button_left, "field 'tvButtonLeft'");

    view = (View) finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = (ImageView) finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");

    view = (View) finder.findRequiredView(source, R.id.tv_function_left, "field 'tvFunctionLeft'");
    target.tvFunctionLeft = (TextView) finder.castView(view, R.id.tv_function_left, "field 'tvFunctionLeft'");

    view = (View) finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
    target.rlFunctionLeft = (RelativeLayout) finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");

    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

    view = (View) finder.findRequiredView(source, R.id.tv_button_right, "field 'tvButtonRight'");
    target.tvButtonRight = (TextView) finder.castView(view, R.id.tv_button_right, "field 'tvButtonRight'");

    view = (View) finder.findRequiredView(source, R.id.iv_function_right, "field 'ivFunctionRight'");
    target.ivFunctionRight = (ImageView) finder.castView(view, R.id.iv_function_right, "field 'ivFunctionRight'");

    view = (View) finder.findRequiredView(source, R.id.tv_function_right, "field 'tvFunctionRight'");
    target.tvFunctionRight = (TextView) finder.castView(view, R.id.tv_function_right, "field 'tvFunctionRight'");

    view = (View) finder.findRequiredView(source, R.id.rl_function_right, "field 'rlFunctionRight'");
    target.rlFunctionRight = (RelativeLayout) finder.castView(view, R.id.rl_function_right, "field 'rlFunctionRight'");

    view = (View) finder.findRequiredView(source, R.id.title_bar_white, "field 'titleBarWhite'");
    target.titleBarWhite = (LinearLayout) finder.castView(view, R.id.title_bar_white, "field 'titleBarWhite'");

    // tvPhone receives the masked number from the activity; tvChagentPhone and tvConfirm are the
    // two click targets the activity wires up.
    view = (View) finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tvPhone, "field 'tvPhone'");

    view = (View) finder.findRequiredView(source, R.id.tvChagentPhone, "field 'tvChagentPhone'");
    target.tvChagentPhone = (TextView) finder.castView(view, R.id.tvChagentPhone, "field 'tvChagentPhone'");

    view = (View) finder.findRequiredView(source, R.id.tvChagentText, "field 'tvChagentText'");
    target.tvChagentText = (TextView) finder.castView(view, R.id.tvChagentText, "field 'tvChagentText'");

    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference assigned in bind so nothing keeps the discarded layout reachable
    // through the target.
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
    target.tvPhone = null;
    target.tvChagentPhone = null;
    target.tvChagentText = null;
    target.tvConfirm = null;
  }
}
