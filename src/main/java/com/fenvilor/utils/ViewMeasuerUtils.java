/*
 * Measures views outside normal layout: the natural height of a single view, a status bar height
 * estimate, and a GridView's content height summed row by row.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

public class ViewMeasuerUtils {
	/**
	 * 测量控件top 或者bottom view
	 * 
	 * @param view
	 * @return
	 */
	public static int getViewHeight(View view) {
		// UNSPECIFIED lets the view report the height it wants, with no limit from a parent.
		int intw = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int inth = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(intw, inth);
		return view.getMeasuredHeight();
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		// A fixed 25 dp rounded up. For example, density 2.75 gives 68.75, which becomes 69.
		return (int) Math.ceil((25 * context.getResources()
				.getDisplayMetrics().density));
	}
	/**
	 * 测量gridview高度
	 * @param gridView
	 * @return
	 */
	public static int getGridViewHeight(GridView gridView,View...views) {
		ListAdapter listAdapter = gridView.getAdapter();
		int column = -1;
		try {
			// Reads GridView's private mRequestedNumColumns by reflection. Any failure leaves
			// column at -1, and so does an AUTO_FIT setting, which is also -1. Both return 0.
			Field field = GridView.class.getDeclaredField("mRequestedNumColumns");
			field.setAccessible(true);
			column = Integer.valueOf(field.get(gridView).toString()).intValue();
		} catch (Exception e) {
		}
		if (column == -1) {
			return 0;
		} else if (listAdapter == null) {
			return 0;
		} else {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			// Measures only the first item of each row and adds up those heights. For example, 7
			// items in 3 columns visits i = 0, 3 and 6, giving three rows.
			for (int i = 0; i < len; i += column) {
				View listItem = listAdapter.getView(i, null, gridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			return totalHeight;
		}
	}
}
