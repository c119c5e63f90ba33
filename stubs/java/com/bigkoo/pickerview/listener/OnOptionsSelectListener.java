/*
 * Stand-in for Android-PickerView 4.x, com.bigkoo.pickerview.listener (not served for
 * android.support): own code written from the app's calls. Called on submit with the index chosen
 * in each column.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
