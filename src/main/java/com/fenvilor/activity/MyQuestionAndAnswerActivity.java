/*
 * Shows three paged lists in one pull-to-refresh list, switched by three tab headers: the user's
 * questions, their answers, and questions they were invited to answer. The isType field names the
 * open tab. Each tab switch resets that tab's page counter to 1, builds a new list and adapter,
 * sets the adapter on the shared ListView and requests page 1. Each response handler drops its
 * result if another tab is now open, sets isMore from the page size, clears the list on page 1,
 * appends, and then shows either the list or an empty-state panel. Pull-up loads the next page
 * only while isMore is true, and a row tap opens QuestionDetailActivity with the ask id and title
 * from the open tab's list.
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
import com.fenvilor.adapter.MyAnswerAdapter;
import com.fenvilor.adapter.MyAnswerAndQuestionAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AnswerListVo;
import com.fenvilor.entity.AskMyListVo;
import com.fenvilor.entity.InvitemeVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 * 描述 ：我的回答
 */
public class MyQuestionAndAnswerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Back area in the title bar; the listener set in addListeners finishes the activity.
     */
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    /**
     * The three tab headers each pair a label with an indicator view below it; textDisplay bolds
     * the open tab's label and shows only its indicator.
     */
    @ViewInject(R.id.tv_questions)
    TextView tvQuestions;
    @ViewInject(R.id.view_questions)
    TextView viewQuestions;
    @ViewInject(R.id.tv_answer)
    TextView tvAnswer;
    @ViewInject(R.id.view_answer)
    TextView viewAnswer;
    @ViewInject(R.id.tv_explain)
    TextView tvExplain;
    @ViewInject(R.id.view_explain)
    TextView viewExplain;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.ll_questions)
    LinearLayout llQuestions;
    @ViewInject(R.id.ll_answer)
    LinearLayout llAnswer;
    @ViewInject(R.id.ll_explain)
    LinearLayout llExplain;
    /**
     * Set in initListView to pull only from the end, so the user pages by pulling up; it is hidden
     * whenever the open tab's list is empty.
     */
    @ViewInject(R.id.lv_my_question_and_answer)
    PullToRefreshListView lvMyQuestionAndAnswer;
    @ViewInject(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Empty-state texts; every empty response rewrites both for its own tab, and the button's
     * click opens a screen chosen by isType.
     */
    @ViewInject(R.id.tv_content)
    TextView tv_Content;
    @ViewInject(R.id.tv_give_question_or_answer)
    TextView tvGiveQuestionOrAnswer;
    //0：我的问题
    //1：我的回答
    //2：邀请我回答的
    private int isType = 0;
    /**
     * One page counter per tab; each starts at page 1, again on every switch to its tab.
     */
    private int pageQuesition = 1;
    /**
     * Page counter used by tab 1, my answers.
     */
    private int pageReply = 1;
    /**
     * Page counter used by tab 2, the invitations.
     */
    private int pageAnswer = 1;
    /**
     * Overwritten by every response of the open tab from the size of the page just loaded.
     */
    private boolean isMore = false;
    /**
     * Inner ListView of the pull-to-refresh widget; a new adapter is set on it each time a tab is
     * chosen.
     */
    private ListView listView;
    //我的问题集合
    private List<AskMyListVo> askMyList;
    //我的回复集合
    private List<AnswerListVo> ansMyList;
    //我的问题适配器
    private MyAnswerAndQuestionAdapter myQuestionAdapter;
    //我的回答适配器
    private MyAnswerAdapter answerAdapter;
    //邀请回答集合
    private List<InvitemeVo> invMyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before setData because setData reads the view fields; an exception from any of
        // the three steps goes to ExceptionUtil.handle instead of being thrown, so the steps after
        // it are skipped.
        try {
            setContentView(R.layout.activity_my_question_and_answer);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("我的回答");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        // Tab 0 is the start tab, so only its list and adapter exist at first; ansMyList,
        // invMyList and answerAdapter stay null until tab 1 or 2 is chosen.
        initListView();

        // Requests page 1 of my questions, since isType starts at 0 and pageQuesition at 1.
        loadListData(isType);

    }

    private void initListView() {
        llQuestions.setOnClickListener(this);
        llAnswer.setOnClickListener(this);
        llExplain.setOnClickListener(this);

        lvMyQuestionAndAnswer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvMyQuestionAndAnswer.getRefreshableView();
        askMyList = new ArrayList<>();
        // The adapter is built on askMyList, and updateData is later given that same list after
        // each load.
        myQuestionAdapter = new MyAnswerAndQuestionAdapter(context, askMyList);
        listView.setAdapter(myQuestionAdapter);

    }

    /**
     * Acts on the counter of the open tab (isType), not on pageType: pageType 0 resets that
     * counter to 1 and any other value adds one. Example: on tab 1 with pageReply 3, setPage(2)
     * makes it 4 and setPage(0) makes it 1. It must run before loadListData, which reads the
     * counter.
     */
    private void setPage(int pageType) {
        switch (isType) {
            case 0://我的问题
                if (pageType == 0) {
                    pageQuesition = 1;
                } else {
                    pageQuesition++;
                }
                break;
            case 1://我的回答
                if (pageType == 0) {
                    pageReply = 1;
                } else {
                    pageReply++;
                }
                break;
            case 2://邀请我的
                if (pageType == 0) {
                    pageAnswer = 1;
                } else {
                    pageAnswer++;
                }
                break;
        }
    }

    @Override
    protected void addListeners() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //下拉
        lvMyQuestionAndAnswer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the open tab to page 1 so that the response handler clears the list
                // before appending.
                setPage(0);
                loadListData(isType);
                //完成刷新
                lvMyQuestionAndAnswer.onRefreshComplete();
            }

            //上拉
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isMore comes from the last accepted response of the open tab; the refresh
                // indicator is closed as soon as the request is sent, not when its data arrives.
                if (isMore) {
                    // Any value other than 0 advances the page, so 2 moves the open tab's counter
                    // on by one.
                    setPage(2);
                    loadListData(isType);
                    //完成刷新
                    lvMyQuestionAndAnswer.onRefreshComplete();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    //完成刷新
                    lvMyQuestionAndAnswer.onRefreshComplete();
                }
            }
        });

        lvMyQuestionAndAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyQuestionAndAnswerActivity.this.context, QuestionDetailActivity.class);
                // The row position is looked up in the list of the open tab, so isType and the
                // adapter set on listView must stay in step. Position 0 is the list's own header.
                i = i - 1;
                // Question rows give their own id and title, while answer and invitation rows give
                // the ask_id and ask_title of the question they belong to.
                if (isType == 0) {
                    intent.putExtra("ask_id", askMyList.get(i).getId());
                    intent.putExtra("ask_title", askMyList.get(i).getTitle());
                } else if (isType == 1) {
                    intent.putExtra("ask_id", ansMyList.get(i).getAsk_id());
                    intent.putExtra("ask_title", ansMyList.get(i).getAsk_title());
                } else {
                    intent.putExtra("ask_id", invMyList.get(i).getAsk_id());
                    intent.putExtra("ask_title", invMyList.get(i).getAsk_title());
                }
                startActivity(intent);
            }
        });

        tvGiveQuestionOrAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 0 opens the ask-a-question screen; tabs 1 and 2 both open
                // IWantGiveAnswerActivity.
                if (isType == 0) {
                    startActivity(new Intent(context, GiveQuestionActivity.class));
                } else if (isType == 1) {
                    startActivity(new Intent(context, IWantGiveAnswerActivity.class));
                } else if (isType == 2) {
                    startActivity(new Intent(context, IWantGiveAnswerActivity.class));
                }
            }
        });

    }

    /**
     * Sends a request for the current page of the given tab and handles the response in its own
     * subscriber. Each case reads its page counter at call time, so setPage must already have run.
     * The subscription is tied to this activity's lifecycle through bindToLifecycle.
     */
    private void loadListData(int type) {
        switch (type) {
            case 0://我的问题
                HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                map.put("page", pageQuesition);
                Observable observable = ApiManager.getInstance().getAskMyList(map);
                AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<List<AskMyListVo>>() {
                    @Override
                    public void onNext(CheHttpResult<List<AskMyListVo>> result) {
                        // A response can arrive after the user has switched tabs; dropping it
                        // keeps another tab's rows out of the list and leaves isMore to the open
                        // tab.
                        if (isType != 0) {
                            return;
                        }
                        // A short page ends paging. With 10 rows isMore is true and a pull-up asks
                        // for the next page; with 7 it is false and a pull-up only shows a toast.
                        // A last page of exactly 10 leaves isMore true until the following pull-up
                        // returns fewer.
                        if (result.getData().size() < 10) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (pageQuesition == 1) {//清空集合
                            if (askMyList != null) {
                                askMyList.clear();
                            }
                        }
                        askMyList.addAll(result.getData());
                        // Emptiness is judged on the merged list, so an empty later page leaves
                        // the rows already shown in place.
                        if (askMyList.size() > 0) {
                            lvMyQuestionAndAnswer.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            myQuestionAdapter.updateData(askMyList);
                        } else {
                            lvMyQuestionAndAnswer.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            tv_Content.setText("我的问题空空如也");
                            tvGiveQuestionOrAnswer.setText("有问题快去提问吧");
                        }
                    }
                });
                break;
            case 1://我的回答
                HashMap<String, Object> mapAnswer = HttpParameUttils.creactParamMap();
                mapAnswer.put("page", pageReply);
                Observable observableAnswer = ApiManager.getInstance().getAnswerList(mapAnswer);
                AbRxJavaUtils.toSubscribe(observableAnswer, this.bindToLifecycle(), new NetSubscriber<List<AnswerListVo>>() {
                    @Override
                    public void onNext(CheHttpResult<List<AnswerListVo>> result) {
                        if (isType != 1) {
                            return;
                        }
                        if (result.getData().size() < 10) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                        if (pageReply == 1) {
                            if (ansMyList != null) {//清空集合
                                ansMyList.clear();
                            }
                        }
                        // ansMyList is the list that answerAdapter was built with when tab 1 was
                        // opened.
                        ansMyList.addAll(result.getData());
                        if (ansMyList.size() > 0) {
                            lvMyQuestionAndAnswer.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            answerAdapter.updateData(ansMyList);
                        } else {
                            lvMyQuestionAndAnswer.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            tv_Content.setText("我的回答空空如也");
                            tvGiveQuestionOrAnswer.setText("大神！帮别人回答下问题");
                        }
                    }
                });
                break;
            case 2://邀请我回答
                HashMap<String, Object> mapInviteme = HttpParameUttils.creactParamMap();
                mapInviteme.put("page", pageAnswer);
                Observable observableInviteme = ApiManager.getInstance().getInviteme(mapInviteme);
                AbRxJavaUtils.toSubscribe(observableInviteme, this.bindToLifecycle(), new NetSubscriber<List<InvitemeVo>>() {
                    @Override
                    public void onNext(CheHttpResult<List<InvitemeVo>> result) {
                        if (isType != 2) {
                            return;
                        }
                        if (result.getData().size() < 10) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                        if (pageAnswer == 1) {
                            if (invMyList != null) {//清空集合
                                invMyList.clear();
                            }
                        }
                        // The tab 2 adapter starts with its own empty list, so invMyList reaches
                        // it only through updateData.
                        invMyList.addAll(result.getData());
                        if (invMyList.size() > 0) {
                            lvMyQuestionAndAnswer.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            // Passes a new ArrayList copy of all invitations loaded so far, so the
                            // adapter sees invMyList only as it stood at this update.
                            answerAdapter.updateData(new ArrayList<AnswerListVo>(invMyList));
                        } else {
                            lvMyQuestionAndAnswer.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                            tv_Content.setText("还没有人邀请你回答");
                            tvGiveQuestionOrAnswer.setText("大神！帮别人回答下问题");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Handles taps on the tab headers. Each case sets isType, resets that tab's page to 1, and
     * replaces the list and adapter before requesting. This removes the previous tab's rows at
     * once and gives the response handler a non-null list to fill.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_questions:
                textDisplay(tvQuestions, viewQuestions, tvAnswer, viewAnswer, tvExplain, viewExplain);
                isType = 0;
                setPage(0);
                // A new list and adapter on every visit, so returning to a tab reloads it from
                // page 1.
                askMyList = new ArrayList<>();
                myQuestionAdapter = new MyAnswerAndQuestionAdapter(context, askMyList);
                listView.setAdapter(myQuestionAdapter);
                loadListData(isType);
                break;
            case R.id.ll_answer:
                textDisplay(tvAnswer, viewAnswer, tvQuestions, viewQuestions, tvExplain, viewExplain);
                isType = 1;
                setPage(0);
                ansMyList = new ArrayList<>();
                answerAdapter = new MyAnswerAdapter(context, ansMyList);
                listView.setAdapter(answerAdapter);
                loadListData(isType);
                break;
            case R.id.ll_explain:
                textDisplay(tvExplain, viewExplain, tvQuestions, viewQuestions, tvAnswer, viewAnswer);
                isType = 2;
                setPage(0);
                invMyList = new ArrayList<>();
                // Unlike tab 1, this adapter's list is not invMyList; rows reach it only through
                // updateData in the response handler.
                answerAdapter = new MyAnswerAdapter(context, new ArrayList<AnswerListVo>());
                listView.setAdapter(answerAdapter);
                loadListData(isType);
                break;
        }
    }

    /**
     * tv1 and tv2 are the chosen tab's label and indicator, and the other two pairs belong to the
     * unchosen tabs. The chosen label gets the darker colour and fake bold, and its indicator is
     * shown. The other indicators become INVISIBLE rather than GONE, so the header keeps its
     * layout.
     */
    private void textDisplay(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6) {
        tv1.setTextColor(getResources().getColor(R.color.colorBigMiddleBlack));
        tv1.getPaint().setFakeBoldText(true);
        tv2.setVisibility(View.VISIBLE);
        tv3.setTextColor(getResources().getColor(R.color.colorMiddleBlack));
        tv3.getPaint().setFakeBoldText(false);
        tv4.setVisibility(View.INVISIBLE);
        tv5.setTextColor(getResources().getColor(R.color.colorMiddleBlack));
        tv5.getPaint().setFakeBoldText(false);
        tv6.setVisibility(View.INVISIBLE);
    }
}
