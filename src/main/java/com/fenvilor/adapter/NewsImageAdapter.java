package com.fenvilor.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pictures of an article in the news list: the same URL grid as CommityListImageListAdapter.
 */
public class NewsImageAdapter extends CommityListImageListAdapter {

    public NewsImageAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
