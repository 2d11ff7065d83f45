/*
 * Binds the coupon-list fragment's four views from its inflated layout. bind looks up each
 * required view by resource id, casts it to the field's type and stores it on the target. It then
 * returns an unbinder, which later sets those same four fields back to null.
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

public class GetUseableCouponCodeFg$$ViewBinder<T extends GetUseableCouponCodeFg> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made through the overridable createUnbinder, so a subclass can return its
    // own InnerUnbinder while keeping the same lookups.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field only for the error raised when the id is missing from the
    // layout; R.id.discountList is the view stored in useableCouponCodeList.
    view = finder.findRequiredView(source, R.id.discountList, "field 'useableCouponCodeList'");
    target.useableCouponCodeList = (XListView) finder.castView(view, R.id.discountList, "field 'useableCouponCodeList'");
    view = finder.findRequiredView(source, R.id.list_null, "field 'list_null'");
    target.list_null = (RelativeLayout) finder.castView(view, R.id.list_null, "field 'list_null'");
    view = finder.findRequiredView(source, R.id.list_null_tip, "field 'list_null_tip'");
    target.list_null_tip = (TextView) finder.castView(view, R.id.list_null_tip, "field 'list_null_tip'");
    view = finder.findRequiredView(source, R.id.popup_useticket_btCancle, "field 'notUse'");
    target.notUse = (TextView) finder.castView(view, R.id.popup_useticket_btCancle, "field 'notUse'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target until unbind. The public unbind is final, while the clearing itself sits in
   * the overridable unbind(T).
   */
  protected static class InnerUnbinder<T extends GetUseableCouponCodeFg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after the first call, a second unbind on the same unbinder throws
      // rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields bind assigned, so the fragment keeps no view references after
     * its view is torn down.
     */
    protected void unbind(T target) {
      target.useableCouponCodeList = null;
      target.list_null = null;
      target.list_null_tip = null;
      target.notUse = null;
    }
  }
}
