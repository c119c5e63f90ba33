/*
 * Generated ButterKnife binder for the order-confirmation screen. bind resolves each annotated
 * view id under source and stores it in the matching package-private field of the target, and
 * unbind clears those same eleven fields. Every lookup is required, so the layout must contain all
 * eleven ids or binding fails with an error naming the field. Adding or removing an @Bind field in
 * ConfirmOrderActivity needs the same change in both methods.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity>
        implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for each lookup. findRequiredView fails if the id is absent and castView fails
    // if the view is not the field's type; each error message uses the quoted description string.
    View view;

    view = (View) finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
    target.rlFunctionLeft = (RelativeLayout) finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");

    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

    view = (View) finder.findRequiredView(source, R.id.title_bar_white, "field 'titleBarWhite'");
    target.titleBarWhite = (LinearLayout) finder.castView(view, R.id.title_bar_white, "field 'titleBarWhite'");

    view = (View) finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.itemName, "field 'itemName'");

    view = (View) finder.findRequiredView(source, R.id.itemMobile, "field 'itemMobile'");
    target.itemMobile = (TextView) finder.castView(view, R.id.itemMobile, "field 'itemMobile'");

    view = (View) finder.findRequiredView(source, R.id.itemAddress, "field 'itemAddress'");
    target.itemAddress = (TextView) finder.castView(view, R.id.itemAddress, "field 'itemAddress'");

    view = (View) finder.findRequiredView(source, R.id.confirmAddress, "field 'confirmAddress'");
    target.confirmAddress = (RelativeLayout) finder.castView(view, R.id.confirmAddress, "field 'confirmAddress'");

    view = (View) finder.findRequiredView(source, R.id.confirmListView, "field 'confirmListView'");
    target.confirmListView = (ListView) finder.castView(view, R.id.confirmListView, "field 'confirmListView'");

    view = (View) finder.findRequiredView(source, R.id.confirmRemarks, "field 'confirmRemarks'");
    target.confirmRemarks = (EditText) finder.castView(view, R.id.confirmRemarks, "field 'confirmRemarks'");

    view = (View) finder.findRequiredView(source, R.id.confirmMoney, "field 'confirmMoney'");
    target.confirmMoney = (TextView) finder.castView(view, R.id.confirmMoney, "field 'confirmMoney'");

    view = (View) finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn'");
    target.confirmBtn = (TextView) finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference so the target no longer holds the view tree after unbinding. The
    // field list mirrors bind exactly.
    target.rlFunctionLeft = null;
    target.tvTitle = null;
    target.titleBarWhite = null;
    target.itemName = null;
    target.itemMobile = null;
    target.itemAddress = null;
    target.confirmAddress = null;
    target.confirmListView = null;
    target.confirmRemarks = null;
    target.confirmMoney = null;
    target.confirmBtn = null;
  }
}
