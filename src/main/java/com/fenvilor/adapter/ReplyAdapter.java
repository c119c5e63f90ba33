/*
 * Shows a list of comments through a BaseAdapter. getView inflates or reuses a row, binds the
 * CommentListVo at that position into a ViewHolder, and attaches a click on the like area that
 * checks login. The adapter keeps a direct reference to the list it is given, and updateData swaps
 * that reference and asks the view to redraw. Login status comes from a StatusRecordBiz created in
 * the constructor.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.fenvilor.entity.CommentListVo;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论adapter
 */
public class ReplyAdapter extends BaseAdapter {

    private Context context;
    private List<CommentListVo> list;
    private Handler handler;
    private StatusRecordBiz biz; // 用户登录状态查询
    private String type;
    private String zanType;

    public ReplyAdapter(Context context, List<CommentListVo> list, Handler handler, String type, String zanType){
        this.context = context;
        this.list = list;
        this.handler = handler;
        this.type = type;
        this.zanType = zanType;
        biz = new StatusRecordBiz();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommentListVo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A null list is replaced by an empty one so getCount and getItem keep working after an update
     * with no data.
     */
    private void setList(List<CommentListVo> list){
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * 刷新数据
     * @param list 评论集合
     */
    public void updateData(List<CommentListVo> list){
        setList(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        // New rows are inflated once and keep their holder in the view tag. Recycled rows take the
        // holder back from the tag, so every field below must be set on each call or the old row's
        // values would show.
        ViewHolder holder = null;

        if( null == convertView ) {
            convertView = View.inflate(context, R.layout.item_hot_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentListVo bean = list.get(i);
        String userHeadUrl = bean.getUser_pic_url();
        // Relative avatar paths get the image host prepended, so "a/1.png" becomes the host
        // followed by "a/1.png". Values starting with "http" (which includes "https") and null
        // values go to Glide unchanged.
        if(userHeadUrl != null && !userHeadUrl.startsWith("http")){
            userHeadUrl = "http://images.example/" + userHeadUrl;
        }
        Glide.with(context).load(userHeadUrl).into(holder.civAvatar);
        holder.tvNickname.setText(bean.getUsername());
        holder.tvTime.setText(bean.getPub_time());
        // The reply text is cleared rather than left alone, so a recycled row does not keep the
        // previous comment.
        if(bean.getContent() != null){
            holder.tvReply.setText(bean.getContent());
        }else {
            holder.tvReply.setText("");
        }
        holder.tvZanCount.setText(String.valueOf(bean.getZan()));
        // The listener is reattached on every bind. A tap only runs the login check, which opens
        // the login screen when no user info is stored.
        holder.rlZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNeedLogin()){
                }
            }
        });
        // Only 0 counts as not liked. Any other value shows the liked icon.
        if(bean.getIsZan() == 0) {
            // 未点赞
            holder.ivZan.setImageResource(R.mipmap.icon_zan_big);
        }else {
            // 已点赞
            holder.ivZan.setImageResource(R.mipmap.icon_has_zan_big);
        }

        return convertView;
    }

    /**
     * 判断登录情况
     * @return 是否登录 true已登录
     */
    public boolean isNeedLogin(){
        // Returns true when StatusRecordBiz has user info. Otherwise it starts LoginActivity from
        // the adapter's context and returns false, so true means the user is already logged in.
        boolean result = true;
        if(biz.getUserInfo() == null){
            context.startActivity(new Intent(context, LoginActivity.class));
            result = false;
        }
        return result;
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

}
