/*
 * Connects CommunityFragment's @Bind view fields to its layout for ButterKnife: bind looks up each
 * annotated view in the given source and stores it in the matching fragment field, and unbind
 * clears those fields again; the fragment reaches these through ButterKnife.bind and
 * ButterKnife.unbind.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommunityFragment$$ViewBinder<T extends com.fenvilor.fragment.CommunityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, naming the field in its message, so a
   * layout missing any of these seven views fails here; castView then assigns the view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_red_bubble, "field 'tvRedBubble'");
    target.tvRedBubble = finder.castView(view, R.id.tv_red_bubble, "field 'tvRedBubble'");
    view = finder.findRequiredView(source, R.id.rl_ask, "field 'rlAsk'");
    target.rlAsk = finder.castView(view, R.id.rl_ask, "field 'rlAsk'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.rl_community, "field 'rlCommunity'");
    target.rlCommunity = finder.castView(view, R.id.rl_community, "field 'rlCommunity'");
    view = finder.findRequiredView(source, R.id.pulltorefresh, "field 'pulltorefresh'");
    target.pulltorefresh = finder.castView(view, R.id.pulltorefresh, "field 'pulltorefresh'");
    view = finder.findRequiredView(source, R.id.tv_publish_community, "field 'tvPublishCommunity'");
    target.tvPublishCommunity = finder.castView(view, R.id.tv_publish_community, "field 'tvPublishCommunity'");
  }

  /**
   * Nulls the same seven fields so the fragment no longer references these views.
   */
  @Override public void unbind(T target) {
    target.tv2 = null;
    target.tvRedBubble = null;
    target.rlAsk = null;
    target.tv1 = null;
    target.rlCommunity = null;
    target.pulltorefresh = null;
    target.tvPublishCommunity = null;
  }
}
