/*
 * Binds the list view, the empty-state image, its tip text and its container to NotifyActivityFg's
 * fields, and clears them again. bind finds each view by id in the source, casts it to the field's
 * type and returns an InnerUnbinder that remembers the fragment. Calling unbind on that unbinder
 * nulls the same four fields. A second call is rejected.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

public class NotifyActivityFg$$ViewBinder<T extends NotifyActivityFg> implements ViewBinder<T> {
  /**
   * findRequiredView makes every one of the four ids mandatory in the inflated layout. The quoted
   * text only names the field in the resulting error.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview_remind, "field 'listviewRemind'");
    target.listviewRemind = finder.castView(view, R.id.listview_remind, "field 'listviewRemind'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'listNullImageView'");
    target.listNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'listNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'listNullTip'");
    target.listNullTip = finder.castView(view, R.id.list_null_tip, "field 'listNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'listNull'");
    target.listNull = finder.castView(view, R.id.list_null, "field 'listNull'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * unbind() checks and drops the stored target. unbind(T) does the actual field clearing and can
   * be overridden.
   */
  protected static class InnerUnbinder<T extends NotifyActivityFg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call is what makes any repeat throw IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listviewRemind = null;
      target.listNullImageView = null;
      target.listNullTip = null;
      target.listNull = null;
    }
  }
}
