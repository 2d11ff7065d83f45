/*
 * Fills the eleven view fields of a RegisteredActivity from its layout and returns an unbinder
 * that sets them back to null. For each field, bind looks up the view by id through the Finder,
 * which uses the quoted field description in its error if the id is missing. It then casts the
 * view into the target's field. The unbinder keeps the target only until its first unbind call.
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

public class RegisteredActivity$$ViewBinder<T extends com.lanvirel.activity.RegisteredActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if every required view is
    // found; a missing id ends bind with the Finder's error instead.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.loginPhone, "field 'loginPhone'");
    target.loginPhone = finder.castView(view, R.id.loginPhone, "field 'loginPhone'");
    view = finder.findRequiredView(source, R.id.spinner_countrycode, "field 'spinnerCountrycode'");
    target.spinnerCountrycode = finder.castView(view, R.id.spinner_countrycode, "field 'spinnerCountrycode'");
    view = finder.findRequiredView(source, R.id.rlCountryCode, "field 'rlCountryCode'");
    target.rlCountryCode = finder.castView(view, R.id.rlCountryCode, "field 'rlCountryCode'");
    view = finder.findRequiredView(source, R.id.etCodes, "field 'etCodes'");
    target.etCodes = finder.castView(view, R.id.etCodes, "field 'etCodes'");
    view = finder.findRequiredView(source, R.id.tvSendCodes, "field 'tvSendCodes'");
    target.tvSendCodes = finder.castView(view, R.id.tvSendCodes, "field 'tvSendCodes'");
    view = finder.findRequiredView(source, R.id.loginPw, "field 'loginPw'");
    target.loginPw = finder.castView(view, R.id.loginPw, "field 'loginPw'");
    // The view with id btLogin is stored in the field btRegistered, so the description names the
    // field rather than the id.
    view = finder.findRequiredView(source, R.id.btLogin, "field 'btRegistered'");
    target.btRegistered = finder.castView(view, R.id.btLogin, "field 'btRegistered'");
    view = finder.findRequiredView(source, R.id.llMobileLogin, "field 'llMobileLogin'");
    target.llMobileLogin = finder.castView(view, R.id.llMobileLogin, "field 'llMobileLogin'");
    view = finder.findRequiredView(source, R.id.tvRegisteredTip, "field 'tvRegisteredTip'");
    target.tvRegisteredTip = finder.castView(view, R.id.tvRegisteredTip, "field 'tvRegisteredTip'");
    view = finder.findRequiredView(source, R.id.ivRightArrow1, "field 'ivRightArrow1'");
    target.ivRightArrow1 = finder.castView(view, R.id.ivRightArrow1, "field 'ivRightArrow1'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass that clears extra fields,
   * while reusing bind unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.RegisteredActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * released.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target has already been set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing the fields means the unbinder no longer keeps the
      // activity reachable.
      target = null;
    }

    /**
     * Must list the same fields that bind assigns; a field added to bind but not here would stay
     * set after unbind.
     */
    protected void unbind(T target) {
      target.loginPhone = null;
      target.spinnerCountrycode = null;
      target.rlCountryCode = null;
      target.etCodes = null;
      target.tvSendCodes = null;
      target.loginPw = null;
      target.btRegistered = null;
      target.llMobileLogin = null;
      target.tvRegisteredTip = null;
      target.ivRightArrow1 = null;
      target.ivBack = null;
    }
  }
}
