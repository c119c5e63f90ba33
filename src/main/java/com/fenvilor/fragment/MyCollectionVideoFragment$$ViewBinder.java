/*
 * Connects the three view fields of MyCollectionVideoFragment to the layout. bind looks up each
 * view by its resource id in source and casts it to the field's type, and unbind sets the same
 * fields back to null.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class MyCollectionVideoFragment$$ViewBinder<T extends MyCollectionVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text used in the error when the id is absent, because
    // findRequiredView does not accept a missing view.
    view = finder.findRequiredView(source, R.id.lv_my_collection_video, "field 'lvMyCollectionVideo'");
    target.lvMyCollectionVideo = finder.castView(view, R.id.lv_my_collection_video, "field 'lvMyCollectionVideo'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.tv_publish_invitation, "field 'tvPublishInvitation'");
    target.tvPublishInvitation = finder.castView(view, R.id.tv_publish_invitation, "field 'tvPublishInvitation'");
  }

  @Override public void unbind(T target) {
    target.lvMyCollectionVideo = null;
    target.llNoData = null;
    target.tvPublishInvitation = null;
  }
}
