/*
 * Binds three layout views into a PublishCircleActivity's fields by view id and returns an
 * unbinder that later sets those fields back to null. The unbinder holds the activity and clears
 * it after one use, so unbinding twice throws.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotGridView;
import com.lanvirel.widget.MiotNaviBar;

public class PublishCircleActivity$$ViewBinder<T extends PublishCircleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it holds the target; findRequiredView throws if
    // an id is absent from the layout, which aborts binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.etCircleContent, "field 'etCircleContent'");
    target.etCircleContent = finder.castView(view, R.id.etCircleContent, "field 'etCircleContent'");
    view = finder.findRequiredView(source, R.id.mgCircleImage, "field 'mgCircleImage'");
    target.mgCircleImage = finder.castView(view, R.id.mgCircleImage, "field 'mgCircleImage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PublishCircleActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass binder can clear further fields and call this one.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.etCircleContent = null;
      target.mgCircleImage = null;
    }
  }
}
