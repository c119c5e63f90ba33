/*
 * Fills the list, empty-state and button fields of a MyCollectionInvitationFragment from source,
 * casting each view found to the field's type; unbind clears the same three fields to null, which
 * the fragment's onDestroyView triggers through ButterKnife.unbind.
 */
package com.fenvilor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class MyCollectionInvitationFragment$$ViewBinder<T extends MyCollectionInvitationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in the message, rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.lv_my_collection_invitation, "field 'lvMyCollectionInvitation'");
    target.lvMyCollectionInvitation = finder.castView(view, R.id.lv_my_collection_invitation, "field 'lvMyCollectionInvitation'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.tv_publish_invitation, "field 'tvPublishInvitation'");
    target.tvPublishInvitation = finder.castView(view, R.id.tv_publish_invitation, "field 'tvPublishInvitation'");
  }

  @Override
  public void unbind(T target) {
    target.lvMyCollectionInvitation = null;
    target.llNoData = null;
    target.tvPublishInvitation = null;
  }
}
