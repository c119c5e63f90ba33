/*
 * Shows one question and its paged answers: setData reads the question id from the intent extras
 * and posts a detail request whose callback reports back through the shared handler.
 * handleDataResult fills the question header once, then replaces or appends the answer list
 * depending on pageNo. The same handler also takes like and audio-play messages, because the
 * AnswerAdapter is built with it. Pull-down resets to page one, pull-up asks for the next page
 * only while isMore holds, and the bottom bar opens GiveAnswerActivity with the question's title,
 * content and ids.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.AnswerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AnswerAndQuestion;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 问题详情
public class QuestionInfoActivity extends BaseActivity {

    /*
    初始化数据标志
     */
    private static final int REQUEST_DATA = 0;
    /**
     * Message codes on the handler: the like result and PLAY_AUDIO arrive through the handler
     * given to AnswerAdapter, and REQUEST_DATA through the HTTP callback.
     */
    private static final int REQUEST_COMMENNT_ZAN_up = 8;
    private static final int PLAY_AUDIO = 10;

    @ViewInject(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;

    @ViewInject(R.id.tv_question)
    TextView tvQuestion;

    @ViewInject(R.id.tv_question_detail)
    TextView tvQuestionDetail; /// 问题详情
    @ViewInject(R.id.iv_show_1)
    ImageView ivShow1;// 图片
    @ViewInject(R.id.iv_show_2)
    ImageView ivShow2;
    @ViewInject(R.id.iv_show_3)
    ImageView ivShow3;
    @ViewInject(R.id.ll_pic_show_area)
    LinearLayout llPicShowArea; //图片区域

    @ViewInject(R.id.view_divider)
    View viewDivider;

    @ViewInject(R.id.tv_no_answer)
    TextView tvNoAnswer;
    @ViewInject(R.id.clv_answer)
    CustomListView clvAnswer;

    // 底部区域
    @ViewInject(R.id.rl_bottom_function)
    RelativeLayout rlBottomFunction;
    @ViewInject(R.id.tv_publish_comment)
    TextView tvPublishComment;
    @ViewInject(R.id.iv_1)
    ImageView iv1;

    @ViewInject(R.id.iv_big_pic)
    ImageView ivBigPic;
    @ViewInject(R.id.rl_show_big_pic)
    RelativeLayout rlShowBigPic; /// 高清大图 展示区域

    /**
     * Like state from the last like message: 1 means a like was added, any other value means one
     * was removed.
     */
    private int code;
    /**
     * Last answer page appended to the list, kept apart from pageNo so a page already appended is
     * not added again.
     */
    private int page;
    /**
     * Page asked for in the next detail request; it starts at 1 and goes back to 1 on pull-down.
     */
    private int pageNo;
    private String askTitle;
    private String askId;
    private String askUserId;
    private String askContent;

    private List<String> askPicList;
    private List<AnswerAndQuestion> answerAndQuestionList; /// 回答
    private AnswerAdapter answerAdapter;
    private MediaPlayer mediaPlayer;
    private Bundle bundle;
    private Map<String, Object> dataResult;
    private Map<String, Object> data;

    @ViewInject(R.id.ptsv_content)
    PullToRefreshScrollView ptsvContent;
    private ScrollView mScrollView;
    /**
     * Set from the last answer page's size; pull-up only sends a request while it is true.
     */
    private boolean isMore = false;
    /**
     * Once the question block has been filled, later responses leave the title, content and
     * pictures as they are.
     */
    private boolean isGetInfo = false;

    private int zanCount; // 点赞数
    private int position;
    private int listPosition;

    /**
     * All results are handled on the main thread here, so the view updates below are made where
     * the UI allows them; any exception in a branch goes to ExceptionUtil and the message is
     * dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_DATA:
                        dataResult = (Map<String, Object>) msg.obj;
                        if (dataResult != null) {
                            LogUtil.i(TAG, dataResult.toString());
                            handleDataResult();
                        }
                        break;
                    // The map carries "code" and "position"; when a key is absent, the value kept
                    // from the previous like message is used.
                    case REQUEST_COMMENNT_ZAN_up:{
                        Map<String, Object> result = (Map<String, Object>) msg.obj;
                        // 点赞状态
                        if (result.containsKey("code")) {
                            code = (int) result.get("code");
                        }
                        // 数据位置
                        if (result.containsKey("position")) {
                            position = (int) result.get("position");
                        }
                        // 点赞数
                        zanCount = StringUtils.toInt(answerAndQuestionList.get(position).getZan());
                        // Worked case: zan "3" with code 1 gives 4; zan "0" with code 0 gives -1,
                        // so the next check leaves the list and adapter unchanged.
                        if (code == 1) {
                            // 点赞
                            zanCount++;
                        } else {
                            // 取消点赞
                            zanCount--;
                        }
                        // 更改数据
                        if (zanCount > -1) {
                            answerAndQuestionList.get(position).setZan(StringUtils.toString(zanCount));
                            answerAdapter.updateData(answerAndQuestionList);
                        }
                        break;
                    }
                    case PLAY_AUDIO:
                        // msg.obj here is the index of the answer whose audio should play.
                        position = (int) msg.obj;
                        // 语音开始播放
                        playAudio(position);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    /**
     * setContentView runs before init and setData, so the views are in place before setData sets
     * text and modes on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_answer_info);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {

        // Without an "id" extra askId stays null and the request is still sent with it.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                askId = bundle.getString("id");
            }
        }
        pageNo = 1;
        askPicList = new ArrayList<String>();
        tvTitle.setText("问答");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        // BOTH turns on pull-down refresh and pull-up load-more, which the listener in
        // addListeners handles.
        ptsvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView = ptsvContent.getRefreshableView();

        initListView();
        // initListView runs first, so the list and adapter exist before any response can reach
        // handleDataResult.
        loadData(REQUEST_DATA);
    }

    /** 语音播放 */
    private void playAudio(int position) {
        // One player at a time: a clip that is still playing is stopped and released before the
        // new one is set up.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Playback starts in onPrepared, after prepareAsync has finished in the background, so
        // this method returns before any sound is heard.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(answerAndQuestionList.get(position).getAudio());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // Not reached when setDataSource fails, because the catch above has already released the
        // player and returned.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //结束
                mediaPlayer.release();
                // 已释放的播放器不再复用
                if (QuestionInfoActivity.this.mediaPlayer == mediaPlayer) {
                    QuestionInfoActivity.this.mediaPlayer = null;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Releasing here frees a player that is still preparing or playing when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initListView() {
        answerAndQuestionList = new ArrayList<AnswerAndQuestion>();
        // The adapter gets the handler so that rows can post like and PLAY_AUDIO messages back to
        // this activity.
        answerAdapter = new AnswerAdapter(context, answerAndQuestionList, handler);
        clvAnswer.setAdapter(answerAdapter);
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ptsvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes handleDataResult clear the list and take the fresh first
                // page.
                pageNo = 1;

                // 刷新数据
                loadData(REQUEST_DATA);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no more pages the refresh header is closed here, because no response will
                // arrive to close it.
                if (isMore) {
                    pageNo++;
                    // 加载数据
                    loadData(REQUEST_DATA);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    ptsvContent.onRefreshComplete();
                }
            }
        });

        // 我要回答
        rlBottomFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer screen opens only when isNeedLogin returns true; the question fields
                // passed are null until the first response has filled them.
                if (isNeedLogin()) {
                    Intent intent = new Intent(context, GiveAnswerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", askTitle);
                    bundle.putString("content", askContent);
                    bundle.putString("askId", askId);
                    bundle.putString("askUserId", askUserId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        /** 展示图片 */
        ivShow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each thumbnail checks the list size first, so a click on a thumbnail with no
                // picture behind it does nothing.
                if (askPicList.size() > 0) {
                    showBigPic(askPicList.get(0));
                }
            }
        });

        ivShow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (askPicList.size() > 1) {
                    showBigPic(askPicList.get(1));
                }
            }
        });

        ivShow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (askPicList.size() > 2) {
                    showBigPic(askPicList.get(2));
                }
            }
        });

        rlShowBigPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches hide the overlay, so a click on it always closes the full-size
                // picture.
                if (rlShowBigPic.getVisibility() == View.VISIBLE) {
                    rlShowBigPic.setVisibility(View.GONE);
                } else {
                    rlShowBigPic.setVisibility(View.GONE);
                }
            }
        });

    }

    private void showBigPic(String picUrl) {
        // An empty URL shows a toast instead of the overlay.
        if (StringUtils.isNotEmpty(picUrl)) {
            rlShowBigPic.setVisibility(View.VISIBLE);
            Glide.with(context).load(picUrl).into(ivBigPic);
        } else {
            ToastUtils.show(context, "获取高清图失败");
        }
    }

    private void loadData(int requestType) {
        switch (requestType) {
            case REQUEST_DATA:
                try {
                    // 请求所有数据
                    RequestParams params = RequestUtils.getRequestParams("http://api.qaservice.example/index.php?r=v3_0/ask/detail/", biz, context);
                    // The question id and page number are the only body fields added here; the
                    // callback gets REQUEST_DATA so the reply comes back through that handler
                    // case.
                    params.addBodyParameter("ask_id", askId);  // 问题ID
                    params.addBodyParameter("page", StringUtils.toString(pageNo)); // 页码
                    x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_DATA));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
            default:
                break;
        }
    }

    // 处理请求结果
    private void handleDataResult() {
        try {
            // The refresh header is closed first, on every response, even when the code is not 0.
            ptsvContent.onRefreshComplete();

            // Local to this method; it shadows the like-state field of the same name.
            int code = (int) dataResult.get("code");

            data = (Map<String, Object>) dataResult.get("data");

            /** 问题内容 */
            if (!isGetInfo && data.containsKey("ask")) {

                // Set before parsing, so a question block that fails halfway through is not tried
                // again on later responses.
                isGetInfo = true;
                Map<String, Object> ask = (Map<String, Object>) data.get("ask");
                if (ask.containsKey("title")) {
                    tvQuestion.setText(ask.get("title").toString());
                    askTitle = ask.get("title").toString();
                }

                if (ask.containsKey("content")) {
                    tvQuestionDetail.setText(ask.get("content").toString());
                    askContent = ask.get("content").toString();
                }

                if (ask.containsKey("userid")) {
                    askUserId = ask.get("userid").toString(); /// 提问人ID
                }

                if (ask.containsKey("ask_pic")) {
                    // The list is taken only when the value's text is longer than 8 characters;
                    // otherwise the picture area is left as the layout defines it.
                    if (ask.get("ask_pic").toString().length() > 8) {
                        /// 问题详情图片
                        askPicList = (List<String>) ask.get("ask_pic");

                        if (askPicList.size() > 0) {
                            llPicShowArea.setVisibility(View.VISIBLE);
                            if (askPicList.size() == 1) {
                                Glide.with(context).load(askPicList.get(0)).into(ivShow1);
                            }
                            if (askPicList.size() == 2) {
                                Glide.with(context).load(askPicList.get(0)).into(ivShow1);
                                Glide.with(context).load(askPicList.get(1)).into(ivShow2);
                            }
                            if (askPicList.size() == 3) {
                                Glide.with(context).load(askPicList.get(0)).into(ivShow1);
                                Glide.with(context).load(askPicList.get(1)).into(ivShow2);
                                Glide.with(context).load(askPicList.get(2)).into(ivShow3);
                            }
                        } else {
                            llPicShowArea.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Answers are read only on code 0; any other code leaves the list and its views as
            // they were.
            if (code == 0) {
                /*** 拆分成解析数据 **/
                if (data.containsKey("answer")) {
                    if (pageNo == 1) {
                        if(answerAndQuestionList != null) {
                            answerAndQuestionList.clear();
                        }
                    }
                    /** 解析数据 */
                    List<AnswerAndQuestion> list = JSON.parseArray(data.get("answer").toString(), AnswerAndQuestion.class);

                    /** 判断是否有更多 */
                    if (list.size() < 20) { // 不足一页
                        // The server's page size is treated as 20: a full page of 20 sets isMore,
                        // and a shorter page such as 7 clears it and stops pull-up loading.
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    if (pageNo == 1) {
                        answerAndQuestionList.addAll(list);
                        page = 1;
                    } else {
                        // Worked case: page 1 is loaded, pull-up sets pageNo to 2, and the
                        // response is appended with page set to 2; a second response for page 2
                        // then finds page equal to pageNo and is skipped.
                        if (page != pageNo) {
                            answerAndQuestionList.addAll(list);
                            page = pageNo;
                        }
                    }

                    // Visibility follows the whole list, not the last page, so an empty later page
                    // still shows the answers already loaded.
                    if (answerAndQuestionList.size() > 0) {
                        clvAnswer.setVisibility(View.VISIBLE);
                        viewDivider.setVisibility(View.VISIBLE);
                        tvNoAnswer.setVisibility(View.GONE);
                        answerAdapter.updateData(answerAndQuestionList);
                    } else {
                        clvAnswer.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                        tvNoAnswer.setVisibility(View.VISIBLE);
                    }
                } else {
                    clvAnswer.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                    tvNoAnswer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

}
