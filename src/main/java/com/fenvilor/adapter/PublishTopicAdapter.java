/*
 * Shows an editable list of topic blocks, each with an image, a text field and delete/up/down
 * controls, and reports every user action by position to one OnItemClickListener. The adapter
 * never changes the list itself; changes appear only after a new list arrives through updateData,
 * which swaps the list and redraws. To rebind a recycled row, getView first detaches the row's
 * previous TextWatcher, then loads the text and image, then attaches fresh listeners that capture
 * the current position.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.entity.AddTopicEditVo;
import com.fenvilor.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PublishTopicAdapter extends BaseAdapter {

    private Context context;
    private List<AddTopicEditVo> list;
    private OnItemClickListener listener;

    /**
     * The list is kept exactly as given. A null list is not replaced here as it is in updateData,
     * so getCount would then throw.
     */
    public PublishTopicAdapter(Context context, List<AddTopicEditVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AddTopicEditVo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Null becomes an empty list, so getCount and getView can take the size without checking for
     * null.
     */
    private void setList(List<AddTopicEditVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void updateData(List<AddTopicEditVo> list) {
        setList(list);

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View vi, ViewGroup viewGroup) {
        ViewHolder holder;

        if (vi == null) {
            vi = View.inflate(context, R.layout.item_publish_topic, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The row's current position is stored on the text field so the watcher below can check
        // whether this view still shows the item it was made for.
        holder.etContent.setTag(i);
        // An empty URI is set when there is no image so a recycled row does not keep the previous
        // item's picture.
        if (StringUtils.isNotEmpty(list.get(i).getImageUrl())) {
            holder.ivAddPic.setImageURI(list.get(i).getImageUrl());
        } else {
            holder.ivAddPic.setImageURI("");
        }
        // The first row's up label and the last row's down label use colorSmallBlack, and all
        // other labels use colorWhite. The click handlers below ignore the same two cases; for
        // example, with three items, up on row 0 and down on row 2 do nothing.
        if (i == 0) {
            holder.tvUp.setTextColor(context.getResources().getColor(R.color.colorSmallBlack));
        } else {
            holder.tvUp.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        if (i == getCount() - 1) {
            holder.tvDown.setTextColor(context.getResources().getColor(R.color.colorSmallBlack));

        } else {
            holder.tvDown.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        // The watcher left from the previous bind is removed first, so setText reports nothing.
        if (holder.contentWatcher != null) {
            holder.etContent.removeTextChangedListener(holder.contentWatcher);
        }
        holder.etContent.setText(list.get(i).getContent());
        // Drops any focus the reused field still held from the item it showed before.
        holder.etContent.clearFocus();
        // Each click listener captures this bind's final position i, so setting them again on
        // every call points a recycled row at its new item.
        holder.ivAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.chooseImage(i);
                }
            }
        });
        final ViewHolder finalHolder = holder;
        // The watcher is stored on the holder so the next bind of this row can remove it before
        // setText runs. Without that, watchers would pile up and a single edit would be reported
        // for several positions.
        holder.etContent.addTextChangedListener(holder.contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The i here is getView's position, since afterTextChanged has no parameter with
                // that name. It reports only while the field's tag still equals that position; for
                // example, a watcher made for position 2 stays silent once the field is tagged 5.
                if (listener != null && ((Integer) finalHolder.etContent.getTag()) == i) {
                    listener.contentChange(i, editable.toString());
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.deleteItem(i);
                }
            }
        });
        holder.tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Up on the first row and down on the last row are ignored, so the listener
                    // only ever receives moves that stay inside the list.
                    if (i != 0) {
                        listener.upItem(i);
                    }
                }
            }
        });
        holder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (i != getCount() - 1) {
                        listener.downItem(i);
                    }
                }
            }
        });
        return vi;
    }

    class ViewHolder {
        @Bind(R.id.iv_add_pic)
        SimpleDraweeView ivAddPic;
        @Bind(R.id.et_content)
        EditText etContent;
        @Bind(R.id.tv_up)
        TextView tvUp;
        @Bind(R.id.tv_down)
        TextView tvDown;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        /**
         * Not bound by ButterKnife; holds the watcher last attached to etContent so the next bind
         * can detach it.
         */
        TextWatcher contentWatcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the position of the row the action came from. contentChange receives
     * the field's full text after every edit.
     */
    public interface OnItemClickListener {
        //选择图片
        void chooseImage(int position);

        //内容改变
        void contentChange(int position, String content);

        //删除item
        void deleteItem(int position);

        //上移
        void upItem(int position);

        //下移
        void downItem(int position);
    }

    /**
     * Can be set after rows are drawn, because every handler reads the field when it fires. While
     * the listener is null, actions are simply ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
