/*
 * Binds gvHot in HotFragment: bind looks up the required R.id.gv_hot view in source and casts it
 * into the field, and unbind sets the field back to null.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class HotFragment$$ViewBinder<T extends com.fenvilor.fragment.HotFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_hot, "field 'gvHot'");
        target.gvHot = finder.castView(view, R.id.gv_hot, "field 'gvHot'");
    }

    @Override
    public void unbind(T target) {
        target.gvHot = null;
    }
}
