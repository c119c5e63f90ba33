/*
 * Stand-in for Android-PickerView 4.x, com.bigkoo.pickerview.view.OptionsPickerView (not served
 * for android.support): own code written from the app's calls. show() opens a Dialog with a title
 * bar (cancel, title, submit) over three ListView columns offering the options given by setPicker
 * (the second and third follow the choice in the columns before them). Tapping an option selects
 * it (and calls OnOptionsSelectChangeListener); submit calls OnOptionsSelectListener with the three
 * indexes and closes the dialog, cancel just closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private static final int SELECTED_BG = 0xFFE0E0E0;

    private PickerOptions mOptions;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private int mSelected1;
    private int mSelected2;
    private int mSelected3;
    private Dialog mDialog;
    private ColumnAdapter mColumn1;
    private ColumnAdapter mColumn2;
    private ColumnAdapter mColumn3;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        mSelected1 = 0;
        mSelected2 = 0;
        mSelected3 = 0;
        if (mDialog != null) {
            refreshColumns();
        }
    }

    public boolean isDialog() {
        return mOptions.isDialog;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * This always opens a Dialog docked at the bottom of the window. The library does that only
     * when isDialog is set, and otherwise attaches the picker to the activity's decor view.
     */
    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        refreshColumns();
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private int dp(int value) {
        return (int) (value * mOptions.context.getResources().getDisplayMetrics().density);
    }

    private Dialog createDialog() {
        Context context = mOptions.context;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mOptions.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(mOptions.bgColorTitle);
        TextView cancel = createBarText(context, mOptions.textContentCancel, mOptions.textColorCancel,
                mOptions.textSizeSubmitCancel);
        TextView title = createBarText(context, mOptions.textContentTitle, mOptions.textColorTitle,
                mOptions.textSizeTitle);
        final TextView submit = createBarText(context, mOptions.textContentConfirm, mOptions.textColorConfirm,
                mOptions.textSizeSubmitCancel);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        titleBar.addView(submit, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setBackgroundColor(mOptions.bgColorWheel);
        mColumn1 = new ColumnAdapter(1);
        mColumn2 = new ColumnAdapter(2);
        mColumn3 = new ColumnAdapter(3);
        columns.addView(createColumn(context, mColumn1),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        columns.addView(createColumn(context, mColumn2),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        columns.addView(createColumn(context, mColumn3),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        root.addView(columns, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(220)));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.optionsSelectListener != null) {
                    mOptions.optionsSelectListener.onOptionsSelect(mSelected1, mSelected2, mSelected3, submit);
                }
                dismiss();
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    private TextView createBarText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private ListView createColumn(Context context, final ColumnAdapter adapter) {
        ListView column = new ListView(context);
        column.setAdapter(adapter);
        column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(adapter.mLevel, position);
            }
        });
        return column;
    }

    /**
     * Only a tap on a row gets here, so the change listener fires once per tap that selects a
     * different row. The library's wheels report each change as the user scrolls.
     */
    private void select(int level, int position) {
        if (level == 1) {
            if (position == mSelected1) {
                return;
            }
            mSelected1 = position;
            if (mOptions.isRestoreItem) {
                mSelected2 = 0;
                mSelected3 = 0;
            }
        } else if (level == 2) {
            if (position == mSelected2) {
                return;
            }
            mSelected2 = position;
            if (mOptions.isRestoreItem) {
                mSelected3 = 0;
            }
        } else {
            if (position == mSelected3) {
                return;
            }
            mSelected3 = position;
        }
        refreshColumns();
        if (mOptions.optionsSelectChangeListener != null) {
            mOptions.optionsSelectChangeListener.onOptionsSelectChanged(mSelected1, mSelected2, mSelected3);
        }
    }

    /**
     * Reads the options anew (the lists given may have been filled since) and keeps each choice
     * within its column.
     */
    private void refreshColumns() {
        mSelected1 = clamp(mSelected1, column1().size());
        mSelected2 = clamp(mSelected2, column2().size());
        mSelected3 = clamp(mSelected3, column3().size());
        if (mColumn1 != null) {
            mColumn1.notifyDataSetChanged();
            mColumn2.notifyDataSetChanged();
            mColumn3.notifyDataSetChanged();
        }
    }

    /**
     * An index past the end of a shorter column falls back to 0 here. When isRestoreItem is off,
     * the library's wheels move to the column's last item instead.
     */
    private static int clamp(int index, int size) {
        return index < size ? index : 0;
    }

    private static <E> List<E> itemAt(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list : null;
    }

    private List<T> column1() {
        return mOptions1Items != null ? mOptions1Items : new ArrayList<T>();
    }

    private List<T> column2() {
        List<List<T>> level2 = itemAt(mOptions2Items, mSelected1);
        List<T> column = level2 != null ? level2.get(mSelected1) : null;
        return column != null ? column : new ArrayList<T>();
    }

    private List<T> column3() {
        List<List<List<T>>> level3 = itemAt(mOptions3Items, mSelected1);
        List<List<T>> byCity = level3 != null ? level3.get(mSelected1) : null;
        List<List<T>> city = itemAt(byCity, mSelected2);
        List<T> column = city != null ? city.get(mSelected2) : null;
        return column != null ? column : new ArrayList<T>();
    }

    private class ColumnAdapter extends BaseAdapter {
        final int mLevel;

        ColumnAdapter(int level) {
            mLevel = level;
        }

        private List<T> items() {
            return mLevel == 1 ? column1() : mLevel == 2 ? column2() : column3();
        }

        private int selected() {
            return mLevel == 1 ? mSelected1 : mLevel == 2 ? mSelected2 : mSelected3;
        }

        @Override
        public int getCount() {
            return items().size();
        }

        @Override
        public Object getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Object item = getItem(position);
            view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, dp(8), 0, dp(8));
            boolean selected = position == selected();
            view.setTextColor(selected ? Color.BLACK : Color.GRAY);
            view.setBackgroundColor(selected ? SELECTED_BG : Color.TRANSPARENT);
            return view;
        }
    }
}
