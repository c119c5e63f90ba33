/*
 * Binds lvCommunity in CommunityItemFragment: bind looks up the required R.id.lv_community view in
 * source and casts it into the field, failing if it is absent, and unbind sets the field back to
 * null.
 */
package com.fenvilor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommunityItemFragment$$ViewBinder<T extends com.fenvilor.fragment.CommunityItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_community, "field 'lvCommunity'");
        target.lvCommunity = finder.castView(view, R.id.lv_community, "field 'lvCommunity'");
    }

    @Override
    public void unbind(T target) {
        target.lvCommunity = null;
    }
}
