/*
 * Screen for answering a question, or for replying to an existing answer when a "pid" extra is
 * present, either by typed text or by a press-and-hold MP3 voice clip. setData reads the intent
 * extras and sets up the header. For a top-level answer only, it also loads the question detail
 * and shows the record button when the user level is "2". Recording writes to a fixed file on
 * external storage; on release the clip is loaded into a MediaPlayer to measure its length, and a
 * long enough clip replaces the text box with an audio bubble. Publishing either uploads the clip
 * first, stores the returned audio id and then posts an answer with empty text, or posts the typed
 * text directly; the post response shows the reward toast and closes the screen.
 */
package com.fenvilor.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.CommityListImageListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.api.ImageApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AskDetailVo;
import com.fenvilor.entity.UpLoadMp3Vo;
import com.fenvilor.entity.WantQustionBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.MyGridView;
import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class MyWantQuestionActivity extends BaseActivity {
    @ViewInject(R.id.tv_titles)
    TextView tvTitle;
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    @ViewInject(R.id.et_content_edit)
    EditText etContent;
    @ViewInject(R.id.iv_statu_iocn)
    ImageView ivStatuIcon;
    @ViewInject(R.id.tv_sound_time)
    TextView tvSoundTime;
    @ViewInject(R.id.ll_audio_content_layout)
    LinearLayout llAudioCotentLayout;
    @ViewInject(R.id.rl_give_sound_answer)
    RelativeLayout rlGiveSoundAnswer;
    @ViewInject(R.id.iv_recording)
    ImageView ivRecording;
    @ViewInject(R.id.rl_record)
    RelativeLayout rlRecord;
    @ViewInject(R.id.rl_audio_content)
    RelativeLayout rlAudioContent;
    @ViewInject(R.id.grid_image)
    MyGridView gridImage;

    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_title)
    TextView Title;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.ll_content)
    LinearLayout llContent;


    @ViewInject(R.id.iv_big_pic)
    ImageView ivBigPic;
    @ViewInject(R.id.rl_show_big_pic)
    RelativeLayout rlShowBigPic;
    @ViewInject(R.id.iv_delete)
    ImageView ivDeleteBtn;

    /**
     * True only after a recording of at least one whole second; it makes the publish button upload
     * audio instead of checking the text box, and the delete button clears it.
     */
    private boolean isHasAudio = false;
    /**
     * Length of the last recording in whole seconds, from milliseconds divided by 1000 (1999 ms
     * gives 1); it is sent with the upload and shown as, for example, 5".
     */
    private int durTime = 0;
    /**
     * Rebuilt after each finished recording, reused by play(), and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Question id from the "ask_id" extra; it is sent with the detail request and with every
     * answer.
     */
    private String ask_id;
    /**
     * Filled by loadData and passed to the MP3 upload; they stay null until the detail request
     * succeeds.
     */
    private String askDesc;
    private String asktitle;
    /**
     * When non-null the screen replies to that answer: no question detail and no voice button are
     * shown, and the value is sent as "answer_id".
     */
    private String pid;
    private String pname;
    /**
     * Stays empty until an upload returns an id; addCommentQuest always sends it as "audio_id".
     */
    private String audioId = "";


    File audioFile = new File(Environment.getExternalStorageDirectory(), "answerAudio.mp3");//储存回答的音频路径
    /**
     * The recorder writes to the same path that audioFile names, so audioFile is how the rest of
     * the class checks, plays and uploads the recording.
     */
    private MP3Recorder mRecorder = new MP3Recorder(new File(Environment.getExternalStorageDirectory(), "answerAudio.mp3"));//我要回答音频录制

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from layout, init, setData or the listeners is printed and swallowed, so
        // the screen can be left partly set up.
        try {
            setContentView(R.layout.activity_my_want_question);
            init();
            setData();
            addListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees the player's native resources once the screen is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void setData() throws Exception {
        ask_id = getIntent().getStringExtra("ask_id");
        pid = getIntent().getStringExtra("pid");
        pname = getIntent().getStringExtra("pname");
        Title.setText("我来回答");
        rlFunctionLeft.setVisibility(View.GONE);
        tvButtonLeft.setText("取消");
        tvButtonRight.setText("发布");
        tvButtonLeft.setTextColor(Color.parseColor("#68A3FF"));
        tvButtonRight.setTextColor(Color.parseColor("#68A3FF"));
        showSoftKeyBoard(etContent);
        // A null pid means a top-level answer, so the question block is shown and its detail
        // fetched; otherwise the hint addresses the answer's author by pname.
        if (pid == null) {
            llContent.setVisibility(View.VISIBLE);
            etContent.setHint(UIUtils.getString(R.string.common_reply_gold));
            loadData();

        } else {
            llContent.setVisibility(View.GONE);
            etContent.setHint("回复  " + pname + ":");
        }
        // Voice answers are offered only to user level "2" and only for top-level answers.
        if (biz.getUserLevel().equals("2") && pid == null) {
            rlGiveSoundAnswer.setVisibility(View.VISIBLE);
        } else {
            rlGiveSoundAnswer.setVisibility(View.GONE);
        }
        // Asks for the storage and microphone access that recording to external storage needs,
        // with request code 1.
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO"}, 1);
    }

    /**
     * Fetches the question by ask_id; on code 0 it fills the title and body, keeps them for the
     * voice upload, and shows the image grid only when the question has at least one picture.
     * Other codes leave the view unchanged.
     */
    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("ask_id", ask_id);
        Observable observable = ApiManager.getInstance().getAskDetail(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<AskDetailVo>() {
            @Override
            public void onNext(CheHttpResult<AskDetailVo> result) {
                int code = result.getCode();
                if (code == 0) {
                    AskDetailVo.AskBean detail = result.getData().getAsk();
                    asktitle = detail.getTitle();
                    askDesc = detail.getContent();
                    tvTitle.setText(detail.getTitle());
                    tvContent.setText(detail.getContent());
                    if (detail.getAsk_pic() != null && detail.getAsk_pic().size() > 0) {
                        gridImage.setVisibility(View.VISIBLE);
                        gridImage.setAdapter(new CommityListImageListAdapter(context, detail.getAsk_pic()));
                    } else {
                        gridImage.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    protected void addListeners() {
        tvButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        tvButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a kept recording, the typed text is ignored and the audio is uploaded;
                // otherwise empty text only shows a toast and nothing is sent.
                if (isHasAudio) {
                    upLoadMp3Quest(audioFile.getPath());
                } else {
                    String content = etContent.getText().toString();
                    if (content == null || "".equals(content)) {
                        ToastUtils.show(context, "请输回答内容");
                    } else {
                        // Both branches pass the current pid; a null value makes addCommentQuest
                        // leave out "answer_id".
                        if (pid == null) {
                            addCommentQuest(content, null);
                        } else {
                            addCommentQuest(content, pid);
                        }
                    }
                }
            }
        });
        // Press-and-hold recording: a press shows the overlay and starts a fresh recording, while
        // a release or cancel stops it and measures the file. Returning true keeps the rest of the
        // gesture's events coming to this listener.
        rlGiveSoundAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rlRecord.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.mipmap.icon_record).into(ivRecording);

                        // Deleting the old clip first means the existence check after stop only
                        // sees this recording.
                        if (audioFile.exists()) {
                            audioFile.delete();
                        }
                        try {
                            mRecorder.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mRecorder.stop();
                        Glide.with(context).load(R.mipmap.icon_hua_tong).into(ivRecording);
                        rlRecord.setVisibility(View.GONE);
                        LogUtil.i("李华打印", audioFile.getAbsolutePath());
                        if (audioFile.exists()) {
                            //有音频存在
                            isHasAudio = false;
                            // The previous player is released before it is replaced.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = new MediaPlayer();
                            // Prepare errors are printed only; the duration check below then
                            // decides whether the clip is kept.
                            try {
                                mediaPlayer.setDataSource(audioFile.getPath());
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Durations under 1000 ms divide to 0 and are rejected: 800 ms gives
                            // durTime 0 and a "too short" toast, while 3400 ms gives 3 and shows
                            // 3". The break leaves the switch with the text box still visible.
                            if (mediaPlayer.getDuration() > 0) {
                                durTime = mediaPlayer.getDuration() / 1000;
                                if (durTime < 1) {
                                    ToastUtils.show(context, "时间太短");
                                    isHasAudio = false;
                                    break;
                                } else {
                                    isHasAudio = true;
                                }
                                // A kept clip replaces the text box with the audio bubble and its
                                // length label.
                                etContent.setVisibility(View.GONE);
                                llAudioCotentLayout.setVisibility(View.VISIBLE);
                                tvSoundTime.setText(durTime + "\"");
                            }
                        }
                        break;
                }
                return true;
            }

        });
        rlAudioContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        // Delete hides the bubble and brings back the text box; the file on disk stays until the
        // next press deletes it.
        ivDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHasAudio = false;
                llAudioCotentLayout.setSelected(false);
                llAudioCotentLayout.setVisibility(View.GONE);
                etContent.setVisibility(View.VISIBLE);
            }
        });
        // setOnClickListener replaces the listener set earlier on the same button; both only call
        // finish().
        tvButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts the answer with ask_id, content and audio_id, and with "answer_id" when pid is given;
     * the response shows the reward toast and then closes the screen.
     */
    private void addCommentQuest(String content, String pid) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("ask_id", ask_id);
        map.put("content", content);
        // audio_id is empty unless a voice answer was uploaded. "answer_id" is added only when
        // replying to an answer.
        map.put("audio_id", audioId);
        if (pid != null) {
            map.put("answer_id", pid);
        }
        Observable observable = ApiManager.getInstance().addAnswerQuest(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<WantQustionBean>() {
            @Override
            public void onNext(CheHttpResult<WantQustionBean> result) {
                WantQustionBean bean = result.getData();
                toast(bean.getTaskScore());
                finish();
            }
        });
    }

    /**
     * Shows the gold reward toast only when the score is not "0": "5" shows "+5", and "0" shows
     * nothing.
     */
    private void toast(String score) {
        if (!score.equals("0")) {
            ToastUtils.showCommentToast(this, "回答成功 +" + score + "金币");
        }
    }

    /**
     * Resets the shared player and reloads the file on each tap, so playback always restarts from
     * the beginning. The selected state and the playing icon mark playback, and the completion
     * listener puts them back.
     */
    private void play() {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            Glide.with(context).load(R.mipmap.icon_playing).into
                    (ivStatuIcon);
            llAudioCotentLayout.setSelected(true);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Glide.with(context).load(R.mipmap.icon_sound_white).into(ivStatuIcon);
                    llAudioCotentLayout.setSelected(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the clip with the token, question title, description and duration in seconds. A
     * non-null result stores the audio id and then posts an empty-text answer with a null pid;
     * voice answers are only offered when pid is null.
     */
    private void upLoadMp3Quest(String audioPath) {
        Observable observable = ImageApiManager.getInstance().upLoadMp3(
                HttpParameUttils.getToken(), asktitle, askDesc, durTime + "", audioPath);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UpLoadMp3Vo>() {
            @Override
            public void onNext(CheHttpResult<UpLoadMp3Vo> result) {
                if (result.getData() != null) {
                    audioId = result.getData().getAudio_id();
                    addCommentQuest("", null);
                }
            }
        });
    }

    /**
     * Below one hour this gives mm:ss, so 125 gives "02:05". From 3600 up it gives hh'mm'ss'', so
     * 3725 gives minute 62, hour 1, minute 2, second 5, which is "01'02'05''". Zero or less gives
     * "00:00", and 100 hours or more gives "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + "'" + unitFormat(minute) + "'" + unitFormat(second) + "''";
            }
        }
        return timeStr;
    }

    /**
     * Pads 0–9 with a leading zero ("07"); larger and negative values are returned unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

}
