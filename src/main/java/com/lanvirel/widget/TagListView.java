package com.lanvirel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanvirel.model.bean.TagCity;

import java.util.List;

/**
 * Tags laid out left to right, wrapping to a new line when a line is full. A tap checks the tag
 * (in single selection the previously checked one is unchecked) and reports it to the listener.
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, TagCity tag);
    }

    private OnTagClickListener onTagClickListener;
    private boolean singleSelect = true;
    // 再次点击已选中的标签时是否取消选中
    private boolean cancelable = true;
    private TagView lastSelected;
    private int horizontalSpacing;
    private int verticalSpacing;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (10 * density);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTags(List<? extends TagCity> tags, boolean singleSelect) {
        setTags(tags, singleSelect, true);
    }

    /**
     * Replaces all tags. Tags whose isChecked() is true start checked.
     *
     * @param singleSelect at most one tag checked at a time
     * @param cancelable   a tap on a checked tag unchecks it
     */
    public void setTags(List<? extends TagCity> tags, boolean singleSelect, boolean cancelable) {
        this.singleSelect = singleSelect;
        this.cancelable = cancelable;
        removeAllViews();
        lastSelected = null;
        if (tags == null) {
            return;
        }
        for (TagCity tag : tags) {
            addTag(tag);
        }
    }

    /**
     * Unchecks the tag checked last, if any.
     */
    public void resetLastSelected() {
        if (lastSelected != null) {
            lastSelected.setChecked(false);
            ((TagCity) lastSelected.getTag()).setChecked(false);
            lastSelected = null;
        }
    }

    private void addTag(TagCity tag) {
        TagView tagView = new TagView(getContext());
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);
        if (tag.isChecked()) {
            if (singleSelect && lastSelected != null) {
                uncheck(lastSelected);
            }
            tagView.setChecked(true);
            lastSelected = tagView;
        }
        tagView.setOnClickListener(tagClickListener);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void uncheck(TagView tagView) {
        tagView.setChecked(false);
        ((TagCity) tagView.getTag()).setChecked(false);
    }

    private OnClickListener tagClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TagView tagView = (TagView) v;
            TagCity tag = (TagCity) tagView.getTag();
            if (tagView.isChecked()) {
                if (cancelable) {
                    uncheck(tagView);
                    if (lastSelected == tagView) {
                        lastSelected = null;
                    }
                }
            } else {
                if (singleSelect && lastSelected != null) {
                    uncheck(lastSelected);
                }
                tagView.setChecked(true);
                tag.setChecked(true);
                lastSelected = tagView;
            }
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(tagView, tag);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 放不下则换行
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;

        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
