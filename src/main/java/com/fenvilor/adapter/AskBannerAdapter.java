/*
 * Feeds a ViewPager with banner images for the ask screen, looping without end when there is more
 * than one item. Each page is inflated on demand and shows the item's picture. A tap opens a
 * target chosen by the item's type.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilor.R;
import com.fenvilor.activity.QuestionDetailActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.entity.AskThumbsVo;
import com.fenvilor.utils.ThreeLibUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AskBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<AskThumbsVo> datas;

    public AskBannerAdapter(Context context, List<AskThumbsVo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A single banner gives one page that can't be swiped. Any other size reports
        // Integer.MAX_VALUE pages, which instantiateItem wraps onto the list.
        if (datas.size() == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns, so an identity
        // check is enough to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position onto the list: with 3 banners, position 7 gives index 1.
        final int index = position % datas.size();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ask_banner, null);
        SimpleDraweeView sdvImage = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        sdvImage.setImageURI(datas.get(index).getPic_url());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("banner", "bannerdata:" + datas.get(index).getType() + "\tpath:" + datas.get(index).getPath());
                // Type 1 opens the video screen with video_id in a bundle, type 2 opens the
                // question screen with ask_id, and type 3 opens a mini program at the item's path;
                // any other type does nothing.
                if ("1".equals(datas.get(index).getType())) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", datas.get(index).getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if ("2".equals(datas.get(index).getType())) {
                    Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                    intent.putExtra("ask_id", datas.get(index).getId());
                    mContext.startActivity(intent);
                } else if ("3".equals(datas.get(index).getType())) {
                    ThreeLibUtils.goWXSmallApp(mContext, datas.get(index).getPath());
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
