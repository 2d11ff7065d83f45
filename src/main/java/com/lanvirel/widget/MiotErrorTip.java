/*
 * A screen fills this placeholder through setErrorTipText and setErrorDespText and reacts to
 * retries through setErrorClickedListener. The button forwards each click to that handler.
 */
package com.lanvirel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvirel.inn.R;

/**
 * Error placeholder with a tip text, a description shown once it is set, and a retry button. All
 * three constructors inflate widget_errortip into this view.
 */
public class MiotErrorTip extends LinearLayout {

    private Context mContext;
    private TextView tvErrorTip, tvErrorDesp;
    private Button btnError;
    /**
     * May stay null; the button click checks it, so clicks made before a listener is set are
     * ignored.
     */
    private ErrorClickedListener mErrorClickedListener;

    public void setErrorClickedListener(ErrorClickedListener errorClickedListener) {
        this.mErrorClickedListener = errorClickedListener;
    }

    public MiotErrorTip(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        // Inflation comes before initUI because initUI finds children that exist only after
        // inflation.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_errortip, this);
        this.mContext = context;
        initUI();
    }


    public MiotErrorTip(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_errortip, this);
        mContext = context;
        initUI();

    }

    public MiotErrorTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_errortip, this);
        mContext = context;
        initUI();

    }

    /**
     * Looks up the three views and attaches the single button listener. That listener reads
     * mErrorClickedListener at click time, so a listener set later still applies.
     */
    private void initUI() {
        tvErrorTip = (TextView) findViewById(R.id.tvErrorTip);
        tvErrorDesp = (TextView) findViewById(R.id.tvErrorDesp);
        btnError = (Button) findViewById(R.id.btnError);
        btnError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorClickedListener != null) {
                    mErrorClickedListener.onClickedErrorBtn();
                }

            }
        });
    }

    public void setErrorTipText(String text) {
        tvErrorTip.setText(text);
    }

    /**
     * Only ever makes the description visible; later calls, even with empty text, leave it shown.
     */
    public void setErrorDespText(String text) {
        tvErrorDesp.setText(text);
        tvErrorDesp.setVisibility(VISIBLE);
    }

    public interface ErrorClickedListener {
        void onClickedErrorBtn();
    }
}
