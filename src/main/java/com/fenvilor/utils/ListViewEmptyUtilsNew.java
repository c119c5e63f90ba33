/*
 * Inflates the listview_empty_new layout without a parent and returns the detached view.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvilor.R;

//空布局view
public class ListViewEmptyUtilsNew {
    public View setEmptyView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listview_empty_new, null);
    }
}
