/*
 * Binds the three views that InnRoomImagesActivity declares to its fields and returns an object
 * that clears them again. bind looks each id up as a required view in the source and casts it to
 * the field's type. createUnbinder makes the returned InnerUnbinder, which keeps the target until
 * unbind nulls the fields, once only.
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

public class InnRoomImagesActivity$$ViewBinder<T extends InnRoomImagesActivity> implements ViewBinder<T> {
  /**
   * Each description string names the field in the error raised when the id is absent or the view
   * has the wrong type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.vpImage, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vpImage, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.item_innimage_currentIndex, "field 'itemInnimageCurrentIndex'");
    target.itemInnimageCurrentIndex = finder.castView(view, R.id.item_innimage_currentIndex, "field 'itemInnimageCurrentIndex'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simple unbinder that holds the field references and clears them upon
   * {@link Unbinder#unbind()}.
   */
  protected static class InnerUnbinder<T extends InnRoomImagesActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled below, so a second unbind call fails here instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.vpImage = null;
      target.itemInnimageCurrentIndex = null;
    }
  }
}
