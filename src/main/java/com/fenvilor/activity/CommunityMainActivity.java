/*
 * Builds a community home screen: a list of this week's hot posts under one header that holds a
 * banner carousel, a horizontal row of forum categories and a hot-topic label. setData sends four
 * independent GET requests. Each callback posts its result map to the handler, using the request
 * code as msg.what. The handler stores the map and passes it to a handle method, which checks for
 * code 0, parses "data" with fastjson and fills its part of the header or the adapter.
 * initListView must run before any response is handled, because those methods use the header views
 * and adapter it creates.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.CommunityAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.CommunityClassList;
import com.fenvilor.entity.CommunityTopPic;
import com.fenvilor.entity.HotMessage;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.GlideImageLoader;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as the click listener for every category view added in handleClassResult and as the
 * banner's page-click listener.
 */
public class CommunityMainActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {
    public static final String TAG = "CommunityMainActivity";

    /**
     * These codes are also the msg.what values the callbacks post to the handler, so they must
     * stay distinct. loadData is called with them.
     */
    public static final int REQUEST_TOP_CIRCLE_IMG = 0;
    public static final int REQUEST_ClASS_LIST = 1;
    public static final int REQUEST_HOT_TOPIC = 2;
    public static final int REQUEST_HOT_TOPIC_LIST = 3;

    @ViewInject(R.id.pulltorefresh)
    PullToRefreshListView pulltorefresh;
    @ViewInject(R.id.rl_ask)
    RelativeLayout rlAsk;
    @ViewInject(R.id.tv_red_bubble)
    TextView tvRedBubble;
    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.tv_2)
    TextView tv2;
    @ViewInject(R.id.rl_community)
    RelativeLayout rlCommunity;

    /**
     * Created once in initListView over an empty list; each hot-post response then hands it a new
     * list through updateData.
     */
    private CommunityAdapter communityAdapter;
    private List<HotMessage> list;

    private ListView listView;

    /**
     * Last raw response map for each request; the handler stores it, then the matching handle
     * method reads it.
     */
    private Map<String, Object> topCirclePicResult;
    private Map<String, Object> classListResult;
    private Map<String, Object> hotTopicResult;
    private Map<String, Object> hotTopidListResult;

    private Banner banner;
    /**
     * Image URLs given to the banner; reused and cleared on a later response rather than replaced.
     */
    private List<String> imageList;
    /**
     * Parsed banner entries; OnBannerClick indexes this list by page position, so it stays in step
     * with imageList, which is built from it in the same order.
     */
    private List<CommunityTopPic> communityTopPicList;

    private LinearLayout llHotTopic;

    /**
     * Category entries; onClick maps a view id back to an index in this list.
     */
    private List<CommunityClassList> communityClassListList;

    private TextView tvTopicName;//热门话题
    /**
     * Sent to TopicDetailActivity when the topic label is tapped; stays null until a hot-topic
     * response carries an "id".
     */
    private String topicTitle;
    private String topicId;

    /*************** 初始化Activity ***************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.fragment_community);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() {
        try {
            //初始化ListView
            initListView();
            //请求数据：banner
            loadData(REQUEST_TOP_CIRCLE_IMG);
            //请求数据：热门社区分类
            loadData(REQUEST_ClASS_LIST);
            //更新社区热门话题
            loadData(REQUEST_HOT_TOPIC);
            //请求数据：本周热门帖子,更新数据到listview
            loadData(REQUEST_HOT_TOPIC_LIST);

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void addListeners() {
        try {
            rlAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping rlAsk closes this screen.
                    finish();
                }
            });
            //listview点击跳转
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The pull-to-refresh list's own header comes before the one added in
                    // initListView, so the data index is i - 2: step past the first here.
                    i--;
                    // Worked example: tapping the first post row gives position 2, so i becomes 1
                    // and the index is i - 1 = 0. Positions 0 and 1 fail the lower bound, and a
                    // position past the last post fails the size check, so header taps open
                    // nothing.
                    if (-1 < i - 1 && hotMessages.size() > i - 1) {
                        Intent intent = new Intent(context, TieZiDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", hotMessages.get(i - 1).getId());
                        bundle.putString("title", hotMessages.get(i - 1).getTitle());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                }
            });
            //跳转到所有社区
            rlCommunity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens CommunityActivity with no "index" extra, unlike a category tap handled
                    // in onClick.
                    enterPage(CommunityActivity.class);
                }
            });

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Each case catches its own exception, so a failure building one request does not stop the
     * others from being sent. Any other flag does nothing.
     */
    private void loadData(int flag) {
        // Each case passes its own code to MyHttpRequestCallBack, so the handler can route the
        // response back to the matching handle method.
        switch (flag) {
            case REQUEST_TOP_CIRCLE_IMG://广告图
                RequestParams params;
                String url;
                try {
                    url = "http://api.motorhub.example/index.php?r=v2_1/forum/carouselFigure/";
                    // biz and context are inherited fields that RequestUtils combines with the URL
                    // into the request parameters.
                    params = RequestUtils.getRequestParams(url, biz, context);
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_TOP_CIRCLE_IMG));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
            case REQUEST_ClASS_LIST:// 所有热门社区
                try {
                    url = "http://api.motorhub.example/index.php?r=v2_1/forum/getForumList/";
                    params = RequestUtils.getRequestParams(url, biz, context);
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_ClASS_LIST));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
            case REQUEST_HOT_TOPIC:// 更新社区话题
                try {
                    url = "http://api.motorhub.example/index.php?r=v2_1/forum/Topic/";
                    params = RequestUtils.getRequestParams(url, biz, context);
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_HOT_TOPIC));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
            case REQUEST_HOT_TOPIC_LIST:// 获取本周热门帖子
                try {
                    url = "http://api.motorhub.example/index.php?r=v2_1/forum/getWeekHotThread/";
                    params = RequestUtils.getRequestParams(url, biz, context);
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_HOT_TOPIC_LIST));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
        }
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it binds to the main
     * thread's Looper and the handle methods update views on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    //广告图
                    case REQUEST_TOP_CIRCLE_IMG:
                        // A null obj skips the update and leaves the banner as it was.
                        topCirclePicResult = (Map<String, Object>) msg.obj;
                        if (topCirclePicResult != null) {
                            handleTopCircleImgResult();
                        }
                        break;
                    //论坛列表
                    case REQUEST_ClASS_LIST:
                        classListResult = (Map<String, Object>) msg.obj;
                        if (classListResult != null) {
                            handleClassResult();
                        }
                        break;
                    //论坛话题
                    case REQUEST_HOT_TOPIC:
                        hotTopicResult = (Map<String, Object>) msg.obj;
                        if (hotTopicResult != null) {
                            handleHotTopicResult();
                        }
                        break;
                    //本周热门帖子
                    case REQUEST_HOT_TOPIC_LIST:
                        hotTopidListResult = (Map<String, Object>) msg.obj;
                        if (hotTopidListResult != null) {
                            handleHotTopicListResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

        }
    };

    private void handleTopCircleImgResult() {
        try {
            // The cast unboxes the value, so a missing or non-Integer "code" throws; the catch
            // then leaves the banner unchanged.
            int code = (int) topCirclePicResult.get("code");
            if (code == 0) {
                communityTopPicList = JSON.parseArray(topCirclePicResult.get("data").toString(), CommunityTopPic.class);

                if (imageList != null) {
                    // Clearing keeps the same list object, so the banner receives the refreshed
                    // contents on a repeat response.
                    imageList.clear();
                } else {
                    imageList = new ArrayList<>();
                }
                for (int i = 0; i < communityTopPicList.size(); i++) {
                    imageList.add(communityTopPicList.get(i).getPic_url());
                }
                banner.setImages(imageList);

                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置点击监听器
                banner.setOnBannerListener(this);
                //开始调用的方法，启动轮播图。
                banner.start();
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 更新热门社区分类
     */
    private void handleClassResult() {
        try {
            int code = (int) classListResult.get("code");
            if (code == 0) {
                communityClassListList = JSON.parseArray(classListResult.get("data").toString(), CommunityClassList.class);

                // Removing the old views first stops a repeat response from adding the categories
                // a second time.
                llAddView.removeAllViews();
                for (int i = 0; i < communityClassListList.size(); i++) {
                    View view = View.inflate(context, R.layout.view_add_community_class, null);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_add_class_pic);
                    TextView tv = (TextView) view.findViewById(R.id.tv_add_class_name);
                    String pic_url = communityClassListList.get(i).getHead_pic_url();
                    // A relative path such as forum/1.png gets the image-host prefix; a value that
                    // already starts with http is used as is.
                    if (!pic_url.startsWith("http")){
                        pic_url = "http://img.picstore.example/" + pic_url;
                    }
                    Glide.with(context).load(pic_url).into(iv);
                    tv.setText(communityClassListList.get(i).getTitle());
                    // The id is the list index (0, 1, 2, …), which onClick relies on to find the
                    // tapped category.
                    view.setId(i);
                    view.setOnClickListener(this);
                    llAddView.addView(view);
                }

            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }


    /**
     * 热门话题
     */
    private void handleHotTopicResult() {
        try {
            int code = (int) hotTopicResult.get("code");
            if (code == 0) {
                // "data" must be a map here; anything else throws ClassCastException, which the
                // catch below handles, and the label keeps its old text.
                Map<String, Object> data = (Map<String, Object>) hotTopicResult.get("data");
                if (data.containsKey("title")) {
                    topicTitle = data.get("title").toString();
                    // Wraps the title in # marks, so a title T is shown as #T#.
                    tvTopicName.setText("#" + topicTitle + "#");
                }
                if (data.containsKey("id")) {
                    topicId = data.get("id").toString();
                }

            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    /**
     * 热门帖子列表
     */
    private List<HotMessage> hotMessages;

    /**
     * Parses data.list into a new list and assigns it to hotMessages. The item click listener
     * reads that same field, so row taps match the rows the adapter shows.
     */
    private void handleHotTopicListResult() {
        try {
            int code = (int) hotTopidListResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map<String, Object>) hotTopidListResult.get("data");
                hotMessages = JSON.parseArray(data.get("list").toString(), HotMessage.class);
                communityAdapter.updateData(hotMessages);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private HorizontalScrollView hsvClass;
    private LinearLayout llAddView;

    private void initListView() {
        // Pull-to-refresh is disabled, so the widget serves only as the container for the inner
        // ListView.
        pulltorefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pulltorefresh.getRefreshableView();
        // A single inflated header holds the banner, the category row and the topic label; all of
        // them are looked up from this view.
        View view = View.inflate(context, R.layout.header_community, null);
        banner = (Banner) view.findViewById(R.id.banner);
        hsvClass = (HorizontalScrollView) view.findViewById(R.id.hsv_class);
        llAddView = (LinearLayout) view.findViewById(R.id.ll_add_view);
        llHotTopic = (LinearLayout) view.findViewById(R.id.ll_hot_topic);
        tvTopicName = (TextView) view.findViewById(R.id.tv_topic_name);
        tvTopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到话题详情
                Intent intent = new Intent(context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", topicId);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        // The header is added before setAdapter, which is the order older ListView versions
        // require.
        listView.addHeaderView(view);
        // Starts with an empty list, so the adapter has data before the first hot-post response
        // arrives.
        hotMessages = new ArrayList<>();
        communityAdapter = new CommunityAdapter(context, hotMessages);
        listView.setAdapter(communityAdapter);
    }

    /**
     * 监听广告页点击
     *
     * @param position 点击的索引
     */
    @Override
    public void OnBannerClick(int position) {
        // The page position indexes communityTopPicList directly; for example, the third page
        // (position 2) opens the thread of entry 2.
        Intent intent = new Intent(context, TieZiDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", communityTopPicList.get(position).getThread_id());
        bundle.putString("title", communityTopPicList.get(position).getTitle());
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        view.getId();

        // 分类视图的id即其在社区分类列表中的索引
        for (int i = 0; i < communityClassListList.size(); i++) {
            if (view.getId() == i) {
                Intent intent = new Intent(context, CommunityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        }

    }
}
