/*
 * Feeds a ViewPager with home advertisement banners, each page showing a picture and a title,
 * looping without end when there is more than one. A tap dispatches on the item's type string to a
 * detail screen, a mini program or a web page. For topic and question banners whose id is 0, the
 * tap goes to an optional OnBannerListener set by the owner instead of opening a screen.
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
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.activity.QuestionDetailActivity;
import com.fenvilor.activity.TopicDetailsActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.activity.WebViewActivity;
import com.fenvilor.entity.HomeAdvertisementVo;
import com.fenvilor.utils.ThreeLibUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<HomeAdvertisementVo> datas;
    private OnBannerListener bannerListener;

    public BannerAdapter(Context context, List<HomeAdvertisementVo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // One banner gives a single fixed page. Any other size reports Integer.MAX_VALUE pages,
        // which instantiateItem wraps with the modulus.
        if (datas.size() == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 4 banners, position 10 shows item 10 % 4 = 2.
        final int index = position % datas.size();
        // Inflated without a parent and then added to the container below, so destroyItem can
        // remove the same view later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, null);
        SimpleDraweeView sdvImage = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        sdvImage.setImageURI(datas.get(index).getPic_url());
        tvTitle.setText(datas.get(index).getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bannerType = datas.get(index).getType();
                Log.e("adapter:", "bannerType:"+bannerType+"\tpatch:"+datas.get(index).toString());
                // Types 1, 2, 3, 4, 7 and 8 are handled, and any other value is skipped with no
                // action. Type 1 passes video_id in a bundle; types 2, 3 and 4 pass article_id,
                // thread_id and ask_id as extras. Type 7 opens a mini program at the path, and
                // type 8 opens the web view with the path as url.
                switch (bannerType) {

                    case "1":
                        Intent intent01 = new Intent(mContext, VideoDetailActivity.class);
                        Bundle bundle01 = new Bundle();
                        bundle01.putString("video_id", datas.get(index).getId());
                        intent01.putExtras(bundle01);
                        mContext.startActivity(intent01);
                        break;
                    case "2":
                        Intent newsIntent = new Intent(mContext, NewsDetailsActivity.class);
                        newsIntent.putExtra("article_id", datas.get(index).getId());
                        mContext.startActivity(newsIntent);
                        break;
                    case "3":
                        // An id of "0" opens no topic screen: the owner's listener decides what to
                        // show, and with no listener set the tap is ignored.
                        if (datas.get(index).getId().equals("0")) {
                            if (bannerListener != null) {
                                bannerListener.onTopicDetails();
                            }
                        } else {
                            Intent topicIntent = new Intent(mContext, TopicDetailsActivity.class);
                            topicIntent.putExtra("thread_id", datas.get(index).getId());
                            mContext.startActivity(topicIntent);
                        }
                        break;
                    case "4":
                        // Same rule as type 3, for questions: an id of "0" goes to
                        // onQuestionDetail if a listener is set.
                        if (datas.get(index).getId().equals("0")) {
                            if (bannerListener != null) {
                                bannerListener.onQuestionDetail();
                            }
                        } else {
                            Intent askIntent = new Intent(mContext, QuestionDetailActivity.class);
                            askIntent.putExtra("ask_id", datas.get(index).getId());
                            mContext.startActivity(askIntent);
                        }
                        break;
                    case "7":
                        ThreeLibUtils.goWXSmallApp(mContext, datas.get(index).getPath());
                        break;
                    case "8":
                        Intent webIntent = new Intent(mContext, WebViewActivity.class);
                        Bundle webBundle = new Bundle();
                        webBundle.putString("url", datas.get(index).getPath());
                        webIntent.putExtras(webBundle);
                        mContext.startActivity(webIntent);
                        break;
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

    /**
     * Lets the owner handle topic and question banners whose id is "0".
     */
    public interface OnBannerListener {
        void onTopicDetails();

        void onQuestionDetail();
    }

    /**
     * Optional, and it may be set at any time, because the field is read on each tap.
     */
    public void setOnBannerListener(OnBannerListener bl) {
        bannerListener = bl;
    }

}
