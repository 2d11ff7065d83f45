/*
 * Binds the six login-screen views of a LoginActivity into its fields by resource id and returns
 * an unbinder that later nulls those same fields. bind creates the unbinder first, then looks up
 * each view, casts it to the field's type and assigns it. The unbinder keeps the target until its
 * single allowed unbind call.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of the six ids makes the finder fail
   * instead of leaving a field null. The quoted string only names the field for that error.
   */
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_cancel, "field 'loginCancel'");
    target.loginCancel = finder.castView(view, R.id.login_cancel, "field 'loginCancel'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat'");
    target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
    view = finder.findRequiredView(source, R.id.ll_wb, "field 'llWb'");
    target.llWb = finder.castView(view, R.id.ll_wb, "field 'llWb'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq'");
    target.llQq = finder.castView(view, R.id.ll_qq, "field 'llQq'");
    view = finder.findRequiredView(source, R.id.tvRegistered, "field 'tvRegistered'");
    target.tvRegistered = finder.castView(view, R.id.tvRegistered, "field 'tvRegistered'");
    view = finder.findRequiredView(source, R.id.loginByPhone, "field 'loginByPhone'");
    target.loginByPhone = finder.castView(view, R.id.loginByPhone, "field 'loginByPhone'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return an unbinder that also clears
   * its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the six fields that bind assigns, so both lists must change together when a
     * bound view is added or removed.
     */
    protected void unbind(T target) {
      target.loginCancel = null;
      target.llWechat = null;
      target.llWb = null;
      target.llQq = null;
      target.tvRegistered = null;
      target.loginByPhone = null;
    }
  }
}
