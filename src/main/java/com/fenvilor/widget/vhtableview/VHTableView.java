/*
 * Builds a table from a VHBaseAdapter: a header row on top, then a ListView of content rows, with
 * an optional view laid over the top of the list. The header and every row keep column 0 fixed and
 * put columns 1 onward into a SyncScrollView. Every such scroll view is registered in scrollViews,
 * and scrolling any one of them moves all the others to the same x through onColumnScroll. Rows
 * laid out later catch up from currentScrollX. Body cells take the measured width of the header
 * cell in their column, so the columns line up.
 */
package com.fenvilor.widget.vhtableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格: 顶部为表头行, 下面是内容行列表. 第 0 列固定不动, 其余列在表头和每一行中一起横向滚动.
 * 每行上方可以有行标题(分组标题); 列表上方可以叠加一个悬浮标题(addTitleLayout).
 */
public class VHTableView extends LinearLayout {
    private LinearLayout headerRow;
    private FrameLayout listFrame;
    private ListView listView;
    private FrameLayout titleLayout;
    private VHBaseAdapter adapter;
    private View footerView;
    /**
     * Header cells indexed by column; the width source for body cells.
     */
    private List<View> headerCells = new ArrayList<>();
    /** 参与横向同步滚动的 View(表头和各行) */
    private List<SyncScrollView> scrollViews = new ArrayList<>();
    /**
     * The last horizontal offset that any row or the header reached. Scroll views laid out
     * afterwards, such as new or recycled rows, jump to it.
     */
    private int currentScrollX;

    public VHTableView(Context context) {
        this(context, null);
    }

    public VHTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listFrame = new FrameLayout(context);
        // Zero height with weight 1 gives the list area all the height left under the header row.
        addView(listFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        listView = new ListView(context);
        listView.setDividerHeight(0);
        listFrame.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Added after the list in the same FrameLayout, so it is drawn on top of the list's first
        // rows.
        titleLayout = new FrameLayout(context);
        listFrame.addView(titleLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so positions match content rows. Positions at or
                // past the row count belong to the footer and are ignored.
                if (adapter != null && position < adapter.getContentRows()) {
                    adapter.OnClickContentRowItem(position, view);
                }
            }
        });
    }

    public void setAdapter(VHBaseAdapter adapter) {
        this.adapter = adapter;
        // The header's scroll view is added again by buildHeaderRow, and rows add their own as
        // they are created.
        scrollViews.clear();
        // The header is built before the list adapter is set, so header cells already exist when
        // rows ask setCellWidth for widths.
        buildHeaderRow();
        // The old footer is removed before the new adapter is asked for its own. A null footer
        // means none is shown.
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        footerView = adapter.getFooterView(listView);
        if (footerView != null) {
            // Added as not selectable, so the footer gets no item clicks.
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(new RowAdapter());
    }

    /**
     * 设置悬浮在列表顶部的标题
     */
    public void addTitleLayout(View view) {
        // Replaces any earlier floating view, so only one is shown.
        titleLayout.removeAllViews();
        titleLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 悬浮标题的容器(叠加在列表上方, LayoutParams 为 FrameLayout.LayoutParams)
     */
    public FrameLayout getTitleLayout() {
        return titleLayout;
    }

    public ListView getListView() {
        return listView;
    }

    private void buildHeaderRow() {
        headerRow.removeAllViews();
        headerCells.clear();
        int columns = adapter.getContentColumn();
        // With zero or negative columns the header stays empty and nothing is registered for
        // scrolling.
        if (columns <= 0) {
            return;
        }
        View first = adapter.getTitleView(0, headerRow);
        headerCells.add(first);
        // Column 0 goes straight into the header row, outside the scroll view, so it stays fixed.
        headerRow.addView(first, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        SyncScrollView scrollView = new SyncScrollView(getContext());
        LinearLayout cells = new LinearLayout(getContext());
        cells.setOrientation(HORIZONTAL);
        for (int c = 1; c < columns; c++) {
            View cell = adapter.getTitleView(c, cells);
            headerCells.add(cell);
            cells.addView(cell, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(cells);
        // Zero width with weight 1 gives the scrolling part all the width left after column 0.
        headerRow.addView(scrollView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        scrollViews.add(scrollView);
    }

    /**
     * 单元格与表头同列对齐: 宽度取表头该列的宽度
     */
    private void setCellWidth(View cell, int column) {
        int width = LayoutParams.WRAP_CONTENT;
        // Falls back to WRAP_CONTENT while the header cell is unmeasured (width 0) or missing.
        // Rows bound before the first measure pass keep their natural width until they are bound
        // again.
        if (column < headerCells.size() && headerCells.get(column).getMeasuredWidth() > 0) {
            width = headerCells.get(column).getMeasuredWidth();
        }
        ViewGroup.LayoutParams lp = cell.getLayoutParams();
        // New LayoutParams are set only when the width differs, which avoids a relayout on every
        // bind.
        if (lp == null || lp.width != width) {
            cell.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    private void onColumnScroll(SyncScrollView source, int x) {
        currentScrollX = x;
        // Views already at x are skipped. This ends the chain in which each scrollTo fires
        // onScrollChanged again, which calls back here.
        for (SyncScrollView view : scrollViews) {
            if (view != source && view.getScrollX() != x) {
                view.scrollTo(x, 0);
            }
        }
    }

    private class SyncScrollView extends HorizontalScrollView {

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Every scroll change, whether from the user or from code, is passed on to the rest of
            // the group.
            onColumnScroll(this, l);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Without this, a row created or recycled after the user scrolled would show its
            // columns at offset 0.
            if (getScrollX() != currentScrollX) {
                scrollTo(currentScrollX, 0);
            }
        }
    }

    /**
     * Views of one row. rowLayout is vertical, with the optional row title at index 0 and the
     * horizontal line below it. firstCell sits at index 0 of that line, before scrollView, and
     * cells holds columns 1 onward in order.
     */
    private static class RowHolder {
        LinearLayout rowLayout;
        View rowTitle;
        View firstCell;
        LinearLayout cells;
        SyncScrollView scrollView;
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return adapter.getContentRows();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = adapter.getContentColumn();
            RowHolder holder;
            // A new row is built when there is nothing to reuse or the recycled view has no
            // RowHolder tag.
            if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
                holder = new RowHolder();
                holder.rowLayout = new LinearLayout(getContext());
                holder.rowLayout.setOrientation(VERTICAL);
                LinearLayout line = new LinearLayout(getContext());
                line.setOrientation(HORIZONTAL);
                holder.cells = new LinearLayout(getContext());
                holder.cells.setOrientation(HORIZONTAL);
                holder.scrollView = new SyncScrollView(getContext());
                holder.scrollView.addView(holder.cells);
                line.addView(holder.scrollView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                holder.rowLayout.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                holder.rowLayout.setTag(holder);
                // Each new row joins the sync group. Entries leave it only when setAdapter clears
                // the list.
                scrollViews.add(holder.scrollView);
                convertView = holder.rowLayout;
            } else {
                holder = (RowHolder) convertView.getTag();
            }

            // 行标题
            View rowTitle = adapter.getTableRowTitleView(position, holder.rowTitle);
            // The adapter is offered the row's current title for reuse. The view is swapped only
            // when a different object comes back, and a null return removes the title.
            if (rowTitle != holder.rowTitle) {
                if (holder.rowTitle != null) {
                    holder.rowLayout.removeView(holder.rowTitle);
                }
                if (rowTitle != null) {
                    // detach takes the view off any other parent first, because addView throws for
                    // a view that already has a parent.
                    detach(rowTitle);
                    holder.rowLayout.addView(rowTitle, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                holder.rowTitle = rowTitle;
            }

            // 第 0 列
            LinearLayout line = (LinearLayout) holder.scrollView.getParent();
            if (columns > 0) {
                View firstCell = adapter.getTableCellView(position, 0, holder.firstCell, line);
                if (firstCell != holder.firstCell) {
                    if (holder.firstCell != null) {
                        line.removeView(holder.firstCell);
                    }
                    detach(firstCell);
                    // Index 0 keeps the fixed cell to the left of the scroll view.
                    line.addView(firstCell, 0);
                    holder.firstCell = firstCell;
                }
                // Width is applied again on every bind, so rows bound after the header has been
                // measured pick up its widths.
                setCellWidth(firstCell, 0);
            }

            // 可横向滚动的列
            for (int c = 1; c < columns; c++) {
                int index = c - 1;
                // The cell for column c lives at index c - 1 in cells, and any child already there
                // is offered for reuse.
                View old = index < holder.cells.getChildCount() ? holder.cells.getChildAt(index) : null;
                View cell = adapter.getTableCellView(position, c, old, holder.cells);
                if (cell != old) {
                    if (old != null) {
                        holder.cells.removeViewAt(index);
                    }
                    detach(cell);
                    holder.cells.addView(cell, index);
                }
                setCellWidth(cell, c);
            }
            // Drops leftover cells when the column count shrinks: a recycled row with 5 cells
            // keeps 3 when columns is 4.
            while (holder.cells.getChildCount() > Math.max(0, columns - 1)) {
                holder.cells.removeViewAt(holder.cells.getChildCount() - 1);
            }
            return convertView;
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
