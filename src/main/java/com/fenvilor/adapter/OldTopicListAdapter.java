package com.fenvilor.adapter;

import android.content.Context;

import com.fenvilor.entity.HotMessage;

import java.util.List;

/**
 * Past topics of the old version (TopicListActivity): the same title rows as CommunityAdapter.
 */
public class OldTopicListAdapter extends CommunityAdapter {

    public OldTopicListAdapter(Context context, List<HotMessage> list) {
        super(context, list);
    }
}
