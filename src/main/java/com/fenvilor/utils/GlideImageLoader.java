/*
 * Adapts Glide to the banner's image loader, loading whatever path object Glide accepts into the
 * given ImageView.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 使用 Glide 加载图片
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
