/*
 * Binds eight views from the find-password layout into FindPwActivity's fields, and clears them
 * again later. bind looks up each id with findRequiredView, casts it through castView and stores
 * it on the target. It then returns an InnerUnbinder that holds that target. Calling unbind on it
 * nulls the same eight fields and drops the target, so a second call throws. createUnbinder is the
 * hook that supplies the unbinder, so a subclass can return its own InnerUnbinder that clears
 * extra fields.
 */
package com.lanvirel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class FindPwActivity$$ViewBinder<T extends com.lanvirel.activity.FindPwActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only once every required view
    // has been found. A missing id makes findRequiredView fail before the return.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name only feeds the error message that Finder builds when the id is absent
    // or the cast fails. It must match the field being filled.
    view = finder.findRequiredView(source, R.id.findPhone, "field 'findPhone'");
    target.findPhone = finder.castView(view, R.id.findPhone, "field 'findPhone'");
    view = finder.findRequiredView(source, R.id.btGetCaptcha, "field 'btGetCaptcha'");
    target.btGetCaptcha = finder.castView(view, R.id.btGetCaptcha, "field 'btGetCaptcha'");
    view = finder.findRequiredView(source, R.id.etCaptcha, "field 'etCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.etCaptcha, "field 'etCaptcha'");
    view = finder.findRequiredView(source, R.id.etNewPw, "field 'etNewPw'");
    target.etNewPw = finder.castView(view, R.id.etNewPw, "field 'etNewPw'");
    view = finder.findRequiredView(source, R.id.btConfirm, "field 'btConfirm'");
    target.btConfirm = finder.castView(view, R.id.btConfirm, "field 'btConfirm'");
    view = finder.findRequiredView(source, R.id.spinner_countrycode, "field 'spinnerCountrycode'");
    target.spinnerCountrycode = finder.castView(view, R.id.spinner_countrycode, "field 'spinnerCountrycode'");
    view = finder.findRequiredView(source, R.id.rlCountryCode, "field 'rlCountryCode'");
    target.rlCountryCode = finder.castView(view, R.id.rlCountryCode, "field 'rlCountryCode'");
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.FindPwActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind()  {
      // target doubles as the cleared flag. unbind nulls it after clearing, so a second unbind
      // hits this check and throws instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set, so the activity no longer holds the views. Any field
     * added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.findPhone = null;
      target.btGetCaptcha = null;
      target.etCaptcha = null;
      target.etNewPw = null;
      target.btConfirm = null;
      target.spinnerCountrycode = null;
      target.rlCountryCode = null;
      target.mnNaviBar = null;
    }
  }
}
