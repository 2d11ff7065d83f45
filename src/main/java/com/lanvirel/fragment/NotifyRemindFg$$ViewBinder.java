/*
 * Binds the list view and the three empty-state views to NotifyRemindFg's fields, and clears them
 * later. bind resolves each id from the source through the Finder, casts the view and assigns the
 * field, then returns an InnerUnbinder that holds the fragment. That unbinder nulls the four
 * fields on its first unbind call and refuses any later call.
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

public class NotifyRemindFg$$ViewBinder<T extends NotifyRemindFg> implements ViewBinder<T> {
  /**
   * All four ids are required, so a layout that lacks one fails during binding rather than later
   * at first use.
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
   * Separates the one-time guard in unbind() from the field clearing in unbind(T), which
   * subclasses may extend.
   */
  protected static class InnerUnbinder<T extends NotifyRemindFg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is set to null right after clearing, so calling unbind twice throws instead of
     * repeating the work.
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
