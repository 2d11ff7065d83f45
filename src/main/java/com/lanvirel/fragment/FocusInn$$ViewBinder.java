/*
 * Binds five views from the inflated FocusInn layout to the fragment's fields and returns an
 * unbinder that clears them again. Each view is found by resource id, cast to its field's widget
 * type and assigned to the target. The unbinder keeps the target only until its first unbind call.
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
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class FocusInn$$ViewBinder<T extends FocusInn> implements ViewBinder<T> {
  /**
   * A failed lookup or cast can name the field through the quoted description passed with each id.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = (MiotNaviBar) finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = (View) finder.findRequiredView(source, R.id.lvCollection, "field 'mLvCollection'");
    target.mLvCollection = (XListView) finder.castView(view, R.id.lvCollection, "field 'mLvCollection'");
    view = (View) finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
    target.mListNullImageView = (ImageView) finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
    view = (View) finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = (TextView) finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    view = (View) finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = (RelativeLayout) finder.castView(view, R.id.list_null, "field 'mListNull'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that also clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FocusInn> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is set to null after clearing, so a second call reaches the null check and throws
     * instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the five fields that bind assigned.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mLvCollection = null;
      target.mListNullImageView = null;
      target.mListNullTip = null;
      target.mListNull = null;
    }
  }
}
