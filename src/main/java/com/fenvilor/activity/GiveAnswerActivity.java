/*
 * Runs the screen where a user answers a question, either by typing text or by holding a button to
 * record an MP3 that is played back and then uploaded. Question details come from the intent
 * extras and from an Rx request whose result fills the question views. Publishing takes one of two
 * paths, chosen by isHasAudio. The text path posts the answer at once. The audio path
 * Base64-encodes the recording, uploads it, stores the returned id in audioId, and only then posts
 * the answer. Replies to the xUtils posts come back through the handler as Messages keyed by
 * request code, so loadData and handleMessage must agree on those codes.
 */
package com.fenvilor.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AskDetailVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.NetWork;
import com.fenvilor.utils.ParseTypeResponseHandler;
import com.fenvilor.utils.PortsParams;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.ResponseEntity;
import com.fenvilor.utils.SisterUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.czt.mp3recorder.MP3Recorder;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;

/**
 * Uses biz, context, TAG, showSoftKeyBoard, hiddenKeyBoard and bindToLifecycle, which are not
 * declared here and so come from BaseActivity or its supertypes.
 */
public class GiveAnswerActivity extends BaseActivity {

    @ViewInject(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.tv_sound_state)
    TextView tvSoundState;
    @ViewInject(R.id.iv_recording)
    ImageView ivRecording;
    @ViewInject(R.id.rl_record)
    RelativeLayout rlRecord;
    @ViewInject(R.id.iv_sound_answer)
    ImageView ivSoundAnswer;
    @ViewInject(R.id.tv_sound_time)
    TextView tvSoundTime;
    @ViewInject(R.id.rl_audio_content)
    RelativeLayout rlAudioContent;
    @ViewInject(R.id.rl_give_sound_answer)
    RelativeLayout rlGiveSoundAnswer;
    @ViewInject(R.id.ll_pic_show_area)
    LinearLayout llPicShowArea;
    @ViewInject(R.id.iv_show_1)
    ImageView ivShow1;
    @ViewInject(R.id.iv_show_2)
    ImageView ivShow2;
    @ViewInject(R.id.iv_show_3)
    ImageView ivShow3;
    @ViewInject(R.id.et_input_answer)
    EditText etInputAnswer;
    @ViewInject(R.id.tv_question)
    TextView tvQuestion;
    @ViewInject(R.id.tv_question_detail)
    TextView tvQuestionDetail;
    @ViewInject(R.id.iv_big_pic)
    ImageView ivBigPic;
    @ViewInject(R.id.rl_show_big_pic)
    RelativeLayout rlShowBigPic;
    @ViewInject(R.id.iv_1)
    ImageView iv1;
    /**
     * Both codes serve as the request type in loadData and as Message.what in the handler, so they
     * must stay distinct.
     */
    private static final int REQUEST_DATA = 1;
    private static final int REQUEST_SEND_ANSWER = 0;
    /**
     * Shared by both handler branches; it holds whichever response arrived last.
     */
    private Map<String, Object> dataResult;
    private Bundle bundle;
    private String askId;
    /**
     * The recorder writes to the same external-storage path that audioFile names, so the player
     * and the upload read what was just recorded, and each new recording replaces the file.
     */
    private MP3Recorder mRecorder = new MP3Recorder(new File(Environment.getExternalStorageDirectory(), "answerAudio.mp3"));
    File audioFile = new File(Environment.getExternalStorageDirectory(), "answerAudio.mp3");
    private MediaPlayer mediaPlayer;
    /**
     * Tracks whether the current player has been started; a new player resets it to false so the
     * next tap plays.
     */
    private boolean isPlay = false;
    private String path;
    private AskDetailVo.AskBean data;
    /**
     * Recording length in whole seconds; it is shown in the view and also sent to the upload URL.
     */
    private int durTime = 0;
    private String askContent;
    private String askTitle;
    /**
     * Decides the publish path; it becomes true only when a recording prepares with a positive
     * duration, and nothing here sets it back to false.
     */
    private boolean isHasAudio = false;
    private String askUserId;
    private String answerContent;
    /**
     * Filled from the upload response and sent as audio_id; it stays null for text-only answers.
     */
    private String audioId;
    /**
     * The thumbnail listeners index into this list, so a tap does nothing when the list has no
     * entry for that slot.
     */
    private List<String> askPicList = new ArrayList<>();

    // Receives the results of the requests started in loadData
    private Handler handler = new Handler() {
        // The Handler was built with no Looper argument while the activity was being created, so
        // this runs on the main thread and may touch views. A null msg.obj is ignored, and any
        // cast or handling error goes to ExceptionUtil.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_SEND_ANSWER:
                        dataResult = (Map) msg.obj;
                        if (dataResult != null) {
                            handleSendAnswerResult();
                        }
                        break;
                    case REQUEST_DATA:
                        dataResult = (Map) msg.obj;
                        if (dataResult != null) {
                            LogUtil.i(TAG, dataResult.toString());
                            handleDataResult();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData writes to views, so it must run after setContentView and init. If any step
        // throws, the rest are skipped and the error goes to ExceptionUtil.
        try {
            setContentView(R.layout.activity_give_answer);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        // Each extra is read only if present, so a missing key leaves its field null. A null askId
        // is then sent as ask_id in the detail and answer requests.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                askTitle = bundle.getString("title");
            }
            if (bundle.containsKey("content")) {
                askContent = bundle.getString("content");
            }
            if (bundle.containsKey("askId")) {
                askId = bundle.getString("askId");
            }
            if (bundle.containsKey("askUserId")) {
                askUserId = bundle.getString("askUserId");
            }
        }
        // A level of "1" hides the voice button, leaving only text answers. Any other value, null
        // included, shows it.
        if ("1".equals(biz.getUserLevel())) {
            rlGiveSoundAnswer.setVisibility(View.GONE);
        } else {
            rlGiveSoundAnswer.setVisibility(View.VISIBLE);
        }
        tvTitle.setText("我来回答");
        rlFunctionLeft.setVisibility(View.GONE);

        tvButtonLeft.setText("取消");
        tvButtonLeft.setTextColor(Color.parseColor("#68A3FF"));
        tvButtonRight.setText("发布");
        tvButtonRight.setTextColor(Color.parseColor("#68A3FF"));
        // The detail request is asynchronous, so the question views stay empty until it returns.
        // The keyboard opens right away for typing.
        loadDataDetail();
        showSoftKeyBoard(etInputAnswer);
    }

    @Override
    protected void addListeners() {
        tvButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHasAudio) {
                    // With no recording, blank text only shows a prompt and nothing is sent.
                    if (StringUtils.isEmpty(etInputAnswer.getText().toString())) {
                        ToastUtils.show(context, "请输入回答");

                    } else {
                        answerContent = etInputAnswer.getText().toString();
                        loadData(REQUEST_SEND_ANSWER);
                    }
                } else {//上传录音文件
                    // If encoding throws, strAudio stays null, so nothing is uploaded and no
                    // message is shown.
                    String strAudio = null;
                    try {
                        strAudio = StringUtils.encodeBase64File(audioFile.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (StringUtils.isNotEmpty(strAudio)) {
                        uploadAudio(strAudio);
                    }
                }
            }
        });
        // Hold-to-record: a press starts the recorder, and a release or cancel stops it and loads
        // the result into a player.
        rlGiveSoundAnswer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rlRecord.setVisibility(View.VISIBLE);

                        Glide.with(context).load(R.mipmap.icon_record).into(ivRecording);
                        // Removing the previous file first means a start that fails leaves no
                        // stale file for the release branch to load.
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
                        if (audioFile.exists()) {
                            // Once a recording plays, publishing switches to the audio path for
                            // good: the text box is hidden and the typed text is no longer
                            // checked.
                            rlRecord.setVisibility(View.GONE);
                            // The previous player is released before a new one replaces it, and
                            // isPlay is reset so the next tap starts playback.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                isPlay = false;
                            }
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(audioFile.getPath());
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // getDuration() is in milliseconds and is truncated to whole seconds,
                            // e.g. 75300 ms gives 75, shown as "01:15". The same durTime is sent
                            // with the upload, so a recording that prepares to 0 or fails to
                            // prepare sends 0.
                            durTime = 0;
                            if (mediaPlayer.getDuration() > 0) {
                                isHasAudio = true;
                                etInputAnswer.setVisibility(View.GONE);
                                rlAudioContent.setVisibility(View.VISIBLE);
                                durTime = mediaPlayer.getDuration() / 1000;
                                tvSoundTime.setText(secToTime(durTime));
                            }
                        }
                        break;
                }
                // Returning true consumes the DOWN event; without it the view would not receive
                // the UP or CANCEL that stops the recorder.
                return true;
            }
        });
        // Tapping toggles playback. Pause followed by seekTo(0) acts as a stop, so the next start
        // plays from the beginning.
        rlAudioContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlay) {
                    mediaPlayer.start();
                    isPlay = true;
                } else {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    isPlay = false;
                }
            }
        });
        // Each thumbnail opens the picture at its own index: 0, 1 or 2.
        ivShow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // A tap on the overlay hides it.
        rlShowBigPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlShowBigPic.getVisibility() == View.VISIBLE) {
                    rlShowBigPic.setVisibility(View.GONE);
                } else {
                    rlShowBigPic.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Closes the keyboard so it does not cover the overlay. An empty URL shows a toast instead of
     * opening the overlay.
     */
    private void showBigPic(String picUrl) {
        hiddenKeyBoard();
        if(StringUtils.isNotEmpty(picUrl)) {
            rlShowBigPic.setVisibility(View.VISIBLE);
            Glide.with(context).load(picUrl).into(ivBigPic);
        }else{
            ToastUtils.show(context,"获取高清图失败");
        }

    }

    /**
     * A code of 0 means success and closes the screen; any other code shows the server's msg. The
     * (int) cast needs an Integer, so a missing code throws a NullPointerException and another
     * type throws a ClassCastException, and both are caught below.
     */
    private void handleSendAnswerResult() {
        try {
            int code = (int) dataResult.get("code");
            String msg = (String) dataResult.get("msg");
            if (code == 0) {
                ToastUtils.show(context, "回答成功");
                finish();
            } else {
                ToastUtils.show(context, msg);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private void handleDataResult() {
    }

    /**
     * The Rx subscription is bound to the activity lifecycle through bindToLifecycle. If the
     * response has no ask, the question views keep their current text.
     */
    private void loadDataDetail() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("ask_id", askId);
        Observable observable = ApiManager.getInstance().getAskDetail(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<AskDetailVo>() {
            @Override
            public void onNext(CheHttpResult<AskDetailVo> result) {
                data = result.getData().getAsk();
                if (data != null) {
                    tvQuestion.setText(data.getTitle());
                    tvQuestionDetail.setText(data.getContent());
                }
            }
        });
    }

    /**
     * Each post hands MyHttpRequestCallBack the handler and the request code, so the reply arrives
     * in handleMessage under that same code. An unknown code builds nothing and sends nothing.
     */
    private void loadData(int requstType) {
        try {
            RequestParams params = null;
            switch (requstType) {
                case REQUEST_SEND_ANSWER:
                    params = RequestUtils.getRequestParams("http://api.example/index.php?r=v3_0/answer/create/", biz, context);
                    params.addBodyParameter("userid", biz.getUserId());
                    params.addBodyParameter("ask_id", askId);
                    params.addBodyParameter("ask_userid", askUserId);
                    // On the audio path, answerContent is set only if an earlier text publish set
                    // it, so it may be null here.
                    params.addBodyParameter("content", answerContent);
                    params.addBodyParameter("audio_id", audioId);
                    x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_SEND_ANSWER));
                    break;
                case REQUEST_DATA:
                    params = RequestUtils.getRequestParams("http://api.example/index.php?r=v3_0/ask/detail/", biz, context);
                    params.addBodyParameter("ask_id", askId);
                    params.addBodyParameter("page", "1");
                    x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_DATA));
                    break;
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }


    /**
     * Does nothing when the network check fails. On success with code 0, the returned data becomes
     * audioId and the answer is posted, so the answer goes out only after the audio has been
     * accepted. A failure shows a toast and does not retry.
     */
    private void uploadAudio(final String audioBase64) {
        if (SisterUtil.isNetworkAvailableAndShowNotise(this)) {
            StringEntity entity = new StringEntity(audioBase64, "UTF-8");
            LogUtil.i("pic", entity.toString());

            // The length passed is the entity's byte count. Base64 output is ASCII, so it equals
            // the character count: for example, 3000 bytes of MP3 become 4000 characters, and 4000
            // is sent.
            String url = PortsParams.getUpdateAudioAnswer(this, biz.getUserId(), "title" + askId, "newHeader.jpg",
                    StringUtils.toString(entity.getContentLength()), StringUtils.toString(durTime));

            NetWork.post(this, url, entity, "application/octet-stream", new ParseTypeResponseHandler<ResponseEntity<Object>>() {
                @Override
                public void onSuccess(int i, String s, ResponseEntity<Object> response) {
                    if (response.getCode() == 0) {
                        audioId = response.getData().toString();
                        loadData(REQUEST_SEND_ANSWER);
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            SisterUtil.showToastInstance(context, response.getMsg());
                        }
                    }

                }

                @Override
                public void onFailure(int i, Throwable throwable, String s, ResponseEntity<Object> errorResponse) {
                    ToastUtils.show(context, "上传失败");
                }

            });
        }
    }

    /**
     * Sizes the buffer from available(), reads once, and decodes the bytes as UTF-8. An
     * IOException is printed and null is returned.
     */
    private static String readString(String filePath) {
        String res = null;
        File file = new File(filePath);
        try {
            FileInputStream in = new FileInputStream(file);
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            res = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Zero or negative gives "00:00". Below 3600 seconds the format is mm:ss, so 3599 gives
     * "59:59". From 3600 upward it is hh'mm'ss'', so 3725 gives hour 1, minute 62 % 60 = 2 and
     * second 3725 - 3600 - 120 = 5, which yields "01'02'05''". 360000 seconds or more, that is
     * over 99 hours, gives the fixed "99:59:59".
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
     * Pads 0 through 9 to two digits, so 7 becomes "07". Values of 10 or more, and negative
     * values, are returned unchanged, so 12 stays "12" and -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * The recorder is stopped in case the screen closes during a hold. The player is released and
     * set to null so it is not used after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRecorder.stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
