/*
 * Binds CashBalance's five view fields to views found in the layout by resource id, and returns an
 * unbinder that clears them again. Each lookup uses findRequiredView, so a missing id fails with
 * the quoted field name in the message. castView casts the found view to the field's declared
 * type. The unbinder keeps the target only until unbind runs.
 */
package com.lanvirel.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class CashBalance$$ViewBinder<T extends CashBalance> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and bind returns it once all five fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tvBalance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tvTip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.llLeft, "field 'mLlLeft'");
    target.mLlLeft = finder.castView(view, R.id.llLeft, "field 'mLlLeft'");
    view = finder.findRequiredView(source, R.id.vDashLine, "field 'mVDashLine'");
    // No cast is needed because mVDashLine is declared as a plain View.
    target.mVDashLine = view;
    view = finder.findRequiredView(source, R.id.btnDeposit, "field 'mBtnDeposit'");
    target.mBtnDeposit = finder.castView(view, R.id.btnDeposit, "field 'mBtnDeposit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CashBalance> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind a second time throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind assigned, so views from a destroyed layout are no
     * longer reachable through the fragment.
     */
    protected void unbind(T target) {
      target.mTvBalance = null;
      target.mTvTip = null;
      target.mLlLeft = null;
      target.mVDashLine = null;
      target.mBtnDeposit = null;
    }
  }
}
