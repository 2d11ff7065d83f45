/*
 * Binds OrderManageActivity's navigation bar and tab layout by id from source, casting each to its
 * field type. It returns an Unbinder that nulls both fields once. A missing id or a view of the
 * wrong type makes the lookup throw.
 */
package com.lanvirel.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class OrderManageActivity$$ViewBinder<T extends com.lanvirel.activity.OrderManageActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.<MiotNaviBar>castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tlButton, "field 'tlButton'");
    target.tlButton = finder.<TabLayout>castView(view, R.id.tlButton, "field 'tlButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.OrderManageActivity>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the two fields that bind assigned.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.tlButton = null;
    }
  }
}
