/*
 * Looks up the four views that FocusPeople marks with @BindView, casts each to its field type and
 * stores it on the fragment, then returns an unbinder that later nulls those same four fields.
 * bind must run before the fragment touches the fields, and the returned unbinder can be used
 * once.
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

public class FocusPeople$$ViewBinder<T extends com.lanvirel.fragment.FocusPeople> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the id is missing from source or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.lvFocusPeople, "field 'mLvFocusPeople'");
    target.mLvFocusPeople = (XListView) finder.castView(view, R.id.lvFocusPeople, "field 'mLvFocusPeople'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
    target.mListNullImageView = (ImageView) finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = (TextView) finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = (RelativeLayout) finder.castView(view, R.id.list_null, "field 'mListNull'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.fragment.FocusPeople> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released, so a second unbind call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvFocusPeople = null;
      target.mListNullImageView = null;
      target.mListNullTip = null;
      target.mListNull = null;
    }
  }
}
