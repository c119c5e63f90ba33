/*
 * Shows a paged, pull-to-refresh list of question-and-answer entries loaded from a server, with
 * links to the community, ask-a-question and give-an-answer screens. setData starts at page 1,
 * builds the adapter over answerAndQuestionList and posts a request. MyHttpRequestCallBack sends
 * the response map to handler with what set to REQUEST_WENDA_LIST, and handler then runs
 * handleWendaListResult on the handler's thread. Pulling down resets pageNo to 1, and pulling up
 * advances it only while isMore is true. pageNo, page and isMore are shared between the refresh
 * listener and the result handler, and the list itself is the same instance the adapter displays.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.activity.CommunityMainActivity;
import com.fenvilor.activity.GiveQuestionActivity;
import com.fenvilor.activity.IWantGiveAnswerActivity;
import com.fenvilor.activity.QuestionInfoActivity;
import com.fenvilor.adapter.AnswerAndQuestionAdapter;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.AnswerAndQuestion;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnswerAndQusetionFragment extends BaseFragment {

    public static final String TAG = "AnswerAndQusetionFragment";
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_red_bubble)
    TextView tvRedBubble;
    @Bind(R.id.rl_ask)
    RelativeLayout rlAsk;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.rl_community)
    RelativeLayout rlCommunity;
    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(R.id.rl_give_question)
    RelativeLayout rlGiveQuestion;
    @Bind(R.id.iv_2)
    ImageView iv2;
    @Bind(R.id.rl_give_answer)
    RelativeLayout rlGiveAnswer;
    @Bind(R.id.ptlv_list)
    PullToRefreshListView ptlvList;

    /**
     * Serves both as the request selector in loadData and as the message code that routes the
     * reply in handler.
     */
    private static final int REQUEST_WENDA_LIST = 0;

    /**
     * The latest response map; handler stores it here before handleWendaListResult reads it.
     */
    private Map<String, Object> wendaListResult;

    private ListView mListView;
    private AnswerAndQuestionAdapter answerAndQuestionAdapter;
    /**
     * The adapter is given this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<AnswerAndQuestion> answerAndQuestionList;
    /**
     * The page being requested, starting at 1; it is sent as the page body parameter.
     */
    private int pageNo;
    /**
     * The last page whose items were appended, used to drop a repeated reply for that page.
     */
    private int page;
    /**
     * Set true by every reply with code 0 and false by any other code; it decides whether pull-up
     * sends a request.
     */
    private boolean isMore = false;

    /**
     * A null msg.obj is ignored, and any exception, including a failed cast of the map, goes to
     * ExceptionUtil.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_WENDA_LIST:
                        wendaListResult = (Map<String, Object>) msg.obj;
                        if (wendaListResult != null) {
                            LogUtil.i(TAG, wendaListResult.toString());
                            handleWendaListResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // init, setData and addListeners share one try block, so an exception in one of them
            // skips the ones after it; binding and returning the view still happen.
            thisView = inflater.inflate(R.layout.activity_answer_and_question, container, false);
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
        pageNo = 1;
        initListView();
        loadData(REQUEST_WENDA_LIST);
    }

    private void initListView() {
        // BOTH enables pull-down and pull-up, the two callbacks that the refresh listener handles.
        ptlvList.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = ptlvList.getRefreshableView();
        answerAndQuestionList = new ArrayList<>();
        answerAndQuestionAdapter = new AnswerAndQuestionAdapter(context, answerAndQuestionList);
        mListView.setAdapter(answerAndQuestionAdapter);
    }

    @Override
    protected void addListeners() {
        rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommunityMainActivity.class);
                startActivity(intent);
            }
        });
        ptlvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadData(REQUEST_WENDA_LIST);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    pageNo++;
                    loadData(REQUEST_WENDA_LIST);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    ptlvList.onRefreshComplete();
                }
            }
        });
        rlGiveAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IWantGiveAnswerActivity.class);
                startActivity(intent);
            }
        });
        rlGiveQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question screen opens only when isNeedLogin returns true.
                if (isNeedLogin()) {
                    Intent intent = new Intent(context, GiveQuestionActivity.class);
                    startActivity(intent);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header, hence the offset of one
                if (position - 1 > -1 && answerAndQuestionList.size() > position - 1) {
                    // Example: a tap at position 3 opens the entry at list index 2.
                    Intent intent = new Intent(context, QuestionInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", answerAndQuestionList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadData(final int tag) {
        switch (tag) {
            case REQUEST_WENDA_LIST:
                try {
                    RequestParams params = RequestUtils.getRequestParams("http://api.app.example/index.php?r=v3_0/ask/list/", biz, context);
                    // The page number is sent as a string body parameter.
                    params.addBodyParameter("page", StringUtils.toString(Integer.valueOf(pageNo)));
                    // The reply arrives asynchronously through handler, tagged with the same code.
                    x.http().post(params, new MyHttpRequestCallBack(handler,REQUEST_WENDA_LIST));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
        }
    }

    private void handleWendaListResult() {
        try {
            // The indicator is closed first, so this happens whatever code the server returns.
            ptlvList.onRefreshComplete();
            // A missing or non-integer code throws, and the catch below handles it.
            int code = (int) wendaListResult.get("code");
            if (code == 0) {
                // A first-page reply replaces the list instead of extending it.
                if (pageNo == 1 && answerAndQuestionList != null) {
                    answerAndQuestionList.clear();
                }
                List<AnswerAndQuestion> list = JSON.parseArray(wendaListResult.get("data").toString(),
                        AnswerAndQuestion.class);
                // This is set on every code 0 reply, even when the page holds no items.
                isMore = true;
                if (pageNo == 1) {
                    answerAndQuestionList.addAll(list);
                    page = 1;
                } else {
                    // 请求服务器数据的时候，防止重复调用一个页数的接口
                    if (page != pageNo) {
                        // Example: with page 1 and pageNo 2, the items are appended and page
                        // becomes 2; a second reply for page 2 is then skipped.
                        answerAndQuestionList.addAll(list);
                        page = pageNo;
                    }
                }
                // Passes the same list instance back to the adapter for redrawing.
                answerAndQuestionAdapter.updateData(answerAndQuestionList);
            } else {
                // pageNo is not moved back here, so after a failed pull-up it stays one past the
                // last page that loaded.
                isMore = false;
                ToastUtils.show(context, "没有更多数据");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }

}
