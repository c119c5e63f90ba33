/*
 * Looks up the pull-to-refresh list by id and stores it in PriceHighestFragment's lvHighest field;
 * unbind clears that field again.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PriceHighestFragment$$ViewBinder<T extends com.fenvilor.fragment.PriceHighestFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_highest, "field 'lvHighest'");
        target.lvHighest = finder.castView(view, R.id.lv_highest, "field 'lvHighest'");
    }

    @Override public void unbind(T target) {
        target.lvHighest = null;
    }
}
