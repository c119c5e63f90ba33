/*
 * Builds the community tab: a list whose header holds an image carousel, a horizontal strip of
 * forum classes and a hot-topic label, followed by the week's hot threads. onCreateView inflates
 * the layout and runs init, setData and addListeners; setData builds the list and header in
 * initListView, then fires four GET requests through loadData. Each response comes back to the
 * shared handler, keyed by the same request constant, which stores the raw map and passes it to
 * the matching result method to parse and fill its part of the header or the adapter. Taps on the
 * carousel, a class, the topic label or a thread open detail screens using the lists those methods
 * filled.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.activity.AnswerAndQuestionActivity;
import com.fenvilor.activity.CommunityActivity;
import com.fenvilor.activity.PublishTopicActivity;
import com.fenvilor.activity.TieZiDetailActivity;
import com.fenvilor.activity.TopicDetailActivity;
import com.fenvilor.adapter.CommunityAdapter;
import com.fenvilor.base.BaseFragment;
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
import org.xutils.x;

public class CommunityFragment extends BaseFragment implements
        OnBannerListener, View.OnClickListener {
    public static final String TAG = "CommunityFragment";
    /**
     * Raw responses, one per request kind, kept from the last message of that kind; each result
     * method expects an integer "code" and a "data" entry in its map.
     */
    private Map<String, Object> topCirclePicResult;
    private Map<String, Object> classListResult;
    private Map<String, Object> hotTopicResult;
    private Map<String, Object> hotTopidListResult;
    /**
     * These four constants select the request in loadData and are matched again as msg.what in
     * handler, so each must stay distinct and agree across both switches.
     */
    public static final int REQUEST_TOP_CIRCLE_IMG = 0;
    public static final int REQUEST_ClASS_LIST = 1;
    public static final int REQUEST_HOT_TOPIC = 2;
    public static final int REQUEST_HOT_TOPIC_LIST = 3;
    private Banner banner;
    private LinearLayout llHotTopic;
    private LinearLayout llAddView;
    private HorizontalScrollView hsvClass;
    private TextView tvTopicName;
    /**
     * Carousel URLs in the same order as communityTopPicList, so one banner position indexes both.
     */
    private List<String> imageList;
    /**
     * Set from the hot-topic response and sent as topic_id when the label is tapped; null until a
     * response with an id arrives.
     */
    private String topicId;
    private String topicTitle;
    private List<CommunityTopPic> communityTopPicList;
    private List<CommunityClassList> communityClassListList;
    @Bind(R.id.pulltorefresh)
    PullToRefreshListView pulltorefresh;

    @Bind(R.id.rl_ask)
    RelativeLayout rlAsk;

    @Bind(R.id.tv_2)
    TextView tv2;

    @Bind(R.id.tv_red_bubble)
    TextView tvRedBubble;

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.rl_community)
    RelativeLayout rlCommunity;
    private ListView listView;
    private List<HotMessage> list;
    private CommunityAdapter communityAdapter;
    /**
     * Threads shown in the list; replaced on each hot-thread response and read by the item click
     * to find the tapped thread.
     */
    private List<HotMessage> hotMessages;
    @Bind(R.id.tv_publish_community)
    TextView tvPublishCommunity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_community, container,
                    false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        // Fills the @Bind fields from thisView through CommunityFragment$$ViewBinder.
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    @Override
    protected void setData() {
        try {
            // initListView creates the adapter, banner and header views that the result methods
            // fill; the four requests are independent and their replies may arrive in any order.
            initListView();
            loadData(REQUEST_TOP_CIRCLE_IMG);
            loadData(REQUEST_ClASS_LIST);
            loadData(REQUEST_HOT_TOPIC);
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
                public void onClick(View v) {
                    enterPage(AnswerAndQuestionActivity.class);
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pull-to-refresh list's own header comes before the one added in
                    // initListView, so thread i sits at position i + 2: step past the first here.
                    position--;
                    // The index position - 1 must fall inside hotMessages: taps on the two headers
                    // give -2 or -1 and are ignored, as is any position past the loaded threads;
                    // for example raw position 4 becomes 3 and opens hotMessages.get(2).
                    if (-1 < position - 1 && hotMessages.size() > position - 1) {
                        Intent i = new Intent(context, TieZiDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", hotMessages.get(position - 1).getId());
                        bundle.putString("title", hotMessages.get(position - 1).getTitle());
                        i.putExtras(bundle);
                        startActivity(i);
                    }
                }
            });
            rlCommunity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterPage(CommunityActivity.class);
                }
            });
            tvPublishCommunity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The publish screen opens only when isNeedLogin() returns true; otherwise the
                    // tap does nothing here.
                    if (isNeedLogin()) {
                        Intent i=new Intent(context,PublishTopicActivity.class);
                        startActivity(i);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Starts one asynchronous GET for the given constant, with parameters built by RequestUtils
     * from the endpoint, biz and context; the callback gets the handler and the same constant so
     * the reply reaches the matching case. An unknown constant sends nothing.
     */
    private void loadData(int requestWhat) {
        try {
            RequestParams params = null;
            switch (requestWhat) {
                case REQUEST_TOP_CIRCLE_IMG:
                    params = RequestUtils
                            .getRequestParams(
                                    "http://api.forum-app.example/index.php?r=v2_1/forum/carouselFigure/", biz,
                                    context);
                    x.http().get(
                            params,
                            new MyHttpRequestCallBack(handler,
                                    REQUEST_TOP_CIRCLE_IMG));
                    break;
                case REQUEST_ClASS_LIST:
                    params = RequestUtils
                            .getRequestParams(
                                    "http://api.forum-app.example/index.php?r=v2_1/forum/getForumList/", biz,
                                    context);
                    x.http().get(
                            params,
                            new MyHttpRequestCallBack(handler,
                                    REQUEST_ClASS_LIST));
                    break;
                case REQUEST_HOT_TOPIC:
                    params = RequestUtils
                            .getRequestParams(
                                    "http://api.forum-app.example/index.php?r=v2_1/forum/Topic/", biz,
                                    context);
                    x.http().get(
                            params,
                            new MyHttpRequestCallBack(handler,
                                    REQUEST_HOT_TOPIC));
                    break;
                case REQUEST_HOT_TOPIC_LIST:
                    params = RequestUtils
                            .getRequestParams(
                                    "http://api.forum-app.example/index.php?r=v2_1/forum/getWeekHotThread/", biz,
                                    context);
                    x.http().get(
                            params,
                            new MyHttpRequestCallBack(handler,
                                    REQUEST_HOT_TOPIC_LIST));
                    break;

            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Receives every response on the Looper of the thread that creates the fragment; a null
     * msg.obj stores null without touching the UI, and any exception while handling goes to
     * ExceptionUtil.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_TOP_CIRCLE_IMG:
                        topCirclePicResult = (Map<String, Object>) msg.obj;
                        if (topCirclePicResult != null) {
                            handleTopCircleImgResult();
                        }
                        break;
                    case REQUEST_ClASS_LIST:
                        classListResult = (Map<String, Object>) msg.obj;
                        if (classListResult != null) {
                            handleClassResult();
                        }
                        break;
                    case REQUEST_HOT_TOPIC:
                        hotTopicResult = (Map<String, Object>) msg.obj;
                        if (hotTopicResult != null) {
                            handleHotTopicResult();
                        }
                        break;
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
            // Only code 0 updates the banner; a missing code fails the unboxing cast and is caught
            // below.
            int code = (int) topCirclePicResult.get("code");
            if (code == 0) {
                communityTopPicList = com.alibaba.fastjson.JSON.parseArray(topCirclePicResult.get("data").toString(), CommunityTopPic.class);
                // The URL list is reused and cleared so a later response replaces the carousel
                // images instead of appending to them.
                if (imageList != null) {
                    imageList.clear();
                } else {
                    imageList = new ArrayList<>();
                }
                for (int i = 0; i < communityTopPicList.size(); i++) {
                    imageList.add(communityTopPicList.get(i).getPic_url());
                }
                // The banner gets the URLs, a Glide-based loader and this fragment as click
                // listener before start() shows it.
                banner.setImages(imageList);
                banner.setImageLoader(new GlideImageLoader());
                banner.setOnBannerListener(this);
                banner.start();
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private void handleClassResult() {
        try {
            int code = (int) classListResult.get("code");
            if (code == 0) {
                communityClassListList = com.alibaba.fastjson.JSON.parseArray(classListResult.get("data").toString(), CommunityClassList.class);
                // Old class views are removed first so a repeated response does not duplicate the
                // strip.
                llAddView.removeAllViews();
                for (int i = 0; i < communityClassListList.size(); i++) {
                    View view = View.inflate(context, R.layout.view_add_community_class, null);
                    ImageView ivPic = (ImageView) view.findViewById(R.id.iv_add_class_pic);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_add_class_name);
                    String pic = communityClassListList.get(i).getHead_pic_url();
                    // Relative image paths get the image host prepended, so "a/b.png" becomes that
                    // host followed by "a/b.png"; values starting with "http" are used as they
                    // are.
                    if (!pic.startsWith("http")) {
                        pic = "http://img.forum-app.example/" + pic;
                    }
                    Glide.with(context).load(pic).into(ivPic);
                    tvName.setText(communityClassListList.get(i).getTitle());
                    // the view id is the class index, read back in onClick
                    view.setId(i);
                    // Every class view shares this fragment's onClick, which maps the id back to
                    // the class index.
                    view.setOnClickListener(this);
                    llAddView.addView(view);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    private void handleHotTopicResult() {
        try {
            int code = (int) hotTopicResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map<String, Object>) hotTopicResult.get("data");
                // Title and id are each optional: a title "News" is shown as "#News#", and a
                // missing id keeps the previous topicId.
                if (data.containsKey("title")) {
                    topicTitle = data.get("title").toString();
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

    private void handleHotTopicListResult() {
        try {
            int code = (int) hotTopidListResult.get("code");
            if (code == 0) {
                // The thread array sits under data.list; the parsed list replaces hotMessages and
                // is passed to the adapter, so item clicks index the same list the adapter was
                // given.
                hotMessages = com.alibaba.fastjson.JSON.parseArray(((Map<String, Object>) hotTopidListResult.get("data")).get("list").toString(), HotMessage.class);
                communityAdapter.updateData(hotMessages);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    private void initListView() {
        // Pulling is disabled, so the widget acts as a plain ListView.
        pulltorefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = pulltorefresh.getRefreshableView();
        // The header is inflated without a parent; its banner, class strip and topic label are
        // kept in fields for the result methods to fill.
        View headerView = View.inflate(context, R.layout.header_community,
                null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        hsvClass = (HorizontalScrollView) headerView
                .findViewById(R.id.hsv_class);
        llAddView = (LinearLayout) headerView.findViewById(R.id.ll_add_view);
        llHotTopic = (LinearLayout) headerView.findViewById(R.id.ll_hot_topic);
        tvTopicName = (TextView) headerView.findViewById(R.id.tv_topic_name);
        tvTopicName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", topicId);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        listView.addHeaderView(headerView);
        // Starts empty so the item-click bounds check ignores taps until threads load; the adapter
        // is created with this same list.
        hotMessages = new ArrayList<>();
        communityAdapter = new CommunityAdapter(context, hotMessages);
        listView.setAdapter(communityAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * position indexes communityTopPicList in the order the carousel URLs were collected; the
     * chosen item's thread id and title open the thread detail.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent i = new Intent(context, TieZiDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", communityTopPicList.get(position).getThread_id());
        bundle.putString("title", communityTopPicList.get(position).getTitle());
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Handles taps on the class views: the loop finds the index equal to the view id and opens
     * CommunityActivity with it as "index"; an id outside the loaded list opens nothing.
     */
    @Override
    public void onClick(View view) {
        view.getId();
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
