/*
 * Lists comments with avatar, nickname, time, reply text and a like control, and sends a like
 * request when the like area is tapped. A tap stores the comment id in a shared field, and
 * loadData posts it together with the user id and the like type. The response reaches the
 * adapter's own Handler, mHandler, through the callback object. handleZanResult then reads the
 * flag and message from the result map and shows the message. On success it also sends message 8
 * to the Handler passed into the constructor. The adapter does not change its own like icons or
 * counts, and rows only change when new data arrives through updateData.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.fenvilor.entity.Comment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RepeatTieziAdapter extends BaseAdapter {
    private String colorStart = "<font color='#f6a623'>";
    private String colorEnd = "</font>";
    private List<Comment> list;
    private Context context;
    /**
     * Holds the id of the most recently tapped comment. loadData reads it right after the tap sets
     * it.
     */
    private String commentId;
    private StatusRecordBiz biz;
    private String zanType;
    private Handler handler;
    /**
     * Used both as the loadData request type and as the message code that delivers the response to
     * mHandler.
     */
    private static final int REQUEST_COMMENNT_ZAN = 7;
    /**
     * The message code sent to the outside handler after a like succeeds.
     */
    private static final int REQUEST_COMMENNT_ZAN_up = 8;
    /**
     * The last response map. mHandler sets it just before handleZanResult reads it.
     */
    private Map<String, Object> zanResult;
    private String tieziId;

    public RepeatTieziAdapter(Context context, List<Comment> list, Handler handler, String tieziId, String zanType) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        this.tieziId = tieziId;
        this.zanType = zanType;
        biz = new StatusRecordBiz();

    }


    private void handleZanResult() {
        try {
            // If the code or flag entry is missing or has another type, unboxing or casting throws
            // here. The catch then handles it, and no toast or follow-up message is sent.
            int code = (Integer) zanResult.get("code");

            boolean flag = (Boolean) zanResult.get("flag");
            String strMsg = (String) zanResult.get("msg");
            //获得点赞成功后请求数据
            if (flag) {
                // The Message is addressed to the Handler passed into the constructor, and
                // sendToTarget queues it there.
                Message obtain = Message.obtain(handler, REQUEST_COMMENNT_ZAN_up);
                obtain.sendToTarget();
                ToastUtils.show(context, strMsg);
            } else {
                ToastUtils.show(context, strMsg);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * A Handler built with no looper argument attaches to the looper of the thread that constructs
     * the adapter, so that thread must have one, for example the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {


                    case REQUEST_COMMENNT_ZAN:
                        // The response map is cast without a type check. A null payload is
                        // skipped, and anything other than a map throws and lands in the catch.
                        zanResult = (Map<String, Object>) msg.obj;
                        if (zanResult != null) {
                            handleZanResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

        }
    };

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null. Only updateData replaces null with
        // an empty list.
        return list.size();
    }

    @Override
    public Comment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setList(List<Comment> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<Comment>();
        }
    }

    public void updateData(List<Comment> list) {
        setList(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hot_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Comment comment = list.get(position);
        String thumb = comment.getUser_pic_url();
        // A path that does not start with "http" is treated as relative and gets the image host
        // prepended. getUser_pic_url must not return null here.
        if (!thumb.startsWith("http")) {
            thumb = "http://img.carforum.example/" + thumb;
        }
        Glide.with(context).load(thumb).into(holder.civAvatar);
        holder.tvNickname.setText(comment.getUsername());
        holder.tvTime.setText(comment.getDateline());

        if (comment.getParent() != null && comment.getParent().size() > 0) {
            // Only the first parent is quoted. The reply reads as the comment's own content, then
            // an orange "@" plus the parent's username, then the parent's content, all rendered as
            // HTML.
            holder.tvReply.setText(Html.fromHtml(comment.getContent() + colorStart + "@" + comment.getParent().get(0).getUsername() + colorEnd + comment.getParent().get(0).getContent()));
        } else {
            holder.tvReply.setText(comment.getContent());
        }

        holder.tvZanCount.setText(comment.getZan());
        holder.rlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is stored in the shared field instead of being passed as an argument,
                // because loadData takes only the request type.
                commentId = comment.getId();
                loadData(REQUEST_COMMENNT_ZAN);

            }
        });
        // Only the exact string "0" shows the unliked icon. Any other value, including null, shows
        // the liked icon.
        if ("0".equals(comment.getIs_zan())) {
            holder.ivZan.setImageResource(R.mipmap.icon_zan_big);
        } else {
            holder.ivZan.setImageResource(R.mipmap.icon_has_zan_big);
        }

        return convertView;
    }


    private void loadData(int requestType) {
        // Only REQUEST_COMMENNT_ZAN has a case, so any other request type does nothing.
        switch (requestType) {
            case REQUEST_COMMENNT_ZAN:
                try {
                    // Builds the base request through RequestUtils with the session record and
                    // context, then adds the comment id, the user id and the like type as body
                    // fields.
                    RequestParams requestParams = RequestUtils.getRequestParams("http://api.carforum.example/index.php?r=v3_0/praise/praise/", biz, context);
                    requestParams.addBodyParameter("doc_id", commentId);
                    requestParams.addBodyParameter("user_id", biz.getUserId());
                    requestParams.addBodyParameter("type", zanType);
                    LogUtil.i("mjl", requestParams.toString() + "/" + commentId + biz.getUserId() + "/" + zanType);
                    // The post is asynchronous. The callback is built with mHandler and
                    // REQUEST_COMMENNT_ZAN, which is the code mHandler handles.
                    x.http().post(requestParams, new MyHttpRequestCallBack(mHandler, REQUEST_COMMENNT_ZAN));

                } catch (Exception e) {

                    ExceptionUtil.handle(e);
                }
                break;
        }

    }

    static class ViewHolder {
        @Bind(R.id.civ_avatar)
        CircleImageView civAvatar;
        @Bind(R.id.tv_nickname)
        TextView tvNickname;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.tv_zan_count)
        TextView tvZanCount;
        @Bind(R.id.iv_zan)
        ImageView ivZan;
        @Bind(R.id.rl_zan)
        RelativeLayout rlZan;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 判断是否需要登录
     */
    public boolean isNeedLogin() {
        // Returns true when a user id is stored. When none is stored, it starts LoginActivity from
        // the adapter's context and returns false.
        boolean flag = true;
        if (StringUtils.isNotEmpty(biz.getUserId())) {
            flag = true;
        } else {
            flag = false;
            Intent toLogin = new Intent(context, LoginActivity.class);
            context.startActivity(toLogin);
        }
        return flag;
    }

}
