/*
 * Binds the four views that InputCouponFg uses to its fields, and clears them again. bind looks up
 * each id in the source through the Finder, casts the view to the field's type and stores it. It
 * then returns an InnerUnbinder that holds the fragment, and that unbinder nulls the same four
 * fields exactly once.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class InputCouponFg$$ViewBinder<T extends InputCouponFg> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a null field. The quoted field name only labels that failure.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.popup_useticket_number, "field 'ticketNumber'");
    target.ticketNumber = finder.castView(view, R.id.popup_useticket_number, "field 'ticketNumber'");
    view = finder.findRequiredView(source, R.id.discount_direction, "field 'discount_direction'");
    target.discount_direction = finder.castView(view, R.id.discount_direction, "field 'discount_direction'");
    view = finder.findRequiredView(source, R.id.popup_useticket_btCancle, "field 'notUse'");
    target.notUse = finder.castView(view, R.id.popup_useticket_btCancle, "field 'notUse'");
    view = finder.findRequiredView(source, R.id.submit_useticket_number, "field 'submit_input'");
    target.submit_input = finder.castView(view, R.id.submit_useticket_number, "field 'submit_input'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind runs. unbind(T) is the overridable step that nulls the
   * fields, while unbind() guards against repeats.
   */
  protected static class InnerUnbinder<T extends InputCouponFg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Target is cleared after the first call, so a second call throws IllegalStateException
     * instead of silently nulling the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ticketNumber = null;
      target.discount_direction = null;
      target.notUse = null;
      target.submit_input = null;
    }
  }
}
