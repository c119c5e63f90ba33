/*
 * Drives a picture grid that shows one cell per image in the list, followed by a final cell used
 * to add a picture. getView builds a fresh cell on each call: the add cell shows a bundled image
 * and reports taps through OnAddListener, and image cells load their URL and report their position
 * through OnDeleteClickListener. The adapter never changes the list itself. Callers apply
 * additions or removals and hand the result back through updateData, which redraws the grid.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvilor.R;
import com.fenvilor.entity.UpLoadImageVo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class QuestionPicAdapter extends BaseAdapter {

    private Context context;
    private List<UpLoadImageVo> list;


    public QuestionPicAdapter(Context context, List<UpLoadImageVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button. With 3 images there are 4 cells: positions 0 to 2 are
        // images and position 3 adds a picture.
        return list.size() + 1;
    }

    @Override
    public UpLoadImageVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so no image or
        // listener carries over from another position.
        View itemView = View.inflate(context, R.layout.item_question_pic, null);
        SimpleDraweeView sdvImage = (SimpleDraweeView) itemView.findViewById(R.id.image_pic);

        ImageView ivDeleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);


        // Only the position one past the last image is the add cell. For example, with 3 images it
        // is position 3.
        if (position == list.size()) {

            //这里传递的是资源文件，使用fresco还有有很多中方式setImageResource setImageBitmap  setImageURI
            sdvImage.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.icon_add_pic_question))
                    .build());
            // The add cell has no delete icon, and its tap goes to onAdd instead of onDelete.
            ivDeleteIcon.setVisibility(View.GONE);
            sdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onAddListener) {
                        onAddListener.onAdd();
                    }
                }
            });

        } else {

            // Loads the image from the item's pic_url through the Fresco view.
            sdvImage.setImageURI(list.get(position).getPic_url());
            ivDeleteIcon.setVisibility(View.VISIBLE);
            ivDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onDeleteClickListener!=null){
                        // The position passed on equals the image's index in list, because image
                        // cells come before the add cell.
                        onDeleteClickListener.onDelete(position);
                    }
                }
            });
        }

        return itemView;
    }

    /**
     * A null list becomes an empty one, so after updateData(null) only the add cell is shown.
     */
    private void setList(List<UpLoadImageVo> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<UpLoadImageVo>();
        }
    }

    public void updateData(List<UpLoadImageVo> list) {
        setList(list);
        notifyDataSetChanged();
    }

    private OnAddListener onAddListener;

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public interface OnAddListener {
        void onAdd();
    }

    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void onDelete(int gallerPosition);
    }
}
