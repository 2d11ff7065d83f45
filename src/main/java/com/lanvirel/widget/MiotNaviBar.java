package com.lanvirel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvirel.inn.R;

/**
 * 标题栏：左按钮、标题、右按钮（tvNavRight），按钮可显示图片或文字，底部一条分隔线。
 * 按钮编号：0 = 左，1 = 右。
 */
public class MiotNaviBar extends RelativeLayout implements View.OnClickListener {

    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private View vLine;

    private NaviBarClickedListener naviBarClickedListener;

    public MiotNaviBar(Context context) {
        super(context);
        initUI(context);
    }

    public MiotNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public MiotNaviBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_navibar, this);
        tvLeft = (TextView) findViewById(R.id.tvNavLeft);
        tvTitle = (TextView) findViewById(R.id.tvNavTitle);
        tvRight = (TextView) findViewById(R.id.tvNavRight);
        vLine = findViewById(R.id.vNavLine);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // 布局里没有给背景时用白色
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 未给定高度时固定为 48dp（底线贴底，RelativeLayout 自身会撑满父布局）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNaviOnClickedListener(NaviBarClickedListener listener) {
        this.naviBarClickedListener = listener;
    }

    public void setNaviTitle(String title) {
        tvTitle.setText(title);
    }

    public void setNaviTitle(String title, int color) {
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
    }

    /**
     * 左按钮显示图片，0 表示不显示图片
     */
    public void setLeftBtnImage(int resId) {
        setButton(tvLeft, "", resId);
    }

    /**
     * 右按钮显示图片，0 表示不显示图片
     */
    public void setRightBtnImage(int resId) {
        setButton(tvRight, "", resId);
    }

    public void setLeftBtnTextAndColor(String text, int color, float textSize) {
        setButton(tvLeft, text, 0);
        tvLeft.setTextColor(color);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightBtnTextAndColor(String text, int color) {
        setButton(tvRight, text, 0);
        tvRight.setTextColor(color);
    }

    public void setRightBtnTextAndColor(String text, int color, float textSize) {
        setRightBtnTextAndColor(text, color);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 右按钮显示文字，文字左边带图标
     */
    public void setRightBtnTextAndLeftDrawable(String text, int resId, int color) {
        setButton(tvRight, text, resId);
        tvRight.setTextColor(color);
    }

    private void setButton(TextView button, String text, int resId) {
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * @param which 0 = 左按钮，1 = 右按钮
     */
    public void hideButton(int which) {
        (which == 0 ? tvLeft : tvRight).setVisibility(View.GONE);
    }

    public void showButton(int which) {
        (which == 0 ? tvLeft : tvRight).setVisibility(View.VISIBLE);
    }

    public void setMyBackground(int color) {
        setBackgroundColor(color);
    }

    public void setLineVisibility(boolean visible) {
        vLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (naviBarClickedListener == null) {
            return;
        }
        if (v == tvLeft) {
            naviBarClickedListener.onClickedLeftBtn();
        } else if (v == tvRight) {
            naviBarClickedListener.onClickedRightBtn();
        }
    }

    public interface NaviBarClickedListener {
        void onClickedLeftBtn();

        void onClickedRightBtn();
    }
}
