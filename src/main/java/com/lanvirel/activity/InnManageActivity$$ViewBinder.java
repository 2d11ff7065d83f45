/*
 * Binds the order-management screen's navigation bar and tab bar to the activity fields by id, and
 * returns an unbinder that nulls both fields once.
 */
package com.lanvirel.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class InnManageActivity$$ViewBinder<T extends InnManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnManageActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The layout id mnNaviBar is stored in the field mMnNaviBar, and a missing view fails with the
    // quoted description.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tlButton, "field 'tlButton'");
    target.tlButton = finder.castView(view, R.id.tlButton, "field 'tlButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends InnManageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops both view references the activity holds.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.tlButton = null;
    }
  }
}
