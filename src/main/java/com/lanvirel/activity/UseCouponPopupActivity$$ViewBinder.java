/*
 * Connects the coupon popup's layout views to the fields of a UseCouponPopupActivity and returns
 * an Unbinder that later clears them. bind looks up each of the eight views by id in the given
 * source, casts it to the field's type and stores it on the target. The returned InnerUnbinder
 * holds the same target and, on unbind, sets those eight fields back to null. bind has to run
 * after the layout is in place, because every lookup is required.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class UseCouponPopupActivity$$ViewBinder<T extends UseCouponPopupActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, and the quoted field description labels the error raised when the
    // id cannot be found in the source.
    view = finder.findRequiredView(source, R.id.popup_UseticketClose, "field 'popupUseticketClose'");
    target.popupUseticketClose = (ImageView) finder.castView(view, R.id.popup_UseticketClose, "field 'popupUseticketClose'");
    view = finder.findRequiredView(source, R.id.rlUseDicountCode, "field 'rlUseDicountCode'");
    target.rlUseDicountCode = (RelativeLayout) finder.castView(view, R.id.rlUseDicountCode, "field 'rlUseDicountCode'");
    view = finder.findRequiredView(source, R.id.rlInputDiscount, "field 'rlInputDiscount'");
    target.rlInputDiscount = (RelativeLayout) finder.castView(view, R.id.rlInputDiscount, "field 'rlInputDiscount'");
    view = finder.findRequiredView(source, R.id.vUnderlineRight, "field 'vUnderlineRight'");
    // Both underline fields are declared as plain View, so they are stored without a cast.
    target.vUnderlineRight = view;
    view = finder.findRequiredView(source, R.id.vUnderlineLeft, "field 'vUnderlineLeft'");
    target.vUnderlineLeft = view;
    view = finder.findRequiredView(source, R.id.tvInputDiscount, "field 'tvInputDiscount'");
    target.tvInputDiscount = (TextView) finder.castView(view, R.id.tvInputDiscount, "field 'tvInputDiscount'");
    view = finder.findRequiredView(source, R.id.tvUseDiscount, "field 'tvUseDiscount'");
    target.tvUseDiscount = (TextView) finder.castView(view, R.id.tvUseDiscount, "field 'tvUseDiscount'");
    view = finder.findRequiredView(source, R.id.fgContent, "field 'fgContent'");
    target.fgContent = (FrameLayout) finder.castView(view, R.id.fgContent, "field 'fgContent'");
    return unbinder;
  }

  /**
   * A subclass may override this to return its own unbinder, for example one that also clears
   * fields it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UseCouponPopupActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder clears its bindings
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.popupUseticketClose = null;
      target.rlUseDicountCode = null;
      target.rlInputDiscount = null;
      target.vUnderlineRight = null;
      target.vUnderlineLeft = null;
      target.tvInputDiscount = null;
      target.tvUseDiscount = null;
      target.fgContent = null;
    }
  }
}
