/*
 * Attaches the navigation bar and the order web view from the layout to a WebOrderDetail and
 * returns an Unbinder that clears both fields. bind casts each required view to its field's type.
 * The unbinder nulls the two fields once and throws on a second unbind, because its stored target
 * is already null by then.
 */
package com.lanvirel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class WebOrderDetail$$ViewBinder<T extends WebOrderDetail> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error reported when the view is missing.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.wvOrderDetail, "field 'mWvOrderDetail'");
    target.mWvOrderDetail = (WebView) finder.castView(view, R.id.wvOrderDetail, "field 'mWvOrderDetail'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WebOrderDetail> implements Unbinder {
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
      target.mMnNaviBar = null;
      target.mWvOrderDetail = null;
    }
  }
}
