/*
 * Connects the video row's ViewHolder fields to the views of an inflated row, and lets go of them
 * again. bind looks up each of the ten ids in source through the finder. Each lookup is required,
 * so a missing id fails the bind, and the error text carries the quoted field name. Every view
 * except view1 is then cast to the field's declared type. unbind nulls the same ten fields, so the
 * holder stops holding the row's views. ButterKnife.bind in the ViewHolder constructor is what
 * reaches this class.
 */
package com.fenvilor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class CarModelInfoAboutVideoAdapter$ViewHolder$$ViewBinder<T extends CarModelInfoAboutVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // view1 is declared as a plain View, so the found view is stored without a castView step.
        view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
        target.view1 = view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView checks the found view against the TextView field type and reports the id and
        // field name if it does not match.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_video_pic, "field 'ivVideoPic'");
        target.ivVideoPic = finder.castView(view, R.id.iv_video_pic, "field 'ivVideoPic'");
        view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
        target.tvZanCount = finder.castView(view, R.id.tv_zan_count, "field 'tvZanCount'");
        view = finder.findRequiredView(source, R.id.iv_zan_count, "field 'ivZanCount'");
        target.ivZanCount = finder.castView(view, R.id.iv_zan_count, "field 'ivZanCount'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.iv_comment_count, "field 'ivCommentCount'");
        target.ivCommentCount = finder.castView(view, R.id.iv_comment_count, "field 'ivCommentCount'");
        view = finder.findRequiredView(source, R.id.tv_scan_count, "field 'tvScanCount'");
        target.tvScanCount = finder.castView(view, R.id.tv_scan_count, "field 'tvScanCount'");
        view = finder.findRequiredView(source, R.id.iv_scan_count, "field 'ivScanCount'");
        target.ivScanCount = finder.castView(view, R.id.iv_scan_count, "field 'ivScanCount'");
        view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime'");
        target.tvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'tvPublishTime'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here match the ones set in bind, one for one; a field added to the
        // holder must be added in both places.
        target.view1 = null;
        target.tvTitle = null;
        target.ivVideoPic = null;
        target.tvZanCount = null;
        target.ivZanCount = null;
        target.tvCommentCount = null;
        target.ivCommentCount = null;
        target.tvScanCount = null;
        target.ivScanCount = null;
        target.tvPublishTime = null;
    }
}
