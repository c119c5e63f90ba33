/*
 * A vertical A–Z index bar that splits its height evenly among the 26 letters. Touch down or move
 * maps the finger's y position to a letter. When that letter differs from the current choice, it
 * is highlighted, shown in the optional TextView and passed to the listener. Lifting or cancelling
 * the touch clears the choice and hides the TextView.
 */
package com.fenvilor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条: 按下或滑动到某个字母时回调该字母, 并在关联的 TextView 中显示
 */
public class GuidView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onTouchCharacterListener listener;
    private TextView textView;
    /**
     * Index of the highlighted letter, or -1 when nothing is touched; it also suppresses repeat
     * callbacks while the finger stays on one letter.
     */
    private int choose = -1;

    public GuidView(Context context) {
        this(context, null);
    }

    public GuidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(onTouchCharacterListener listener) {
        this.listener = listener;
    }

    /**
     * 触摸时显示当前字母的 TextView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default width is 20dp; the height comes from the parent's spec.
        int width = resolveSize((int) (20 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FB4A48") : Color.parseColor("#666666"));
            // Centers each glyph in its slot: ascent is negative, so subtracting the mean of
            // descent and ascent moves the baseline down by about half the glyph height.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a height of 520 px gives 20 px per letter, so y = 45 maps to index 2, "C".
        // A y below the bottom edge gives 26 or more, which the default branch ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                invalidate();
                break;
            default:
                if (index >= 0 && index < LETTERS.length && index != choose) {
                    choose = index;
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.touchCharacterListener(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the bar keeps receiving move events after the down.
        return true;
    }

    public interface onTouchCharacterListener {
        void touchCharacterListener(String character);
    }
}
