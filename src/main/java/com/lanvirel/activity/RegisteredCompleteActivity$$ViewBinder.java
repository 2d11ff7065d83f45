/*
 * Fills the greeting text view and start button fields of a RegisteredCompleteActivity from its
 * layout, and returns an unbinder that sets them back to null. Each view is looked up by id
 * through the Finder and cast into its field. The unbinder holds the target until its first
 * unbind.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class RegisteredCompleteActivity$$ViewBinder<T extends com.lanvirel.activity.RegisteredCompleteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.btStart, "field 'btStart'");
    target.btStart = finder.castView(view, R.id.btStart, "field 'btStart'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.RegisteredCompleteActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the target reference is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same two fields that bind assigns.
     */
    protected void unbind(T target) {
      target.tvUserName = null;
      target.btStart = null;
    }
  }
}
