/*
 * Connects the seven view fields of a ClerkConfirmActivity to views found in a layout, and later
 * disconnects them. bind looks up each id in source, casts the view to the field's type and stores
 * it on target. It then returns an InnerUnbinder that holds the target. Calling unbind on that
 * object sets the same seven fields back to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;

public class ClerkConfirmActivity$$ViewBinder<T extends ClerkConfirmActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view has
   * the wrong type; the quoted field name is what their error messages report.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mnNaviBar'");
    target.mnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mnNaviBar'");
    view = finder.findRequiredView(source, R.id.sdOwner, "field 'sdOwner'");
    target.sdOwner = finder.castView(view, R.id.sdOwner, "field 'sdOwner'");
    view = finder.findRequiredView(source, R.id.tvOwnerName, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tvOwnerName, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tvOwnerType, "field 'tvOwnerType'");
    target.tvOwnerType = finder.castView(view, R.id.tvOwnerType, "field 'tvOwnerType'");
    view = finder.findRequiredView(source, R.id.tvMiotId, "field 'tvMiotId'");
    target.tvMiotId = finder.castView(view, R.id.tvMiotId, "field 'tvMiotId'");
    view = finder.findRequiredView(source, R.id.llClerkInn, "field 'llClerkInn'");
    target.llClerkInn = finder.castView(view, R.id.llClerkInn, "field 'llClerkInn'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    return unbinder;
  }

  /**
   * Because this is protected, a subclass binder can override it to return its own InnerUnbinder
   * that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ClerkConfirmActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after clearing. This guards against a repeat call and stops the
     * unbinder from keeping the activity reachable.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list the same fields as bind; a field bound there but missing here keeps its view after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.sdOwner = null;
      target.tvOwnerName = null;
      target.tvOwnerType = null;
      target.tvMiotId = null;
      target.llClerkInn = null;
      target.tvConfirm = null;
    }
  }
}
