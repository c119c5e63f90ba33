/*
 * Binds and clears the three views of CanShuPeiZhiActivity in ButterKnife's ViewBinder form.
 */
package com.fenvilor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class CanShuPeiZhiActivity$$ViewBinder<T extends CanShuPeiZhiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing, and castView fails on a wrong view type.
        // Either way the quoted field description appears in the error.
        view = (View) finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
        target.ivFunctionLeft = (ImageView) finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.lv_list_view, "field 'lvListView'");
        target.lvListView = (ListView) finder.castView(view, R.id.lv_list_view, "field 'lvListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the activity no longer holds references to the views.
        target.ivFunctionLeft = null;
        target.tvTitle = null;
        target.lvListView = null;
    }
}
