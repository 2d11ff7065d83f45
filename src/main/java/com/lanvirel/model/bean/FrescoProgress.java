/*
 * Mirrors Fresco image-load progress onto a separate RoundProgressBar, scaling each level change
 * to a percentage and hiding the bar once loading completes. The setters and draw only delegate to
 * ProgressBarDrawable.
 */
package com.lanvirel.model.bean;

import android.graphics.Canvas;
import android.view.View;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.lanvirel.utils.LogUtil;
import com.lanvirel.widget.RoundProgressBar;

public class FrescoProgress extends ProgressBarDrawable {

    /**
     * Must be non-null, since onLevelChange calls it on every update.
     */
    RoundProgressBar roundProgressBar;

    public FrescoProgress(RoundProgressBar roundProgressBar) {
        this.roundProgressBar = roundProgressBar;
    }

    public void setColor(int color) {
        super.setColor(color);
    }


    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
    }

    public void setPadding(int padding) {
        super.setPadding(padding);
    }


    public void setBarWidth(int barWidth) {
        super.setBarWidth(barWidth);
    }

    @Override
    protected boolean onLevelChange(int level) {
        LogUtil.log("onLevelChange", level);
        // Drawable levels run 0 to 10000, and integer division by 100 gives 0 to 100; for example
        // 5050 becomes 50.
        roundProgressBar.setProgress(level / 100);
        // Only the exact level 10000 hides the bar; 9999 sets 99 and leaves it shown.
        if (level == 10000) {
            roundProgressBar.setVisibility(View.GONE);
        }
        // Returning false reports that this drawable itself needs no redraw for the change.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
