/*
 * Fills the view fields of a LocationActivity from its layout and returns an Unbinder that clears
 * them again. bind looks up each required view by id in source, casts it to the field's type and
 * assigns it. The quoted field names only label the error if a view is missing or has the wrong
 * type.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");

    view = finder.findRequiredView(source, R.id.mvLocation, "field 'mMvLocation'");
    target.mMvLocation = finder.castView(view, R.id.mvLocation, "field 'mMvLocation'");

    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind is called. The first call nulls the three view fields and drops
   * the target; any later call throws IllegalStateException.
   */
  protected static class InnerUnbinder<T extends LocationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mMvLocation = null;
      target.mBtnSend = null;
    }
  }
}
