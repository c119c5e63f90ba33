/*
 * Builds one empty-state view with a text, an image and a clickable root, and attaches it to a
 * single list or grid chosen by the constructor. Each constructor stores exactly one of five
 * widget fields and inflates the view. The setters then set the visibility of the text and image
 * and hand the view to whichever field is non-null. Plain ListView and GridView also need the view
 * inserted into their parent, which addEmptyView does, while the pull-to-refresh widgets take it
 * through their own setEmptyView.
 */
package com.fenvilor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;

public class ListViewEmptyUtils {
    private Context context;
    /**
     * Only one of the five widget fields is ever non-null, the one set by the constructor used.
     */
    private PullToRefreshListView pullList;
    private PullToRefreshGridView pullGridList;
    private PullToRefreshSwipeListView pullToRefreshSwipeListView;
    private ListView listView;
    private GridView gridView;
    private View emptyView;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private RelativeLayout rlRoot;
    /**
     * Receives clicks on the empty view's root; while null, clicks are ignored.
     */
    private OnClickListener listener;

    public ListViewEmptyUtils(Context context, PullToRefreshGridView pullGridList) {
        this.context = context;
        this.pullGridList = pullGridList;
        initEmptyView();
    }

    public ListViewEmptyUtils(Context context, PullToRefreshListView pullList) {
        this.context = context;
        this.pullList = pullList;
        initEmptyView();
    }

    public ListViewEmptyUtils(Context context, PullToRefreshSwipeListView pullList) {
        this.context = context;
        pullToRefreshSwipeListView = pullList;
        initEmptyView();
    }

    public ListViewEmptyUtils(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        initEmptyView();
    }

    public ListViewEmptyUtils(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        initEmptyView();
    }

    private void initEmptyView() {
        // Inflating with a null root leaves the view without a parent and drops the layout
        // parameters of the XML root.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty_view);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        rlRoot = (RelativeLayout) emptyView.findViewById(R.id.rl_root);
        // The listener is read at click time, so setOnClickListener works before or after the view
        // is attached.
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setEmptyText(String emptyText) {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(emptyText);
        // Resource 0 removes any background from the text view.
        tvEmpty.setBackgroundResource(0);
        // Only the text shows; setEmptyImage and the two-argument setters switch the image back
        // on.
        ivEmpty.setVisibility(View.GONE);
        // Each instanceof test also acts as a null check, since instanceof is false for null, so
        // the first non-null field wins.
        if (pullList instanceof PullToRefreshListView) {
            pullList.setEmptyView(emptyView);
        } else if (pullGridList instanceof PullToRefreshGridView) {
            pullGridList.setEmptyView(emptyView);
        } else if (pullToRefreshSwipeListView instanceof PullToRefreshSwipeListView) {
            pullToRefreshSwipeListView.setEmptyView(emptyView);
        } else if (listView instanceof ListView) {
            // addEmptyView must run first, because AdapterView.setEmptyView only toggles the
            // view's visibility and does not put it into the layout.
            addEmptyView();
            listView.setEmptyView(emptyView);
        } else if (gridView instanceof GridView) {
            addEmptyView();
            gridView.setEmptyView(emptyView);
        }
    }

    /**
     * Same as the String version, but takes a string resource id.
     */
    public void setEmptyText(int emptyText) {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(emptyText);
        tvEmpty.setBackgroundResource(0);
        ivEmpty.setVisibility(View.GONE);
        if (pullList instanceof PullToRefreshListView) {
            pullList.setEmptyView(emptyView);
        } else if (pullGridList instanceof PullToRefreshGridView) {
            pullGridList.setEmptyView(emptyView);
        } else if (pullToRefreshSwipeListView instanceof PullToRefreshSwipeListView) {
            pullToRefreshSwipeListView.setEmptyView(emptyView);
        } else if (listView instanceof ListView) {
            addEmptyView();
            listView.setEmptyView(emptyView);
        } else if (gridView instanceof GridView) {
            addEmptyView();
            gridView.setEmptyView(emptyView);
        }
    }

    public void setEmptyImage(int imageId) {
        // Hides the text and shows only the image; the text stays as last set.
        tvEmpty.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(imageId);
        if (pullList instanceof PullToRefreshListView) {
            pullList.setEmptyView(emptyView);
        } else if (pullToRefreshSwipeListView instanceof PullToRefreshSwipeListView) {
            pullToRefreshSwipeListView.setEmptyView(emptyView);
        } else if (pullGridList instanceof PullToRefreshGridView) {
            pullGridList.setEmptyView(emptyView);
        } else if (listView instanceof ListView) {
            addEmptyView();
            listView.setEmptyView(emptyView);
        } else if (gridView instanceof GridView) {
            addEmptyView();
            gridView.setEmptyView(emptyView);
        }
    }

    /**
     * Shows text and image together; the String and resource-id versions differ only in how the
     * text is set.
     */
    public void setEmptyTextAndImage(String EmptyText, int imageId) {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(EmptyText);
        tvEmpty.setBackgroundResource(0);
        ivEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(imageId);
        if (pullList instanceof PullToRefreshListView) {
            pullList.setEmptyView(emptyView);
        } else if (pullGridList instanceof PullToRefreshGridView) {
            pullGridList.setEmptyView(emptyView);
        } else if (pullToRefreshSwipeListView instanceof PullToRefreshSwipeListView) {
            pullToRefreshSwipeListView.setEmptyView(emptyView);
        } else if (listView instanceof ListView) {
            addEmptyView();
            listView.setEmptyView(emptyView);
        } else if (gridView instanceof GridView) {
            addEmptyView();
            gridView.setEmptyView(emptyView);
        }
    }


    public void setEmptyTextAndImage(int EmptyText, int imageId) {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(EmptyText);
        tvEmpty.setBackgroundResource(0);
        ivEmpty.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(imageId);
        if (pullList instanceof PullToRefreshListView) {
            pullList.setEmptyView(emptyView);
        } else if (pullToRefreshSwipeListView instanceof PullToRefreshSwipeListView) {
            pullToRefreshSwipeListView.setEmptyView(emptyView);
        } else if (pullGridList instanceof PullToRefreshGridView) {
            pullGridList.setEmptyView(emptyView);
        } else if (listView instanceof ListView) {
            addEmptyView();
            listView.setEmptyView(emptyView);
        } else if (gridView instanceof GridView) {
            addEmptyView();
            gridView.setEmptyView(emptyView);
        }
    }

    /**
     * Moves the view rather than adding it twice: addView throws when a child already has a
     * parent, so each setter call first detaches it from wherever it is.
     */
    private void addEmptyView() {
        if (emptyView != null) {
            ViewParent parent = emptyView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }
            // The list or grid must already sit in a ViewGroup parent, or the cast fails; the view
            // is appended as that parent's last child.
            if (listView instanceof ListView) {
                ((ViewGroup) listView.getParent()).addView(emptyView);
            } else if (gridView instanceof GridView) {
                ((ViewGroup) gridView.getParent()).addView(emptyView);
            }
        }
    }

    /**
     * Returns the same inflated view for the object's whole life, whether or not it has been
     * attached.
     */
    public View getEmptyView() {
        return emptyView;
    }

    /**
     * v is the root RelativeLayout of the empty view.
     */
    public interface OnClickListener {
        public void onClick(View v);
    }
}
