/*
 * Binds the clerk-list fragment's three views from its inflated layout. bind finds each required
 * view by id, casts it and stores it on the target. The unbinder it returns sets those fields back
 * to null.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

public class HxMyClerk$$ViewBinder<T extends HxMyClerk> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass can supply its own while
    // keeping these lookups.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name appears only in the error raised when R.id.listView is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = (RelativeLayout) finder.castView(view, R.id.list_null, "field 'mListNull'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = (TextView) finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HxMyClerk> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so any later call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same three fields bind set, so the fragment holds no views after its view is
     * destroyed.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mListNull = null;
      target.mListNullTip = null;
    }
  }
}
