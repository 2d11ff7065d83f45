/*
 * Binds the navigation bar and web view fields of the bounty hunter activity by id, and nulls them
 * on unbind. Each lookup goes through findRequiredView, so a layout missing either id fails at
 * bind time. The returned InnerUnbinder keeps the target until unbind, and a second unbind throws
 * because the target is already gone.
 */
package com.lanvirel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class BountyHunterActivity$$ViewBinder<T extends BountyHunterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.wvBounceHunter, "field 'wvBounceHunter'");
    target.wvBounceHunter = (WebView) finder.castView(view, R.id.wvBounceHunter, "field 'wvBounceHunter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BountyHunterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Both fields assigned in bind are released here; keep the two lists in step.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.wvBounceHunter = null;
    }
  }
}
