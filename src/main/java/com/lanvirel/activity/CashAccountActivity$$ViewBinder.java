/*
 * Binds CashAccountActivity's navigation bar and tab layout to the views with the matching
 * resource ids, then returns an unbinder that clears both fields again. bind has to run after the
 * activity's layout is set, because each lookup is required and fails when the id is missing.
 */
package com.lanvirel.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class CashAccountActivity$$ViewBinder<T extends CashAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the protected createUnbinder, so a subclass can override it to
    // supply its own cleanup.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tlButton, "field 'tlButton'");
    target.tlButton = finder.castView(view, R.id.tlButton, "field 'tlButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CashAccountActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the unbound flag: it is nulled after the fields are cleared,
      // so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.tlButton = null;
    }
  }
}
