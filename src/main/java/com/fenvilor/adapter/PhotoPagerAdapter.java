/*
 * Creates one ImageView page per URL in datas. instantiateItem builds the view, starts a Glide
 * load and adds the view to the pager, and destroyItem removes it again. The view itself is the
 * key object returned to the pager, which is why isViewFromObject compares by identity.
 */
package com.fenvilor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-screen photo per page (ImageScanActivity). A tap on a photo is reported to the
 * listener, which shows or hides the screen's bars.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> datas;
    private OnItemClickListener onItemClickListener;

    public PhotoPagerAdapter(List<String> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // FIT_CENTER keeps the whole photo visible at its own aspect ratio inside the full-size
        // page.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext()).load(datas.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener gets no position and only learns that some page was tapped.
                    onItemClickListener.onClick();
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the same view that instantiateItem returned keeps attached only the pages the
        // pager still holds.
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onClick();
    }
}
