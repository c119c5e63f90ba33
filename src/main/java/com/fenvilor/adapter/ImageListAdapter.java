/*
 * Feeds a RecyclerView with one image cell per ImageInfoVo. onCreateViewHolder inflates the cell
 * and caches its image view, and onBindViewHolder loads the entry's URL and wires a tap. The
 * listener is optional and may be set at any time, because each tap reads the field when it
 * happens. With no listener set, taps do nothing.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilor.R;
import com.fenvilor.entity.ImageInfoVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The photo grid of CarImagesActivity, each photo by its small URL. A tap reports the photo's
 * position to the listener.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private Context mContext;
    private List<ImageInfoVo> datas;
    private OnItemClickListener onItemClickListener;

    public ImageListAdapter(Context mContext, List<ImageInfoVo> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setOnClickItemListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.sdvImage.setImageURI(datas.get(position).getUrl());
        // The position captured here is the one at bind time, and the listener receives that index
        // into datas.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvImage;

        ViewHolder(View view) {
            super(view);
            sdvImage = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
