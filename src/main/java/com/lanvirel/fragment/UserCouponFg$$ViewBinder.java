package com.lanvirel.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.XListView;

/**
 * Binds the coupon list and its empty view of UserCouponFg.
 */
public class UserCouponFg$$ViewBinder<T extends com.lanvirel.fragment.UserCouponFg>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.discountList, "field 'discountList'");
    target.discountList = finder.<XListView>castView(view, R.id.discountList, "field 'discountList'");
    view = finder.findRequiredView(source, R.id.llCouponListNull, "field 'llCouponListNull'");
    target.llCouponListNull = finder.<LinearLayout>castView(view, R.id.llCouponListNull, "field 'llCouponListNull'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.fragment.UserCouponFg>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.discountList = null;
      target.llCouponListNull = null;
    }
  }
}
