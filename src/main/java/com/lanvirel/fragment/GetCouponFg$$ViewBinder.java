/*
 * Wires the seven view fields of GetCouponFg to views in a source object, and returns an unbinder
 * that clears them again. bind looks up each view by id, casts it to the field's type and assigns
 * it to the target. createUnbinder is protected, so a subclass can supply its own InnerUnbinder.
 * The unbinder holds the target until unbind is called once, and a second call throws.
 */
package com.lanvirel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class GetCouponFg$$ViewBinder<T extends com.lanvirel.fragment.GetCouponFg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps the same target that the fields are
    // written into.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes the field name as a description, so a missing or wrongly typed view is
    // reported by field rather than only by id.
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.fragment.GetCouponFg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first call makes unbind one-shot, so a repeated call
      // fails here instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the fragment holds no view references after
     * unbinding; the order of these lines does not matter.
     */
    protected void unbind(T target) {
      target.inputDiscountCode = null;
      target.checkDisCode = null;
      target.shareFriend = null;
      target.dicountIntro = null;
      target.discountCode_bold = null;
      target.discountCode = null;
      target.discountContentLine = null;
    }
  }
}
