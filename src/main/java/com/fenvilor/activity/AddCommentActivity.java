/*
 * Screen for writing a comment or a reply. getIntentData reads comment_type, topic_id, comment_id
 * and to_user_name. initViews sets the title from to_user_name and opens the keyboard. The publish
 * button routes non-empty text by type: video and news post to comment/create with server type 2
 * or 4, while topic and TYPE_HUTI post to forum/reply. A present comment_id is sent as pid, and
 * the keyboard is hidden in onDestroy.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.utils.OkHttpRequest;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AddCommentActivity extends CheBaseActivity {
    /**
     * Callers pass these as comment_type, and the switch below matches them.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_NEWS = 3;
    public static final int TYPE_HUTI = 4;

    @Bind(R.id.tv_qu_xiao_btn)
    TextView tvQuXiaoBtn;
    @Bind(R.id.tv_fa_bu_btn)
    TextView tvFaBuBtn;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * When non-null the screen is in reply mode, and both the title and the input hint change.
     */
    private String toUserName;
    private int type;
    private String topicId;

    private String commentId;

    @Override
    public void getIntentData(Intent intent) {
        // The default 0 matches no case in the publish switch, so a missing or unknown type makes
        // publish do nothing.
        type = intent.getIntExtra("comment_type", 0);
        topicId = intent.getStringExtra("topic_id");
        commentId = intent.getStringExtra("comment_id");
        toUserName = intent.getStringExtra("to_user_name");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_add_comment;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (toUserName != null) {
            tvTitle.setText("回复");
            etContent.setHint("回复  " + toUserName);
        } else {
            tvTitle.setText("评论");
        }
        // Opens the soft keyboard on the input as soon as the views are ready.
        UIUtils.showInput(this, etContent);
        addListener();
    }

    private void addListener() {
        tvQuXiaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFaBuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero length is rejected; whitespace-only text is still sent.
                if (etContent.getText().toString().length() == 0) {
                    ToastUtils.show(mContext, "内容不能为空！");
                } else {

                    String content = etContent.getText().toString();
                    // Example: TYPE_NEWS (3) goes to comment/create with server type 4, and
                    // TYPE_VIDEO (1) sends type 2.
                    switch (type) {
                        case TYPE_VIDEO:
                            addDefultComment(content, 2);
                            break;
                        case TYPE_TOPIC:
                            addTopicComment(content);
                            break;
                        case TYPE_NEWS:
                            addDefultComment(content, 4);
                            break;
                        case TYPE_HUTI:
                            addTopicComment(content);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void addTopicComment(String content) {
        // The topic_id extra is sent here as thread_id; it is sent even when the extra was absent
        // and the value is null.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("thread_id", topicId);
        map.put("content", content);
        if (commentId != null) {
            // pid is present only when a comment_id came in, so the post is attached to that
            // comment.
            map.put("pid", commentId);
        }
        OkHttpRequest<Object> request = new OkHttpRequest<>();
        // msg is shown on every response, and the screen closes only when code is 0. The failure
        // callback shows a network failure's errmsg (OkHttpRequest has shown a server's) and the
        // screen stays open.
        request.get(this, "forum/reply", map, new OkHttpRequest.OnReqeust02() {
            @Override
            public void onFailure(String tag, int code, String errmsg, JSONObject jsonObject) {
                if (jsonObject == null) {
                    ToastUtils.show(AddCommentActivity.this, errmsg);
                }
            }

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                ToastUtils.show(AddCommentActivity.this, msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * The type parameter shadows the field and carries the server code (2 or 4), not the screen's
     * comment_type; topic_id is sent as doc_id.
     */
    private void addDefultComment(String content, int type) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", topicId);
        map.put("content", content);
        map.put("type", type);
        if (commentId != null) {
            map.put("pid", commentId);
        }
        OkHttpRequest<Object> request = new OkHttpRequest<>();
        request.get(this, "comment/create", map, new OkHttpRequest.OnReqeust02() {
            @Override
            public void onFailure(String tag, int code, String errmsg, JSONObject jsonObject) {
                // Same handling as addTopicComment: only a failure without a response body is
                // shown here.
                if (jsonObject == null) {
                    ToastUtils.show(AddCommentActivity.this, errmsg);
                }
            }

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                ToastUtils.show(AddCommentActivity.this, msg);
                // The screen closes only when code is 0; any other code leaves the text in place
                // for another try.
                if (code == 0) {
                    finish();
                }
            }
        });
    }


    /**
     * Shows the success toast with the reward, e.g. "5" gives "评论成功 +5金币". Nothing is shown for
     * "0", and a null text would throw.
     */
    private void toast(String text) {
        if (!text.equals("0")) {
            ToastUtils.showCommentToast(this, "评论成功 +" + text + "金币");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard opened in initViews once the screen is destroyed.
        UIUtils.hideInput(this);
    }
}
