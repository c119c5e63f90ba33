/*
 * Pages through a fixed list of views that are already built. instantiateItem attaches the view at
 * a position to the pager and returns it as the page key, and destroyItem detaches it again. The
 * same instances are reused whenever a page comes back into range.
 */
package com.fenvilor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide pages shown on first start (GuideActivity), one given view per page.
 */
public class FirstEnterAppPagerAdapter extends PagerAdapter {

    private List<View> views;

    public FirstEnterAppPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as its key, so a plain identity check is enough
        // to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view is added as it is and not copied, so it must have no other parent when its page
        // is created.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached and stays in the list, so it can be added again when its page
        // returns.
        container.removeView((View) object);
    }
}
