/*
 * Binds the six view fields of a MyAddressActivity from its layout and clears them again. bind
 * looks up each id through the finder and casts the view to the field's type. A missing required
 * view makes the lookup fail, and the quoted field name goes into the message. unbind sets every
 * field back to null.
 */
package com.fenvilor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One holder is reused for all six lookups: each id is found as a plain View and then cast
    // into the field's declared type, so a view of another type fails at the cast.
    View view;
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
    target.rlFunctionLeft = finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.addressNewAdd, "field 'addressNewAdd'");
    target.addressNewAdd = finder.castView(view, R.id.addressNewAdd, "field 'addressNewAdd'");
    view = finder.findRequiredView(source, R.id.textViewEmpty, "field 'textViewEmpty'");
    target.textViewEmpty = finder.castView(view, R.id.textViewEmpty, "field 'textViewEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops this binder's references to the activity's views once unbinding is
    // done.
    target.ivFunctionLeft = null;
    target.rlFunctionLeft = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.addressNewAdd = null;
    target.textViewEmpty = null;
  }
}
