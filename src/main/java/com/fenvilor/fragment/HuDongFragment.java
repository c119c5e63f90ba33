/*
 * Builds a question-and-answer screen: a pull-to-refresh list of questions with a header that
 * holds ask and answer entries and a banner pager. initListView inflates the header, attaches the
 * adapter, then starts two independent requests: loadData for the banner and loadListData for the
 * first page of questions. Pages are numbered from 1. Pull-down reloads page 1. Pull-up asks for
 * the next page only while isMore is true. The banner response sizes the banner container from the
 * screen width and starts the point indicator that follows the pager.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.GiveQuestionActivity;
import com.fenvilor.activity.IWantGiveAnswerActivity;
import com.fenvilor.activity.QuestionDetailActivity;
import com.fenvilor.adapter.AskBannerAdapter;
import com.fenvilor.adapter.QuestionAnswerListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.AskThumbsVo;
import com.fenvilor.entity.QuestionAnswerListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.IndicateImageUtil;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * @describe   互动 fragment
 */

public class HuDongFragment extends BaseFragment implements OnBannerListener {

    public static final String TAG = "HuDongFragment";
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.lv_today_report)
    PullToRefreshListView lvQuestion;
    private ListView listView;
    /**
     * The same list instance is held by the adapter and is cleared or extended by loadListData.
     */
    private List<QuestionAnswerListVo> questionAnswerList;
    private QuestionAnswerListAdapter questionAnswerListAdapter;
    private IndicateImageUtil       indicateImageUtil;                  //滑动的指示器点
    private LinearLayout            ivQuestion;//提问图片
    private LinearLayout                ivAnswer;//回答图片
    private ViewPager vpBanner;                 //banner
    private LinearLayout            llBannerPoint;                      //滑动点布局 容器
    private RelativeLayout          rlBannerParent;
    private View                    headerQuestion;                   //头部布局
    private ListViewEmptyUtils      listViewEmptyUtils;

    /**
     * Page numbers here start at 1; loadListData clears the list only when the page is 1.
     */
    private int pageNo =1;
    /**
     * True only when the last page returned a full 10 items.
     */
    private  boolean isMore =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_hu_dong, container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

        ButterKnife.bind(this, thisView);
        return thisView;
    }

    @Override
    protected void setData() {
        initListView();
    }

    private void initListView() {
        // The header views are looked up here, before addListeners sets click listeners on
        // ivQuestion and ivAnswer.
        headerQuestion = View.inflate(context, R.layout.question_answer_header, null);
        ivQuestion = (LinearLayout) headerQuestion.findViewById(R.id.iv_question);
        ivAnswer = (LinearLayout) headerQuestion.findViewById(R.id.iv_answer);
        vpBanner = (ViewPager) headerQuestion.findViewById(R.id.vp_banner);
        rlBannerParent = (RelativeLayout) headerQuestion.findViewById(R.id.rl_banner_parent);
        llBannerPoint = (LinearLayout) headerQuestion.findViewById(R.id.ll_vp_point);

        questionAnswerList = new ArrayList<>();
        questionAnswerListAdapter = new QuestionAnswerListAdapter(context, questionAnswerList,0);
        lvQuestion.setAdapter(questionAnswerListAdapter);
        lvQuestion.setMode(PullToRefreshBase.Mode.BOTH);// 设置可上拉和下拉
        // The header is added to the inner ListView, so row positions in click callbacks include
        // it.
        listView = lvQuestion.getRefreshableView();// 拿到ListView

        listView.addHeaderView(headerQuestion);
        listViewEmptyUtils = new ListViewEmptyUtils(context, lvQuestion);

        // The banner and list requests run independently, so either may finish first.
        loadData();
        loadListData();
    }

    @Override
    protected void addListeners() {

        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GiveQuestionActivity is started only when isNeedLogin() returns true.
                if(isNeedLogin()){   //判断登录状态
                    startActivity(new Intent(context,GiveQuestionActivity.class));
                }
            }
        });

        ivAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IWantGiveAnswerActivity is started under the same isNeedLogin() check.
                if(isNeedLogin()){   //判断登录状态
                    startActivity(new Intent(context,IWantGiveAnswerActivity.class));
                }
            }
        });

        lvQuestion.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {  //刷新 上下拉
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When there is no next page, the refresh is ended at once so the indicator stops.
                if(isMore){
                    pageNo++;
                    loadListData();
                }else
                {
                    ToastUtils.show(context, "没有更多数据");
                    lvQuestion.onRefreshComplete();
                }
            }
        });

        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,QuestionDetailActivity.class);
                // position counts the list's own header and the header added in initListView, so
                // position minus the header count is the index into the adapter data.
                intent.putExtra("ask_id",""+questionAnswerListAdapter.getItem(position-listView.getHeaderViewsCount()).getId());
                intent.putExtra("ask_title", questionAnswerListAdapter.getItem(position-listView.getHeaderViewsCount()).getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the banner entries with the base parameters only, and passes the result to
     * handleCycleResult.
     */
    private void loadData() {               //加载 轮播banner
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<AskThumbsVo>>> observable = ApiManager.getInstance().getAskThumbs(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<AskThumbsVo>>() {
            @Override
            public void onNext(CheHttpResult<List<AskThumbsVo>> httpItemResult) {
                handleCycleResult(httpItemResult);
            }
        });
    }

    /**
     * Builds the banner only when the code is 0 and there is at least one entry. Any exception
     * raised in here, such as from null data, is passed to ExceptionUtil instead of propagating.
     */
    private void handleCycleResult(CheHttpResult<List<AskThumbsVo>> httpItemResult) { //加载轮播图
        try {
            int code = httpItemResult.getCode();
            if (code == 0 && httpItemResult.getData().size() > 0) {
                AskBannerAdapter bannerAdaper = new AskBannerAdapter(getContext(), httpItemResult.getData());
                vpBanner.setAdapter(bannerAdaper);
                vpBanner.setOffscreenPageLimit(3);              //设置缓存的页面数
                vpBanner.setPageMargin(AbDisplayUtil.dip2px(10.0f)); //设置pager见的间距

                ViewGroup.LayoutParams params = rlBannerParent.getLayoutParams();
                float bi  = 1.7281106f; // banner 宽高比
                // Keeps the banner at its aspect ratio: for a 1080 px wide screen, 1080 /
                // 1.7281106 is about 624.96, which the cast cuts to 624.
                params.height = (int) (AbDisplayUtil.getScreenWidth() / bi);
                rlBannerParent.setLayoutParams(params);

                indicateImageUtil = new IndicateImageUtil(getActivity(),vpBanner,llBannerPoint);
                // One indicator point is created for each banner entry.
                indicateImageUtil.initPointView(30, httpItemResult.getData().size(),
                        R.mipmap.icon_banner_point_selected,R.mipmap.icon_banner_point_no_select);
                indicateImageUtil.initTask();
                indicateImageUtil.startRepeat(5000L,5000L);

                vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (indicateImageUtil!=null){
                            indicateImageUtil.onPagerSelected(position);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Asks for one page of questions, with limit 10 as the page size.
     */
    private void loadListData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("page", pageNo);
        map.put("limit", 10);

        Observable<CheHttpResult<List<QuestionAnswerListVo>>> observable = ApiManager.getInstance().getAskList(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<QuestionAnswerListVo>>() {
            @Override
            public void onNext(CheHttpResult<List<QuestionAnswerListVo>> httpItemResult) {
                // Ends the pull indicator before the result is checked, so it stops in every case
                // where onNext runs.
                lvQuestion.onRefreshComplete();
                int code = httpItemResult.getCode();
                if (code == 0) {
                    // A page-1 result replaces the current rows rather than adding to them.
                    if (pageNo == 1 && questionAnswerList != null) {
                        questionAnswerList.clear();
                    }
                    List<QuestionAnswerListVo> newsData = httpItemResult.getData();
                    // A short page means the end has been reached. For example, 7 items set isMore
                    // false and 10 set it true; if that was the last full page, the next pull-up
                    // returns 0 items and sets it false.
                    if(newsData.size() < 10){
                        isMore = false;
                    }
                    else{
                        isMore = true;
                    }
                    questionAnswerList.addAll(newsData);
                    // The adapter is refreshed only when rows exist; otherwise the empty message
                    // and image are shown instead.
                    if (questionAnswerList.size() > 0) {
                        questionAnswerListAdapter.updateData(questionAnswerList);
                    } else {
                        listViewEmptyUtils.setEmptyTextAndImage("还没有问答信息", R.mipmap.icon_no_search_result);
                    }
                } else {
                    // A non-zero code empties the backing list and shows the empty message.
                    questionAnswerList.clear();
                    listViewEmptyUtils.setEmptyTextAndImage("还没有问答信息", R.mipmap.icon_no_search_result);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lvQuestion after the base class has handled the view's destruction.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void OnBannerClick(int position) {

    }
}
