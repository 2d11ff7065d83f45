/*
 * Resolves the navigation bar, three switches with their rows and the switch-all container of a
 * NotificationSettingActivity by resource id, and stores them on its fields. Each lookup goes
 * through findRequiredView, so a layout missing any of the eight ids fails at bind time, with the
 * quoted field name in the message. The returned InnerUnbinder sets all eight fields back to null.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;
import com.lanvirel.widget.ShSwitchView;

public class NotificationSettingActivity$$ViewBinder<T extends NotificationSettingActivity> implements ViewBinder<T> {
  /**
   * Fields are filled in the listed order; a failing lookup throws at that point and stops
   * binding, so later fields stay unset.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.shNotify, "field 'mShNotify'");
    target.mShNotify = finder.castView(view, R.id.shNotify, "field 'mShNotify'");
    view = finder.findRequiredView(source, R.id.rlNotify, "field 'mRlNotify'");
    target.mRlNotify = finder.castView(view, R.id.rlNotify, "field 'mRlNotify'");
    view = finder.findRequiredView(source, R.id.shHXNotify, "field 'mShHXNotify'");
    target.mShHXNotify = finder.castView(view, R.id.shHXNotify, "field 'mShHXNotify'");
    view = finder.findRequiredView(source, R.id.rlHXNotify, "field 'mRlHXNotify'");
    target.mRlHXNotify = finder.castView(view, R.id.rlHXNotify, "field 'mRlHXNotify'");
    view = finder.findRequiredView(source, R.id.shSysNotify, "field 'mShSysNotify'");
    target.mShSysNotify = finder.castView(view, R.id.shSysNotify, "field 'mShSysNotify'");
    view = finder.findRequiredView(source, R.id.rlSysNotify, "field 'mRlSysNotify'");
    target.mRlSysNotify = finder.castView(view, R.id.rlSysNotify, "field 'mRlSysNotify'");
    view = finder.findRequiredView(source, R.id.llSwitchAll, "field 'mLlSwitchAll'");
    target.mLlSwitchAll = finder.castView(view, R.id.llSwitchAll, "field 'mLlSwitchAll'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NotificationSettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single-use: target is dropped after the first unbind, so a repeated call throws instead of
     * touching the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same eight fields that bind assigned; any field added to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mShNotify = null;
      target.mRlNotify = null;
      target.mShHXNotify = null;
      target.mRlHXNotify = null;
      target.mShSysNotify = null;
      target.mRlSysNotify = null;
      target.mLlSwitchAll = null;
    }
  }
}
