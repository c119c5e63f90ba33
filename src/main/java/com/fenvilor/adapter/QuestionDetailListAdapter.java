/*
 * Binds a list of answers to rows that show the avatar, name, time, like state and count, and then
 * either an audio block or text content, plus an optional nested list of child replies. getView
 * recycles rows through a tagged ViewHolder and reattaches every click listener on each bind, so
 * callbacks always carry the current row's data. Three optional listeners report audio taps, like
 * toggles and comment taps; the adapter itself only changes what is on screen. playingPosition and
 * isPalying are shared state that decide which row's audio block is drawn selected, and
 * setIsPlaying updates both and redraws.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.fenvilor.entity.AskDetailVo;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailListAdapter extends BaseAdapter {

    private Context context;
    private List<AskDetailVo.AnswerBean> list;
    /**
     * Together with isPalying, picks the single row whose audio block is drawn selected. It starts
     * at 0 until setIsPlaying sets it.
     */
    private int playingPosition;
    private boolean isPalying;


    public QuestionDetailListAdapter(Context context, List<AskDetailVo.AnswerBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing, although getItem and getView still
        // read the list directly.
        return list != null ? list.size() : 0;
    }

    @Override
    public AskDetailVo.AnswerBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The holder is stored as the row's tag, so a recycled row skips inflation and view
        // lookup.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_question_detail_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AskDetailVo.AnswerBean Model = list.get(position);
        Glide.with(context).load(Model.getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(holder.ivHead);
        holder.tvName.setText(Model.getUsername());

        // Both branches set the state because a recycled row keeps the selection it had for its
        // previous answer. Only is_zan 1 counts as liked.
        if (1 == Model.getIs_zan()) {
            holder.ivZan.setSelected(true);

        } else {
            holder.ivZan.setSelected(false);

        }

        if (position == playingPosition && isPalying) {
            holder.rlAudioContent.setSelected(true);

        } else {
            holder.rlAudioContent.setSelected(false);

        }

        // Concatenating with an empty string makes this the String overload of setText; an int
        // would be read as a resource id.
        holder.tvZanCount.setText(Model.getZan() + "");
        holder.tvTime.setText(Model.getDateline());
        if (!TextUtils.isEmpty(Model.getAudio())) {//音频非空显示音频布局

            // The length is followed by a double-quote mark, so 12 is shown as 12".
            holder.tvSoundTime.setText(Model.getFile_long() + "\"");
            holder.rlAudioContent.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);

            // This is rebound on every getView so that a recycled row reports this answer's audio,
            // position and username, not those of an earlier answer.
            holder.rlAudioContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPlayListener != null) {
                        onPlayListener.onPlay(Model.getAudio(), position, Model.getUsername());
                    }
                }
            });
        } else {
            holder.rlAudioContent.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(Model.getContent());

        }

        if (Model.getChild() != null && Model.getChild().size() > 0) {
            holder.lvReplyList.setVisibility(View.VISIBLE);
            // A new reply adapter is built on every bind from the answer's child list. Its clicks
            // are forwarded through this adapter's own OnItemClickListener.
            NewTopicQuestionAdapter replyAdapter = new NewTopicQuestionAdapter(context, Model.getChild(), null);
            replyAdapter.setOnItemClickListener(new NewTopicQuestionAdapter.OnItemClickListener() {
                @Override
                public void onClickComment(String commentId, String name) {

                    if (onItemClickListener != null) {
                        // Sets isPalying without changing playingPosition, so the redraw that
                        // follows highlights whichever row playingPosition already names.
                        isPalying = true;

                        onItemClickListener.onClickComment(commentId, name);
                        notifyDataSetChanged();
                    }
                }
            });
            holder.lvReplyList.setAdapter(replyAdapter);
        } else {
            holder.lvReplyList.setVisibility(View.GONE);

        }


        // Final copies let the click listener reach this holder. The one-element array is a
        // mutable counter that starts at the answer's zan value.
        final ViewHolder zanHolder = holder;
        final int[] zanNum = {Model.getZan()};
        holder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first, then moves the count to match. For example, 5 unselected becomes
                // selected and 6, and a second tap gives unselected and 5.
                zanHolder.ivZan.setSelected(!zanHolder.ivZan.isSelected());

                if (zanHolder.ivZan.isSelected()) {
                    zanNum[0]++;
                } else {
                    zanNum[0]--;
                }

                // Keeps the shown count from going below 0. The count lives only in this listener,
                // so the next bind redraws it from the model's zan value.
                if (zanNum[0] < 0) {
                    zanNum[0] = 0;
                }
                zanHolder.tvZanCount.setText(zanNum[0] + "");
                if (onClickZanListener != null) {
                    // Reports the answer id as a string together with the new selected state.
                    onClickZanListener.onClickZan(Model.getId() + "", zanHolder.ivZan.isSelected());
                }
            }
        });


        // A tap anywhere on the row reports this answer's id and username through the same
        // listener that nested reply taps use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickComment(Model.getId() + "", Model.getUsername());
                }
            }
        });

        return convertView;
    }


    /**
     * The single callback shared by row taps and child reply taps. Both pass an id and a username.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickComment(String answerId, String name);
    }


    /**
     * Field values come from ButterKnife.bind, which fills them from the row through the matching
     * binder class.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_zan)
        ImageView ivZan;
        @Bind(R.id.tv_zan_count)
        TextView tvZanCount;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_statu_iocn)
        ImageView ivStatuIocn;
        @Bind(R.id.tv_sound_time)
        TextView tvSoundTime;
        @Bind(R.id.iv_play_btn)
        ImageView ivPlayBtn;
        @Bind(R.id.rl_audio_content)
        RelativeLayout rlAudioContent;
        @Bind(R.id.lv_reply_list)
        CustomListView lvReplyList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * A null list is replaced by an empty one, so later calls to getView and getItem never read
     * null after updateData.
     */
    private void setList(List<AskDetailVo.AnswerBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<AskDetailVo.AnswerBean>();
        }
    }

    public void updateData(List<AskDetailVo.AnswerBean> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the playing position and flag, then redraws so getView can select or clear each row's
     * audio block.
     */
    public void setIsPlaying(boolean isPlaying, int position) {
        playingPosition = position;
        isPalying = isPlaying;
        notifyDataSetChanged();
    }

    private OnClickZanListener onClickZanListener;

    public void setOnClickZanListener(OnClickZanListener onClickZanListener) {
        this.onClickZanListener = onClickZanListener;
    }

    public interface OnClickZanListener {
        void onClickZan(String answerId, boolean isZan);
    }

    private OnPlayListener onPlayListener;

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * The first argument is the answer's audio value, passed on unchanged from getAudio.
     */
    public interface OnPlayListener {
        void onPlay(String path, int position, String name);
    }


}
