/*
 * Binds the clerk screen's navigation bar, XListView, empty-list tip text and empty-list layout
 * into MyClerkActivity's fields. The returned InnerUnbinder nulls those same four fields once; a
 * second unbind throws because the target reference is gone.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class MyClerkActivity$$ViewBinder<T extends com.lanvirel.activity.MyClerkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // If any of the four required ids is missing, findRequiredView throws and this unbinder is
    // never returned.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mtNaviBar, "field 'mtNaviBar'");
    target.mtNaviBar = finder.castView(view, R.id.mtNaviBar, "field 'mtNaviBar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'listNullTip'");
    target.listNullTip = finder.castView(view, R.id.list_null_tip, "field 'listNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
    target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.MyClerkActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check is the only state the unbinder has: a null target means the bindings were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * These are the same four fields bind assigns, so the activity holds no views after unbinding.
     */
    protected void unbind(T target) {
      target.mtNaviBar = null;
      target.listView = null;
      target.listNullTip = null;
      target.listNull = null;
    }
  }
}
