/*
 * Adapter for an editable list of topic entries, each with an image, a text field and buttons that
 * move it up or down. Typing writes straight back into the matching AddTopicEditVo. The move
 * buttons swap neighbouring entries in the shared list and redraw it. The image button reports the
 * row position to an OnAddImageListener. Rows are recycled through ViewHolder, which also
 * remembers the text watcher currently attached.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.AddTopicEditVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.List;

public class AddTopicAdapter extends BaseAdapter {

    private OnAddImageListener onAddImageListener;
    private Context mContext;
    /**
     * Entries in display order; the adapter reorders and edits this list in place, so the caller's
     * list reflects every change.
     */
    private List<AddTopicEditVo> datas;

    public AddTopicAdapter(Context mContext, List<AddTopicEditVo> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_topic_edit_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The old watcher is removed before setText; otherwise filling a recycled row would write
        // this item's text into the entry that row showed before.
        holder.etContentEdit.removeTextChangedListener(holder.contentWatcher);
        if (datas.get(position) != null) {
            final AddTopicEditVo itemVO = datas.get(position);
            if (itemVO.getImageUrl() != null) {
                holder.sdvImage.setImageURI(itemVO.getImageUrl());
            } else {
                holder.sdvImage.setImageURI("");
            }
            if (!TextUtils.isEmpty(itemVO.getContent())) {
                holder.etContentEdit.setText(itemVO.getContent());
            } else {
                holder.etContentEdit.setText(null);
            }
            holder.etContentEdit.clearFocus();

            if (position == 0) {//编辑第一条时，上按钮灰色
                holder.tvUpBtn.setEnabled(false);
                holder.tvUpBtn.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tvUpBtn.setEnabled(true);
                holder.tvUpBtn.setTextColor(Color.parseColor("#ffffff"));
            }

            if (position == datas.size() - 1) { //编辑最后一条时，下按钮灰色
                holder.tvDownBtn.setEnabled(false);
                holder.tvDownBtn.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tvDownBtn.setEnabled(true);
                holder.tvDownBtn.setTextColor(Color.parseColor("#ffffff"));
            }
            // A fresh watcher per bind captures this position, so edits land in whichever entry
            // the row currently shows.
            holder.contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    datas.get(position).setContent(s.toString());
                }
            };
            holder.etContentEdit.addTextChangedListener(holder.contentWatcher);

            holder.ivAddImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddImageListener.onAddImage(position);
                }
            });

            // Swapping with position - 1 is reachable only from rows after the first, because the
            // up button is disabled at position 0; the down button is likewise disabled on the
            // last row. Example: tapping up on row 2 swaps entries 2 and 1, and the redraw rebinds
            // every listener with its new position.
            holder.tvUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Collections.swap(datas, position, position - 1);
                    notifyDataSetChanged();
                }
            });
            holder.tvDownBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Collections.swap(datas, position, position + 1);
                    notifyDataSetChanged();
                }
            });

        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.sdv_image)
        SimpleDraweeView sdvImage;
        @Bind(R.id.et_content_edit)
        EditText etContentEdit;
        @Bind(R.id.iv_add_image_btn)
        ImageView ivAddImageBtn;
        @Bind(R.id.tv_up_btn)
        TextView tvUpBtn;
        @Bind(R.id.tv_down_btn)
        TextView tvDownBtn;
        /**
         * The watcher last attached to etContentEdit, kept so the next bind can detach it.
         */
        TextWatcher contentWatcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setOnAddImageListener(OnAddImageListener onAddImageListener) {
        this.onAddImageListener = onAddImageListener;
    }

    /**
     * Receives the position of the row whose add-image button was tapped.
     */
    public interface OnAddImageListener {
        void onAddImage(int position);
    }
}
