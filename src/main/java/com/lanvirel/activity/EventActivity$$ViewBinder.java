/*
 * Binds the event screen's navigation bar and WebView fields to the activity. It returns an
 * InnerUnbinder that nulls both fields on its first unbind call and throws on any later call.
 */
package com.lanvirel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class EventActivity$$ViewBinder<T extends EventActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.wvEvent, "field 'mWvEvent'");
    target.mWvEvent = finder.castView(view, R.id.wvEvent, "field 'mWvEvent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The unbinder holds the activity only until unbind runs. Clearing target is what turns a repeat
   * call into the exception.
   */
  protected static class InnerUnbinder<T extends EventActivity> implements Unbinder {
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
     * This must clear every field that bind assigns.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mWvEvent = null;
    }
  }
}
