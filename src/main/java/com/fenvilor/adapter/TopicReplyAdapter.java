/*
 * Shows hot comments as list rows and sends like requests for them. getView fills each row, and a
 * tap on the like icon stores that comment's post and thread ids in fields, then loadData sends a
 * GET request. The response comes back on mHandler as message 7, and handleZanResult then either
 * passes message 8 to the handler given by the caller or shows the server's message as a toast.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.entity.Comment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

// 热评的Adapter
public class TopicReplyAdapter extends BaseAdapter {
    private Context context;
    private List<Comment> list;
    private String colorStart = "<font color='#f6a623'>";
    private String colorEnd = "</font>";
    /**
     * This value serves both as the loadData action and as the what code with which
     * MyHttpRequestCallBack posts the response to mHandler.
     */
    private static final int REQUEST_COMMENNT_ZAN = 7;   // 给评论点赞
    /**
     * Message code posted to the caller's handler after a like succeeds.
     */
    private static final int REQUEST_COMMENNT_ZAN_up= 8;   //评论点赞成功
    private StatusRecordBiz biz ;
    /**
     * This is set by the latest like click and read by loadData, so taps on two rows in quick
     * succession share these two fields.
     */
    private String commentId;
    private Map<String, Object> zanResult;
    private String tieziId;
    private String type;
    private Handler handler;
    /**
     * Only what 7 is handled. msg.obj is cast to the response map, and a cast failure is passed to
     * ExceptionUtil.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_COMMENNT_ZAN:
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

    public TopicReplyAdapter(Context context, List<Comment> list, Handler handler, String type) {
        super();
        this.context = context;
        this.list = list;
        this.handler = handler ;
        this.type = type ;
    }
    /**
     * A code of 0 sends an empty message 8 to the outer handler. Any other code shows the server's
     * msg text as a toast. The code must unbox to an int, otherwise the cast throws and the
     * exception is handled below.
     */
    private void handleZanResult() {
        try {
            int code = (int) zanResult.get("code");
            String strMsg = (String) zanResult.get("msg");
            if (code == 0) {
                Message msg = Message.obtain(handler, REQUEST_COMMENNT_ZAN_up);
                msg.sendToTarget();
            } else {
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
    public Comment getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A null list becomes an empty one, so getCount and getItem keep working after
     * updateData(null).
     */
    private void setList(List<Comment> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<Comment>();
        }
    }

    /**
     * Unlike an append, this replaces the whole list before the refresh.
     */
    public void updateData(List<Comment> list){
        setList(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if(view == null){
            view = View.inflate(context,R.layout.item_hot_comment,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final Comment comment = list.get(i);
        String thumb  = comment.getUser_pic_url();
        // 相对路径的头像补全图片服务器地址
        if(!thumb.startsWith("http")){
            thumb = "http://img.sample-images.example/" + thumb;
        }
        Glide.with(context).load(thumb).into(holder.civAvatar);
        holder.tvNickname.setText(comment.getUsername());
        holder.tvTime.setText(comment.getDateline());

        if(comment.getParent()!=null && comment.getParent().size()>0){
            // Only the first parent is quoted. For example, content "Agree" with a parent by user1
            // saying "Nice" renders as Agree, then a colored @user1, then Nice.
            holder.tvReply.setText(Html.fromHtml(comment.getContent()+colorStart+"@"+comment.getParent().get(0).getUsername()+colorEnd+comment.getParent().get(0).getContent()));
        }else{
            holder.tvReply.setText(comment.getContent());
        }
        holder.tvZanCount.setText(comment.getZan());

        // The listener captures this row's comment, so a recycled view always acts on the item it
        // was last bound to.
        holder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentId = comment.getId();
                tieziId = comment.getThread_id();
                loadData(REQUEST_COMMENNT_ZAN);
            }
        });

        return view;
    }

    private void loadData(int action) {
        switch (action){
            case REQUEST_COMMENNT_ZAN:
                try {
                    biz = new StatusRecordBiz();
                    // Sends thread_id, post_id and userid as query parameters, and the callback
                    // posts the result to mHandler tagged with REQUEST_COMMENNT_ZAN.
                    RequestParams params = RequestUtils.getRequestParams("http://api.sample-cars.example/index.php?r=v2_1/thread/createZan/", biz, context);
                    params.addQueryStringParameter("thread_id", tieziId);
                    params.addQueryStringParameter("post_id", commentId);
                    params.addQueryStringParameter("userid", biz.getUserId());
                    LogUtil.i("aaaaaa",params.toString());
                    x.http().get(params, new MyHttpRequestCallBack(mHandler, REQUEST_COMMENNT_ZAN));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;

        }

    }

    /**
     * Holds the row's views so that reused rows skip the view lookups, and it is bound once when
     * the row is inflated.
     */
    static class ViewHolder{
        @Bind(R.id.civ_avatar)
        CircleImageView civAvatar;
        @Bind(R.id.tv_nickname)
        TextView tvNickname;
        @Bind(R.id.iv_zan)
        ImageView ivZan;
        @Bind(R.id.tv_zan_count)
        TextView tvZanCount;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
