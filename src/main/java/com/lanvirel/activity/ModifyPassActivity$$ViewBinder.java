/*
 * Binds the eight views of the password-change screen into ModifyPassActivity's fields and hands
 * back an Unbinder that clears them again. bind looks up each id in the source through the Finder,
 * casts the view to the field's type and stores it. The Unbinder keeps the target until its first
 * unbind call and then drops it, so a second call fails instead of running again.
 */
package com.lanvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvirel.inn.R;
import com.lanvirel.widget.MiotNaviBar;

public class ModifyPassActivity$$ViewBinder<T extends com.lanvirel.activity.ModifyPassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup, but it only reaches the caller if every lookup
    // below succeeds; findRequiredView throws when an id is missing, which aborts the whole bind.
    Unbinder unbinder = createUnbinder(target);
    // One local is reused for each lookup, because the value is only needed between finding the
    // view and casting it.
    View view;
    // The quoted description names the target field and only appears in the exception message when
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.mnNaviBar, "field 'mMnNaviBar'");
    target.mMnNaviBar = finder.castView(view, R.id.mnNaviBar, "field 'mMnNaviBar'");
    view = finder.findRequiredView(source, R.id.tvCurrentPass, "field 'mTvCurrentPass'");
    target.mTvCurrentPass = finder.castView(view, R.id.tvCurrentPass, "field 'mTvCurrentPass'");
    view = finder.findRequiredView(source, R.id.tvNewPass, "field 'mTvNewPass'");
    target.mTvNewPass = finder.castView(view, R.id.tvNewPass, "field 'mTvNewPass'");
    view = finder.findRequiredView(source, R.id.tvRetypePass, "field 'mTvRetypePass'");
    target.mTvRetypePass = finder.castView(view, R.id.tvRetypePass, "field 'mTvRetypePass'");
    view = finder.findRequiredView(source, R.id.tvSavePass, "field 'mTvSavePass'");
    target.mTvSavePass = finder.castView(view, R.id.tvSavePass, "field 'mTvSavePass'");
    view = finder.findRequiredView(source, R.id.etCurrentPass, "field 'mEtCurrentPass'");
    target.mEtCurrentPass = finder.castView(view, R.id.etCurrentPass, "field 'mEtCurrentPass'");
    view = finder.findRequiredView(source, R.id.etNewPass, "field 'mEtNewPass'");
    target.mEtNewPass = finder.castView(view, R.id.etNewPass, "field 'mEtNewPass'");
    view = finder.findRequiredView(source, R.id.etRetypePass, "field 'mEtRetypePass'");
    target.mEtRetypePass = finder.castView(view, R.id.etRetypePass, "field 'mEtRetypePass'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return its own InnerUnbinder that also
   * clears its extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lanvirel.activity.ModifyPassActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once, so a repeated call is rejected here rather
      // than touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference makes the guard above catch a repeat call, and the unbinder no
      // longer keeps the activity reachable.
      target = null;
    }

    /**
     * This sets to null exactly the eight fields that bind assigns; a field added to bind must
     * also be cleared here.
     */
    protected void unbind(T target) {
      target.mMnNaviBar = null;
      target.mTvCurrentPass = null;
      target.mTvNewPass = null;
      target.mTvRetypePass = null;
      target.mTvSavePass = null;
      target.mEtCurrentPass = null;
      target.mEtNewPass = null;
      target.mEtRetypePass = null;
    }
  }
}
