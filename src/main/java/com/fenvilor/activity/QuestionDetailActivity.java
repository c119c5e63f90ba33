/*
 * Shows one question with its answers in a pull-to-refresh list, plus a bottom bar for collecting,
 * sharing and answering, and an audio player for answer voice clips. onCreate runs init, setData
 * and addListeners in that order; setData reads the ask_id extra and builds the header and adapter
 * that addListeners then wires up. onResume resets to page 1 and fetches both the question detail
 * and its collection state. loadData fills the shared commentList, replacing it on page 1 and
 * appending on later pages, and sets isMore to decide whether a pull-up asks for another page. The
 * adapter's onPlay callback drives play(), which reuses one lazily created MediaPlayer for every
 * clip, while mHandler polls its position once a second; onPause stops playback and onDestroy
 * releases the player.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.CommityListImageListAdapter;
import com.fenvilor.adapter.QuestionDetailListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.entity.AskDetailVo;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.IsCollection;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.share.ShareType;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 * 问 答题详情详情
 *
 */
public class QuestionDetailActivity extends BaseActivity {

    /**
     * Read from the "ask_id" intent extra; it is sent as ask_id or doc_id in the detail and
     * collection requests and passed on to MyWantQuestionActivity.
     */
    private String ask_id;
    /**
     * Filled by each successful loadData and sent as "title" by questCollection, so it is still
     * null if the collection button is pressed before the first response.
     */
    private String ask_title;
    @ViewInject(R.id.tv_title)
    TextView Title;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.lv_question)
    PullToRefreshListView lvQuestion;
    private QuestionDetailListAdapter questionDetailListAdapter;
    private List<AskDetailVo.AnswerBean> commentList;
    @ViewInject(R.id.ll_comment_icon_btn)
    RelativeLayout llCommentIconBtn;
    @ViewInject(R.id.tv_comment_edit)
    TextView tvCommentEdit;
    @ViewInject(R.id.iv_collection_btn)
    ImageView ivCollectionBtn;
    @ViewInject(R.id.iv_share_btn)
    ImageView ivShareBtn;
    @ViewInject(R.id.tv_comment_num)
    TextView tvCommentNum;
    private String topImageUrl;
    /**
     * Built anew on each successful loadData and handed to ShareDialog as is, so it is null until
     * the first detail response arrives.
     */
    private ShareInfo shareInfo;
    @ViewInject(R.id.iv_anima_view)
    ImageView ivAnimaView;
    @ViewInject(R.id.ll_play_layout)
    LinearLayout llPlayLayout;
    @ViewInject(R.id.tv_from_user_name)
    TextView tvFromUserName;
    @ViewInject(R.id.iv_play_btn)
    ImageView ivPlayBtn;
    @ViewInject(R.id.tv_current_time)
    TextView tvCurrentTime;
    @ViewInject(R.id.tv_total_time)
    TextView tvTotalTime;
    @ViewInject(R.id.iv_left_btn)
    ImageView ivLeftBtn;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.iv_right_btn)
    ImageView ivRightBtn;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.sb_seek_bar)
    SeekBar sbSeelBar;
    /**
     * One player shared by all answers' clips; play() creates it on first use and onDestroy
     * releases it and sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the clip last passed to play(), -1 before any; onPause uses it to reset
     * that row's playing state.
     */
    private int playingPosition = -1;
    /**
     * Delay in milliseconds between progress updates of the player bar.
     */
    private static final int INTERNAL_TIME = 1000;
    /**
     * Each message copies the player position into the seek bar and time label, then queues the
     * next message only while the player is still playing, so the polling chain ends by itself
     * after a pause, stop or completion.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroy the field is null, so a message still queued at that point does
            // nothing.
            if (mediaPlayer != null) {
                int progress = mediaPlayer.getCurrentPosition();
                sbSeelBar.setProgress(progress);
                tvCurrentTime.setText(parseTime(progress));
                if (mediaPlayer.isPlaying()) {
                    updateProgress();
                }
            }
            return true;
        }
    });

    // 头布局
    private View header;
    private TextView tvTitle;
    private TextView tvContent;
    private MyGridView gridImage;

    private ListView listView;

    /**
     * One-based page number sent as "page"; pull-down resets it to 1 and pull-up increments it.
     */
    private int pageNo = 1;
    /**
     * True when the last page returned at least 10 answers, which the code treats as a possibly
     * full page.
     */
    private boolean isMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_question_detail);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setData() throws Exception {
        ask_id = getIntent().getStringExtra("ask_id");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        Title.setText("问答");
        // Inflated without a parent and added as a list header, so the question title, content and
        // image grid scroll together with the answers.
        header = View.inflate(context, R.layout.header_question_detail, null);
        tvTitle = header.findViewById(R.id.tv_title);
        tvContent = header.findViewById(R.id.tv_content);
        gridImage = header.findViewById(R.id.grid_image);

        commentList = new ArrayList<AskDetailVo.AnswerBean>();
        questionDetailListAdapter = new QuestionDetailListAdapter(context, commentList);
        lvQuestion.setAdapter(questionDetailListAdapter);
        // BOTH turns on pull-down (reload page 1) and pull-up (next page), both handled by the
        // refresh listener set in addListeners.
        lvQuestion.setMode(PullToRefreshBase.Mode.BOTH);
        listView = lvQuestion.getRefreshableView();
        listView.addHeaderView(header);

        // 禁止拖动
        sbSeelBar.setClickable(false);
        sbSeelBar.setEnabled(false);
    }

    //加载数据
    private void loadData() {

        // The base parameters from creactParamMap are extended with the page number and the
        // question id.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("page", pageNo);
        map.put("ask_id", ask_id);

        Observable dataOBJ = ApiManager.getInstance().getAskDetail(map);
        AbRxJavaUtils.toSubscribe(dataOBJ, bindToLifecycle(), new NetSubscriber<AskDetailVo>() {
            @Override
            public void onNext(CheHttpResult<AskDetailVo> result) {
                // Ends the pull indicator before the result code is checked, so it stops for
                // failures as well.
                lvQuestion.onRefreshComplete();
                int code = result.getCode();
                if (code == 0) {
                    final AskDetailVo.AskBean detail = result.getData().getAsk();
                    // answer_count is a string; null or "0" hides the badge, any other value is
                    // shown unchanged.
                    if (detail.getAnswer_count() == null
                            || "0".equals(detail.getAnswer_count())) {
                        tvCommentNum.setVisibility(View.GONE);
                    } else {
                        tvCommentNum.setVisibility(View.VISIBLE);
                        tvCommentNum.setText(detail.getAnswer_count());
                    }

                    // The question fields and share data are rewritten on every page, including
                    // pages after the first.
                    ask_title = detail.getTitle();
                    tvTitle.setText(detail.getTitle());
                    tvContent.setText(detail.getContent());

                    topImageUrl = detail.getShare_pic();
                    shareInfo = new ShareInfo();
                    shareInfo.setImg(detail.getApplet_pic_url());
                    // The share title is the question title with a fixed suffix appended.
                    shareInfo.setTitle(detail.getTitle() + "-30秒懂车");
                    shareInfo.setDesc(detail.getShare_desc());
                    shareInfo.setUrl(detail.getPage_url());
                    shareInfo.setWxSamllAppPath(detail.getApplet_path());

                    // The image grid is hidden when the picture list is null or empty.
                    if (detail.getAsk_pic() != null && detail.getAsk_pic().size() > 0) {
                        gridImage.setVisibility(View.VISIBLE);
                        gridImage.setAdapter(new CommityListImageListAdapter(context, detail.getAsk_pic()));
                    } else {
                        gridImage.setVisibility(View.GONE);
                    }

                    List<AskDetailVo.AnswerBean> list = result.getData().getAnswer();
                    if (list != null) {
                        // Page 1 replaces the list, later pages append; for example, after two
                        // pages of 10, a pull-down clears the 20 rows before the new first page is
                        // added.
                        if (pageNo == 1 && commentList != null) {
                            commentList.clear();
                        }

                        // With a page size of 10, a page of 10 answers sets isMore so the next
                        // pull-up asks for the following page, while a page of 7 clears it so a
                        // pull-up only shows a toast.
                        if (list.size() < 10) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                        commentList.addAll(list);
                        if (commentList.size() > 0) {
                            // The adapter receives the same commentList instance that it was
                            // constructed with.
                            questionDetailListAdapter.updateData(commentList);
                        }
                    }
                } else {
                    // A non-zero result code empties commentList without asking the adapter to
                    // redraw.
                    commentList.clear();
                }
            }
        });
    }

    /**
     * Fetches whether the user has collected this question, using type 3, the same type
     * questCollection sends.
     */
    private void loadIsComment(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", ask_id);
        map.put("type", 3);

        Observable dataOBJ = ApiManager.getInstance().getIsCollection(map);
        AbRxJavaUtils.toSubscribe(dataOBJ, bindToLifecycle(), new NetSubscriber<IsCollection>() {
            @Override
            public void onNext(CheHttpResult<IsCollection> result) {
                // An isFav of "0" means not collected; any other value marks the collection button
                // as selected.
                if(result.getData().getIsFav().equals("0")){
                    ivCollectionBtn.setSelected(false);
                } else {
                    ivCollectionBtn.setSelected(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the default back handling, just like the title-bar back button below.
        UIUtils.finishMain(this);
    }

    @Override
    protected void addListeners() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.finishMain(QuestionDetailActivity.this);
            }
        });

        lvQuestion.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from the first page, so loadData clears the list
                // before adding the result.
                pageNo = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(isMore) {
                    pageNo++;
                    loadData();
                } else {
                    // No request is sent in this branch, so the refresh indicator has to be closed
                    // here.
                    ToastUtils.show(context, "没有更多数据");
                    lvQuestion.onRefreshComplete();
                }
            }
        });

        questionDetailListAdapter.setOnClickZanListener(new QuestionDetailListAdapter.OnClickZanListener() {
            @Override
            public void onClickZan(String id, boolean isZan) {
                // The like request needs a login; the animation plays only for a like, while the
                // request with the answer id is sent in both directions.
                if (isNeedLogin()) {
                    if (isZan) {
                        showZanAnimation();
                    }
                    questZan(id);
                }
            }
        });

        tvCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the answer editor for the question; replying to an answer below adds that
                // answer's id and name as pid and pname.
                if (isNeedLogin()) {
                    Intent intent = new Intent(context, MyWantQuestionActivity.class);
                    intent.putExtra("ask_id", ask_id);
                    startActivity(intent);
                }
            }
        });

        questionDetailListAdapter.setOnItemClickListener(new QuestionDetailListAdapter.OnItemClickListener() {
            @Override
            public void onClickComment(String id, String name) {
                if (isNeedLogin()) {
                    Intent intent = new Intent(context, MyWantQuestionActivity.class);
                    intent.putExtra("ask_id", ask_id);
                    intent.putExtra("pid", id);
                    intent.putExtra("pname", name);
                    startActivity(intent);
                }
            }
        });

        ivCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNeedLogin()) {
                    // The icon is flipped before the request and the toast reflects its new state;
                    // the request carries no flag for that state, and onResume reloads it from the
                    // server.
                    ivCollectionBtn.setSelected(!ivCollectionBtn.isSelected());
                    if(ivCollectionBtn.isSelected()){
                        ToastUtils.show(context, "收藏");
                    } else {
                        ToastUtils.show(context, "取消收藏");
                    }
                    questCollection();
                }
            }
        });

        ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog shareDialog = new ShareDialog(context, shareInfo, ShareType.ARTICLE);
                // The dialog is built with the ARTICLE type and then switched to VIDEO_WX_MIN
                // before showing.
                shareDialog.setShareType(ShareType.VIDEO_WX_MIN);
                shareDialog.show();
            }
        });

        questionDetailListAdapter.setOnPlayListener(new QuestionDetailListAdapter.OnPlayListener() {
            @Override
            public void onPlay(String url, int position, String fromUserName) {
                // The speaker's name is shown in the player bar before the clip is prepared.
                tvFromUserName.setText(fromUserName);
                play(url, position);
            }
        });

        ivPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing forces the icon back to unselected; resuming restarts the polling chain,
                // which stopped rescheduling once the player paused.
                ivPlayBtn.setSelected(!ivPlayBtn.isSelected());
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    ivPlayBtn.setSelected(false);
                } else {
                    mediaPlayer.start();
                    updateProgress();
                }
            }
        });

        ivLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backWard();
            }
        });

        ivRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forWard();
            }
        });

    }

    /**
     * Toggles the collection of this question on the server; the response is not used.
     */
    private void questCollection(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", ask_id);
        map.put("type", 3);
        map.put("title", ask_title);
        Observable observable = ApiManager.getInstance().questCollection(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
            }
        });
    }

    private void showZanAnimation(){
        // A new one-shot frame animation is loaded on every like and set as the background of
        // ivAnimaView, then played once.
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        animationDrawable.setOneShot(true);
        ivAnimaView.setBackground(animationDrawable);
        animationDrawable.start();
    }

    private void questZan(String id) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        map.put("type", 4);
        Observable observable = ApiManager.getInstance().questZan(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
            }
        });
    }

    private void play(String url, final int position) {
        // Recorded before preparing, so onPause can reset this row even if preparation fails.
        playingPosition = position;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        try {
            // reset() lets the same player switch to a new clip and also recovers it after stop()
            // in onPause.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once; playback and the player bar start only in onPrepared,
            // while errors thrown by the setup calls show a "播放失败" toast.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    mp.start();
                    llPlayLayout.setVisibility(View.VISIBLE);
                    ivPlayBtn.setSelected(true);
                    // The seek bar range is the clip length in milliseconds, matching the
                    // positions the handler writes into it.
                    sbSeelBar.setMax(mediaPlayer.getDuration());
                    tvTotalTime.setText(parseTime(mediaPlayer.getDuration()));
                    tvCurrentTime.setText("00:00");
                    updateProgress();
                    questionDetailListAdapter.setIsPlaying(true, position);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Hides the player bar and clears the row's playing state; the handler's next
                    // tick sees playback ended and stops.
                    stopPlay(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "播放失败");
        }
    }

    /**
     * Only updates the UI; the player itself is not stopped or reset here.
     */
    private void stopPlay(int position){
        llPlayLayout.setVisibility(View.GONE);
        ivPlayBtn.setSelected(false);
        questionDetailListAdapter.setIsPlaying(false, position);
    }

    public void forWard() {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition();
            // Skips ahead 5000 ms; the target is not clamped to the clip length here.
            mediaPlayer.seekTo(position + 5000);
        }
    }

    public void backWard() {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition();
            // Steps back 5000 ms, clamped at 0: 12000 becomes 7000, 3000 becomes 0.
            if (position > 5000) {
                position = position - 5000;
            } else {
                position = 0;
            }
            mediaPlayer.seekTo(position);
        }
    }

    private void updateProgress() {
        // Queues one empty message; the handler callback ignores its content and only reads the
        // player.
        mHandler.sendMessageDelayed(Message.obtain(), INTERNAL_TIME);
    }

    private String parseTime(int oldTime) {
        // Converts milliseconds to mm:ss without wrapping minutes at 60, for example 125000 gives
        // 02:05 and 3725000 gives 62:05.
        return String.format(Locale.US, "%02d:%02d", oldTime / 60000, (oldTime / 1000) % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped rather than paused; play() resets the player before the next clip.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            stopPlay(playingPosition);
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The player is released and nulled so later clicks or handler ticks see no player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the detail and collection state are reloaded
        // from page 1 after coming back from MyWantQuestionActivity.
        pageNo = 1;
        // Also performs the first load, because onResume follows onCreate and setData does not
        // fetch anything itself.
        loadData();
        loadIsComment();
    }

}
