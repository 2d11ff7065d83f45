// Stand-in for the material range-bar view (com.appyvet.rangebar.RangeBar) as FilterActivity uses
// it: a horizontal slider with 6 ticks (indices 0..5) and two pins, left <= right.
// setRangePinsByIndices moves the pins; dragging a pin snaps it to the nearest tick and, when an
// index changes, calls OnRangeBarChangeListener.onRangeChangeListener on the UI thread (tick
// values are the indices as text). Drawn plainly: a bar, tick marks, the selected span and two pins.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private static final int TICK_COUNT = 6;

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int leftIndex = 0;
    private int rightIndex = TICK_COUNT - 1;
    /** 0 none, 1 left pin, 2 right pin. */
    private int dragging = 0;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        selectedPaint.setColor(0xFFFF6A3C);
        selectedPaint.setStrokeWidth(4 * density);
        pinPaint.setColor(0xFFFF6A3C);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        if (leftPinIndex < 0 || rightPinIndex >= TICK_COUNT || leftPinIndex > rightPinIndex) {
            throw new IllegalArgumentException("Pin index out of range: " + leftPinIndex + ", " + rightPinIndex);
        }
        leftIndex = leftPinIndex;
        rightIndex = rightPinIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (48 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float pinRadius() {
        return 10 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + pinRadius();
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - pinRadius();
    }

    private float tickX(int index) {
        return barLeft() + (barRight() - barLeft()) * index / (TICK_COUNT - 1);
    }

    private int nearestTick(float x) {
        float step = (barRight() - barLeft()) / (TICK_COUNT - 1);
        int index = step > 0 ? Math.round((x - barLeft()) / step) : 0;
        return Math.max(0, Math.min(TICK_COUNT - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(barLeft(), y, barRight(), y, barPaint);
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawCircle(tickX(i), y, 3 * density, barPaint);
        }
        canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, selectedPaint);
        canvas.drawCircle(tickX(leftIndex), y, pinRadius(), pinPaint);
        canvas.drawCircle(tickX(rightIndex), y, pinRadius(), pinPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - tickX(leftIndex));
                float dr = Math.abs(x - tickX(rightIndex));
                // with both pins on one tick, take the one that can move toward the touch
                if (dl < dr || (dl == dr && x < tickX(leftIndex))) {
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                movePin(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                movePin(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                movePin(x);
                dragging = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void movePin(float x) {
        int index = nearestTick(x);
        int newLeft = leftIndex;
        int newRight = rightIndex;
        if (dragging == 1) {
            newLeft = Math.min(index, rightIndex);
        } else if (dragging == 2) {
            newRight = Math.max(index, leftIndex);
        } else {
            return;
        }
        if (newLeft != leftIndex || newRight != rightIndex) {
            leftIndex = newLeft;
            rightIndex = newRight;
            invalidate();
            if (listener != null) {
                listener.onRangeChangeListener(this, leftIndex, rightIndex,
                        String.valueOf(leftIndex), String.valueOf(rightIndex));
            }
        }
    }
}
