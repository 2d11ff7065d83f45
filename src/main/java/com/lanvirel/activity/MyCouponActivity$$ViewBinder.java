/*
 * Binds the six views MyCouponActivity uses: the navigation bar, the coupon list, the count and
 * total texts, the empty-list panel and the coupon-package link. Each is looked up by resource id,
 * cast, and assigned to the matching activity field. The unbinder returned by bind clears those
 * same six fields and then forgets its target.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.XListView;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView expects each id to exist in the source layout, and the quoted field name is
    // what the error names if a view is missing. castView then converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.discountList, "field 'discoutList'");
    target.discoutList = finder.castView(view, R.id.discountList, "field 'discoutList'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.llCouponListNull, "field 'llCouponListNull'");
    target.llCouponListNull = finder.castView(view, R.id.llCouponListNull, "field 'llCouponListNull'");
    view = finder.findRequiredView(source, R.id.tvGetCouponPackege, "field 'tvGetCouponPackege'");
    target.tvGetCouponPackege = finder.castView(view, R.id.tvGetCouponPackege, "field 'tvGetCouponPackege'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyCouponActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a repeated unbind throw instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept apart from the final unbind so a subclass can null further fields while the one-shot
     * guard stays fixed.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.discoutList = null;
      target.tvNum = null;
      target.tvTotalMoney = null;
      target.llCouponListNull = null;
      target.tvGetCouponPackege = null;
    }
  }
}
