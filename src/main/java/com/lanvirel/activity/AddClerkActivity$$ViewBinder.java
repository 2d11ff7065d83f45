/*
 * Binds the views of an AddClerkActivity to its annotated fields, then clears them again. bind
 * looks up each required view in the source by its resource id, casts it to the field's type and
 * stores it on the target, and returns an InnerUnbinder that holds that target. A later unbind
 * call on that object nulls the same eleven fields, so the activity drops its view references.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotListView;
import com.lanvirel.widget.MiotNaviBar;

public class AddClerkActivity$$ViewBinder<T extends AddClerkActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a view absent from the source layout fails the
   * whole bind; the quoted text names the field in Butter Knife's error. The view with id
   * tvConfirm is stored in the field tvCofirm.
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
    view = finder.findRequiredView(source, R.id.etClerkId, "field 'etClerkId'");
    target.etClerkId = finder.castView(view, R.id.etClerkId, "field 'etClerkId'");
    view = finder.findRequiredView(source, R.id.btGetInfo, "field 'btGetInfo'");
    target.btGetInfo = finder.castView(view, R.id.btGetInfo, "field 'btGetInfo'");
    view = finder.findRequiredView(source, R.id.llFindClerk, "field 'llFindClerk'");
    target.llFindClerk = finder.castView(view, R.id.llFindClerk, "field 'llFindClerk'");
    view = finder.findRequiredView(source, R.id.llClerkInn, "field 'llClerkInn'");
    target.llClerkInn = finder.castView(view, R.id.llClerkInn, "field 'llClerkInn'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvCofirm'");
    target.tvCofirm = finder.castView(view, R.id.tvConfirm, "field 'tvCofirm'");
    view = finder.findRequiredView(source, R.id.llClerkInfo, "field 'llClerkInfo'");
    target.llClerkInfo = finder.castView(view, R.id.llClerkInfo, "field 'llClerkInfo'");
    view = finder.findRequiredView(source, R.id.tvMiotId, "field 'tvMiotId'");
    target.tvMiotId = finder.castView(view, R.id.tvMiotId, "field 'tvMiotId'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own InnerUnbinder; bind calls it once, before any view is
   * looked up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound target only until unbind runs, so the unbinder itself does not keep the
   * activity alive after that.
   */
  protected static class InnerUnbinder<T extends AddClerkActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means bindings were already cleared, so a second unbind call throws rather
      // than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set, in the same order.
     */
    protected void unbind(T target) {
      target.mnNaviBar = null;
      target.sdOwner = null;
      target.tvOwnerName = null;
      target.tvOwnerType = null;
      target.etClerkId = null;
      target.btGetInfo = null;
      target.llFindClerk = null;
      target.llClerkInn = null;
      target.tvCofirm = null;
      target.llClerkInfo = null;
      target.tvMiotId = null;
    }
  }
}
