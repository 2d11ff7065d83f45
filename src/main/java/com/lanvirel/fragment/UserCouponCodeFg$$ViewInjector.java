/*
 * Binds seven view fields of the coupon fragment to views found by resource id in a source, and
 * later sets them back to null. ButterKnife.inject runs inject when the fragment's view is
 * created, and ButterKnife.reset runs reset when the view is destroyed. The fields are therefore
 * non-null only between those two calls.
 */
package com.lanvirel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvirel.inn.R;

public class UserCouponCodeFg$$ViewInjector<T extends com.lanvirel.fragment.UserCouponCodeFg> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView, which throws if the id is absent from the
   * source. castView then casts it to the field's declared type, and the quoted text names the
   * field in any error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inputDiscountCode, "field 'inputDiscountCode'");
    target.inputDiscountCode = finder.castView(view, R.id.inputDiscountCode, "field 'inputDiscountCode'");
    view = finder.findRequiredView(source, R.id.checkDisCode, "field 'checkDisCode'");
    target.checkDisCode = finder.castView(view, R.id.checkDisCode, "field 'checkDisCode'");
    view = finder.findRequiredView(source, R.id.shareFriend, "field 'shareFriend'");
    target.shareFriend = finder.castView(view, R.id.shareFriend, "field 'shareFriend'");
    view = finder.findRequiredView(source, R.id.dicountIntro, "field 'dicountIntro'");
    target.dicountIntro = finder.castView(view, R.id.dicountIntro, "field 'dicountIntro'");
    view = finder.findRequiredView(source, R.id.discountCode_bold, "field 'discountCode_bold'");
    target.discountCode_bold = finder.castView(view, R.id.discountCode_bold, "field 'discountCode_bold'");
    view = finder.findRequiredView(source, R.id.discountCode, "field 'discountCode'");
    target.discountCode = finder.castView(view, R.id.discountCode, "field 'discountCode'");
    view = finder.findRequiredView(source, R.id.discountContentLine, "field 'discountContentLine'");
    target.discountContentLine = finder.castView(view, R.id.discountContentLine, "field 'discountContentLine'");
  }

  /**
   * Nulling the fields drops references to the old view tree, so any later reader of these fields
   * sees null.
   */
  @Override public void reset(T target) {
    target.inputDiscountCode = null;
    target.checkDisCode = null;
    target.shareFriend = null;
    target.dicountIntro = null;
    target.discountCode_bold = null;
    target.discountCode = null;
    target.discountContentLine = null;
  }
}
