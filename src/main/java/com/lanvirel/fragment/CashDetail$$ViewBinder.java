/*
 * Binds CashDetail's four view fields to views found in the layout by resource id, and returns an
 * unbinder that clears them again. findRequiredView fails with the quoted field name when an id is
 * missing. castView casts each view to its field's type. The unbinder holds the target only until
 * the first unbind.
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

public class CashDetail$$ViewBinder<T extends CashDetail> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lvCashDetail, "field 'mLvCashDetail'");
    // The list view is cast to XListView, so the layout must use that widget under lvCashDetail.
    target.mLvCashDetail = finder.castView(view, R.id.lvCashDetail, "field 'mLvCashDetail'");
    view = finder.findRequiredView(source, R.id.list_null_imageView, "field 'mListNullImageView'");
    target.mListNullImageView = finder.castView(view, R.id.list_null_imageView, "field 'mListNullImageView'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'mListNullTip'");
    target.mListNullTip = finder.castView(view, R.id.list_null_tip, "field 'mListNullTip'");
    // The empty-list placeholder container is bound last; CashDetail toggles it against the list.
    view = finder.findRequiredView(source, R.id.list_null, "field 'mListNull'");
    target.mListNull = finder.castView(view, R.id.list_null, "field 'mListNull'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CashDetail> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same four fields bind set, releasing the destroyed layout's views.
     */
    protected void unbind(T target) {
      target.mLvCashDetail = null;
      target.mListNullImageView = null;
      target.mListNullTip = null;
      target.mListNull = null;
    }
  }
}
