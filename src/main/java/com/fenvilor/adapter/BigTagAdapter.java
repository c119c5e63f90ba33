/*
 * Shows BigTagModel tags in item_big_tag cells. Each cell's selected state and text colour follow
 * the model's isClick flag. A tap calls setDefaultData, which sets the flag on the tapped id,
 * clears every other flag and redraws; only then does the listener get the id, so the models
 * already hold the new selection when it runs. setData keeps whatever flags the new models carry.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.BigTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The expert's video tags on BigShotActivity. One tag is selected at a time; tapping a tag
 * selects it and reports its id to the listener.
 */
public class BigTagAdapter extends BaseAdapter {

    private Context context;
    private List<BigTagModel> list;
    private OnClickTagClick onClickTagClick;

    public BigTagAdapter(Context context, List<BigTagModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public BigTagModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // There is no holder, so the tag view is looked up on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_big_tag, null);
        }
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
        final BigTagModel tag = list.get(position);
        tvTag.setText(tag.getName());
        tvTag.setSelected(tag.isClick());
        // A selected tag uses the highlight colour and the others the dark text colour. Both are
        // set on every bind, so recycled cells don't carry over a previous tag's look.
        tvTag.setTextColor(tag.isClick() ? Color.parseColor("#37b0ff") : Color.parseColor("#333333"));
        // A new listener is attached on each bind and captures this position's model, so a
        // recycled cell always reports the tag it is showing now.
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is moved before the listener runs, so a listener that reads the
                // models sees the tapped tag already marked.
                setDefaultData(tag.getId());
                if (onClickTagClick != null) {
                    onClickTagClick.onClickTag(tag.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the tags, keeping the selection each one carries.
     */
    public void setData(List<BigTagModel> data) {
        // A null list becomes an empty one, which setDefaultData can then loop over without
        // failing.
        if (data != null) {
            this.list = data;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the tag with this id and clears the others.
     */
    public void setDefaultData(int tagId) {
        // Each tag's flag is set to whether its id equals tagId. Example: ids [3, 5, 7] and tagId
        // 5 give false, true, false. An id that matches no tag clears all of them, and tags that
        // share the id are all selected. The list must not be null here.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setClick(list.get(i).getId() == tagId);
        }
        notifyDataSetChanged();
    }

    /**
     * The listener may be null; a tap then only moves the selection.
     */
    public void setClickTagClick(OnClickTagClick onClickTagClick) {
        this.onClickTagClick = onClickTagClick;
    }

    public interface OnClickTagClick {
        void onClickTag(int tagId);
    }
}
