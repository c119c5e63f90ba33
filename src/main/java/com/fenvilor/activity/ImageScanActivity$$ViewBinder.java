/*
 * Wires ImageScanActivity's four view fields to the views in its layout through ButterKnife, and
 * clears them again on unbind. bind looks up each id in source and casts the view into the target
 * field. unbind sets the same four fields back to null.
 */
package com.fenvilor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class ImageScanActivity$$ViewBinder<T extends ImageScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so all
        // four of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.vp_photos, "field 'vpPhotos'");
        target.vpPhotos = finder.castView(view, R.id.vp_photos, "field 'vpPhotos'");
        view = finder.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'");
        target.tvIndicator = finder.castView(view, R.id.tv_indicator, "field 'tvIndicator'");
        view = finder.findRequiredView(source, R.id.tv_back_btn, "field 'tvBackBtn'");
        target.tvBackBtn = finder.castView(view, R.id.tv_back_btn, "field 'tvBackBtn'");
        view = finder.findRequiredView(source, R.id.rl_top_layout, "field 'rlTopLayout'");
        target.rlTopLayout = finder.castView(view, R.id.rl_top_layout, "field 'rlTopLayout'");
    }

  @Override
    public void unbind(T target) {
        target.vpPhotos = null;
        target.tvIndicator = null;
        target.tvBackBtn = null;
        target.rlTopLayout = null;
    }
}
