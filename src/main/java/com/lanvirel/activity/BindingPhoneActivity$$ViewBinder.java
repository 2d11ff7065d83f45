/*
 * Looks up seven views by resource ID in a source and stores each, cast to its field's type, into
 * the matching field of a BindingPhoneActivity. bind then hands back an Unbinder that later nulls
 * those same fields. bind obtains that unbinder through createUnbinder, so a subclass can supply
 * its own InnerUnbinder, which holds the target until unbind runs once.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the ID is absent from the source, so each of these views must
    // exist in the layout; the description string labels that error.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etCaptcha, "field 'etCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.etCaptcha, "field 'etCaptcha'");
    view = finder.findRequiredView(source, R.id.btGetCaptcha, "field 'btGetCaptcha'");
    target.btGetCaptcha = finder.castView(view, R.id.btGetCaptcha, "field 'btGetCaptcha'");
    view = finder.findRequiredView(source, R.id.btConfirm, "field 'btConfirm'");
    target.btConfirm = finder.castView(view, R.id.btConfirm, "field 'btConfirm'");
    view = finder.findRequiredView(source, R.id.spinner_countrycode, "field 'spinnerCountrycode'");
    target.spinnerCountrycode = finder.castView(view, R.id.spinner_countrycode, "field 'spinnerCountrycode'");
    view = finder.findRequiredView(source, R.id.rlCountryCode, "field 'rlCountryCode'");
    target.rlCountryCode = finder.castView(view, R.id.rlCountryCode, "field 'rlCountryCode'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindingPhoneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind throw instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null the same seven fields that bind assigns, so a view added to bind also needs a line
     * here.
     */
    protected void unbind(T target) {
      target.etPhone = null;
      target.etCaptcha = null;
      target.btGetCaptcha = null;
      target.btConfirm = null;
      target.spinnerCountrycode = null;
      target.rlCountryCode = null;
      target.ivBack = null;
    }
  }
}
