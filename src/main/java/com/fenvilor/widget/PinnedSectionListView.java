/*
 * Draws the header view of the section that holds the first visible row over the top of the list,
 * and pushes it up as the next section header scrolls into it. Every dispatchDraw recomputes the
 * pinned section through updatePinned, which keeps the cached header view while the section stays
 * the same. The adapter's data-set observer and setAdapter both drop that cache. A tap on the
 * pinned header that does not drag past the touch slop becomes an item click on that header's
 * position, and the rows under it get a cancel.
 */
package com.fenvilor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的 ListView: 当前分组的标题固定在列表顶部, 下一个分组标题到达时把它推上去.
 * 适配器需实现 PinnedSectionListAdapter, 由 isItemViewTypePinned 指出哪种 viewType 是分组标题.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionListAdapter pinnedAdapter;
    /** 悬停标题对应的适配器位置(不含 header) */
    private int pinnedPosition = -1;
    private View pinnedView;
    /**
     * Zero or negative: how far the pinned header is shifted up by the next header. For example, a
     * 40 px header with the next header's top at 25 px gives -15.
     */
    private int pinnedOffset;
    private boolean touchingPinned;
    private float touchDownY;

    /**
     * Any data change can move or remove sections, so the cached view and position are dropped and
     * rebuilt on the next draw.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetPinned();
        }

        @Override
        public void onInvalidated() {
            resetPinned();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (pinnedAdapter != null) {
            pinnedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        pinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        if (pinnedAdapter != null) {
            pinnedAdapter.registerDataSetObserver(dataSetObserver);
        }
        resetPinned();
        super.setAdapter(adapter);
    }

    private void resetPinned() {
        pinnedPosition = -1;
        pinnedView = null;
    }

    private boolean isPinned(int adapterPosition) {
        return pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(adapterPosition));
    }

    /**
     * 找出第一个可见条目所在的分组标题并准备好它的 View 和上推距离
     */
    private void updatePinned() {
        if (pinnedAdapter == null || getChildCount() == 0) {
            resetPinned();
            return;
        }
        // Views added with addHeaderView come before adapter rows, so subtracting them turns a
        // list position into an adapter position. A negative result, or one at or past count (a
        // footer), pins nothing.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int count = pinnedAdapter.getCount();
        if (first < 0 || first >= count) {
            resetPinned();
            return;
        }
        int section = -1;
        // Walks back from the first visible row to the nearest section header at or above it. Rows
        // before the first header belong to no section.
        for (int i = first; i >= 0; i--) {
            if (isPinned(i)) {
                section = i;
                break;
            }
        }
        if (section < 0) {
            resetPinned();
            return;
        }
        // 第一个可见条目本身是分组标题且完全露出时不需要悬停
        if (section == first && getChildAt(0).getTop() >= getPaddingTop()) {
            resetPinned();
            return;
        }
        // The view is rebuilt only when the section changes. It comes from the adapter with no
        // convertView, is measured to the list's inner width and to its fixed height if it
        // declares one (otherwise its natural height), and is laid out at the origin because it is
        // drawn, not attached.
        if (section != pinnedPosition || pinnedView == null) {
            View view = pinnedAdapter.getView(section, null, this);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = section;
        }
        // 下一个分组标题进入悬停区域时把当前标题推上去
        pinnedOffset = 0;
        int pinnedHeight = pinnedView.getHeight();
        // Only the first header below the top row matters: if its top, measured from the padding,
        // is above the pinned header's bottom, the pinned header moves up by the overlap.
        for (int i = 1; i < getChildCount(); i++) {
            int adapterPosition = first + i;
            if (adapterPosition >= count) {
                break;
            }
            if (isPinned(adapterPosition)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedHeight) {
                    pinnedOffset = top - pinnedHeight;
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updatePinned();
        if (pinnedView != null) {
            int save = canvas.save();
            // The clip starts at the top padding and ends at the shifted bottom, so the part
            // pushed up is hidden instead of drawn over the padding.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getPaddingTop() + pinnedView.getHeight() + pinnedOffset);
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * 点在悬停标题上(没有滑动)时按点击该分组标题处理, 不让它下面的条目收到点击
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
            touchingPinned = pinnedView != null
                    && ev.getY() >= getPaddingTop()
                    && ev.getY() < getPaddingTop() + pinnedView.getHeight() + pinnedOffset;
        } else if (touchingPinned && action == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - touchDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            touchingPinned = false;
        } else if (touchingPinned && action == MotionEvent.ACTION_UP) {
            touchingPinned = false;
            // The rows below already received the down event. A cancel copy of the up clears their
            // pressed state without a click, and the real up is then consumed.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            if (pinnedView != null) {
                // Adds the header count back, because performItemClick and the list's adapter use
                // list positions.
                int position = pinnedPosition + getHeaderViewsCount();
                performItemClick(pinnedView, position, getAdapter().getItemId(position));
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            touchingPinned = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
