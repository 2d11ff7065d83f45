/*
 * Connects EditClerkActivity's seven view fields to views found by id in a source, and hands back
 * an unbinder that clears them again. bind looks up each required view, casts it to the field's
 * type and stores it on the target. The returned InnerUnbinder keeps the target until unbind is
 * called once, then nulls every field and drops its own reference.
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

public class EditClerkActivity$$ViewBinder<T extends EditClerkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first through an overridable hook, so a subclass can return its own
    // InnerUnbinder that also clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.mNaviBar, "field 'mNaviBar'");
    target.mNaviBar = finder.castView(view, R.id.mNaviBar, "field 'mNaviBar'");
    view = finder.findRequiredView(source, R.id.sdOwner, "field 'sdOwner'");
    target.sdOwner = finder.castView(view, R.id.sdOwner, "field 'sdOwner'");
    view = finder.findRequiredView(source, R.id.tvOwnerName, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tvOwnerName, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tvOwnerType, "field 'tvOwnerType'");
    target.tvOwnerType = finder.castView(view, R.id.tvOwnerType, "field 'tvOwnerType'");
    view = finder.findRequiredView(source, R.id.xvInns, "field 'xvInns'");
    target.xvInns = finder.castView(view, R.id.xvInns, "field 'xvInns'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.tvMiotId, "field 'tvMiotId'");
    target.tvMiotId = finder.castView(view, R.id.tvMiotId, "field 'tvMiotId'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditClerkActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of passing silently, since target is null after the first
      // call completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNaviBar = null;
      target.sdOwner = null;
      target.tvOwnerName = null;
      target.tvOwnerType = null;
      target.xvInns = null;
      target.tvConfirm = null;
      target.tvMiotId = null;
    }
  }
}
