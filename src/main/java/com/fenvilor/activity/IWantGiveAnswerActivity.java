/*
 * Shows questions waiting for an answer in a pull-to-refresh list, 10 per page, and opens
 * MyWantQuestionActivity with the tapped item's id and title. onCreate sets the layout and runs
 * init, setData and addListeners in that order; setData builds the list view and adapter that
 * addListeners needs. No data loads in onCreate: onResume requests page 1, pull-down repeats that,
 * and pull-up asks for the next page only while isMore says the last page was full.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.IWantGiveAnswerAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AskAnswerListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 * 我要回答 的回答界面
 */

public class IWantGiveAnswerActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @ViewInject(R.id.ptlv_question)
    PullToRefreshListView ptlvQuestion;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;

    private ListViewEmptyUtils listViewEmptyUtils;
    /**
     * 1-based page of the last request; reset to 1 on resume and pull-down, and increased before
     * each pull-up request.
     */
    private int pageNo;
    private ListView mListView;
    private IWantGiveAnswerAdapter iWantGiveAnswerAdapter;
    private List<AskAnswerListVo> answerAndQuestionList;

    /**
     * True when the last response held 10 or more items; pull-up asks for another page only while
     * it is true.
     */
    private boolean isMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception in any step skips the remaining steps and goes to ExceptionUtil.handle.
        try {
            setContentView(R.layout.activity_i_want_give__answer);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("回答问题");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        listViewEmptyUtils = new ListViewEmptyUtils(context, ptlvQuestion);
        pageNo = 1;
        // Creates mListView and the adapter; addListeners runs after this and needs mListView to
        // be set.
        initListView();
    }

    @Override
    protected void addListeners() {

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, MyWantQuestionActivity.class);
                // List positions are one ahead of adapter positions here, so position 1 maps to
                // adapter item 0; the numeric id is turned into a string for the extra.
                intent.putExtra("ask_id", iWantGiveAnswerAdapter.getItem(position - 1).getId() + "");
                intent.putExtra("ask_title", iWantGiveAnswerAdapter.getItem(position - 1).getTitle());
                startActivity(intent);
            }
        });

        ptlvQuestion.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                pageNo = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no more pages no request is made; onRefreshComplete still has to be called
                // to close the pull-up indicator.
                if (isMore) {
                    pageNo++;
                    loadData();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    ptlvQuestion.onRefreshComplete();
                }
            }
        });
    }

    private void initListView() {
        // BOTH enables pull-down for refresh and pull-up for the next page.
        ptlvQuestion.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = ptlvQuestion.getRefreshableView();
        answerAndQuestionList = new ArrayList<AskAnswerListVo>();
        iWantGiveAnswerAdapter = new IWantGiveAnswerAdapter(context, answerAndQuestionList);
        mListView.setAdapter(iWantGiveAnswerAdapter);
    }

    /**
     * Requests page pageNo with 10 items per page; the page number is read when the map is built.
     */
    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("page", pageNo);
        map.put("limit", 10);
        Observable observable = ApiManager.getInstance().getAskAnswer(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<AskAnswerListVo>>() {
            @Override
            public void onNext(CheHttpResult<List<AskAnswerListVo>> result) {
                // Stopped before the code check, so the indicator closes on success and on error
                // alike.
                ptlvQuestion.onRefreshComplete();
                int code = result.getCode();
                if (code == 0) {
                    if (pageNo == 1 && answerAndQuestionList != null) {
                        answerAndQuestionList.clear();
                    }
                    List<AskAnswerListVo> list = result.getData();
                    // A short page ends paging: 10 items set isMore true, and 7 set it false. When
                    // the last page holds exactly 10, the next pull-up returns an empty list,
                    // which adds nothing and sets isMore false.
                    if (list.size() < 10) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    answerAndQuestionList.addAll(list);
                    // The adapter is always updated; when there are no items the empty text
                    // and image are shown as well.
                    iWantGiveAnswerAdapter.updateData(answerAndQuestionList);
                    if(answerAndQuestionList.size()==0) {
                        listViewEmptyUtils.setEmptyTextAndImage("还没有问答信息", R.mipmap.icon_no_search_result);
                    }

                }else {
                    // A non-zero code empties the backing list and shows the empty text and image.
                    answerAndQuestionList.clear();
                    listViewEmptyUtils.setEmptyTextAndImage("还没有问答信息", R.mipmap.icon_no_search_result);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, from page 1.
        pageNo = 1;
        loadData();
    }
}
