/*
 * Binds the image pager, the index counter text and the navigation bar of PreviewPictureActivity,
 * and returns an unbinder that nulls all three. The counter's layout id item_innimage_currentIndex
 * fills the field itemInnimageCurrentIndex. Each view is looked up as required and cast to its
 * field's type, so a missing id or a wrong view class fails during bind.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.ViewPagerFixed;

public class PreviewPictureActivity$$ViewBinder<T extends com.lanvirel.activity.PreviewPictureActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.vpImage, "field 'vpImage'");
    // The pager is cast to ViewPagerFixed, so the layout must use that class under this id.
    target.vpImage = (ViewPagerFixed) finder.castView(view, R.id.vpImage, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.item_innimage_currentIndex, "field 'itemInnimageCurrentIndex'");
    target.itemInnimageCurrentIndex = (TextView) finder.castView(view, R.id.item_innimage_currentIndex, "field 'itemInnimageCurrentIndex'");
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.PreviewPictureActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise write to a cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three view fields are cleared; the activity's other state is left as it is.
     */
    protected void unbind(T target) {
      target.vpImage = null;
      target.itemInnimageCurrentIndex = null;
      target.mnNaviBar = null;
    }
  }
}
