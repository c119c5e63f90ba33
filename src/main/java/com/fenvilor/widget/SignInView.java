/*
 * Draws a horizontal daily sign-in strip: a background bar, one circle bitmap per day label,
 * signed-in bitmaps over the first days, a progress rectangle and two rows of text. Positions
 * depend on the view size, so onSizeChanged derives the radius, bar bounds and text baselines, and
 * calcucateCirclePoints turns them into per-item rectangles and points kept in parallel lists;
 * setData reruns that step for new labels. onDraw only reads those lists, while setDay and
 * setSignIn change tagDay and invalidate. viewNumber must hold at least as many entries as
 * viewData, since both are read by the same index.
 */
package com.fenvilor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.fenvilor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */

public class SignInView extends View {
    /**
     * Used only as the tag for the Log.e output in calcucateCirclePoints and drawSignPath.
     */
    private String TAG = "SignIn02";
    /*画大圆的画笔*/
    private Paint paintNor;
    private Paint paintSelect;
    /*画大圆画笔选中的颜色*/
    private int colorSelect;
    /*画大圆画笔默认的颜色*/
    private int colorNor;
    /*字的颜色*/
    private int colorText;
    /*画字的画笔*/
    private Paint signInTextPaint, signInTextPaint02;
    private Paint mPaintSelect;
    private Paint mPaintNor;
    /*默认的高度*/
    private static final int DEF_HEIGHT = 95;
    /**
     * Added as raw pixels to the text baselines, unlike DEF_PADDING, which onSizeChanged converts
     * from dp.
     */
    private static final int DEF_MARGIN = 10;
    private static final int DEF_PADDING = 10;
    /**
     * Converted from sp in init for both text paints, so the text follows the user's font scale.
     */
    private static final int TEXT_SIZE = 10;//sp
    /*距离左跟右的长度*/
    private int viewPadding;
    /*控件的宽高*/
    private int viewWidth;
    private int viewHeight;
    /*底部进度条的画笔*/
    private Paint paintPath;
    private Paint pathRight;

    /**
     * Set in onSizeChanged, so they stay zero until the view has first been laid out.
     */
    private int pathHeight;
    private int pathLeft;
    private int radius;
    private static final float SECTION_SCALE = 0.6f;
    private static final float SIGN_IN_BALL_SCALE = 1 / 6f;//单个大圆的直径占总高度的比例
    private static final float SIGN_BG_RECT_SCALE = 2 / 3f;//底部进度条的高度占大圆半径的比例
    private List<CircleSignin> circleMax;
    private List<CircleSignin> circleSmall;
    /**
     * Number of signed-in days: drawSelectCircle uses it as a count of circles, drawSignPath as an
     * index into pathRect.
     */
    private int tagDay;
    private List<String> viewData;
    private List<String> viewNumber;
    private Paint paintBitmap;
    private Bitmap bmSelect;
    private Bitmap bmNor;
    /**
     * Used as half the side of each destination square, so every circle bitmap is drawn 20dp wide.
     */
    private int bmWidth;
    private int bmHeight;
    /**
     * Parallel lists with one entry per viewData item, filled in the same loop and read by day
     * index.
     */
    private List<Rect> bmRect;
    private List<Rect> bmDes;
    private List<Rect> bmRectSelect;
    private List<Rect> bmDesSelect;
    private RectF signInBgRectF;
    private int circleY;
    /**
     * Holds viewData.size() + 2 progress rectangles so that any tagDay from 1 to size + 1 has an
     * entry.
     */
    private List<RectF> pathRect;
    /**
     * Left start points of each label and number, already shifted by half the text width so the
     * text is centred on its circle.
     */
    private List<Point> textPoints;
    private List<Point> numPoints;
    private int descY;
    private int numberY;
    private boolean isSelect;

    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The lists start empty, so a draw before setData shows only the background bar.
     */
    public void init() {
        colorSelect = getResources().getColor(R.color.sign_in_select_color);
        colorNor = getResources().getColor(R.color.sign_in_nor_color);
        colorText = getResources().getColor(R.color.sign_in_text_color);
        int color02 = getResources().getColor(R.color.colorWhite);
        paintSelect = createPaint(colorSelect, 0, Paint.Style.FILL, 0);
        paintNor = createPaint(colorNor, 0, Paint.Style.FILL, 0);
        paintPath = createPaint(colorNor, 0, Paint.Style.FILL, 100);

        float textsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics());
        signInTextPaint = createPaint(colorText, (int) (textsize), Paint.Style.FILL, 0);
        signInTextPaint02 = createPaint(color02, (int) (textsize), Paint.Style.FILL, 0);
        paintBitmap = new Paint();
        paintBitmap.setAntiAlias(true);
        paintBitmap.setDither(true);
        bmSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.sign_in_circle_select);
        bmNor = BitmapFactory.decodeResource(getResources(), R.mipmap.sign_in_circle_nor);
        colorSelect = getResources().getColor(R.color.sign_in_select_color);
        colorNor = getResources().getColor(R.color.sign_in_nor_color);
        circleMax = new ArrayList<>();
        circleSmall = new ArrayList<>();
        viewData = new ArrayList<>();
        viewNumber = new ArrayList<>();
        bmRect = new ArrayList<>();
        bmDes = new ArrayList<>();
        bmRectSelect = new ArrayList<>();
        bmDesSelect = new ArrayList<>();
        pathRect = new ArrayList<>();
        textPoints = new ArrayList<>();
        numPoints = new ArrayList<>();
        // Both bitmap half-sizes are 10dp regardless of the view's size.
        float bitmapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        bmWidth = (int) bitmapSize;
        bmHeight = (int) bitmapSize;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        viewPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_PADDING, getResources().getDisplayMetrics());//10
        int textMarginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // The circle radius is one twelfth of the height; with h = 300 it is 25, pathHeight is 16
        // (16.67 truncated), and with w = 900 pathLeft is 94.
        radius = (int) (viewHeight * SIGN_IN_BALL_SCALE / 2);
        pathHeight = (int) (radius * SIGN_BG_RECT_SCALE);
        pathLeft = (viewWidth / 9) - 6;
        // The bar's bottom sits one radius above 60% of the height: with h = 300 it spans y 139 to
        // 155.
        signInBgRectF = new RectF(
                (pathLeft),
                (viewHeight * SECTION_SCALE) - (radius) - (pathHeight),
                (viewWidth - pathLeft),
                ((viewHeight * SECTION_SCALE) - (radius))
        );//背景的点
         // Vertical middle of the bar (139 + 8 = 147 in the example), so the circles are centred
         // on it.
         circleY = (int) (signInBgRectF.top+pathHeight/2);
        // The label row goes below the middle of the view and the number row above it, both offset
        // by the 23dp margin plus DEF_MARGIN pixels.
        descY = (viewHeight / 2) + textMarginTop+DEF_MARGIN;
        numberY = (viewHeight / 2) - (textMarginTop / 2)-DEF_MARGIN;
        // Positions are computed here and again whenever data is set.
        calcucateCirclePoints(viewData,viewNumber);
    }
    /**
     * 计算出所有圆圈的位置
     * 总共有x个圆，r为大圆半径，D为总长度（宽），L1为大圆的间隔平均距离：
     * D=(x+1)L1+2rx
     * L1=(D-2rx)/(x+1)
     * 第i个圆（从1开始）的圆心横坐标为 i*L1+(2i-1)r
     */
    private void calcucateCirclePoints(List<String> viewData, List<String> viewNumber) {
        bmRect.clear();
        bmDes.clear();
        bmRectSelect.clear();
        bmDesSelect.clear();
        textPoints.clear();
        numPoints.clear();
        pathRect.clear();
        if (viewData == null) {
            return;
        } else {
            // Equal gap between circles and edges using integer division: w = 900, n = 7, r = 25
            // gives (900 - 350) / 8 = 68. With no items the divisor is 1 and no circles are
            // placed.
            int distince = (viewWidth - radius * 2 * (viewData.size())) / (viewData.size() + 1);
            for (int i = 0; i < viewData.size(); i++) {
                // Centre x is gap·(i+1) + (2i+1)·r: 93 for i = 0 and 211 for i = 1 in the example.
                Point point = new Point(distince * (i + 1) + (((i + 1) * 2) - 1) * radius, circleY);
                Point textPoint = new Point((int) (distince * (i + 1) + (((i + 1) * 2) - 1) * radius - signInTextPaint.measureText(viewData.get(i)) / 2), descY);
                // Measured with signInTextPaint, which has the same text size as the paint the
                // label row is drawn with.
                Point numberPoint = new Point((int) (distince * (i + 1) + (((i + 1) * 2) - 1) * radius - signInTextPaint.measureText(viewNumber.get(i)) / 2), numberY);
                Log.e(TAG, "width:" + point.x + "\tviewHeight:" + point.y + "\t" + bmWidth + "\t" + bmHeight);
                // The draw calls pass a null source, so these source rectangles are never read and
                // the whole bitmap is scaled into the destination.
                Rect rect = new Rect(0, 0, bmWidth, bmHeight);
                // A square of side 2·bmWidth centred on the circle's point.
                Rect des = new Rect(point.x - bmWidth, point.y - bmHeight, point.x + bmWidth, point.y + bmHeight);
                Rect rectSelect = new Rect(0, 0, bmWidth, bmHeight);
                Rect desSelect = new Rect(point.x - bmWidth, point.y - bmHeight, point.x + bmWidth, point.y + bmHeight);
                bmRect.add(rect);
                bmDes.add(des);
                bmRectSelect.add(rectSelect);
                bmDesSelect.add(desSelect);
                textPoints.add(textPoint);
                numPoints.add(numberPoint);
            }
            // Index i reuses the circle-centre formula, so entry n refers to a position one step
            // past the last circle.
            for (int i = 0; i < viewData.size() + 2; i++) {
                Point point = new Point(distince * (i + 1) + (((i + 1) * 2) - 1) * radius, circleY);
                RectF rectF = null;
                // Entries 1 to n run from pathLeft to the centre at that index minus the radius
                // minus pathLeft; entries 0 and n + 1 are zero-width.
                if (i >= 1 && i <= viewData.size()) {
                    rectF = new RectF(
                            (pathLeft),
                            (viewHeight * SECTION_SCALE) - (radius) - (pathHeight),
                            (point.x - radius-pathLeft),
                            (viewHeight * SECTION_SCALE) - (radius)
                    );
                } else {
                    rectF = new RectF(
                            0,
                            (viewHeight * SECTION_SCALE) - (radius) - (pathHeight),
                            0,
                            (viewHeight * SECTION_SCALE) - (radius)
                    );
                }
                pathRect.add(rectF);
            }
        }
    }

    /**
     * Order matters because later draws cover earlier ones: signed bitmaps over unsigned ones, the
     * progress bar over both, and text last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*画底部背景*/
        drawPath(canvas);
        /*画未签到的大圆*/
        drawCircle(canvas);
        /*画已签到的大圆*/
        drawSelectCircle(canvas);
        /*底部背景按签到的天数画出进度*/
        drawSignPath(canvas);
        /*给大圆画字*/
        drawText(canvas);
    }

    /**
     * 画字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        if (viewData != null) {
            for (int i = 0; i < viewData.size(); i++) {
                Point textPoint=textPoints.get(i);
                Point numPoint=numPoints.get(i);
                String desc=viewData.get(i);
                String number=viewNumber.get(i);
                // Labels use the white paint and are nudged 5px down; numbers use the text colour
                // and are nudged 5px up.
                canvas.drawText(desc, textPoint.x, textPoint.y+5, signInTextPaint02);
                canvas.drawText(number, numPoint.x, numPoint.y-5, signInTextPaint);
            }
        }
    }

    /**
     * 绘制签到点前的进度
     *
     * @param canvas
     */
    private void drawSignPath(Canvas canvas) {
                // Reads viewData.size(), so it runs before the range check below.
                Log.e(TAG,"签到:"+tagDay+"\t"+viewData.size()+"\t"+pathRect.size());
        // A tagDay of zero or less, or of size + 2 or more, draws no progress.
        if (tagDay > 0&&tagDay<pathRect.size()) {
            canvas.drawRect(pathRect.get(tagDay), paintSelect);
        }
    }

    /**
     * 画已签到的大圆
     *
     * @param canvas
     */
    private void drawSelectCircle(Canvas canvas) {
        // A tagDay above the item count is clamped, so every circle is drawn as signed in.
        if (viewData != null) {
            for (int i = 0; i < Math.min(tagDay, viewData.size()); i++) {
                Rect des = bmDesSelect.get(i);
                Rect rect = bmRectSelect.get(i);
                // The null source scales the whole selected bitmap into des, covering the unsigned
                // bitmap drawn there by drawCircle.
                canvas.drawBitmap(bmSelect, null, des, paintBitmap);
            }
        }
    }

    /**
     * 画未签到的大圆
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // Draws every day as unsigned; drawSelectCircle later paints over the first tagDay of
        // them.
        for (int i = 0; i < viewData.size(); i++) {
            Rect rect = bmRect.get(i);
            Rect des = bmDes.get(i);
            canvas.drawBitmap(bmNor, null, des, paintBitmap);
        }
    }

    /**
     * 画底部背景
     *
     * @param canvas
     */
    private void drawPath(Canvas canvas) {
        // The full-width bar in the default colour, which the progress rectangle later overlays.
        canvas.drawRect(signInBgRectF, paintPath);
    }

    /*设置签到的数据*/
    public void setData(List<String> viewData, List<String> viewNumber) {
        // Keeps the caller's lists, not copies of them. Positions are recomputed here.
        this.viewData = viewData;
        this.viewNumber = viewNumber;
        // Rebuilds all positions with the current size before redrawing.
        calcucateCirclePoints(viewData, viewNumber);
        invalidate();
    }

    /**
     * 设置签到
     */
    public void setSignIn() {
        // No upper bound: drawSelectCircle clamps the count and drawSignPath skips out-of-range
        // values.
        tagDay=tagDay+1;
        invalidate();
    }

    /**
     * 设置签到多少天
     * @param day
     */
    public void setDay(int day){
        // Not validated; a negative day draws no signed circles and no progress.
        tagDay=day;
        invalidate();
    }

    /**
     * Shape paints pass a text size of 0; only the two text paints get a real size.
     */
    private Paint createPaint(int paintColor, int textSize, Paint.Style style, int linWidth) {
        Paint p = new Paint();
        p.setColor(paintColor);
        p.setAntiAlias(true);
        p.setStrokeWidth(linWidth);
        p.setDither(true);
        p.setTextSize(textSize);
        p.setStyle(style);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        return p;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is adjusted; the width spec is passed to super unchanged.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasure;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                //wrap_content
            case MeasureSpec.UNSPECIFIED:
                // AT_MOST falls through to UNSPECIFIED, so wrap_content yields an exact 95dp
                // height whatever limit the parent gives.
                heightMeasure = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_HEIGHT, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.EXACTLY:
                //match_parent可以确定控件的大小
            default:
                // An exact height is kept as given by the parent.
                heightMeasure = heightMeasureSpec;
                break;
        }
        super.onMeasure(widthMeasureSpec, heightMeasure);
    }

    /**
     * 每天的签到状态
     */
    private class CircleSignin {
        public int x;
        public int y;
        public int radius;

    }

}
