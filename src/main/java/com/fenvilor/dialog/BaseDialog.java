package com.fenvilor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs. The constructor does the whole set-up, so a subclass can use its views
 * as soon as super(...) returns: content from layoutId(), the @Bind fields bound, initViews(),
 * then setWindowParam() for size and place. The window has no title and a transparent
 * background: each layout draws its own.
 */
public abstract class BaseDialog extends Dialog {
    public static String TAG_LOG;
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        setUp(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setUp(context);
    }

    private void setUp(Context context) {
        TAG_LOG = getClass().getSimpleName();
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(layoutId());
        ButterKnife.bind(this);
        initViews();
        setWindowParam();
    }

    public abstract int layoutId();

    public abstract void initViews();

    protected abstract void setWindowParam();

    /**
     * Full width, as high as its content, placed by gravity.
     */
    protected void setWindowParams(int gravity) {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    protected void setWindowParams(int width, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
