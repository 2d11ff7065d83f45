/*
 * Binds the image viewer's navigation bar, image pager and page-counter text to the activity's
 * fields by view id, and returns an unbinder that later clears those fields again.
 */
package com.lanvirel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class InnImagesActivity$$ViewBinder<T extends InnImagesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnImagesActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so each
    // of the three views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.vpImage, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vpImage, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.item_innimage_currentIndex, "field 'itemInnimageCurrentIndex'");
    target.itemInnimageCurrentIndex = finder.castView(view, R.id.item_innimage_currentIndex, "field 'itemInnimageCurrentIndex'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends InnImagesActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target was set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the activity keeps no view references after unbinding.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.vpImage = null;
      target.itemInnimageCurrentIndex = null;
    }
  }
}
