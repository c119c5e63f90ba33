/*
 * Stand-in for Banner 1.x, com.youth.banner.listener.OnBannerListener (not served for
 * android.support): own code written from the app's calls. position indexes the images given.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
