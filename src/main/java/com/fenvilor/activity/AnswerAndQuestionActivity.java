/*
 * Shows the question-and-answer community feed as a pull-to-refresh list with paging, plus entry
 * points for asking and answering. Pull-down reloads page 1, pull-up asks for the next page only
 * while the last reply was a full page, and each request is posted through xUtils with the result
 * handed to the handler. handleWendaListResult merges the reply into the shared list using pageNo,
 * the page being requested, and page, the last page applied, then passes the list to the adapter.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.AnswerAndQuestionAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AnswerAndQuestion;
import com.fenvilor.utils.ExceptionUtil;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
        问答社区Activity
                     */
public class AnswerAndQuestionActivity extends BaseActivity{
    @ViewInject(R.id.rl_community)
    RelativeLayout rlCommunity;
    @ViewInject(R.id.ptlv_list)
    PullToRefreshListView ptlvList;
    @ViewInject(R.id.rl_ask)
    RelativeLayout rlAsk;
    @ViewInject(R.id.rl_give_answer)
    RelativeLayout rlGiveAnswer;
    @ViewInject(R.id.iv_1)
    ImageView iv1;
    @ViewInject(R.id.iv_2)
    ImageView iv2;
    @ViewInject(R.id.rl_give_question)
    RelativeLayout rlGiveQuestion;
    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.tv_2)
    TextView tv2;
    @ViewInject(R.id.tv_red_bubble)
    TextView tvRedBubble;
    private static final int REQUEST_WENDA_LIST=0;
    private ListView mListView;
    /**
     * Page number sent with the next request; it starts at 1.
     */
    private int pageNo;
    /**
     * True when the last page came back full (20 items or more), which is the only condition for
     * loading another page.
     */
    private boolean isMore=false;
    /**
     * Last page whose items were added to the list; pull-up requests page + 1 from it.
     */
    private int page;
    private AnswerAndQuestionAdapter answerAndQuestionAdapter;
    private List<AnswerAndQuestion> answerAndQuestionList;
    private Map<String,Object> wendaListResult;
    /**
     * Created with the activity on the main thread, so reply handling can touch the list and
     * adapter directly.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case REQUEST_WENDA_LIST:
                        wendaListResult= (Map<String, Object>) msg.obj;
                        if (wendaListResult!=null){
                            handleWendaListResult();
                        }
                        break;
                    default:
                        break;
                }

            }catch (Exception e){
                ExceptionUtil.handle(e);
            }
        }
    };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                setContentView(R.layout.activity_answer_and_question);
                init();
                setData();
                addListeners();
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

        }
        @Override
        protected void setData() throws Exception {
            // Starting at page 1 means the first reply clears the list and sets page to 1.
            pageNo=1;
            initListView();
            loadData(REQUEST_WENDA_LIST);
        }

    private void initListView() {
        // BOTH enables pull-down refresh and pull-up load-more, handled by the OnRefreshListener2
        // below.
        ptlvList.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = ptlvList.getRefreshableView();
        answerAndQuestionList=new ArrayList<>();
        answerAndQuestionAdapter=new AnswerAndQuestionAdapter(context,answerAndQuestionList);
        mListView.setAdapter(answerAndQuestionAdapter);
    }

    @Override
        protected void addListeners() {
            rlCommunity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ptlvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    pageNo=1;
                    loadData(REQUEST_WENDA_LIST);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    // Example: after page 2 returned 20 items, isMore is true and page is 2, so
                    // pageNo becomes 3; after a shorter page no request is sent and only the
                    // spinner is closed.
                    if (isMore){
                        pageNo=page+1;
                        loadData(REQUEST_WENDA_LIST);
                    }else {
                        ToastUtils.show(context,"没有更多数据");
                        ptlvList.onRefreshComplete();
                    }
                }
            });

            rlGiveAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,IWantGiveAnswerActivity.class);
                    startActivity(intent);
                }
            });
            rlGiveQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,GiveQuestionActivity.class);
                    startActivity(intent);
                }
            });
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Row positions are one past list indices, so position 1 maps to entry 0;
                    // position 0 and positions beyond the list are ignored.
                    if (-1<position-1 && answerAndQuestionList.size()>position-1){
                        Intent intent=new Intent(context,QuestionInfoActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",answerAndQuestionList.get(position-1).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }

    /**
         * 加载数据
         */
        private void loadData(int flag){
            switch (flag){
                case REQUEST_WENDA_LIST:
                    try {
                        RequestParams params = RequestUtils.getRequestParams("http://api.carapp.example/index.php?r=v3_0/ask/list/",biz,context);
                        // The page goes out as a string body parameter; the reply arrives later on
                        // handler with what set to REQUEST_WENDA_LIST.
                        params.addBodyParameter("page", StringUtils.toString(Integer.valueOf(pageNo)));
                        x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_WENDA_LIST));
                    }catch (Exception e){
                        ExceptionUtil.handle(e);
                    }
                    break;
                default:
                    break;
            }
        }



        /**
         * 根据code处理返回的数据
         */
        private void handleWendaListResult(){
            try {
                // The refresh indicator is closed first so it stops even when the reply code is
                // not 0 or parsing throws.
                ptlvList.onRefreshComplete();
                int code= (int) wendaListResult.get("code");
                if (code==0){
                    // A page-1 reply replaces the list contents, which is how pull-down refresh
                    // drops previously loaded pages.
                    if (pageNo==1 && answerAndQuestionList!=null){
                        answerAndQuestionList.clear();
                    }
                    List<AnswerAndQuestion> list= JSON.parseArray(wendaListResult.get("data").toString(),AnswerAndQuestion.class);
                    // 20 is treated as the page size: a shorter reply means the last page has been
                    // reached.
                    if (list.size()<20){
                        isMore=false;
                    }else {
                        isMore=true;
                    }
                    if (pageNo==1){
                        answerAndQuestionList.addAll(list);
                        page=1;
                    }else if (page!=pageNo){
                        answerAndQuestionList.addAll(list);
                        page=pageNo;
                    }
                    // The merged list is the same instance the adapter was built with at startup.
                    answerAndQuestionAdapter.updateData(answerAndQuestionList);
                }

            }catch (Exception e){
                ExceptionUtil.handle(e);
            }
        }

}
