/*
 * Stand-in for the swipe menu of the Android-PullToRefresh fork
 * (com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView) (not served for
 * android.support): own code written from the app's calls. A ListView whose rows each carry a menu
 * built by the SwipeMenuCreator: a swipe to the left over a row (or a long press) opens it, a swipe
 * to the right closes it, and a click on one of its buttons closes it and calls
 * OnMenuItemClickListener with the row's adapter position and the button's index.
 */
package com.handmark.pulltorefresh.library.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Rows here show or hide their menu at once, with no sliding of the row content and no animation,
 * unlike the library's SwipeMenuListView, which scrolls the row aside to reveal the menu as the
 * finger moves and animates it open or shut.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mOpenPosition = -1;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int adapterPosition = position - getHeaderViewsCount();
                if (mMenuCreator == null || adapterPosition < 0) {
                    return false;
                }
                openMenu(adapterPosition);
                return true;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenPosition = -1;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void openMenu(int position) {
        mOpenPosition = position;
        updateRows();
    }

    private void closeMenu() {
        if (mOpenPosition != -1) {
            mOpenPosition = -1;
            updateRows();
        }
    }

    private void updateRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow) {
                MenuRow row = (MenuRow) child;
                row.showMenu(row.mPosition == mOpenPosition);
            }
        }
    }

    /**
     * A mostly horizontal drag over a row is taken from the list (which gets a cancel) and opens
     * (to the left) or closes (to the right) that row's menu.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
        } else if (mSwiping) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwiping = false;
            }
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            if (Math.abs(dx) > 2 * mTouchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                mSwiping = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                int position = pointToPosition((int) mDownX, (int) mDownY);
                int adapterPosition = position - getHeaderViewsCount();
                ListAdapter adapter = getAdapter();
                if (dx < 0 && mMenuCreator != null && position != INVALID_POSITION && adapterPosition >= 0
                        && adapter != null && position < adapter.getCount() - getFooterViewsCount()) {
                    openMenu(adapterPosition);
                } else {
                    closeMenu();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One list row: the app's row view, then its menu (hidden until opened).
     */
    private class MenuRow extends LinearLayout {
        View mContent;
        LinearLayout mMenuView;
        int mPosition;

        MenuRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(HORIZONTAL);
            mMenuView.setVisibility(GONE);
            addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setContent(View content) {
            if (content == mContent) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int height = params != null && params.height >= 0 ? params.height : LayoutParams.WRAP_CONTENT;
            addView(content, 0, new LayoutParams(0, height, 1f));
            mContent = content;
        }

        void showMenu(boolean open) {
            if (!open || mMenuCreator == null) {
                mMenuView.setVisibility(GONE);
                return;
            }
            final SwipeMenu menu = new SwipeMenu(getContext());
            mMenuCreator.create(menu);
            mMenuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(item.getTitleSize());
                }
                button.setGravity(Gravity.CENTER);
                button.setPadding(padding, 0, padding, 0);
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = mPosition;
                        closeMenu();
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                int width = item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT;
                mMenuView.addView(button, new LayoutParams(width, LayoutParams.MATCH_PARENT));
            }
            mMenuView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hands every call to the app's adapter and puts each row view into a MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = mAdapter.getView(position, row.mContent, parent);
            row.setContent(content);
            row.mPosition = position;
            row.showMenu(position == mOpenPosition);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
