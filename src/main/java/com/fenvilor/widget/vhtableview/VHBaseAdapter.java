package com.fenvilor.widget.vhtableview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * VHTableView 的数据适配器. 第 0 列为固定的行头列, 其余列可以横向滚动.
 */
public interface VHBaseAdapter {

    /**
     * 内容行数
     */
    int getContentRows();

    /**
     * 列数(含第 0 列)
     */
    int getContentColumn();

    /**
     * 表头(第一行)中第 columnPosition 列的 View
     */
    View getTitleView(int columnPosition, ViewGroup parent);

    /**
     * 第 contentRow 行第 contentColum 列的单元格, convertView 为可复用的旧 View
     */
    View getTableCellView(int contentRow, int contentColum, View convertView, ViewGroup parent);

    /**
     * 显示在第 contentRow 行上方的行标题(分组标题), convertView 为可复用的旧 View
     */
    View getTableRowTitleView(int contentRow, View convertView);

    /**
     * 列表底部的 View, 没有时返回 null
     */
    View getFooterView(ListView listView);

    Object getItem(int contentRow);

    /**
     * 点击某一行
     */
    void OnClickContentRowItem(int row, View convertView);
}
