/*
 * Fills a ListView with answers. Each row shows the author's avatar and name, a praise count, and
 * either a playable audio box with its duration or the answer text. Row taps go out as messages:
 * tapping the audio box sends PLAY_AUDIO with the row position to the handler the owner passed in.
 * Tapping the praise area stores the answer id and position in fields, checks login and posts a
 * praise request. The reply comes back to the private mHandler, and handleZanResult forwards a
 * success to the owner's handler with the stored position, so only the latest praise tap is
 * tracked at a time.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.entity.AnswerAndQuestion;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnswerAdapter extends BaseAdapter {

    /**
     * Serves both as the request type passed to loadData and as the message code that mHandler
     * expects for the praise reply.
     */
    private static final int REQUEST_ANSWER_ZAN = 0x00;//回答点赞
    /**
     * Message code sent to the owner's handler; its payload is a map holding the server's code and
     * the praised row's position.
     */
    private static final int REQUEST_COMMENNT_ZAN_up = 8;//点赞成功后通知更新UI
    /**
     * Message code sent to the owner's handler with the tapped row's position, boxed as an
     * Integer, in msg.obj.
     */
    private static final int PLAY_AUDIO = 10;  // 播放语音
    /**
     * Created anew for each praise request in loadData and read by isNeedLogin, so it stays null
     * until the first praise tap.
     */
    private StatusRecordBiz biz;
    private List<AnswerAndQuestion> list;
    private Context context;
    private Handler handler;
    private Map<String, Object> zanResult;
    /**
     * Set when the praise area is tapped and read when the reply arrives; a second tap before the
     * first reply overwrites it, so the reply is reported for the later row.
     */
    private int listPosition;
    private String answerId;

    public AnswerAdapter(Context context, List<AnswerAndQuestion> list, Handler handler) {
        this.list = list;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Bound to the looper of the thread that builds the adapter. It takes the praise reply as a
     * Map in msg.obj and ignores any other message code; failures, including a payload that is not
     * a Map, go to ExceptionUtil.handle.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_ANSWER_ZAN://答案点赞
                        zanResult = (Map<String, Object>) msg.obj;
                        if (zanResult != null) {
                            LogUtil.i("mjl", zanResult.toString());
                            handleZanResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };


    @SuppressWarnings("unchecked")
    private void handleZanResult() {
        try {
            String strMsg;
            // The reply must hold an Integer code and a Boolean flag; a missing or differently
            // typed value throws here and is passed to ExceptionUtil.handle, so no success is
            // reported.
            int code = (Integer) zanResult.get("code");
            boolean flag = (Boolean) zanResult.get("flag");
            strMsg = (String) zanResult.get("msg");

            // When flag is false nothing is sent and no toast is shown.
            if (flag) {
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("code", code);
                result.put("position", listPosition);
                // If row 3 was tapped, the owner receives a map carrying the server's code and
                // position 3.
                Message msg = Message.obtain(handler, REQUEST_COMMENNT_ZAN_up, result);
                msg.sendToTarget();
                ToastUtils.show(context, strMsg);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AnswerAndQuestion getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a layout is inflated and its holder stored as the tag only when no
        // old row is passed in; otherwise the holder is taken from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_anser, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AnswerAndQuestion answerAndQuestion = list.get(position);
        String avatar = answerAndQuestion.getHead_pic_url();
        // A relative avatar path gets a fixed image host in front, while a value that already
        // starts with http is used as it is.
        if (!avatar.startsWith("http")) {
            avatar = "http://img.example/" + avatar;
        }
        Glide.with(context).load(avatar).into(holder.civAnswerAvatar);
        holder.tvAnswerName.setText(answerAndQuestion.getUsername());

        // An answer with audio shows the duration box and hides the text, and one without audio
        // does the reverse; both branches set both visibilities because a recycled row may have
        // shown the other kind.
        if (StringUtils.isNotEmpty(answerAndQuestion.getAudio())) {
            holder.rlAnswerContent.setVisibility(View.VISIBLE);
            holder.tvAnswerContent.setVisibility(View.GONE);
            // A duration of "0" shows the unknown-duration label rather than 00:00; any other
            // value is converted to seconds and formatted by secToTime.
            if ("0".equals(answerAndQuestion.getFile_long())) {
                holder.tvAudioTime.setText("未知时长");
            } else {
                holder.tvAudioTime.setText(secToTime(StringUtils.toInt(answerAndQuestion.getFile_long())));
            }
        } else {
            holder.rlAnswerContent.setVisibility(View.GONE);
            holder.tvAnswerContent.setVisibility(View.VISIBLE);
            holder.tvAnswerContent.setText(answerAndQuestion.getContent());
        }
        // Listeners are set again on every call, so a recycled row never keeps the position of the
        // answer it showed before.
        holder.rlAnswerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain(handler, PLAY_AUDIO, position);
                msg.sendToTarget();
            }
        });
        holder.tvZanCount.setText(answerAndQuestion.getZan());
        holder.rlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be set before loadData runs: it reads answerId for the request
                // and leaves listPosition for handleZanResult.
                answerId = answerAndQuestion.getId();
                listPosition = position;
                loadData(REQUEST_ANSWER_ZAN);
            }
        });
        return convertView;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing.
     */
    private void setList(List<AnswerAndQuestion> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<AnswerAndQuestion>();
        }
    }

    public void updateData(List<AnswerAndQuestion> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * Only REQUEST_ANSWER_ZAN does anything. biz is created before isNeedLogin because that method
     * reads the user id from it; with no logged-in user the login screen opens and no request is
     * sent. The response goes to MyHttpRequestCallBack together with mHandler and the request
     * type, and mHandler matches that type against REQUEST_ANSWER_ZAN.
     */
    private void loadData(final int requestType) {
        switch (requestType) {
            case REQUEST_ANSWER_ZAN://点赞
                try {
                    biz = new StatusRecordBiz();
                    if (isNeedLogin()) {
                        RequestParams params = RequestUtils.getRequestParams("http://api.example/index.php?r=v3_0/praise/praise/", biz, context);
                        params.addBodyParameter("doc_id", answerId);
                        params.addBodyParameter("user_id", biz.getUserId());
                        params.addBodyParameter("type", "4");
                        LogUtil.i("mjl", params.toString());
                        x.http().post(params, new MyHttpRequestCallBack(mHandler, requestType));
                    }
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields from the given row view,
     * using the ids in the Bind annotations.
     */
    static class ViewHolder {
        @Bind(R.id.civ_answer_avatar)
        CircleImageView civAnswerAvatar;
        @Bind(R.id.tv_answer_name)
        TextView tvAnswerName;
        @Bind(R.id.tv_zan_count)
        TextView tvZanCount;
        @Bind(R.id.iv_zan)
        ImageView ivZan;
        @Bind(R.id.rl_zan)
        RelativeLayout rlZan;
        @Bind(R.id.tv_audio_time)
        TextView tvAudioTime;
        @Bind(R.id.rl_answer_content)
        RelativeLayout rlAnswerContent;
        @Bind(R.id.tv_answer_content)
        TextView tvAnswerContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Formats seconds as mm:ss under one hour and as hh'mm'ss'' from one hour on. For example, 125
     * gives 02:05. 3725 gives minute 62, so hour 1, minute 2 and second 3725 - 3600 - 120 = 5,
     * which gives 01'02'05''. Zero or negative input gives 00:00, and 360000 seconds (100 hours)
     * or more gives 99:59:59.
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
     * Pads 0 to 9 with a leading zero, so 7 becomes 07; negative numbers and values of 10 and up
     * come back as plain digits.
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
     * 判断是否需要登录
     */
    public boolean isNeedLogin() {
        // Returns true when a user is logged in, not when login is needed. A non-empty user id in
        // biz gives true; otherwise the login activity starts and false is returned. biz must
        // already be set, which loadData ensures.
        boolean flag = true;
        if (StringUtils.isNotEmpty(biz.getUserId())) {
            flag = true;
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            flag = false;
        }
        return flag;
    }
}
