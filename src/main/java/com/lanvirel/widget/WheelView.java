package com.lanvirel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lanvirel.adapter.WheelAdapter;
import com.lanvirel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows the items of a WheelAdapter in rows with the current item in the middle
 * row. Dragging or flinging scrolls it; it always comes to rest on an item, and every change of
 * the current item is reported to the changing listeners.
 * <p>
 * The sizes below are in pixels and may be changed by the owner before the wheel is shown
 * (SinglePicker/DoublePicker set them by screen density).
 */
public class WheelView extends View {

    /** 文字大小 */
    public int TEXT_SIZE = 28;
    /** 文字左右留白 */
    public int PADDING = 10;
    /** 每行高度 = 文字高度 + ADDITIONAL_ITEM_HEIGHT */
    public int ADDITIONAL_ITEM_HEIGHT = 30;
    /** 文字在行内向上偏移 */
    public int ITEM_OFFSET = 0;

    /** 默认可见行数（奇数，当前项居中） */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 300;

    private static final int COLOR_CURRENT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#aaaaaa");
    private static final int COLOR_LINE = Color.parseColor("#dddddd");

    private WheelAdapter adapter;
    private int currentItem = 0;
    // 当前项中心相对控件中心的偏移（像素，向下为正）
    private float scrollOffset = 0;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint textPaint;
    private Paint linePaint;
    private Paint shadowPaint;
    private int shadowHeight = -1;

    private Scroller scroller;
    private int lastScrollerY;
    private boolean isFling;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private boolean isDragging;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        shadowPaint = new Paint();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at once; out-of-range indexes are clamped.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0) {
            index = 0;
        }
        if (index >= count) {
            index = count - 1;
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private int getItemHeight() {
        textPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(fm.descent - fm.ascent) + ADDITIONAL_ITEM_HEIGHT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(TEXT_SIZE);
        int textWidth = 0;
        if (adapter != null && adapter.getMaximumLength() > 0) {
            // 按最宽的汉字估算
            textWidth = (int) Math.ceil(adapter.getMaximumLength() * textPaint.measureText("国"));
        }
        int width = textWidth + 2 * PADDING + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        if (bottom <= top || right <= left) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = (top + bottom) / 2f;
        float centerX = (left + right) / 2f;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        int count = getItemsCount();
        if (count > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int half = (int) Math.ceil((bottom - top) / 2f / itemHeight) + 1;
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                String text = adapter.getItem(i);
                if (text == null) {
                    continue;
                }
                float itemCenter = centerY + (i - currentItem) * itemHeight + scrollOffset;
                float baseline = itemCenter - (fm.ascent + fm.descent) / 2f - ITEM_OFFSET;
                textPaint.setColor(i == currentItem ? COLOR_CURRENT : COLOR_OTHER);
                canvas.drawText(text, centerX, baseline, textPaint);
            }
        }

        // 上下渐隐
        int shadow = (int) (centerY - itemHeight / 2f) - top;
        if (shadow > 0) {
            if (shadow != shadowHeight) {
                shadowHeight = shadow;
                shadowPaint.setShader(new LinearGradient(0, 0, 0, shadow,
                        0xF0FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            }
            canvas.save();
            canvas.translate(0, top);
            canvas.drawRect(left, 0, right, shadow, shadowPaint);
            canvas.restore();
            canvas.save();
            // 底部：把顶部渐变上下翻转
            canvas.translate(0, bottom);
            canvas.scale(1, -1);
            canvas.drawRect(left, 0, right, shadow, shadowPaint);
            canvas.restore();
        }
        canvas.restore();

        // 选中行的上下两条线
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(left, lineTop, right, lineTop, linePaint);
        canvas.drawLine(left, lineBottom, right, lineBottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isFling = false;
                isDragging = true;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                doScroll(y - lastTouchY);
                lastTouchY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    int range = getItemHeight() * getItemsCount();
                    lastScrollerY = 0;
                    isFling = true;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -range, range);
                    invalidate();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by dy pixels; the current item becomes the one nearest the middle.
     * Returns false when an end of the list stopped the move.
     */
    private boolean doScroll(float dy) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollOffset += dy;
        int old = currentItem;
        while (scrollOffset > itemHeight / 2f && currentItem > 0) {
            currentItem--;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f && currentItem < count - 1) {
            currentItem++;
            scrollOffset += itemHeight;
        }
        boolean moved = true;
        // 两端最多拉过半行
        if (scrollOffset > itemHeight / 2f) {
            scrollOffset = itemHeight / 2f;
            moved = false;
        } else if (scrollOffset < -itemHeight / 2f) {
            scrollOffset = -itemHeight / 2f;
            moved = false;
        }
        if (old != currentItem) {
            notifyChangingListeners(old, currentItem);
        }
        return moved;
    }

    /**
     * Scrolls back so that the current item sits exactly in the middle.
     */
    private void snap() {
        isFling = false;
        int distance = Math.round(-scrollOffset);
        if (distance != 0) {
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
        } else {
            scrollOffset = 0;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int dy = y - lastScrollerY;
            lastScrollerY = y;
            if (dy != 0 && !doScroll(dy) && isFling) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                if (isFling) {
                    snap();
                } else {
                    scrollOffset = 0;
                }
            }
            invalidate();
        }
    }
}
