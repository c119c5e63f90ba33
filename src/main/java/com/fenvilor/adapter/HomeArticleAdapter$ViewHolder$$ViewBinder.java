/*
 * Binds the eleven view fields of HomeArticleAdapter.ViewHolder from a row layout and clears them
 * again. bind looks up each required view id in the source through the Finder and casts it to the
 * field's type, and unbind nulls the same fields. ButterKnife.bind on a ViewHolder reaches this
 * class by its name.
 */
package com.fenvilor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvilor.R;

public class HomeArticleAdapter$ViewHolder$$ViewBinder<T extends HomeArticleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails, naming the field in its message, when an id is missing from the
     * layout, and castView fails with the same text when the view has another type; binding stops
     * at the first failure and leaves later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
        target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view = finder.findRequiredView(source, R.id.tv_pv, "field 'tvPv'");
        target.tvPv = finder.castView(view, R.id.tv_pv, "field 'tvPv'");
        view = finder.findRequiredView(source, R.id.tv_playtime, "field 'tvPlaytime'");
        target.tvPlaytime = finder.castView(view, R.id.tv_playtime, "field 'tvPlaytime'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
        target.ivThumbsUp = finder.castView(view, R.id.iv_thumbs_up, "field 'ivThumbsUp'");
        view = finder.findRequiredView(source, R.id.tv_thumbs_up, "field 'tvThumbsUp'");
        target.tvThumbsUp = finder.castView(view, R.id.tv_thumbs_up, "field 'tvThumbsUp'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    }

    /**
     * Sets every field bound above back to null, so the holder no longer holds the row's views.
     */
    @Override
    public void unbind(T target) {
        target.videoPlayer = null;
        target.tvTag = null;
        target.tvPv = null;
        target.tvPlaytime = null;
        target.tvTitle = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvComment = null;
        target.ivThumbsUp = null;
        target.tvThumbsUp = null;
        target.ivShare = null;
    }
}
