/*
 * Binds the payment-result screen's title view by looking up its id and casting it into the
 * activity's field. It returns an unbinder that clears that field.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class AlipayResultActivity$$ViewBinder<T extends com.lanvirel.activity.AlipayResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description if the inflated layout has no view
    // with this id, so the layout and the field must stay in step.
    view = finder.findRequiredView(source, R.id.tvPaySuccessTipTitle, "field 'tvPaySuccessTipTitle'");
    target.tvPaySuccessTipTitle = finder.castView(view, R.id.tvPaySuccessTipTitle, "field 'tvPaySuccessTipTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.AlipayResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPaySuccessTipTitle = null;
    }
  }
}
