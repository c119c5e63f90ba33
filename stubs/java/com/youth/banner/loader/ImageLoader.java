/*
 * Stand-in for Banner 1.x, com.youth.banner.loader.ImageLoader (not served for android.support):
 * own code written from the app's calls. Loads one page's image (the app's GlideImageLoader).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
