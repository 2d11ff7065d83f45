package com.lanvirel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanvirel.inn.R;

/**
 * 分组标题吸顶的 XListView。适配器实现 PinnedHeaderAdapter，
 * 滚动时调用 controlPinnedHeader(firstVisibleItem)，由适配器决定标题的状态和文字。
 */
public class PinnedHeaderListView extends XListView {

    // 0：不显示头部，1：显示头部，2：头部正在被推动
    private static final int PINNED_HEADER_GONE = 0;
    private static final int PINNED_HEADER_VISIBLE = 1;
    private static final int PINNED_HEADER_PUSHED_UP = 2;

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private TextView mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
        initHeaderView(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderView(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeaderView(context);
    }

    private void initHeaderView(Context context) {
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        mHeaderView = new TextView(context);
        mHeaderView.setId(R.id.header);
        mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setPadding(padH, padV, padH, padV);
        mHeaderView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mHeaderView.setTextColor(Color.parseColor("#333333"));
        mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderViewWidth = mHeaderView.getMeasuredWidth();
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
        controlPinnedHeader(getFirstVisiblePosition());
    }

    /**
     * 按第一个可见项（含刷新头的 position）更新吸顶标题
     */
    public void controlPinnedHeader(int firstVisibleItem) {
        if (mAdapter == null || mHeaderViewHeight == 0) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(firstVisibleItem);
        switch (state) {
            case PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, firstVisibleItem, MAX_ALPHA);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP:
                // 下一组的第一行把标题往上推
                View firstView = getChildAt(0);
                int bottom = firstView != null ? firstView.getBottom() : mHeaderViewHeight;
                int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                int alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                mAdapter.configurePinnedHeader(mHeaderView, firstVisibleItem, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            case PINNED_HEADER_GONE:
            default:
                mHeaderViewVisible = false;
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View headerView, int position, int alpha);
    }
}
