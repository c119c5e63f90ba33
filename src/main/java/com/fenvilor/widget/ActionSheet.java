/*
 * Builds a bottom-anchored dialog in code, with a white column of option buttons and a separate
 * cancel button beneath it. The Builder collects the titles, the listener and the outside-touch
 * setting; its show() constructs the sheet and shows it at once. Clicking an option reports its
 * index and then dismisses. Every dismissal goes through the dialog's dismiss listener, which
 * reads the shared isCancel flag to report whether it counts as a cancel.
 */
package com.fenvilor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项菜单: 若干选项按钮加一个取消按钮
 */
public class ActionSheet {
    private Dialog dialog;
    private ActionSheetListener listener;
    /**
     * Starts true so a dismissal by back press or outside touch is reported as a cancel; only an
     * option click sets it false.
     */
    private boolean isCancel = true;

    private ActionSheet(Builder builder) {
        this.listener = builder.listener;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView(context, builder));
        dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        // Runs after the buttons' dismiss() and after system dismissals alike, so the listener
        // learns of every close here rather than in the click handlers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(ActionSheet.this, isCancel);
                }
            }
        });
        // The transparent window background lets the root's padding show as a gap around the white
        // blocks. MATCH_PARENT width stretches the sheet across the bottom of the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private View createContentView(Context context, Builder builder) {
        int padding = dp(context, 8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout others = new LinearLayout(context);
        others.setOrientation(LinearLayout.VERTICAL);
        others.setBackgroundColor(Color.WHITE);
        // With no titles set, only the cancel button appears.
        if (builder.otherButtonTitles != null) {
            for (int i = 0; i < builder.otherButtonTitles.length; i++) {
                // A 1-pixel divider goes before every button except the first, so n options get
                // n-1 dividers.
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    others.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                // A copy of the loop counter for the click listener to capture, since Java
                // requires captured locals to be effectively final.
                final int index = i;
                TextView button = createButton(context, builder.otherButtonTitles[i], Color.parseColor("#007AFF"));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before the listener and dismiss() run, so the dismiss callback
                        // reports false for option clicks.
                        isCancel = false;
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        dismiss();
                    }
                });
                others.addView(button);
            }
        }
        root.addView(others, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createButton(context, builder.cancelButtonTitle, Color.parseColor("#FF3B30"));
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = true;
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin separates the cancel button from the options block by the same 8dp as the
        // outer padding.
        cancelParams.topMargin = padding;
        root.addView(cancel, cancelParams);
        return root;
    }

    private static TextView createButton(Context context, String text, int textColor) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setMinHeight(dp(context, 48));
        return button;
    }

    /**
     * Converts dp to pixels for this screen's density and truncates the result; for example, 8dp
     * at density 2.0 gives 16 px.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Only the context is passed on; the returned Builder creates the dialog when its show() runs.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    /**
     * The isShowing guard makes a call after the sheet has already closed do nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private String cancelButtonTitle = "取消";
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside = true;
        private ActionSheetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            this.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new ActionSheet and dialog from the current settings, so calling it
         * twice shows two sheets.
         */
        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet(this);
            actionSheet.show();
            return actionSheet;
        }
    }

    /**
     * onOtherButtonClick comes first, with the zero-based index into the titles given to
     * setOtherButtonTitles. onDismiss follows each close, with isCancel true unless an option was
     * clicked.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
