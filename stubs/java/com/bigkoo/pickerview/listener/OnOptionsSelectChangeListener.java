/*
 * Stand-in for Android-PickerView 4.x, com.bigkoo.pickerview.listener (not served for
 * android.support): own code written from the app's calls. Called whenever a column's choice
 * changes.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
