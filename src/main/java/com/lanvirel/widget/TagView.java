package com.lanvirel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tag of a TagListView: a rounded box with the tag title, red when checked.
 */
public class TagView extends TextView {

    private static final int COLOR_CHECKED = Color.parseColor("#ff5a5f");
    private static final int COLOR_BORDER = Color.parseColor("#dddddd");
    private static final int COLOR_TEXT = Color.parseColor("#666666");

    private boolean checked = false;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
        updateLook();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateLook();
    }

    private void updateLook() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        if (checked) {
            background.setColor(COLOR_CHECKED);
            background.setStroke((int) Math.max(1, density), COLOR_CHECKED);
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke((int) Math.max(1, density), COLOR_BORDER);
            setTextColor(COLOR_TEXT);
        }
        setBackgroundDrawable(background);
    }
}
