/*
 * Wires the single navi bar view of an UmFeedbackActivity. bind finds the required view by id in
 * the source, casts it and stores it in mtNaviBar, then returns an InnerUnbinder for the target.
 * That unbinder's unbind clears the field and its target reference, so a second call throws
 * IllegalStateException. Subclasses can override createUnbinder and unbind(T) to extend both
 * steps.
 */
package com.lanvirel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class UmFeedbackActivity$$ViewBinder<T extends com.lanvirel.activity.UmFeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mtNaviBar'");
    target.mtNaviBar = finder.castView(view, R.id.mtNaviBar, "field 'mtNaviBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.UmFeedbackActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mtNaviBar = null;
    }
  }
}
