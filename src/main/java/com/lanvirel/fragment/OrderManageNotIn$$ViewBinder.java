/*
 * Connects an OrderManageNotIn's four view fields to views found by id in a layout and hands back
 * an Unbinder for them. bind finds each view, casts it to the field's type and assigns it to the
 * target: the empty-state image, the tip text, the empty-state container and the order list. The
 * InnerUnbinder keeps the target until unbind sets those fields to null.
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

public class OrderManageNotIn$$ViewBinder<T extends OrderManageNotIn> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // If an id is absent, findRequiredView raises an error that includes the quoted field
    // description, and binding stops there.
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
    target.mListNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
    view = finder.findRequiredView(source, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
    target.lvOrderManageInn = finder.castView(view, R.id.lvOrderManageInn, "field 'lvOrderManageInn'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder whose unbind(T) clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrderManageNotIn> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the first call after bind clears anything. It then sets target to null, so a repeated
     * call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListNullImageView = null;
      target.mListNullTip = null;
      target.mListNull = null;
      target.lvOrderManageInn = null;
    }
  }
}
